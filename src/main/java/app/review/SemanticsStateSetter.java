/*
 * Semantics block used by ReviewHost. It writes the captured h2.j_2 holder into the receiver
 * through h2.l_2.b.a, keyed by the first entry of h2.l_2.a.
 */
package app.review;

import n1.y_2;

public final class SemanticsStateSetter extends rg.j_2 implements qg.l_2 {
    public final h2.j_2 $stateHolder;

    public SemanticsStateSetter(h2.j_2 stateHolder) {
        this.$stateHolder = stateHolder;
        super(1);
    }

    @Override
    public final Object invoke(Object object) {
        y_2 receiver = (y_2) object;
        rg.i_2.f(receiver, "$this$semantics");
        xg.g<Object>[] properties = h2.l_2.a;
        h2.j_2 stateHolder = this.$stateHolder;
        xg.g<Object> property = h2.l_2.a[0];
        h2.l_2.b.a(receiver, property, stateHolder);
        return hg.j_2.a;
    }
}
