package com.torvevia.rebean.wi.model.viewing.tdc;

import com.torvevia.rebean.wi.impl.model.viewing.tdc.TDCStyle;
import com.torvevia.rebean.wi.model.reportspec.RGBColor;
import com.google.inject.ImplementedBy;

/**
 * Common track data interface that contains information on new style of data
 */
@ImplementedBy(TDCStyle.class)
public interface ITDCStyle
{
  /**
   * Gets the font style
   * 
   * @return font style
   */
  TrackDataFontStyle getFontStyle();

  /**
   * Sets the font style
   * 
   * @param fontStyle
   */
  void setFontStyle(TrackDataFontStyle fontStyle);

  /**
   * Tells if there is underline
   * 
   * @return true if text is underlined, false otherwise
   */
  boolean isUnderline();

  /**
   * Changes the state of underline for text
   * 
   * @param underline
   */
  void setUnderline(boolean underline);

  /**
   * Tells if there is strike-through
   * 
   * @return true if text is strike through, false otherwise
   */
  boolean isStrikeThrough();

  /**
   * Changes the state of strikethrough
   * 
   * @param strikeThrough
   */
  void setStrikeThrough(boolean strikeThrough);

  /**
   * Gets text color
   * 
   * @return text color
   */
  RGBColor getTextColor();

  /**
   * Sets text color
   * 
   * @param textColor
   */
  void setTextColor(RGBColor textColor);

  /**
   * Gets background color
   * 
   * @return the background color
   */
  RGBColor getBackgroundColor();

  /**
   * Sets background color
   * 
   * @param backgroundColor
   */
  void setBackgroundColor(RGBColor backgroundColor);
}
