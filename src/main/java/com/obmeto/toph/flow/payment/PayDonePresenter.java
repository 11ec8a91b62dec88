package com.obmeto.toph.flow.payment;

import com.obmeto.toph.flow.MvpActivity;

import navigation.ErrorHandler2;

public final class PayDonePresenter extends ErrorHandler2 {
  /**
   * The value of view.getActivity() must be an MvpActivity or the cast throws ClassCastException.
   */
  public PayDonePresenter(PayDoneFragment view) {
    super((MvpActivity) view.getActivity());
  }
}
