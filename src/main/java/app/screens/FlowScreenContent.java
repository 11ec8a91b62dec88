/*
 * Compose content lambda for ReviewFragment that renders ReviewScreen with a LoadingController
 * bound to the fragment.
 */
package app.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import app.review.ReviewNavHostKt;

public final class FlowScreenContent extends Lambda implements Function2 {
    public final ReviewFragment flow;

    public FlowScreenContent(ReviewFragment reviewFragment) {
        super(2);
        this.flow = reviewFragment;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        // Masking the change flags with 0xB and getting 2 means no input changed. If the composer
        // also allows skipping, the group is skipped instead of drawing ReviewScreen again.
        if ((((Number) object2).intValue() & 0xB) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
        else {
            ReviewNavHostKt.ReviewScreen(Modifier.Companion, new LoadingController(composer, this.flow), null, false, composer, 3142, 4);
        }
        return Unit.INSTANCE;
    }
}
