package com.obmeto.toph.flow.payment;

import com.obmeto.toph.flow.MvpActivity;

import app.util2.ActivationManager;
import app.gateway.JwtCertRepository;
import navigation.ErrorHandler2;

/**
 * Презентер ввода ПИН кода
 */
public final class PinPresenter extends ErrorHandler2 {
  public final PinFragment fragment;
  public final ActivationManager pinHandler;
  public final JwtCertRepository sessionRepository;

  public String sessionRef;

  /**
   * fragment.getActivity() must yield an MvpActivity. PinViews reads pinHandler and sessionRepository from
   * here when a PIN is entered.
   */
  public PinPresenter(
    PinFragment fragment,
    JwtCertRepository sessionRepository,
    ActivationManager pinHandler
  ) {
    super((MvpActivity) fragment.getActivity());
    this.fragment = fragment;
    this.pinHandler = pinHandler;
    this.sessionRepository = sessionRepository;
  }

}
