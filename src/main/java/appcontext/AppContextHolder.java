/*
 * Process-wide singleton holding a ContextProvider that other code assigns.
 */
package appcontext;

public final class AppContextHolder {

  public static final AppContextHolder INSTANCE = new AppContextHolder();

  public ContextProvider callback;

}
