/*
 * Supplies, by button index, the key, action type and touch bounds of one PIN pad button.
 */
package com.obmeto.toph.pinpad.internal.views;

public interface PinButtonView {
	PinViewInfo getViewInfo(int index);
}
