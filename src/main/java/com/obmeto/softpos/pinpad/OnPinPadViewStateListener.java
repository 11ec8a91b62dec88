/*
 * Declares callbacks for the pin pad view's prepare, ready and done states.
 */
package com.obmeto.softpos.pinpad;

public interface OnPinPadViewStateListener {

  void onPinPadViewStatePrepare();

  void onPinPadViewStateReady();

  void onPinPadViewStateDone();
}
