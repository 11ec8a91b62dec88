/*
 * Wraps each review lambda singleton once, when the class loads, by passing it to na.b_2.p with a
 * fixed integer key and false. Nine results are stored in public static fields that other lambdas
 * and callers read. The calls for ReviewScaffoldLambda, ReviewSeparatorTwoLambda,
 * ReviewDividerLambda and ReviewSpacerTwoLambda keep no result.
 */
package app.review;

public final class ReviewComposables {
    /**
     * Set by its field initializer, which runs before the static block below.
     */
    public static final l0.a_2 reviewTitleContent = na.b_2.p(-213924615, ReviewTitleLambda.INSTANCE, false);
    public static final l0.a_2 notNowLabel;
    public static final l0.a_2 sendLabel;
    public static final l0.a_2 alternateNotNowLabel;
    public static final l0.a_2 reviewNotNowButton;
    public static final l0.a_2 reviewNavHostContent;
    public static final l0.a_2 reviewSeparator;
    public static final l0.a_2 reviewDivider;
    public static final l0.a_2 reviewSpacer;

    static {
        na.b_2.p(82448019, ReviewScaffoldLambda.INSTANCE, false);
        notNowLabel = na.b_2.p(-540076607, ReviewNotNowLambda.INSTANCE, false);
        sendLabel = na.b_2.p(1537893112, ReviewSendLambda.INSTANCE, false);
        alternateNotNowLabel = na.b_2.p(1538859721, ReviewNotNowTwoLambda.INSTANCE, false);
        reviewNotNowButton = na.b_2.p(-1305674624, ReviewSendTwoLambda.INSTANCE, false);
        // reviewNavHostContent holds ReviewCloseLambda, the close-button text.
        reviewNavHostContent = na.b_2.p(647406067, ReviewCloseLambda.INSTANCE, false);
        reviewSeparator = na.b_2.p(-12049215, ReviewSeparatorLambda.INSTANCE, false);
        na.b_2.p(-596318843, ReviewSeparatorTwoLambda.INSTANCE, false);
        // reviewDivider holds ReviewBodyLambda; ReviewDividerLambda passes this field to g3_2.a,
        // so the two are linked through it.
        reviewDivider = na.b_2.p(-1540347908, ReviewBodyLambda.INSTANCE, false);
        na.b_2.p(-2124617536, ReviewDividerLambda.INSTANCE, false);
        reviewSpacer = na.b_2.p(-1602628236, ReviewSpacerLambda.INSTANCE, false);
        na.b_2.p(1759849776, ReviewSpacerTwoLambda.INSTANCE, false);
    }
}
