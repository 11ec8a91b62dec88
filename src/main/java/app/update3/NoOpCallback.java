/*
 * Singleton zero-argument callback that does nothing. SizeTextLambda passes it as the cancel
 * action.
 */
package app.update3;

public final class NoOpCallback extends rg.j_2 implements qg.a_2 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    public NoOpCallback() {
        super(0);
    }

    @Override
    public final Object A() {
        return hg.j_2.a;
    }
}
