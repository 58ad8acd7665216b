package com.torvevia.rebean.wi.model.viewing.tdc;

/**
 * Update reference mode
 * 
 */
public enum ReferenceUpdateMode
{
  /**
   * Auto reference mode
   */
  AUTO,

  /**
   * User defined reference mode
   */
  USER_DEFINED,

  /**
   * Reference disabled mode
   */
  DISABLED;
}
