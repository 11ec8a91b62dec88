/*
 * Keeps one expandable menu item alone while it is expanded: expanding hides every other item of
 * the menu, and collapsing shows them all again and calls the activity's invalidateOptionsMenu().
 */
package ui.menu;

import android.view.Menu;
import android.view.MenuItem;

import com.obmeto.toph.nav.ActivityWithToolbar;

public final class MenuCollapseListener implements MenuItem.OnActionExpandListener {

	public final ActivityWithToolbar toolbar;

	public final Menu menu;

	public final MenuItem item;

   // Shows or hides every menu item except the one being expanded.
   public void setItemsVisible(final boolean visible) {
      for (int i = 0; i < menu.size(); ++i) {
         // Uses equals, so only the item given at construction is left untouched; if the menu
         // lacks it, every item is toggled.
         if (!menu.getItem(i).equals(item)) {
            menu.getItem(i).setVisible(visible);
         }
      }
   }

   @Override
   public boolean onMenuItemActionExpand(final MenuItem menuItem) {
    setItemsVisible(false);
      // Returning true lets the item expand.
      return true;
   }

   @Override
   public boolean onMenuItemActionCollapse(final MenuItem menuItem) {
      setItemsVisible(true);
      toolbar.invalidateOptionsMenu();
      return true;
   }

   public MenuCollapseListener(final ActivityWithToolbar toolbar, final Menu menu, final MenuItem item) {
      this.toolbar = toolbar;
      this.menu = menu;
      this.item = item;
   }
}
