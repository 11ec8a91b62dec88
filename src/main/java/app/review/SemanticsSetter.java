/*
 * Holds an h2.j_2 value. When invoked on an n1.y_2 receiver, checked under the name
 * "$this$semantics", it writes that value through h2.l_2.b.a, using the first entry of h2.l_2.a as
 * the property.
 */
package app.review;

import n1.y_2;

public final class SemanticsSetter extends rg.j_2 implements qg.l_2 {
    public final h2.j_2 value;

    public SemanticsSetter(final h2.j_2 value) {
        super(1);
        this.value = value;
    }

    @Override
    public final Object invoke(Object receiver) {
        y_2 semanticsPropertyReceiver = (y_2) receiver;
        rg.i_2.f(semanticsPropertyReceiver, "$this$semantics");
        xg.g<Object>[] kPropertyArr = h2.l_2.a;
        h2.j_2 currentValue = this.value;
        rg.i_2.f(currentValue, "<set-?>");
        // Index 0 is read, so h2.l_2.a must hold at least one entry.
        xg.g<Object> property = h2.l_2.a[0];
        h2.l_2.b.a(semanticsPropertyReceiver, property, currentValue);
        return hg.j_2.a;
    }
}
