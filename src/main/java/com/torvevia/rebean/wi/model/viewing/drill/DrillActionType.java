package com.torvevia.rebean.wi.model.viewing.drill;

/**
 * Enum defining all possible drill action
 * 
 */
public enum DrillActionType
{
  /**
   * Enum value for down action
   */
  DOWN,

  /**
   * Enum value for up action
   */
  UP,

  /**
   * Enum value for drill by action
   */
  BY;
}
