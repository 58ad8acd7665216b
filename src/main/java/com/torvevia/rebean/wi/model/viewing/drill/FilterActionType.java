package com.torvevia.rebean.wi.model.viewing.drill;

/**
 * Defines the type of drill filter actions
 * 
 *
 */
public enum FilterActionType
{
  /**
   * Adds a filter
   */
  INSERT,

  /**
   * Removes a filter
   */
  REMOVE,

  /**
   * Replaces all the filters with the current one
   */
  SET,

  /**
   * Remove all the filters
   */
  REMOVEALL;
}
