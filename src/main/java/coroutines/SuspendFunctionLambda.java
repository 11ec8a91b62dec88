/*
 * Base for suspend lambdas that run under an interceptable context. It stores the arity the
 * subclass passes in and picks a toString form by whether a completion is attached.
 */
package coroutines;

import kotlin.jvm.internal.Reflection;

public abstract class SuspendFunctionLambda extends InterceptedCoroutine implements kotlin.jvm.internal.FunctionBase<Object> {
    public final int arity;

    public SuspendFunctionLambda(int i, kotlin.coroutines.Continuation<Object> continuation) {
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
        // With no completion, the lambda's signature is rendered. Once a completion is attached,
        // the continuation's own description is used instead.
        if (getCompletion() == null) {
            renderLambdaToString = Reflection.renderLambdaToString(this);
        } else {
            renderLambdaToString = super.toString();
        }
        return renderLambdaToString;
    }
}
