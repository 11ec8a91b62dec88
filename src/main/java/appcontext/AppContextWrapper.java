/*
 * Holds the application context when the given context provides one, otherwise the given context,
 * so a short-lived context like an Activity is not kept.
 */
package appcontext;

import android.content.Context;

public final class AppContextWrapper implements ContextProvider {

  public static final Object lock = new Object();

  public static AppContextWrapper instance;

  public final Context context;

  public AppContextWrapper(final Context context) {
    final Context appContext = context.getApplicationContext();
    if (appContext != null) {
      this.context = appContext;
      return;
    }
    this.context = context;
  }

}
