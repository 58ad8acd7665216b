/*
 * Collects the dictionary expressions that a report block uses, either by walking the block's axes
 * directly or through the slice-and-dice model that the slice-and-dice service builds for the
 * block. getSnd starts an action plan to obtain that model, and getSndElts maps a zone ID to the
 * elements of the matching zone. The axis-based variant de-duplicates and can filter out measures,
 * variables and one given expression, while the zone-based variant returns every zone element in
 * zone order.
 */
package com.sap.webi.client.toolkit.reporting;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDice;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceActionPlan;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceElement;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceZoneType;
import com.torvevia.rebean.wi.toolbox.services.ISliceNDiceService;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.ExpressionQualification;
import com.sap.sl.dictionary.Variable;
import com.sap.webi.client.toolkit.services.ServicesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SnDHelper
{

  /**
   * Returns the elements of the zone whose type ID equals feedId, or null when no type in zts
   * matches, so callers must test for null.
   */
  public static List<ISliceNDiceElement> getSndElts(String feedId, Set<SliceNDiceZoneType> zts, ISliceNDice snd)
  {
    for (SliceNDiceZoneType type : zts)
    {
      if (type.getID().equals(feedId))
      {
        return snd.getZone(type).getElements();
      }
    }
    return null;
  }

  /**
   * Each call starts a new action plan on the block with the flag false and returns that plan's
   * current slice-and-dice.
   */
  public static ISliceNDice getSnd(IContext context, IRSDynamicBlock block)
  {
    ISliceNDiceService sndService = ServicesHelper.getSliceNDiceService();
    ISliceNDiceActionPlan plan = sndService.startSliceNDiceActionPlan(context, block, false);
    return plan.getCurrentSliceNDice();
  }

  /**
   * Walks axes 0 to countAxis - 1, skipping null axes and null expressions, and keeps each single
   * expression once in first-seen order.
   */
  public static List<DictionaryExpression> getAllExpressions(IContext context, IRSDynamicBlock block, DictionaryExpression expressionToSkip,
          boolean doMeasures, boolean doVariables)
  {
    List<DictionaryExpression> list = new ArrayList<DictionaryExpression>();
    int countaxis = block.countAxis();
    for (int i = 0; i < countaxis; i++)
    {
      IRSAxis axis = block.getAxis(i);
      if (axis != null)
      {
        List<IFormulaExpression> axisexprs = axis.getExpressions();
        for (IFormulaExpression expr : axisexprs)
        {
          if (expr != null)
          {
            DictionaryExpression obj = expr.getSingleExpression();
            // With expressionToSkip null, equals(null) is false, so nothing is skipped.
            if ((obj != null) && !list.contains(obj) && !obj.equals(expressionToSkip))
            {
              // doMeasures false drops expressions qualified as MEASURE; doVariables false drops
              // Variable instances; both true keeps all.
              if ((doMeasures || !ExpressionQualification.MEASURE.equals(obj.getQualification()))
                      && (doVariables || !(obj instanceof Variable)))
              {
                list.add(obj);
              }

            }
          }
        }
      }
    }
    return list;
  }

  /**
   * Unlike the axis-based variant, results are not de-duplicated and may contain whatever
   * getSingleExpression returns for each element.
   */
  public static List<DictionaryExpression> getAllExpressions(IContext context, IRSDynamicBlock block)
  {
    List<DictionaryExpression> list = new ArrayList<DictionaryExpression>();
    ISliceNDice snd = getSnd(context, block);
    List<SliceNDiceZoneType> zones = new ArrayList<SliceNDiceZoneType>();
    // A crosstab is read in the fixed order horizontal, vertical, body; any other block uses every
    // zone type its slice-and-dice reports.
    if (block instanceof IRSXTable)
    {
      zones.add(SliceNDiceZoneType.HORIZONTAL);
      zones.add(SliceNDiceZoneType.VERTICAL);
      zones.add(SliceNDiceZoneType.BODY);
    }
    else
    {
      zones.addAll(snd.getZoneTypes());
    }
    for (SliceNDiceZoneType zone : zones)
    {
      List<ISliceNDiceElement> elts = getSndElts(zone.getID(), snd.getZoneTypes(), snd);
      if (elts != null)
      {
        for (ISliceNDiceElement elt : elts)
        {
          list.add(elt.getExpression().getSingleExpression());
        }
      }
    }
    return list;
  }

}
