package com.torvevia.rebean.wi.model.viewing.drill;

import com.torvevia.sdk.core.model.Instanciable;

/**
 * A factory that creates Objects related to Drill
 * 
 */
public interface IReportEngineDrillFactory extends Instanciable
{
  /**
   * Creates a drill filter condition that is used when drilling to some
   * dimension
   * 
   * @param type the operator for drill filter
   * @param leftOperand query condition object to left part of relation
   * @param rightOperand query condition object to right part of relation
   */
  IFilterAction createDrillFilterAction(FilterActionType type,
      String leftOperand, String rightOperand);

  /**
   * Creates a {@link IDrillAction} that is used for a drill
   * operation
   * 
   * @param type the drill action type
   * @param blockId an ID for Block from Report Specification
   */
  IDrillAction createDrillAction(DrillActionType type, String blockId);

  /**
   * Creates a {@link IDrillFromElement} that represents dimensions that are
   * source for a drill operation. This
   * element binds a name and an id. These elements are put in
   * {@link IFilterAction}
   * 
   * @param name the name of the dimension (not declared in query but defined in
   * dimension hierarchy)
   * @param id the id of the dimension (object id in the dimension hierarchy)
   */
  IDrillFromElement createDrillFromElement(String name, String id);

  /**
   * Creates a {@link IDrillToElement} that represents a dimension that are
   * target for a drill operation. This element binds a name and an id. These
   * elements are put in {@link IFilterAction}
   * 
   * @param name the name of the dimension
   * @param id the id of the dimension
   */
  IDrillToElement createDrillToElement(String name, String id);

  /**
   * Creates a DrillByFilter action.
   */
  IFilterAction createFilterQueryCondition(FilterActionType type,
      String filter, String value);

}
