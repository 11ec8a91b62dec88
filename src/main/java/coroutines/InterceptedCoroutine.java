/*
 * Continuation base that keeps a coroutine context and caches the interceptor-wrapped form of
 * itself. If no context is given, it takes the context from the completion. intercepted() builds
 * that wrapper once, on first use. releaseIntercepted() hands the wrapper back to the interceptor
 * and replaces the cache with the completed marker, so later intercepted() calls return that
 * marker.
 */
package coroutines;

public abstract class InterceptedCoroutine extends kotlin.coroutines.jvm.internal.BaseContinuationImpl {
    private final kotlin.coroutines.CoroutineContext _context;
    private transient kotlin.coroutines.Continuation<Object> intercepted;

    public InterceptedCoroutine(kotlin.coroutines.Continuation<Object> completion, kotlin.coroutines.CoroutineContext context) {
        super(completion);
        this._context = context;
    }

    public InterceptedCoroutine(kotlin.coroutines.Continuation<Object> completion) {
        // A null completion leaves the context null, so getContext then throws from its null
        // check.
        this(completion, completion != null ? completion.getContext() : null);
    }

    @Override
    public kotlin.coroutines.CoroutineContext getContext() {
        kotlin.coroutines.CoroutineContext context = this._context;
        kotlin.jvm.internal.Intrinsics.checkNotNull(context);
        return context;
    }

    public final kotlin.coroutines.Continuation<Object> intercepted() {
        kotlin.coroutines.Continuation<Object> continuation = this.intercepted;
        if (continuation == null) {
            // The interceptor is found by its key. With no interceptor, or one that returns null,
            // the coroutine acts as its own intercepted form.
            kotlin.coroutines.ContinuationInterceptor interceptor = getContext().get(kotlin.coroutines.ContinuationInterceptor.Key);
            continuation = interceptor != null ? interceptor.interceptContinuation(this) : null;
            if (continuation == null) {
                continuation = this;
            }
            // Because the result is cached, the interceptor is asked at most once per instance,
            // and the transient field is left out of serialization.
            this.intercepted = continuation;
        }
        return continuation;
    }

    @Override
    protected void releaseIntercepted() {
        kotlin.coroutines.Continuation<Object> continuation = this.intercepted;
        // Only a wrapper that the interceptor created is handed back to it. The field is then set
        // to kotlin.coroutines.jvm.internal.CompletedContinuation.INSTANCE, not null, so later calls return that value instead of recomputing.
        if (continuation != null && continuation != this) {
            kotlin.coroutines.CoroutineContext context = getContext();
            kotlin.coroutines.ContinuationInterceptor.Key key = kotlin.coroutines.ContinuationInterceptor.Key;
            kotlin.coroutines.CoroutineContext.Element element = context.get(key);
            // A wrapper other than this can only have come from the interceptor, so the
            // interceptor is expected to still be in the context, and checkNotNull throws if it is
            // not.
            kotlin.jvm.internal.Intrinsics.checkNotNull(element);
            ((kotlin.coroutines.ContinuationInterceptor) element).releaseInterceptedContinuation(continuation);
        }
        this.intercepted = kotlin.coroutines.jvm.internal.CompletedContinuation.INSTANCE;
    }
}
