/*
 * Attaches a ViewStateOwner to a view as a tag and finds it again from views further down.
 * findOwner follows parent links and returns the nearest owner found, so a closer view's owner
 * shadows one set higher up. setOwner and OwnerTagSelector use the same tag id, which ties the two
 * sides together.
 */
package app.savedstate;

import android.view.View;
import android.view.ViewParent;

import qg.l_2;

import kotlin.jvm.internal.Intrinsics;
import rg.j_2;

import ru.melrano.taponphone.R;

import yg.c_2$a;
import yg.h_2;
import yg.k_2;
import yg.n_2;

public final class ViewTreeOwnerKt {
    public static final ViewStateOwner findOwner(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // walk up the view parents and take the first one tagged with an owner
        yg.e_2 parents = h_2.V0(view, ParentViewSelector.INSTANCE);
        OwnerTagSelector transform = OwnerTagSelector.INSTANCE;
        Intrinsics.checkNotNullParameter(transform, "transform");
        n_2 owners = new n_2<>(parents, transform);
        k_2 predicate = k_2.a;
        Intrinsics.checkNotNullParameter(predicate, "predicate");
        yg.c_2 nonNullOwners = new yg.c_2<>(owners, predicate);
        c_2$a iterator = new c_2$a(nonNullOwners);
        // Only the first element is taken, so the search stops at the nearest match; when the
        // chain holds no owner the result is null.
        return (ViewStateOwner) (!iterator.hasNext() ? null : iterator.next());
    }

    public final static class OwnerTagSelector extends j_2 implements l_2 {

        public static final OwnerTagSelector INSTANCE = new OwnerTagSelector();

        @Override
        public final Object invoke(Object item) {
            View view = (View) item;
            Intrinsics.checkNotNullParameter(view, "view");
            // Any other tag value, or no tag, yields null, so that view is passed over.
            Object tag = view.getTag(R.id.view_tree_saved_state_registry_owner);
            return tag instanceof ViewStateOwner ? (ViewStateOwner) tag : null;
        }

        public OwnerTagSelector() {
            super(1);
        }
    }

    public static final class ParentViewSelector extends j_2 implements l_2 {

        public static final ParentViewSelector INSTANCE = new ParentViewSelector();

        @Override
        public final Object invoke(Object item) {
            View view = (View) item;
            Intrinsics.checkNotNullParameter(view, "view");
            ViewParent parent = view.getParent();
            // At the top of the hierarchy the parent is null or a ViewParent that is not a View,
            // which ends the walk.
            return parent instanceof View ? (View) parent : null;
        }

        public ParentViewSelector() {
            super(1);
        }
    }

    public static final void setOwner(View view, ViewStateOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // findOwner reads this same tag id; passing null makes the view read as having no owner.
        view.setTag(R.id.view_tree_saved_state_registry_owner, owner);
    }
}
