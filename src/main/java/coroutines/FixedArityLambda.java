/*
 * Base for lambdas that use restricted suspension. The arity is always 2, and toString renders the
 * lambda's signature only while no completion is attached.
 */
package coroutines;

import kotlin.jvm.internal.Reflection;

public abstract class FixedArityLambda extends RestrictedContinuation implements kotlin.jvm.internal.FunctionBase<Object> {
    public final int arity;

    public FixedArityLambda(kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        // The arity is set to 2 here, whatever the subclass.
        this.arity = 2;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        if (getCompletion() != null) {
            return super.toString();
        }
        String renderLambdaToString = Reflection.renderLambdaToString(this);
        return renderLambdaToString;
    }
}
