package app.safety.rx;

import ah.c0_2;
import ah.i1_2;
import ah.l0_2;

import kotlinx.coroutines.internal.l_2;

import services.state.StateHolder;

public final class ServiceCoroutineScope implements c0_2
{
    public final StateHolder serviceHolder;
    
    public ServiceCoroutineScope(final ChannelFactory serviceHolder) {
        this.serviceHolder = serviceHolder;
    }
    
    /**
     * Builds the context anew on each call. Failures that reach the handler go to
     * IgnoreErrorsHandler and are dropped.
     */
    @Override
    public final kg.f_2 M() {
        final i1_2 job = a8.f_2.j();
        final kotlinx.coroutines.scheduling.c_2 defaultDispatcher = l0_2.a;
        return job.g(l_2.a).g(new IgnoreErrorsHandler());
    }
}
