package ui.menu;

import androidx.appcompat.widget.SearchView;

import com.obmeto.toph.nav.ActivityWithToolbar;

/**
 * Holds the toolbar activity it was built with; no listener methods are overridden here.
 */
public final class SearchCollapseListener implements SearchView.l_2 {

	public final ActivityWithToolbar toolbar;

   public SearchCollapseListener(final ActivityWithToolbar toolbar) {
      this.toolbar = toolbar;
   }
}
