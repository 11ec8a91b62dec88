/*
 * A coroutine scope that carries a StateHolder and gives coroutines the main dispatcher, a
 * supervisor job and an error-dropping handler.
 */
package app.safety.rx;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import services.state.StateHolder;

public final class ServiceCoroutineScope implements CoroutineScope
{
    public final StateHolder serviceHolder;
    
    public ServiceCoroutineScope(final StateHolder serviceHolder) {
        this.serviceHolder = serviceHolder;
    }
    
    @Override
    public final CoroutineContext getCoroutineContext() {
        // Each call returns a new SupervisorJob, so coroutines started through this scope are not
        // tied to a shared parent job.
        final CompletableJob job = SupervisorKt.SupervisorJob(null);
        final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        return job.plus(Dispatchers.getMain()).plus(new IgnoreErrorsHandler());
    }
}
