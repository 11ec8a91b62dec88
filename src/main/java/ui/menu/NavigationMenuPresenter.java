/*
 * Presenter for the navigation menu that passes its activity to the ErrorHandler2 base and holds
 * the given TokenStore in a public final field.
 */
package ui.menu;

import app.security.TokenStore;
import com.obmeto.toph.nav.ActivityWithNavigation;
import navigation.ErrorHandler2;

public final class NavigationMenuPresenter extends ErrorHandler2 {

   public final TokenStore tokenStore;

   public NavigationMenuPresenter(ActivityWithNavigation activity, final TokenStore tokenStore) {
      super(activity);
      this.tokenStore = tokenStore;
   }
}
