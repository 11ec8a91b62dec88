/*
 * Unchecked NullPointerException subtype with no message, told apart by its type.
 */
package com.obmeto.toph.kernel.visa.nfc;

public class IsoDepIsNullException extends NullPointerException {
    public IsoDepIsNullException( ) {
        super();
    }


}
