/*
 * Content lambda for the cancel button. It loads the update_btn_cancel string through the
 * composer, upper-cases it and hands it to the text composable m4_2.b.
 */
package app.update3;

import c0.m4_2;

import e0.c0_2;
import e0.c0_2$b;

import java.util.Locale;

import qg.q_2;

import ru.melrano.taponphone.R;

import x.w0_2;

public final class CancelButtonLambda extends rg.j_2 implements q_2 {
    public static final CancelButtonLambda INSTANCE = new CancelButtonLambda();

    public CancelButtonLambda() {
        super(3);
    }

    @Override
    public final Object J(Object receiver, Object composerObject, Object changedObject) {
        w0_2 buttonScope = (w0_2) receiver;
        e0.g composer = (e0.g) composerObject;
        int intValue = ((Number) changedObject).intValue();
        rg.i_2.f(buttonScope, "$this$Button");
        // Mask 81 covers the change bits of the receiver and composer arguments, and 16 means both
        // are unchanged. With skipping allowed, the label is not emitted again.
        if ((intValue & 81) == 16 && composer.q()) {
            composer.u();
        } else {
            c0_2$b marker = c0_2.a_5;
            // Locale.ROOT makes the upper-casing independent of the device language.
            String upperCase = bf.h_2.L(R.string.update_btn_cancel, composer).toUpperCase(Locale.ROOT);
            rg.i_2.e(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            m4_2.b(upperCase, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65534);
        }
        return hg.j_2.a;
    }
}
