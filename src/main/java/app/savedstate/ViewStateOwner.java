/*
 * A lifecycle owner that also supplies the ViewStateController attached to views.
 */
package app.savedstate;

import androidx.lifecycle.LifecycleOwner;

public interface ViewStateOwner extends LifecycleOwner {
    ViewStateController getController();
}
