/*
 * Continuation base for restricted suspension: the constructor rejects a non-null completion whose
 * context is not kg.g.a with IllegalArgumentException, and getContext always returns kg.g.a.
 */
package coroutines;

public abstract class RestrictedContinuation extends mg.a_2 {
    public RestrictedContinuation(kg.d_2<Object> completion) {
        super(completion);
        if (completion != null && completion.getContext() != kg.g.a) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
        }
    }

    @Override
    public final kg.f_2 getContext() {
        return kg.g.a;
    }
}
