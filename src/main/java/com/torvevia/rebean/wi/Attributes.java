/*
 * Visual attributes of an element, as getter and setter pairs: background color, background image
 * given by URL or by resource ID, the image display mode, skin and foreground color. The border is
 * declared with only a getter, getBorder.
 */
package com.torvevia.rebean.wi;

import java.awt.Color;

public abstract interface Attributes
{
  public abstract Color getBackground();

  public abstract void setBackground(Color color);

  public abstract String getBackgroundImageURL();

  public abstract void setBackgroundImageURL(String url);

  public abstract Skin getSkin();

  public abstract void setSkin(Skin skin);

  public abstract Color getForeground();

  public abstract void setForeground(Color color);

  public abstract Border getBorder();

  public abstract void setBackgroundImageDisplayMode(ImageDisplayMode displayMode);

  public abstract ImageDisplayMode getBackgroundImageDisplayMode();

  public abstract void setBackgroundImageResource(String resourceId);

  public abstract String getBackgroundImageResource();
}
