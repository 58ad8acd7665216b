package com.torvevia.rebean.wi;

/**
 * Horizontal and vertical alignment are set independently, and wrap text is a separate boolean
 * flag.
 */
public abstract interface Alignment
{
  public abstract HAlignmentType getHorizontal();

  public abstract void setHorizontal(HAlignmentType paramHAlignmentType);

  public abstract VAlignmentType getVertical();

  public abstract void setVertical(VAlignmentType paramVAlignmentType);

  public abstract boolean getWrapText();

  public abstract void setWrapText(boolean paramBoolean);
}
