/*
 * Getter and setter pairs for horizontal alignment, vertical alignment and a text-wrap flag, using
 * the HAlignmentType and VAlignmentType values.
 */
package com.torvevia.rebean.wi;

public abstract interface Alignment
{
  public abstract HAlignmentType getHorizontal();

  public abstract void setHorizontal(HAlignmentType alignment);

  public abstract VAlignmentType getVertical();

  public abstract void setVertical(VAlignmentType alignment);

  public abstract boolean getWrapText();

  public abstract void setWrapText(boolean wrapText);
}
