/*
 * Continuation base that carries a coroutine context and caches the intercepted form of itself.
 * The context defaults to the completion's context, or null when there is no completion.
 * intercepted() queries the context for the kg.e_2.a_2.a element once and caches what its s
 * returns, or this when the element is absent. releaseIntercepted passes a cached value other than
 * this to that element's G before replacing the cache.
 */
package coroutines;

public abstract class InterceptedCoroutine extends mg.a_2 {
    private final kg.f_2 _context;
    private transient kg.d_2<Object> intercepted;

    public InterceptedCoroutine(kg.d_2<Object> completion, kg.f_2 context) {
        super(completion);
        this._context = context;
    }

    public InterceptedCoroutine(kg.d_2<Object> completion) {
        this(completion, completion != null ? completion.getContext() : null);
    }

    @Override
    public kg.f_2 getContext() {
        kg.f_2 context = this._context;
        rg.i_2.c(context);
        return context;
    }

    public final kg.d_2<Object> intercepted() {
        kg.d_2<Object> continuation = this.intercepted;
        if (continuation == null) {
            kg.e_2 interceptor = getContext().a(kg.e_2.a_2.a);
            continuation = interceptor != null ? interceptor.s(this) : null;
            if (continuation == null) {
                continuation = this;
            }
            this.intercepted = continuation;
        }
        return continuation;
    }

    @Override
    public void releaseIntercepted() {
        kg.d_2<Object> continuation = this.intercepted;
        if (continuation != null && continuation != this) {
            kg.f_2 context = getContext();
            int i = kg.e_2.q0;
            kg.f_2.b_2 element = context.a(kg.e_2.a_2.a);
            rg.i_2.c(element);
            ((kg.e_2) element).G(continuation);
        }
        // The cache ends as mg.b_2.a rather than null, so a later intercepted() returns that value
        // without querying the context again.
        this.intercepted = mg.b_2.a;
    }
}
