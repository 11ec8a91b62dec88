/*
 * Supplies a new ConfirmPresenter on every get() call, never reusing one; the nested Holder keeps
 * one shared provider, created on first access.
 */
package di.providers;

import com.obmeto.toph.flow.payment.ConfirmPresenter;

import javax.inject.Provider;

public final class ConfirmPresenterProvider2 implements Provider {
  @Override
  public Object get() {
    return new ConfirmPresenter();
  }

  public static final class Holder {
    public static final ConfirmPresenterProvider2 INSTANCE = new ConfirmPresenterProvider2();
  }
}
