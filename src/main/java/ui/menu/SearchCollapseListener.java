package ui.menu;

import androidx.appcompat.widget.SearchView;

import com.obmeto.toph.nav.ActivityWithToolbar;

/**
 * Hands each change of the toolbar search text to the toolbar configuration's search subject,
 * which the list screens filter by.
 */
public final class SearchCollapseListener implements SearchView.OnQueryTextListener {

	public final ActivityWithToolbar toolbar;

   public SearchCollapseListener(final ActivityWithToolbar toolbar) {
      this.toolbar = toolbar;
   }

   @Override
   public boolean onQueryTextChange(String newText) {
      toolbar.toolbarConfig.getSearchViewToolbarObservable().onNext(newText);
      return true;
   }

   @Override
   public boolean onQueryTextSubmit(String query) {
      return false;
   }
}
