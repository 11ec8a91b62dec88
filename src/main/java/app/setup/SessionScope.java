package app.setup;

import app.channels.Channel;
import app.coroutines.ContextProvider;
import app.coroutines.ContextRoot;
import app.coroutines.Dispatchers;
import app.coroutines.ExceptionHandler;
import app.coroutines.context.AbstractCoroutineContextElement;
import app.coroutines.context.CoroutineContext;
import app.di.DependencyInjector;
import app.runtime.ArgumentChecks;
import app.safety.rx.ChannelFactory;
import app.util2.ActivationManager;
import com.obmeto.toph.api.ToPhClient;

/**
 * Each call to getCoroutineContext builds a new context from createRoot, adds l_2.a, and then adds
 * a handler that drops all errors.
 */
public final class SessionScope implements ContextProvider {
      @Override
      public final CoroutineContext getCoroutineContext() {
            ContextRoot root = DependencyInjector.createRoot();
            kotlinx.coroutines.scheduling.c_2 defaultDispatcher = Dispatchers.DEFAULT;
            return root.plus(kotlinx.coroutines.internal.l_2.a).plus(new UnhandledExceptionLogger());
      }

      /**
       * This is registered under the exception-handler key, so an uncaught exception that reaches
       * this scope ends here and is neither logged nor rethrown.
       */
      public static final class UnhandledExceptionLogger extends AbstractCoroutineContextElement implements ExceptionHandler {
            public UnhandledExceptionLogger() {
                  super(ExceptionHandler.ExceptionHandlerKey.INSTANCE);
            }

            @Override
            public final void handleException(CoroutineContext coroutineContext, Throwable exception) {
                  // Uncaught errors of this scope are ignored.
            }
      }

      public final ToPhClient toPhBuilder;
      public final ActivationManager mvpStub;
      public final Channel channel;

      /**
       * Both arguments must be non-null, and the checks run before any field is assigned.
       */
      public SessionScope(final ToPhClient toPhBuilder, final ActivationManager mvpStub) {
            ArgumentChecks.checkNotNull(toPhBuilder, "toPhBuilder");
            ArgumentChecks.checkNotNull(mvpStub, "mvpStub");
            this.toPhBuilder = toPhBuilder;
            this.mvpStub = mvpStub;
            this.channel = ChannelFactory.create(0, null, 7);
      }
}
