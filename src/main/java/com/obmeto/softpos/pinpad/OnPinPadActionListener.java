package com.obmeto.softpos.pinpad;

/**
 * Listener for pin pad
 */

public interface OnPinPadActionListener {

  void onPinPadReadyToGenerate();

  /**
   * The entered PIN arrives as an array of byte arrays, not as a String.
   */
  void onPinPadOkButton(byte[][] pin);

  void onPinPadCancelButton();
}
