/*
 * Singleton zero-argument callback that does nothing. SizeTextLambda passes it as the update
 * action.
 */
package app.update3;

public final class NoOpAction extends rg.j_2 implements qg.a_2 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public final Object A() {
        return hg.j_2.a;
    }
}
