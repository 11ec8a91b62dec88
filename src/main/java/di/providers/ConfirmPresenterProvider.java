/*
 * Supplies a new ConfirmPresenter on every get() call; the nested Holder keeps one shared
 * provider, created on first access.
 */
package di.providers;

import com.obmeto.toph.flow.payment.ConfirmPresenter;

import javax.inject.Provider;

public final class ConfirmPresenterProvider implements Provider {
  @Override
  public Object get() {
    return new ConfirmPresenter();
  }

  public static final class Holder {
    public static final ConfirmPresenterProvider INSTANCE = new ConfirmPresenterProvider();
  }
}
