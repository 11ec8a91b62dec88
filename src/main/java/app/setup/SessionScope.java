/*
 * Coroutine scope that holds a ToPhClient, an ActivationManager and a channel made once in the
 * constructor, while its coroutine context is rebuilt on every read.
 */
package app.setup;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.channels.Channel;
import kotlin.jvm.internal.Intrinsics;
import app.safety.rx.ChannelFactory;
import app.util2.ActivationManager;
import com.obmeto.toph.api.ToPhClient;

/**
 * Each call to getCoroutineContext builds a new context from a supervisor job, adds the main dispatcher, and then adds
 * a handler that drops all errors.
 */
public final class SessionScope implements CoroutineScope {
      @Override
      public final CoroutineContext getCoroutineContext() {
            // A fresh SupervisorJob on each call means contexts from separate calls share no
            // parent. Cancelling one does not cancel the others, and a failing child does not
            // cancel its siblings.
            CompletableJob root = SupervisorKt.SupervisorJob(null);
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            return root.plus(Dispatchers.getMain()).plus(new UnhandledExceptionLogger());
      }

      /**
       * Records nothing despite its name. It is registered under CoroutineExceptionHandler.Key, so
       * the context treats it as the scope's exception handler.
       */
      public static final class UnhandledExceptionLogger extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
            public UnhandledExceptionLogger() {
                  super(CoroutineExceptionHandler.Key);
            }

            @Override
            public final void handleException(CoroutineContext coroutineContext, Throwable exception) {
                  // Uncaught errors of this scope are ignored.
            }
      }

      public final ToPhClient toPhBuilder;
      public final ActivationManager mvpStub;
      public final Channel channel;

      public SessionScope(final ToPhClient toPhBuilder, final ActivationManager mvpStub) {
            // A null for either argument throws NullPointerException naming that parameter, before
            // any field is set.
            Intrinsics.checkNotNull(toPhBuilder, "toPhBuilder");
            Intrinsics.checkNotNull(mvpStub, "mvpStub");
            this.toPhBuilder = toPhBuilder;
            this.mvpStub = mvpStub;
            this.channel = ChannelFactory.create(0, null, 7);
      }
}
