package app.review;

public final class ReviewTopBarRestartLambda extends rg.j_2 implements qg.p {
    public final String $title;
    public final int $$changed;

    public ReviewTopBarRestartLambda(String string, int n) {
        this.$title = string;
        this.$$changed = n;
        super(2);
    }

    @Override
    public final Object r0(Object object, Object object2) {
        e0.g g = (e0.g) object;
        ((Number) object2).intValue();
        // TopBar is called again with the same title and with bit 1 set in $$changed.
        ReviewScreenKt.TopBar(this.$$changed | 1, g, this.$title);
        return hg.j_2.a;
    }
}
