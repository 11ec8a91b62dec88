/*
 * Holds singleton composable lambdas made by na.b_2.p, each with a fixed key, wrapping the
 * cancel-label, OK-label and preview bodies.
 */
package app.update2;

public final class UpdateComposables {
	public static final l0.a_2 cancelButtonContent = na.b_2.p(-1359713005, CancelButtonLambda.INSTANCE, false);
	public static final l0.a_2 okButtonContent = na.b_2.p(1521332110, OkButtonLambda.INSTANCE, false);
	public static final l0.a_2 previewContent = na.b_2.p(-2145746701, SizeTextLambda.INSTANCE, false);

	static {
		na.b_2.p(-1379458129, ScaffoldSizeLambda.INSTANCE, false);
	}
}
