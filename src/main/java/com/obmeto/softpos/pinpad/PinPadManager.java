/*
 * Contract for a pin pad component: it builds a new pad from a seed, reports actions to a listener
 * and toggles error text, re-layout and vibration.
 */
package com.obmeto.softpos.pinpad;

public interface PinPadManager {

  void setErrorInput(String txt);

  /**
   * generates new pinpad
   */
  void generatePinPad(byte[] seed);

  void setOnPinPadActionListener(OnPinPadActionListener listener);

  void doNotChangePinPadAfterUpdate(boolean doNot);

  void doNotVibrateAfterPinPressed(boolean doNot);

}
