package app.update;

import by.melrano.service.core.update.model.StateUpdateApp;

/**
 * Интерфейс для прослушивания обновлений состояния
 */
public interface UpdateStateListener {
    /**
     * Called with each new update state. UpdateStateHandler rejects a null state.
     */
    void onStateChanged(StateUpdateApp state);
}
