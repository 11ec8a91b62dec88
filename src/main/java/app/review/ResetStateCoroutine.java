/*
 * Suspend block that puts ReviewViewModel's send state back to SendState.Idle. r0 builds a new
 * instance bound to the same view model through create, then runs invokeSuspend on it, which
 * writes Idle into mutableSendState and returns hg.j_2.a.
 */
package app.review;

import ah.c0_2;
import ah.k1_2;

@mg.e_2(c = "by.melrano.review.ui.ReviewViewModel$resetState$1", f = "ReviewViewModel.kt", l = {}, m = "invokeSuspend")
public final class ResetStateCoroutine extends mg.i_2 implements qg.p {
    public final ReviewViewModel this$0;

    public ResetStateCoroutine(ReviewViewModel viewModel, kg.d_2<? super ResetStateCoroutine> continuation) {
        this.this$0 = viewModel;
        super(2, (kg.d_2) continuation);
    }

    @Override
    public final kg.d_2<hg.j_2> create(Object object, kg.d_2<?> continuation) {
        return (kg.d_2<hg.j_2>) (kg.d_2) new ResetStateCoroutine(this.this$0, (kg.d_2) continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        k1_2.N(object);
        // Idle is also the value mutableSendState starts with in ReviewViewModel.
        this.this$0.mutableSendState.setValue(SendState.Idle.INSTANCE);
        return hg.j_2.a;
    }

    @Override
    public final Object r0(Object object, Object object2) {
        return ((ResetStateCoroutine) (Object) create((c0_2) object, (kg.d_2) object2)).invokeSuspend(hg.j_2.a);
    }
}
