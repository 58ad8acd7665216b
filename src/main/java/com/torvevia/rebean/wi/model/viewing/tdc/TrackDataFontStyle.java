package com.torvevia.rebean.wi.model.viewing.tdc;

/**
 * DEFAULT leaves the font unchanged, while REGULAR actively removes bold and italic.
 */
public enum TrackDataFontStyle
{
  /**
   * Used when the Font style of a cellule do not need to be changed
   */
  DEFAULT,

  /**
   * The text is bold
   */
  BOLD,

  /**
   * The text is italic
   */
  ITALIC,
  
  /**
   * The text is both bold and italic
   */
  BOLDITALIC,

  /**
   * The text is in regular style by removing bold and italic
   */
  REGULAR;
}
