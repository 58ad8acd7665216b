package com.torvevia.rebean.wi;

import java.awt.Color;

public abstract interface Attributes
{
  public abstract Color getBackground();

  public abstract void setBackground(Color paramColor);

  /**
   * The background image can be set by URL or by resource name, each with its own getter and
   * setter.
   */
  public abstract String getBackgroundImageURL();

  public abstract void setBackgroundImageURL(String paramString);

  public abstract Skin getSkin();

  public abstract void setSkin(Skin paramSkin);

  public abstract Color getForeground();

  public abstract void setForeground(Color paramColor);

  /**
   * Border has a getter here but no setter.
   */
  public abstract Border getBorder();

  public abstract void setBackgroundImageDisplayMode(ImageDisplayMode paramImageDisplayMode);

  public abstract ImageDisplayMode getBackgroundImageDisplayMode();

  public abstract void setBackgroundImageResource(String paramString);

  public abstract String getBackgroundImageResource();
}
