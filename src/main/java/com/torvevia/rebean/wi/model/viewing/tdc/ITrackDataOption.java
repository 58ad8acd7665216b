package com.torvevia.rebean.wi.model.viewing.tdc;

/**
 * Common track data interface that contains information on common property of
 * all data
 */
public interface ITrackDataOption
{
  /**
   * Gets the type of track data option
   * 
   * @return the type of track data option
   */
  TrackDataOptionType getType();

  /**
   * Tells if track data is active
   * 
   * @return true if track data is active, false otherwise
   */
  boolean isActive();

  /**
   * Changes the active flag of track data
   */
  void setActive(boolean active);

  /**
   * Gets the style of track data option
   * 
   * @return the style of track data option
   */
  ITDCStyle getStyle();
}
