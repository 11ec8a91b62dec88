/*
 * Base for UPC/EAN writers; its final override fixes the default margin of every subclass at 9.
 */
package barcode.upcean;

public abstract class UPCEANWriter extends BaseCodeWriter {

  @Override
  public final int getDefaultMargin() {
    return 9;
  }

}
