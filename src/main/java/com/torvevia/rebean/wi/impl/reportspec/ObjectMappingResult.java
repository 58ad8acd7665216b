/*
 * Collects, for one document session, the results of a mapping pass over ROM objects. Each map
 * pairs a ROM object with the new formula or object identifier computed for it, and PropertyResult
 * and FormulaListResult carry the richer entries. All collections start empty and are public and
 * mutable, so a producer fills them by direct puts and a consumer reads them back by key. Nothing
 * here validates or copies entries.
 */
package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.wi.internal.rom.ICell;
import com.torvevia.rebean.wi.internal.rom.IDataAlerterComplexCondition;
import com.torvevia.rebean.wi.internal.rom.IDataAlerterSimpleCondition;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDataBreak;
import com.torvevia.rebean.wi.internal.rom.IDataDrillFilter;
import com.torvevia.rebean.wi.internal.rom.IDataEmptinessCondition;
import com.torvevia.rebean.wi.internal.rom.IDataExpression;
import com.torvevia.rebean.wi.internal.rom.IDataFilterLeaf;
import com.torvevia.rebean.wi.internal.rom.IDataRanking;
import com.torvevia.rebean.wi.internal.rom.IDataSort;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IObjectIdentifier;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.internal.rom.IPropertyDef;
import com.torvevia.rebean.wi.internal.rom.IXElement;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObjectMappingResult
{
  public final IDocumentSession session;
  public Map<IProperties, PropertyResult> propresults = new HashMap<IProperties, PropertyResult>();
  public Map<ICell, IFormula> cellresults = new HashMap<ICell, IFormula>();
  public Map<IDataExpression, IFormula> dataexpressionresults = new HashMap<IDataExpression, IFormula>();
  /**
   * The two complex-condition maps share a key type, so the same condition can hold one identifier
   * in each without clashing.
   */
  public Map<IDataAlerterComplexCondition, IObjectIdentifier> alertercomplexcondkeyresults = new HashMap<IDataAlerterComplexCondition, IObjectIdentifier>();
  public Map<IDataAlerterComplexCondition, IObjectIdentifier> alertercomplexcondkeyvalueresults =
      new HashMap<IDataAlerterComplexCondition, IObjectIdentifier>();
  public Map<IDataAlerterSimpleCondition, IFormula> alertersimplecondresults = new HashMap<IDataAlerterSimpleCondition, IFormula>();
  public Map<IDataDrillFilter, IObjectIdentifier> drillfilterresults = new HashMap<IDataDrillFilter, IObjectIdentifier>();

  public Map<IDataFilterLeaf, IObjectIdentifier> filterleafresults = new HashMap<IDataFilterLeaf, IObjectIdentifier>();
  public Map<IDataAxis, IFormula> axisindexexprresults = new HashMap<IDataAxis, IFormula>();
  /**
   * A list of FormulaListResult lets one axis carry several formulas, each tagged with its int
   * index, unlike axisindexexprresults, which holds one formula per axis.
   */
  public Map<IDataAxis, List<FormulaListResult>> axisexprsresult = new HashMap<IDataAxis, List<FormulaListResult>>();
  public Map<IDataSort, IFormula> sortresults = new HashMap<IDataSort, IFormula>();
  public Map<IDataBreak, IFormula> breakresults = new HashMap<IDataBreak, IFormula>();
  public Map<IDataEmptinessCondition, IFormula> emptynesscondresults = new HashMap<IDataEmptinessCondition, IFormula>();
  public Map<IDataRanking, IFormula> rankingexprresults = new HashMap<IDataRanking, IFormula>();
  public Map<IDataRanking, List<FormulaListResult>> rankingexplicitcontextresult = new HashMap<IDataRanking, List<FormulaListResult>>();
  /**
   * A plain list rather than a map: it keeps insertion order and accepts duplicates.
   */
  public List<IXElement> xelements = new ArrayList<IXElement>();
  public Map<IFeed, List<FormulaListResult>> feedsresult = new HashMap<IFeed, List<FormulaListResult>>();

  /**
   * Only session is final; every other field can be reassigned by any caller, including to null.
   */
  public ObjectMappingResult(IDocumentSession s)
  {
    session = s;
  }

  public static class PropertyResult
  {
    /**
     * None of the three values is checked by the constructor, so any of them can be null.
     */
    public final IPropertyDef def;
    public final Object value;
    public final IFormula newformula;

    public PropertyResult(IPropertyDef def, Object value, IFormula newformula)
    {
      this.def = def;
      this.value = value;
      this.newformula = newformula;
    }
  }

  public static class FormulaListResult
  {
    /**
     * The index is stored apart from list position, so a list of these need not be ordered or
     * dense.
     */
    public final int index;
    public final IFormula newformula;

    public FormulaListResult(int index, IFormula newformula)
    {
      this.index = index;
      this.newformula = newformula;
    }
  }
}
