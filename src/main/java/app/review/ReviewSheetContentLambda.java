/*
 * Sheet body used by ReviewHost. On each pass not cut short by the 0xB check, it empties the list
 * of the captured sheet state and then draws ReviewScreenKt.ReviewContent for the view model.
 */
package app.review;

public final class ReviewSheetContentLambda extends rg.j_2 implements qg.p {
    public final h2.f_2 $sheetState;
    public final qg.a_2 $onDismiss;
    public final ReviewViewModel $viewModel;

    public ReviewSheetContentLambda(h2.f_2 sheetState, qg.a_2 onDismiss, ReviewViewModel viewModel) {
        this.$sheetState = sheetState;
        this.$onDismiss = onDismiss;
        this.$viewModel = viewModel;
        super(2);
    }

    @Override
    public final Object r0(Object object, Object object2) {
        e0.g g = (e0.g) object;
        // Java binds & before ^, so this reads ((changed & 0xB) ^ 2) == 0, the same test as
        // (changed & 0xB) == 2.
        if ((((Number) object2).intValue() & 0xb ^ 2) == 0 && g.q()) {
            g.u();
        } else {
            // The list lives in the base scope class, so it is reached through that type
            h2.b_2 baseScope = this.$sheetState;
            baseScope.a.clear();
            ReviewScreenKt.ReviewContent(this.$viewModel, g, 8);
        }
        return hg.j_2.a;
    }
}
