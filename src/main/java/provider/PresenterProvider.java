/*
 * The selector decides what get() builds from the single wrapped provider. 1 gives CommonDialogs
 * for an MvpActivity, 2 gives a BatchHistoryFragment with a FlowController delegate, and any other
 * value gives a PublicKeyHolder over a FlowStore. The provider's type must match the selector, or
 * the cast throws ClassCastException.
 */
package provider;

import com.obmeto.toph.api.PublicKeyHolder;
import com.obmeto.toph.flow.MvpActivity;

import app.ui.BaseFragment;
import app.batches.BatchHistoryFragment;
import storage.FlowStore;
import app.flow.callbacks.CommonDialogs;
import app.flow.callbacks.FlowController;

public final class PresenterProvider implements javax.inject.Provider {
   public final javax.inject.Provider activityProvider;
   public final int selector;

   /**
    * Both branches build the same PublicKeyHolder, so 0, negatives and all unlisted values behave
    * alike.
    */
   public final PublicKeyHolder createApi() {
      switch (this.selector) {
         case 0:
            return new PublicKeyHolder((FlowStore)this.activityProvider.get());
         default:
            return new PublicKeyHolder((FlowStore)this.activityProvider.get());
      }
   }

   @Override
   public final Object get() {
      switch (this.selector) {
         case 1:
            return new CommonDialogs((MvpActivity)this.activityProvider.get());
         case 2: {
            FlowController flowController = (FlowController)this.activityProvider.get();
            BaseFragment fragment = new BatchHistoryFragment();
            // The delegate is a field set after construction, so the fragment has no controller
            // before this assignment.
            fragment.delegate = flowController;
            return fragment;
         }
      }

      return createApi();
   }

   public PresenterProvider(javax.inject.Provider activityProvider, int selector) {
      this.selector = selector;
      this.activityProvider = activityProvider;
   }

   /**
    * Fixes selector 1, so the wrapped provider must supply an MvpActivity.
    */
   public static PresenterProvider create(javax.inject.Provider activityProvider) {
      return new PresenterProvider(activityProvider, 1);
   }
}
