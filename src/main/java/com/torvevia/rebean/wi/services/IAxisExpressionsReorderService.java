package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;

import java.util.List;

/**
 * A service for re-ordering an axis list of expressions
 * 
 *
 */
public interface IAxisExpressionsReorderService extends IRebeanService
{
  /**
   * Reorders expressions in an axis using a user defined list
   * 
   * @param axis An axis belonging to a report
   * @param expressions
   * @return true if expressions where actually reordered. 
   * Note: axis elements must not have custom sort, previous sort must be kept.
   */
  boolean reorderAxisExpressionList(IRSAxis axis, List<IFormulaExpression> expressions);

  /**
   * Reorders expressions in an axis using measure values.
   * It removes any custom sort and ranking and add sort action where necessary.
   * 
   * @param reportBlock
   */
  boolean reorderAxisExpressionList(IRSReportBlock reportBlock);

  /**
   * Removes all ranking sort on the hierarchy of an axis
   * 
   * @param axisSet An axis set belonging to a report
   */
  public void resetRankingSort(IRSXTable axisSet);
  
  /**
   * Removes ranking sort matching currently selected axis expression.
   * 
   * 
   * <p>This method is typically to call when drilling into (using filter) or unpinning
   * a measure as keeping the ranking sort on the measure axis list would make
   * no sense anymore. This also the case when de-selecting a measure.</p>
   * 
   * @param reportBlock Block matching axis where ranking is to be removed
   */
  public void removeRankingSortForHierarchy(IRSReportBlock reportBlock);
}
