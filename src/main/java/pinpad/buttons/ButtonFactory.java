/*
 * Contract for inflating one pin pad button into a container and returning it.
 */
package pinpad.buttons;

import android.view.LayoutInflater;

import com.obmeto.toph.pinpad.internal.views.PadContainerView;

import padview.PadButton;

public interface ButtonFactory {
    public PadButton createView(LayoutInflater inflater, PadContainerView container) ;
}
