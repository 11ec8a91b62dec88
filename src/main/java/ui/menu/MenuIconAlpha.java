/*
 * Fades the second layer of layered menu icons in or out by setting its alpha, applied to each
 * item collected in the items list.
 */
package ui.menu;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MenuItem;

import com.obmeto.toph.utils.MenuItemListener;

import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;

public final class MenuIconAlpha {

	public BehaviorSubject<String> titleSubject;

	public String title;


   public int[] colors;

	public int firstIndex = -1;

	public int secondIndex = -1;

	public int thirdIndex = -1;

	public int fourthIndex = -1;

	public int fifthIndex;

	public int sixthIndex;

	public int seventhIndex;

	public int eighthIndex;

	public int iconCount;

	public int lastIndex = -1;

	public MenuItemListener utils;

	/**
	 * Only items added here are touched by setIconsAlpha.
	 */
	public final ArrayList<MenuItem> items = new ArrayList<>();

	public boolean enabled = false;

   // Shows or hides the second layer of each layered menu icon.
   public void setIconsAlpha(final boolean visible) {
      // Alpha runs from 0, fully transparent, to 255, opaque; visible=false leaves 0, so each
      // second layer disappears.
      int alpha = 0;
      if (visible) {
         alpha = 255;
      }
      for (final MenuItem menuItem : items) {
         // Icons that are not LayerDrawable have no layers to reach and are skipped.
         if (!(menuItem.getIcon() instanceof LayerDrawable)) {
            continue;
         }
         final Drawable iconItem = ((LayerDrawable)menuItem.getIcon()).getDrawable(1);
         if (iconItem != null) {
            iconItem.setAlpha(alpha);
         }
      }
   }
}
