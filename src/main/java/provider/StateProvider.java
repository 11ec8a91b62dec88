/*
 * The selector decides what get() builds. 0 wraps the provider's TophApp in a new AppServices. Any
 * other value returns a new BatchDetailsFragment whose delegate is the provider's FlowController.
 */
package provider;

import com.obmeto.toph.TophApp;

import app.ui.BaseFragment;
import app.batches.BatchDetailsFragment;
import app.safety.rx.AppServices;
import app.flow.callbacks.FlowController;

public final class StateProvider implements javax.inject.Provider {
   public final javax.inject.Provider viewProvider;
   public final int selector;

   @Override
   public final Object get() {
      switch (this.selector) {
         case 0:
            return new AppServices((TophApp) viewProvider.get());
         // Reached by every nonzero selector, negatives included, so the provider must then supply
         // a FlowController.
         default: {
            FlowController flowController = (FlowController) viewProvider.get();
            BaseFragment fragment = new BatchDetailsFragment();
            fragment.delegate = flowController;
            return fragment;
         }
      }
   }

   public StateProvider(javax.inject.Provider viewProvider, int selector) {
      this.selector = selector;
      this.viewProvider = viewProvider;
   }
}
