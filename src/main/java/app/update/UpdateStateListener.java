package app.update;

import updatestate.UpdateState;

/**
 * Интерфейс для прослушивания обновлений состояния
 */
public interface UpdateStateListener {
    /**
     * Called with each new update state. UpdateStateHandler rejects a null state.
     */
    void onStateChanged(UpdateState state);
}
