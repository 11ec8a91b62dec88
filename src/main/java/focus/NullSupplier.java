/*
 * A stateless zero-argument function that always returns null; the single INSTANCE is shared by
 * its users.
 */
package focus;

import functions.ZeroArgFunction;

import lambdas.LambdaBase;

public final class NullSupplier extends LambdaBase implements ZeroArgFunction {
    public static final NullSupplier INSTANCE = new NullSupplier();

    public NullSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
