package com.obmeto.toph.flow;

import android.content.ContentValues;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obmeto.toph.MvpFlowState;
import com.obmeto.toph.R;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.batches.adapters.BatchItem;
import com.obmeto.toph.flow.general.HintsFragment;
import com.obmeto.toph.flow.history.adapters.HistoryItem;
import com.obmeto.toph.fragment.MvpFragment;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.AppRemoteMessage;
import com.obmeto.toph.manager.RemoteMessageListener;
import com.obmeto.toph.utils.ByteArray;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Is a main class for manipulating different steps of fragment
 */

public abstract class FlowController implements FlowActions, RemoteMessageListener {
    private static final String TAG = FlowController.class.getSimpleName();

    /**
     * Flow values live in four stores. Primitives, strings and byte arrays go into values, keyed
     * by the enum name; three maps hold the typed items. One key can be present in several stores
     * at once. deleteKey and wipeContent clear all four.
     */
    private final ContentValues values = new ContentValues();
    private final Map<FlowControllerKeys, DataEntities.Transaction> valuesTransaction = new HashMap<>();
    private final Map<FlowControllerKeys, HistoryItem> valuesHistory = new HashMap<>();
    private final Map<FlowControllerKeys, BatchItem> valuesBatch = new HashMap<>();
    protected final MvpActivity flowActivity;
    /**
     * state is the activity flow, step is the current fragment step, and storedStep is the step
     * that closing hints returns to.
     */
    protected MvpFlowState state, step, storedStep;
    /**
     * Container for fragment transactions. Only the private constructor changes it.
     */
    private int contentContainerId = R.id.frameBoxCommon;

    private MvpStub mvpStub;
    private boolean flowStarted;

    /**
     * The constructor
     *
     * @param state    The state of the sub-activity
     * @param activity The parent activity
     * @param frameId  Layout id to use for commit fragments
     */
    private FlowController(MvpFlowState state, MvpActivity activity, int frameId) {
        // mvpStub stays null with this constructor.
        this.state = state;
        this.flowActivity = activity;
        this.contentContainerId = frameId;
    }

    /**
     * The constructor
     *
     * @param flowActivity The parent activity
     * @param mvpStub      Using to pass params between flows
     */
    public FlowController(MvpActivity flowActivity, MvpStub mvpStub) {
        // This is null when the intent has no such extra. An extra of another type fails the cast
        // with ClassCastException.
        this.state = (MvpFlowState) flowActivity.getIntent().getSerializableExtra("com.obmeto.toph.activity_flow");
        this.mvpStub = mvpStub;
        this.flowActivity = flowActivity;
    }

    /**
     * Returns {@link MvpStub} for using params between flows
     *
     * @return {@link MvpStub}
     */
    public MvpStub getMvpStub() {
        return mvpStub;
    }

    /**
     * Check if the {@link MvpFlowState} state is relevant
     *
     * @param state Needed state
     * @return true - if needed state is relevant
     */
    public boolean isStateEquals(MvpFlowState state) {
        return Objects.equals(this.state, state);
    }

    /**
     * Returns activity flow state
     *
     * @return {@link MvpFlowState}
     */
    public MvpFlowState getState() {
        return state;
    }

    /**
     * Changes activity flow state
     *
     * @param state {@link MvpFlowState}
     */
    public void setState(MvpFlowState state) {
        this.state = state;
    }

    /**
     * Returns current step state
     *
     * @return {@link MvpFlowState}
     */
    public MvpFlowState getStep() {
        return step;
    }

    /**
     * Changes current step state
     *
     * @param step {@link MvpFlowState}
     */
    public void setStep(MvpFlowState step) {
        this.step = step;
    }

    /**
     * Returns step state from which you can restore it
     *
     * @return {@link MvpFlowState}
     */
    public MvpFlowState getStoredStep() {
        return storedStep;
    }

    /**
     * Store step state from which you can restore it
     *
     * @param storedStep {@link MvpFlowState}
     */
    public void setStoredStep(MvpFlowState storedStep) {
        this.storedStep = storedStep;
    }

