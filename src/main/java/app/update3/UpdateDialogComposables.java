/*
 * Builds the dialog's composable lambdas once, at class load, through b_2.p. Each one has a fixed
 * key and wraps a singleton lambda.
 */
package app.update3;

import l0.a_2;

import na.b_2;

public final class UpdateDialogComposables {
    public static final a_2 cancelButtonComposable;
    public static final a_2 okButtonComposable;

    public static final a_2 bodyComposable;

    static {
        // The cancel and OK entries are the button contents that UpdateDialog.show passes to
        // c0.i_2.a.
        cancelButtonComposable = b_2.p(-911181866, CancelButtonLambda.INSTANCE, false);
        okButtonComposable = b_2.p(1972363131, OkButtonLambda.INSTANCE, false);

        bodyComposable = b_2.p(-980386950, SizeTextLambda.INSTANCE, false);
        // the returned lambda is not kept
        b_2.p(1299722302, BodyTextLambda.INSTANCE, false);
    }
}
