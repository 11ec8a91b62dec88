/*
 * Base for restricted-suspension lambdas whose arity is always 2; when no completion is attached,
 * toString renders through y_2.a instead of the superclass string.
 */
package coroutines;

import rg.y_2;

public abstract class FixedArityLambda extends RestrictedContinuation implements rg.f_2<Object> {
    public final int arity;

    public FixedArityLambda(kg.d_2 continuation) {
        super(continuation);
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
        String renderLambdaToString = y_2.a(this);
        return renderLambdaToString;
    }
}
