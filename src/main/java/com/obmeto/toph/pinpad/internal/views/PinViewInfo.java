/*
 * Holds one PIN pad button's key bytes and action type, plus a four-corner polygon built from the
 * view's layout bounds. A touch point can then be tested against that polygon.
 */
package com.obmeto.toph.pinpad.internal.views;

import android.view.View;

import com.obmeto.toph.pinpad.internal.Enums;
import com.obmeto.toph.pinpad.internal.utils.Polygon;

public class PinViewInfo {

 private byte[] key;
 public Polygon polygon;
 private Enums.PinType actionType;

 public Enums.PinType getActionType() {
  return actionType;
 }


 public byte[] getKey() {
  return key;
 }

 public PinViewInfo(byte[] key, View view, int padding, Enums.PinType actionType) {
  this.key = key;
  this.actionType = actionType;
  int start_x = view.getLeft();
  int start_y = view.getTop() + padding;
  int end_x = view.getRight();
  // The padding is added to both top and bottom, so it moves the box down without changing its
  // height: top 10, bottom 60 and padding 5 give y from 15 to 65.
  int end_y = view.getBottom() + padding;

  int[] xPoints = {start_x, end_x, end_x, start_x};
  int[] yPoints = {start_y, start_y, end_y, end_y};
  int nPoints = 4;

  polygon = new Polygon(xPoints, yPoints, nPoints);

 }


 public boolean checkClickButton(int x, int y) {
  return polygon.contains(x, y);
 }


}
