/*
 * Base class for a screen flow hosted by an MvpActivity. It reads the starting flow Screen from
 * the launching intent and tracks the current and previous Screen state. It swaps BaseFragment
 * screens into one container and makes itself each fragment's delegate. Per-flow data lives in
 * four stores keyed by FlowKey, and hasValue and removeValue treat them as one. handleBack and
 * nextStep are called here but not defined in this class, and remote commands are rejected unless
 * a subclass overrides accept.
 */
package app.flow.callbacks;

import android.content.ContentValues;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.batches.adapters.BatchItem;

import app.util2.ActivationManager;
import app.security.RemoteCommand;
import app.security.RemoteCommandFilter;
import app.ui.BaseFragment;

import java.util.HashMap;

import navigation.Screen;

import ru.melrano.taponphone.R;

public abstract class FlowController implements FlowHandler, RemoteCommandFilter {

  public final MvpActivity activity;
  /**
   * Holds the values written by the typed put methods, keyed by FlowKey.name(); the three maps
   * below are keyed by the FlowKey itself.
   */
  public final ContentValues values = new ContentValues();
  public final ActivationManager activationManager;

  /**
   * Read from the "com.obmeto.toph.activity_flow" intent extra; it is null when the extra is
   * absent.
   */
  public Screen flow;
  public Screen state;
  /**
   * goBack copies this back into state after popping a fragment in its ordinal-56 branch.
   */
  public Screen previousState;

  public final int containerId = R.id.frameBoxCommon;

  /**
   * Set only by markFinished; nothing in this class resets it.
   */
  public boolean finished;

  public FlowController(final MvpActivity activity, final ActivationManager activationManager) {
    flow = (Screen) activity.getIntent().getSerializableExtra("com.obmeto.toph.activity_flow");
    this.activationManager = activationManager;
    this.activity = activity;
  }

  /**
   * Branches on Screen ordinals, so reordering the Screen constants changes which branch a state
   * takes. Ordinals 53–55 mark the flow finished, 56 pops one back-stack entry and restores
   * previousState, and all other states go to handleBack. state must be non-null here.
   */
  public void goBack() {
    // cases are ordinals of Screen states
    switch (state.ordinal()) {
      case 53: // fall through
      case 54: //fall through
      case 55: {
        markFinished();
        break;
      }
      case 56: {
        final FragmentManager fm = activity.getSupportFragmentManager();
        fm.popBackStack();
        this.state = previousState;
        break;
      }
      default: {
        handleBack();
        break;
      }
    }
  }

  /**
   * The delegate is set before the transaction so the fragment can call back into this controller.
   * commit() is asynchronous and throws IllegalStateException if the activity has already saved
   * its state.
   */
  public final synchronized void commitFragment(final BaseFragment fragment, final boolean clearBackStack, final boolean animate) {
    fragment.delegate = this;
    final FragmentManager fm = activity.getSupportFragmentManager();
    // clear stack
    if (clearBackStack) {
      // popBackStack is queued rather than run at once, so the count stays the same during the
      // loop and one pop is queued for each entry present at the start.
      for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
        fm.popBackStack();
      }
    }
    // then put new screen
    final FragmentManager transaction = activity.getSupportFragmentManager();
    final androidx.fragment.app.FragmentTransaction ft = transaction.beginTransaction();
    if (animate) {
      // The four animators cover enter, exit, pop-enter and pop-exit.
      ft.setCustomAnimations(R.animator.fade_in, R.animator.fade_out,

      R.animator.fade_in, R.animator.fade_out);
    }
    // replace removes whatever fragment sits in the container; tagging with the canonical class
    // name lets findFragmentByTag locate the screen later.
    ft.replace(containerId, fragment, (fragment).getClass().getCanonicalName());
    ft.commit();
  }

  public final void showFragment(final BaseFragment fragment) {
    Log.d("g", "commitFragment: ");
    commitFragment(fragment, false, false);
  }

  public final void showFragmentAnimated(final BaseFragment fragment) {
    Log.d("g", "commitFragment: ");
    commitFragment(fragment, false, true);
  }

  public void onFlowStart() {
  }

  public void markFinished() {
    finished = true;
  }

  public final HashMap<FlowKey, BatchItem> batchObjects = new HashMap<>();

  public final HashMap<FlowKey, Boolean> flags = new HashMap<>();
  public final HashMap<FlowKey, Object> objects = new HashMap<>();

  /**
   * Clears the key from all four stores, so hasValue returns false afterwards.
   */
  public final void removeValue(final FlowKey key) {
    values.remove(key.name());
    flags.remove(key);
    objects.remove(key);
    batchObjects.remove(key);
  }

  public final BatchItem getBatchItem() {
    return batchObjects.get(FlowKey.FCK_BATCH_ITEM);
  }

  public final Boolean getBoolean(final FlowKey key) {
    // Gives FALSE when the key is in no store; otherwise it reads only from values, using
    // ContentValues' Boolean conversion.
    return hasValue(key) ? values.getAsBoolean(key.name()) : Boolean.FALSE;
  }

  public final DataEntities.Transaction getCurrentTransaction() {
    return (DataEntities.Transaction) objects.get(FlowKey.FCK_CURRENT_TRANSACTION);
  }

  public final byte[] getByteArray(final FlowKey key) {
    return values.getAsByteArray(key.name());
  }

  public final Integer getInteger(final FlowKey key) {
    // The ContentValues getters return null when the key is missing or the stored value cannot be
    // converted.
    return values.getAsInteger(key.name());
  }

  public final Long getLong(final FlowKey key) {
    return values.getAsLong(key.name());
  }

  public final String getString(final FlowKey key) {
    return values.getAsString(key.name());
  }

  public final boolean hasValue(final FlowKey key) {
    final String name = key.name();
    // True if any store has the key; for example, a key held only in objects makes this true while
    // getString returns null for it.
    return values.containsKey(name) || objects.containsKey(key) ||
        flags.containsKey(key) || batchObjects.containsKey(key);
  }

  /**
   * Returns the bytes stored under the key and removes the key from every store.
   */
  public final byte[] takeValue(final FlowKey key) {
    final byte[] value = getByteArray(key);
    removeValue(key);
    return value;
  }

  public final void putBoolean(final FlowKey key, final Boolean value) {
    // Every typed put writes only to values; nothing in this class writes the flags map.
    values.put(key.name(), value);
  }

  public final void setCurrentTransaction(final DataEntities.Transaction transaction) {
    objects.put(FlowKey.FCK_CURRENT_TRANSACTION, transaction);
  }

  public final void putInteger(final FlowKey key, final Integer value) {
    values.put(key.name(), value);
  }

  public final void putLong(final FlowKey key, final Long value) {
    values.put(key.name(), value);
  }

  public final void putString(final FlowKey key, final String value) {
    values.put(key.name(), value);
  }

  // The payment screens call the steps and setters below by these names.
  public final void proceed() {
    nextStep();
  }

  public final void advance() {
    nextStep();
  }

  public final void putInt(final FlowKey key, final int value) {
    // The primitive is boxed and stored through putInteger.
    putInteger(key, value);
  }

  public final void setTransaction(final DataEntities.Transaction transaction) {
    setCurrentTransaction(transaction);
  }


  /**
   * Subclasses override this to let particular remote commands through.
   */
  @Override
  public boolean accept(final RemoteCommand command) {
    // Deny by default
    return false;
  }
}
