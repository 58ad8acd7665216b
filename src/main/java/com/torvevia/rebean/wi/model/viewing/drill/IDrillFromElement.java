package com.torvevia.rebean.wi.model.viewing.drill;

/**
 * Defines the structures related to drill from elements
 * 
 */
public interface IDrillFromElement extends IDrillElement
{

  /**
   * The filter is the only property a drill-from element lets callers change; reading it back goes
   * through getFilter in IDrillElement.
   */
  void setFilter(String filter);

}
