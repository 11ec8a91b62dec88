/*
 * A RelativeLayout that, when inflated from XML, reads its placeholder settings from styled
 * attributes into a PlaceholderConfig, which callers can read or replace through getSkeletonModel
 * and setSkeletonModel. The config's animated flag decides whether the layout takes touch events
 * before its children see them. A separate integer position is held for callers. A static helper
 * flattens a view tree into a list.
 */
package io.brivenia.skeleton.master;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.layout.PlaceholderConfig;

import java.util.ArrayList;

import styles.HexCodec;

public class SkeletonMaster extends RelativeLayout {
    /**
     * This holds every attribute read in b. It stays null when the view is built in the layout
     * editor, because b returns before creating it.
     */
    public PlaceholderConfig a;
    /**
     * The position is stored and returned as is; nothing in this class reads it.
     */
    public int b = 0;
    /**
     * Flattens a view tree depth first. A plain view gives a one-element list. A group adds itself
     * before each child's subtree, so it appears once per child, and not at all when it has no
     * children. Example: a group G with leaf children X and Y gives [G, X, G, Y].
     */
    public static ArrayList a(View view) {
        if (!(view instanceof ViewGroup)) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(view);
            return arrayList;
        }
        ArrayList result = new ArrayList();
        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            ArrayList branch = new ArrayList();
            branch.add(view);
            branch.addAll(a(childAt));
            result.addAll(branch);
        }
        return result;
    }

    public SkeletonMaster(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        b(context, attributeSet);
    }

    /**
     * Each call builds a fresh config and replaces any earlier one. Without an AttributeSet, the
     * config keeps its own field defaults.
     */
    public void b(Context context, AttributeSet attributeSet) {
        if (isInEditMode()) {
            return;
        }
        this.a = new PlaceholderConfig();
        if (attributeSet != null) {
            // Values are read by index into HexCodec.attrs. Each read gives a default that is used
            // when the attribute is absent from the XML.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, HexCodec.attrs);
            this.a.autoStart = obtainStyledAttributes.getBoolean(15, true);
            this.a.clipToChildren = obtainStyledAttributes.getBoolean(6, true);
            this.a.animated = obtainStyledAttributes.getBoolean(14, false);
            this.a.backgroundColor = obtainStyledAttributes.getColor(7, android.R.color.transparent);
            this.a.highlightColor = obtainStyledAttributes.getColor(13, PlaceholderConfig.DEFAULT_HIGHLIGHT_COLOR);
            this.a.baseColor = obtainStyledAttributes.getColor(0, PlaceholderConfig.DEFAULT_BASE_COLOR);
            this.a.durationMillis = obtainStyledAttributes.getInt(3, 1000);
            this.a.repeatMode = obtainStyledAttributes.getInt(2, 1);
            this.a.orientation = obtainStyledAttributes.getInt(5, 2);
            this.a.direction = obtainStyledAttributes.getInt(4, 2);
            this.a.repeatCount = obtainStyledAttributes.getInt(21, 1);
            // getDimensionPixelSize converts each given dimension to whole pixels. Any absent
            // attribute here yields Integer.MIN_VALUE.
            this.a.fixedWidth = obtainStyledAttributes.getDimensionPixelSize(8, Integer.MIN_VALUE);
            this.a.fixedHeight = obtainStyledAttributes.getDimensionPixelSize(11, Integer.MIN_VALUE);
            this.a.cornerRadius = obtainStyledAttributes.getDimensionPixelSize(12, Integer.MIN_VALUE);
            this.a.paddingLeft = obtainStyledAttributes.getDimensionPixelSize(10, Integer.MIN_VALUE);
            this.a.paddingTop = obtainStyledAttributes.getDimensionPixelSize(9, Integer.MIN_VALUE);
            this.a.widthRatio = obtainStyledAttributes.getDimensionPixelSize(16, Integer.MIN_VALUE);
            this.a.heightRatio = obtainStyledAttributes.getDimensionPixelSize(20, Integer.MIN_VALUE);
            this.a.offsetRatio = obtainStyledAttributes.getDimensionPixelSize(18, Integer.MIN_VALUE);
            this.a.paddingRatio = obtainStyledAttributes.getDimensionPixelSize(17, Integer.MIN_VALUE);
            this.a.radiusRatio = obtainStyledAttributes.getDimensionPixelSize(19, Integer.MIN_VALUE);
            // Four more values are read only when repeatCount is 3. Otherwise they keep the
            // config's defaults.
            if (this.a.repeatCount == 3) {
                this.a.columns = obtainStyledAttributes.getInt(24, 3);
                this.a.rows = obtainStyledAttributes.getInt(23, 2);
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the fallback is 24 dp in pixels, for
                // example 48 px on a screen with density 2.0. The spacing fallback below converts
                // 4 dp the same way.
                this.a.itemCount = obtainStyledAttributes.getDimensionPixelSize(22, (int) TypedValue.applyDimension(1, 24.0f, getContext().getResources().getDisplayMetrics()));
                this.a.spacing = obtainStyledAttributes.getDimensionPixelSize(25, (int) TypedValue.applyDimension(1, 4.0f, getContext().getResources().getDisplayMetrics()));
            }
            // The TypedArray is handed back to the system after all reads, so no reads may follow
            // this line.
            obtainStyledAttributes.recycle();
        }
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // When animated is true, every touch is intercepted and goes to this layout's own
        // onTouchEvent, so children receive none. Otherwise RelativeLayout decides.
        return this.a.animated || super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * Sets the same flag that onInterceptTouchEvent reads, and it takes effect from the next touch
     * event.
     */
    public void setHoldTouchEventsFromChildren(boolean hold) {
        this.a.animated = hold;
    }

    public int getPosition() {
        return this.b;
    }

    public PlaceholderConfig getSkeletonModel() {
        return this.a;
    }

    public void setPosition(int position) {
        this.b = position;
    }

    public void setSkeletonModel(PlaceholderConfig placeholderConfig) {
        this.a = placeholderConfig;
    }
}
