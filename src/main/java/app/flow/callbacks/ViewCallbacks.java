/*
 * A callback contract through which a view can be dismissed, shown messages or a status, and have
 * its progress hidden.
 */
package app.flow.callbacks;

public interface ViewCallbacks {
    void dismiss();

    void showMessage(Object... messageArgs);

    void showStatus(int titleResId, int messageResId);

    void hideProgress();
}
