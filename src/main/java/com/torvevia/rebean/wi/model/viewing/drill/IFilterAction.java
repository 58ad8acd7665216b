package com.torvevia.rebean.wi.model.viewing.drill;

import com.torvevia.sdk.core.model.Identifiable;

/**
 * Defines filter action
 * 
 */
public interface IFilterAction extends Identifiable<String>
{

  /**
   * Gets the value of drill filter
   * 
   * @return the value of drill filter
   */
  public String getValue();

  /**
   * Gets the drill filter type. It can be {@link FilterActionType}
   * 
   * @return the drill filter type
   */
  public FilterActionType getType();

}
