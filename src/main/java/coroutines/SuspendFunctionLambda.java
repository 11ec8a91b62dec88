/*
 * Continuation base for suspend lambdas with a caller-given arity, built on InterceptedCoroutine
 * for context and interception caching; toString uses y_2.a when no completion is attached,
 * otherwise the superclass string.
 */
package coroutines;

import rg.y_2;

public abstract class SuspendFunctionLambda extends InterceptedCoroutine implements rg.f_2<Object> {
    public final int arity;

    public SuspendFunctionLambda(int i, kg.d_2<Object> continuation) {
        super(continuation);
        this.arity = i;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        String renderLambdaToString;
        if (getCompletion() == null) {
            renderLambdaToString = y_2.a(this);
        } else {
            renderLambdaToString = super.toString();
        }
        return renderLambdaToString;
    }
}
