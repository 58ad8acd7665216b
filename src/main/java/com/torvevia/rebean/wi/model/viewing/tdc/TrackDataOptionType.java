package com.torvevia.rebean.wi.model.viewing.tdc;

/**
 * Types for track data options
 */
public enum TrackDataOptionType
{

  /**
   * Marks added elements
   */
  ADDED,

  /**
   * Marks changed elements
   */
  CHANGED,

  /**
   * Marks decreasing elements
   */
  DECREASING,

  /**
   * Marks increasing elements
   */
  INCREASING,

  /**
   * Marks removed elements
   */
  REMOVED;

}
