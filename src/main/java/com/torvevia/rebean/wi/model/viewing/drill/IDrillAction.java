package com.torvevia.rebean.wi.model.viewing.drill;

import java.util.List;

/**
 * This interface defines all possible type of Drill action.
 * 
 * 
 */
public interface IDrillAction
{
  /**
   * Gets drill action type. The type could be {@link DrillActionType}
   * 
   * @return source type
   */
  public DrillActionType getType();

  /**
   * Gets block id
   * 
   * @return block id
   */
  public String getBlockID();

  /**
   * Gets drill elements from selected. The list doesn't contains elements that
   * are not from selected block (for example element parent or child that are
   * defined in the dimension hierarchy)
   * 
   * @return list of drill elements
   */
  public List<IDrillElement> getFromElement();

  /**
   * Gets drill elements to selected.
   * 
   * @return list of drill elements
   */
  public List<IDrillElement> getToElement();

  /**
   * Gets drill query condition
   * 
   * @return list of drill query condition
   */
  public List<IFilterAction> getQueryConditions();

  /**
   * Gets scope of analysis which is the only actionable axis
   */
  public List<String> getScopeOfAnalysis();

}
