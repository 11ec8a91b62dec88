/*
 * Unless the composer can skip, calls UpdateDialog.show with fixed sample values: version
 * "ExamplePay", priority 5 and size "15 Mb". The update and cancel actions do nothing.
 */
package app.update3;

import e0.c0_2;
import e0.c0_2$b;

import qg.p;

public final class SizeTextLambda extends rg.j_2 implements p {
    public static final SizeTextLambda INSTANCE = new SizeTextLambda();

    public SizeTextLambda() {
        super(2);
    }

    @Override
    public final Object r0(Object composerObject, Object changedObject) {
        e0.g composer = (e0.g) composerObject;
        if ((((Number) changedObject).intValue() & 11) == 2 && composer.q()) {
            composer.u();
        } else {
            c0_2$b marker = c0_2.a_5;
            // Priority 5 is above 2, so the dialog shows the cancel button and no critical line.
            // The non-empty size makes the size line appear.
            UpdateDialog.show("ExamplePay", 5, "15 Mb", NoOpAction.INSTANCE, NoOpCallback.INSTANCE, composer, 28086, 0);
        }
        return hg.j_2.a;
    }
}
