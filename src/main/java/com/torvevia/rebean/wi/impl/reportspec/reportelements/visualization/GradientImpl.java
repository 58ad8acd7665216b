/*
 * Mutable holder for a gradient's start colour, end colour and orientation, with no validation.
 * Orientation starts as horizontal and both colours start as null until set.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.model.reportspec.visualization.IGradient;
import com.torvevia.rebean.wi.model.reportspec.visualization.RGBAColor;

public class GradientImpl implements IGradient {
  private RGBAColor startcolor;
  private RGBAColor endcolor;
  /**
   * Horizontal unless changed; setOrientation accepts any value, null included.
   */
  private GradientOrientation orientation  = GradientOrientation.HORIZONTAL;

  public RGBAColor getEndingColor() {
    return endcolor;
  }

  public IGradient.GradientOrientation getOrientation() {
    return orientation;
  }

  public RGBAColor getStartingColor() {
    return startcolor;
  }

  public void setEndingColor(RGBAColor color) {
    this.endcolor = color;
  }

  public void setOrientation(IGradient.GradientOrientation orientation) {
    this.orientation = orientation;
  }

  public void setStartingColor(RGBAColor color) {
    this.startcolor = color;
  }
}
