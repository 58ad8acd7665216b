package com.torvevia.rebean.wi.model.viewing.drill;

/**
 * Defines the subtype of drill to element. It contains a reference to the
 * hierarchy ID
 * 
 */
public interface IDrillToElement extends IDrillElement
{

  /**
   * Links this drill-to element to its hierarchy by a String id, the same id type IDrillHierarchy
   * uses.
   */
  void setHierarchyID(String hierarchyID);

}