    /**
     * Commits fragment to {@link FragmentManager}
     *
     * @param fragment        Needed fragment
     * @param otherBackStacks true - to clear other stacks
     */
    protected synchronized void commitFragment(MvpFragment fragment, boolean otherBackStacks) {
        commitFragment(fragment, otherBackStacks, false);
    }


    /**
     * Commits fragment to {@link FragmentManager}
     *
     * @param fragment        Needed fragment
     * @param otherBackStacks true - to clear other stacks
     * @param anim            true - show with animation
     */
    protected synchronized void commitFragment(MvpFragment fragment, boolean otherBackStacks, boolean anim) {
        fragment.setFlowController(this);
        FragmentManager fragmentManager = flowActivity.getSupportFragmentManager();
        // popBackStack() only queues a pop, so the count keeps its starting value and the loop
        // queues one pop per entry. The pops run before the replace queued below.
        if (otherBackStacks) {
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                fragmentManager.popBackStack();
            }
        }
        FragmentTransaction transaction = flowActivity.getSupportFragmentManager().beginTransaction();
        if (anim) {
            transaction.setCustomAnimations(R.animator.fade_in,
                    R.animator.fade_out,
                    R.animator.fade_in,
                    R.animator.fade_out);
        }
        // Each fragment is tagged with its canonical class name so it can be found by tag. The
        // transaction is not added to the back stack.
        transaction.replace(contentContainerId, fragment, fragment.getClass().getCanonicalName());
        // commit() throws IllegalStateException once the activity has saved its state.
        transaction.commit();
    }

    /**
     * Commits fragment to {@link FragmentManager}
     *
     * @param fragment Needed fragment
     */
    protected void commitFragment(MvpFragment fragment) {
        Log.d(TAG, "commitFragment: ");
        commitFragment(fragment, false, false);
    }

    /**
     * Commits fragment to {@link FragmentManager} with animation
     *
     * @param fragment Needed fragment
     */
    protected void commitFragmentAnim(MvpFragment fragment) {
        Log.d(TAG, "commitFragment: ");
        commitFragment(fragment, false, true);
    }

    /**
     * Launches general hints {@link HintsFragment} as {@link FragmentTransaction}
     */
    public void showHintsFragment() {
        // The current step is kept so prevStep can go back to it when hints are closed.
        setStoredStep(step);
        setStep(MvpFlowState.FRAGMENT_GENERAL_HINTS);
        FragmentTransaction fragmentTransaction = flowActivity.getSupportFragmentManager().beginTransaction();
        HintsFragment hintsFragment = new HintsFragment();
        hintsFragment.setFlowController(this);
        fragmentTransaction.replace(contentContainerId, hintsFragment);
        // Unlike commitFragment, this goes on the back stack, so the popBackStack in prevStep
        // removes the hints and brings back the previous fragment.
        fragmentTransaction.addToBackStack(HintsFragment.HINTS_SECTION);
        fragmentTransaction.commit();
    }

    @Override
    public synchronized void wipeContent() {
        // Only stored values are cleared. state, step and the started flag keep their values.
        values.clear();
        valuesTransaction.clear();
        valuesBatch.clear();
        valuesHistory.clear();
    }

    @Override
    public boolean consumeMessage(AppRemoteMessage remoteMessage) {
        // Remote messages are not consumed unless a subclass overrides this.
        return false;
    }

    @Override
    public void restoreStep() {
        // Do nothing
    }

    @Override
    public void beginFlow() {
        // flowStarted is set only here and is private, so once a flow has begun it stays true for
        // this controller.
        flowStarted = true;
    }

    @Override
    public void prevStep() {
        // step must be set first, because a switch on a null enum throws NullPointerException.
        switch (step) {
            case FRAGMENT_GENERAL_HINTS:
                flowActivity.getSupportFragmentManager().popBackStack();
                step = storedStep;
                break;
            case FRAGMENT_GENERAL_HELP:
            case FRAGMENT_GENERAL_REVIEW:
            case FRAGMENT_GENERAL_ABOUT:
                // Help, review and about go back to the start of the flow. Every other step ends
                // the flow.
                beginFlow();
                break;
            default:
                endFlow();
                break;
        }
    }

    /**
     * Store {@link FlowControllerKeys} value
     *
     * @param key  {@link FlowControllerKeys}
     * @param item String value
     */
    public void setValue(FlowControllerKeys key, String item) {
        values.put(key.name(), item);
    }

    /**
     * Store {@link FlowControllerKeys} value
     *
     * @param key  {@link FlowControllerKeys}
     * @param item Byte value
     */
    public void setValue(FlowControllerKeys key, Byte item) {
        values.put(key.name(), item);
    }

    /**
     * Store {@link FlowControllerKeys} value
     *
     * @param key  {@link FlowControllerKeys}
     * @param item Short value
     */
    public void setValue(FlowControllerKeys key, Short item) {
        values.put(key.name(), item);
    }

    /**
     * Store {@link FlowControllerKeys} value
     *
     * @param key  {@link FlowControllerKeys}
     * @param item Integer value
     */
    public void setValue(FlowControllerKeys key, Integer item) {
        values.put(key.name(), item);
    }

    /**
     * Store {@link FlowControllerKeys} value
     *
     * @param key  {@link FlowControllerKeys}
     * @param item Long value
     */
    public void setValue(FlowControllerKeys key, Long item) {
        values.put(key.name(), item);
    }

    /**
     * Store {@link FlowControllerKeys} value
     *
     * @param key  {@link FlowControllerKeys}
     * @param item Float value
     */
    public void setValue(FlowControllerKeys key, Float item) {
        values.put(key.name(), item);
    }

    /**
     * Store {@link FlowControllerKeys} value
     *
     * @param key  {@link FlowControllerKeys}
     * @param item Double value
     */
    public void setValue(FlowControllerKeys key, Double item) {
        values.put(key.name(), item);
    }

    /**
     * Store {@link FlowControllerKeys} value
     *
     * @param key  {@link FlowControllerKeys}
     * @param item Boolean value
     */
    public void setValue(FlowControllerKeys key, Boolean item) {
        values.put(key.name(), item);
    }

    /**
     * Store {@link FlowControllerKeys} value
     *
     * @param key  {@link FlowControllerKeys}
     * @param item Byte array value
     */
    public void setValue(FlowControllerKeys key, ByteArray item) {
        // item must not be null; only its bytes are stored.
        values.put(key.name(), item.getBytes());
    }

    /**
     * Store {@link FlowControllerKeys} value
     *
     * @param key  {@link FlowControllerKeys}
     * @param item Byte array value
     */
    public void setValue(FlowControllerKeys key, byte[] item) {
        values.put(key.name(), item);
    }

    /**
     * Removes stored {@link FlowControllerKeys} value
     *
     * @param key {@link FlowControllerKeys}
     */
    public void deleteKey(FlowControllerKeys key) {
        values.remove(key.name());
        valuesHistory.remove(key);
        valuesTransaction.remove(key);
        valuesBatch.remove(key);
    }

    /**
     * Gets {@link FlowControllerKeys} value
     *
     * @param key      {@link FlowControllerKeys}
     * @param defValue Value returned when the key is not stored
     * @return Stored value
     */
    public Boolean getAsBoolean(FlowControllerKeys key, boolean defValue) {
        // hasKey looks in all four stores, but the value is read only from values.
        if (!hasKey(key)) return defValue;
        return values.getAsBoolean(key.name());
    }

    /**
     * Gets {@link FlowControllerKeys} value
     *
     * @param key {@link FlowControllerKeys}
     * @return Stored value
     */
    public Byte getAsByte(FlowControllerKeys key) {
        return values.getAsByte(key.name());
    }

    /**
     * Gets {@link FlowControllerKeys} value
     *
     * @param key {@link FlowControllerKeys}
     * @return Stored value
     */
    public byte[] getAsBytes(FlowControllerKeys key) {
        return values.getAsByteArray(key.name());
    }

    /**
     * Gets {@link FlowControllerKeys} value
     *
     * @param key {@link FlowControllerKeys}
     * @return Stored value
     */
    public ByteArray getAsByteArray(FlowControllerKeys key) {
        return ByteArray.of(getAsBytes(key));
    }

    /**
     * Gets {@link FlowControllerKeys} value
     *
     * @param key {@link FlowControllerKeys}
     * @return Stored value
     */
    public Double getAsDouble(FlowControllerKeys key) {
        return values.getAsDouble(key.name());
    }

    /**
     * Gets {@link FlowControllerKeys} value
     *
     * @param key {@link FlowControllerKeys}
     * @return Stored value
     */
    public Float getAsFloat(FlowControllerKeys key) {
        return values.getAsFloat(key.name());
    }

    /**
     * Gets {@link FlowControllerKeys} value
     *
     * @param key {@link FlowControllerKeys}
     * @return Stored value
     */
    public Integer getAsInteger(FlowControllerKeys key) {
        // ContentValues converts a stored number or parses a stored string; for example, "12"
        // stored as a String reads back as 12. It returns null when the key is absent or the value
        // cannot be converted.
        return values.getAsInteger(key.name());
    }

    /**
     * Gets {@link FlowControllerKeys} value
     *
     * @param key {@link FlowControllerKeys}
     * @return Stored value
     */
    public Long getAsLong(FlowControllerKeys key) {
        return values.getAsLong(key.name());
    }

    /**
     * Gets {@link FlowControllerKeys} value
     *
     * @param key {@link FlowControllerKeys}
     * @return Stored value
     */
    public Short getAsShort(FlowControllerKeys key) {
        return values.getAsShort(key.name());
    }

    /**
     * Gets {@link FlowControllerKeys} value
     *
     * @param key {@link FlowControllerKeys}
     * @return Stored value
     */
    public String getAsString(FlowControllerKeys key) {
        return values.getAsString(key.name());
    }

    /**
     * Check {@link FlowControllerKeys} value stored
     *
     * @param key {@link FlowControllerKeys}
     */
    public boolean hasKey(FlowControllerKeys key) {
        // True when any store holds the key, even if the value sits in a typed map rather than in
        // values.
        return values.containsKey(key.name()) ||
                valuesTransaction.containsKey(key) ||
                valuesHistory.containsKey(key) ||
                valuesBatch.containsKey(key);
    }

    /**
     * Store {@link FlowControllerKeys} value
     *
     * @param key  {@link FlowControllerKeys}
     * @param item BatchItem value
     */
    public void setValue(FlowControllerKeys key, BatchItem item) {
        valuesBatch.put(key, item);
    }

    /**
     * Gets {@link FlowControllerKeys} value
     *
     * @param key {@link FlowControllerKeys}
     * @return BatchItem value
     */
    public BatchItem getAsBatch(FlowControllerKeys key) {
        return valuesBatch.get(key);
    }

    /**
     * Store {@link FlowControllerKeys} value
     *
     * @param key  {@link FlowControllerKeys}
     * @param item Transactions value
     */
    public void setValue(FlowControllerKeys key, DataEntities.Transaction item) {
        valuesTransaction.put(key, item);
    }

    /**
     * Gets {@link FlowControllerKeys} value
     *
     * @param key {@link FlowControllerKeys}
     * @return Transactions value
     */
    public DataEntities.Transaction getAsTransaction(FlowControllerKeys key) {
        return valuesTransaction.get(key);
    }

    /**
     * Store {@link FlowControllerKeys} value
     *
     * @param key  {@link FlowControllerKeys}
     * @param item HistoryItem value
     */
    public void setValue(FlowControllerKeys key, HistoryItem item) {
        valuesHistory.put(key, item);
    }

    /**
     * Gets {@link FlowControllerKeys} value
     *
     * @param key {@link FlowControllerKeys}
     * @return HistoryItem value
     */
    public HistoryItem getAsHistoryItem(FlowControllerKeys key) {
        return valuesHistory.get(key);
    }

    /**
     * @return {@link FlowController#flowStarted}
     */
    public boolean isFlowStarted() {
        return flowStarted;
    }
}
