package com.torvevia.rebean.wi.toolbox.impl.utils;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IAxisSort;
import com.torvevia.rebean.wi.model.reportspec.ICellContent;
import com.torvevia.rebean.wi.model.reportspec.IDocumentTreeNode;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSBag;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSForm;
import com.torvevia.rebean.wi.model.reportspec.IRSHTable;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElementContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSSection;
import com.torvevia.rebean.wi.model.reportspec.IRSSimpleTable;
import com.torvevia.rebean.wi.model.reportspec.IRSTable;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.services.IComplexFormulaService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.toolbox.model.TableElementStrip;
import com.torvevia.rebean.wi.toolbox.model.ZoneStrip;
import com.torvevia.rebean.wi.toolbox.services.IBreakHelper;
import com.torvevia.rebean.wi.toolbox.services.ISectionHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.visualization.internal.util.Strings;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.ExpressionQualification;
import com.sap.sl.function.FunctionType;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Provides utility methods for report block.
 */
public class ReportBlockUtils {
  /**
   * Services are looked up once, when the class loads.
   */
  private static IFormulaService fServ = Core.getService(IFormulaService.class);
  private static IComplexFormulaService cfServ = Core.getService(IComplexFormulaService.class);
  private static ISectionHelper sectionhelper = Core.getService(ISectionHelper.class);
  private static IBreakHelper brHelper = Core.getService(IBreakHelper.class);
  
  /**Effective option used to get and check zones. It indides whether or not need to check these
   * three cases when getting the zones of a strip.
   * 1. Need to check the wob enable.
   * 2. Need to check the wob is not empty if the wob enabled.
   * 3. Need to check the element is a WOB or not.
   * */
  public final static int EFFECTIVE_NEEDENABLE = 0x01;
  /**
   * Bit flags; combine them with |. Tested one by one in isEffectiveZoneElement.
   */
  public final static int EFFECTIVE_NEEDWOBNOTEMPTY = 0x02;
  public final static int EFFECTIVE_NEEDBEWOB = 0x04;
  
  /**The standard effective pattern. It checks that the element is enabled and, if it is a wob, not empty.*/
  public final static int EFFECTIVE_STANDARD = EFFECTIVE_NEEDENABLE | EFFECTIVE_NEEDWOBNOTEMPTY;
  /**
   * Also requires the element to be a wob: 0x01 | 0x02 | 0x04 = 0x07.
   */
  public final static int EFFECTIVE_WOBENABLENOTEMPTY = EFFECTIVE_NEEDENABLE | EFFECTIVE_NEEDWOBNOTEMPTY | EFFECTIVE_NEEDBEWOB;
  
  public static void removeZonesIfAllEmpty(IRSReportBlock block,
                                    ZoneStrip zonestrip)
  {
    List<Zone> zones = getZonesOnStrip(block, zonestrip);
    boolean couldremove = true;
    for (Zone zone : zones) {
      // new Zone() is the global body zone. A strip that passes through it is never stripped of
      // its zones.
      if (zone.equals(new Zone())) {
        couldremove = false;
        break;
      }
      
      IRSReportElement elem = block.getElementAtZone(zone);
      // One non-empty zone element keeps every zone of the strip. Otherwise all of them are
      // cleared, including zones whose element is already null.
      if (elem != null && !elem.getChildren().isEmpty()) {
        couldremove = false;
        break;
      }
    }
    if (couldremove) {
      for (Zone zone : zones) {
        block.setElementAtZone(null, zone);
      }
    }
  }
  
  // The first expression in the row axis of section is a special one.
  // It does not point to a cell in the section but shares a cell with
  // one of the first expressions in the body zone. So - when replacing
  // this expression with another one - it is neccessary to replace
  // the shared expression as well. After the replacement the two expressions
  // (the one in the row axis)
  // and the one in the GLOBALBODYZONE) will continue to be the "same" expr.
  public static void replaceSectionExpression(IRSSection section, IFormulaExpression expr) {
    List<IFormulaExpression> exprs = section.getRowAxis().getExpressions();
    // An empty axis just takes the expression, and no body cell is changed.
    if (exprs.size() == 0) {
      exprs.add(expr);
    }
    else {
      IFormulaExpression oldexpr = exprs.get(0);
      if (fServ.compareFormula(expr, oldexpr, true))  //no change
        return;
      exprs.set(0, expr);
      
      IRSReportElement e = section.getElementAtZone(new Zone());//global body zone
      if (e instanceof IRSBag) {
        IRSBag bag = (IRSBag) e;
        for (IRSReportElement child : bag.getChildren()) {
          if (child instanceof IRSCell) {
            IRSCell cell = (IRSCell) child;
            // Cells are matched against the old expression, so this must use oldexpr captured
            // before the set above.
            if (fServ.compareFormula(oldexpr, cell.getCellContent().getExpression(), true))
              cell.getCellContent().setExpression(expr);
          }
        }
      }
    }
  }
  
  /**Specially handle the element with reference. Notice, it handles the elements in a block.*/
  public static void removeEmptyRowColumnWithReference(List<? extends IRSReportElement> cells, int direction) {
    if (cells == null || cells.isEmpty())
      return;
    IRSReportBlock block = getBlock(cells.get(0));
    if (block == null)
      return;
    
    Map<ZoneStrip, BitSet> refrows = new HashMap<ZoneStrip, BitSet>();
    Map<ZoneStrip, BitSet> refcols = new HashMap<ZoneStrip, BitSet>();
    
    for (IRSReportElement e : cells) {
      // direction 0 handles rows only, 1 handles columns only, and any other value handles both.
      if (direction != 1)
        setBitSet(e, true, refrows);
      if (direction != 0)
        setBitSet(e, false, refcols);
    }
    
    if (direction != 1) {
      for (Map.Entry<ZoneStrip, BitSet> entry : refrows.entrySet()) {
        prepareRemoveRecords(entry.getKey(), entry.getValue(), block);
      }
    }
    
    if (direction != 0) {
      for (Map.Entry<ZoneStrip, BitSet> entry : refcols.entrySet()) {
        prepareRemoveRecords(entry.getKey(), entry.getValue(), block);
      }
    }
    
    //if refed, do not remove. if refcols, do not remove rows. and vice versa.
    //if ref itself and another ref is both possible to delete, then one of them can delete it.
    if (direction != 1) {
      for (Map.Entry<ZoneStrip, BitSet> entry : refrows.entrySet()) {
        removeRecords(entry.getKey(), entry.getValue(), block);
      }
    }
    
    if (direction != 0) {
      for (Map.Entry<ZoneStrip, BitSet> entry : refcols.entrySet()) {
        removeRecords(entry.getKey(), entry.getValue(), block);
      }
    }
  }

  private static void setBitSet(IRSReportElement e,
                                boolean isRow,
                                Map<ZoneStrip, BitSet> refs)
  {
    // Uses the top-left strip (positionflag 0). Every element passed must sit in a wob of a block,
    // because getStrip returns null otherwise. The marked indices run from the start through start
    // + span - 1: row 3 with rowspan 2 marks 3 and 4.
    TableElementStrip refstrip = getStrip(e, isRow, 0);
    ZoneStrip zstrip = refstrip.getZonestrip();
    BitSet bs = refs.get(zstrip);
    if (bs == null) {
      bs = new BitSet();
      refs.put(zstrip, bs);
    }
    
    int pos, span;
    if (isRow) {
      pos = e.getRow();
      span = pos + e.getRowSpan();
    }
    else {
      pos = e.getColumn();
      span = pos + e.getColumnSpan();
    }
    for (int i = pos; i < span; i++) {
      bs.set(i);
    }
  }

  private static void prepareRemoveRecords(ZoneStrip zstrip,
                                          BitSet removerecords,
                                          IRSReportBlock block)
  {
    if (removerecords.isEmpty())
      return;
    
    //remove except the impacted region.
    BitSet copy = (BitSet) removerecords.clone();
    List<Zone> zones = getZonesOnStrip(block, zstrip);
    for (Zone zone : zones) {
      IRSReportElement container = block.getElementAtZone(zone);
      if (!(container instanceof IRSWob) || !container.isEnable())
        continue;
      IRSWob wob = (IRSWob) container;
      for (IRSReportElement e : wob.getChildren()) {
        if (removerecords.isEmpty())
          return;
        // A non-empty element whose whole span lies inside the marked range keeps its rows or
        // columns: their bits are cleared and they will not be removed.
        checkInsideImpactedRegion(e, zstrip.isRowStrip(), copy, removerecords);
      }
    }
  }

  private static void removeRecords(ZoneStrip zstrip,
                                  BitSet removerecords,
                                  IRSReportBlock block)
  {
    // Walks indices from highest to lowest so that removing one row or column does not shift the
    // indices still to be removed. With bits {2, 5}, index 5 goes first; going upward, removing 2
    // would move the old 5 to 4.
    for (int i = removerecords.length() - 1; i >= 0; i--) {
      if (removerecords.get(i)) {
        TableElementStrip strip = new TableElementStrip(zstrip, i);
        removeRowColumn(block, strip);
      }
    }
    
    //if there is no element left in zonestrip, remove the zones. 
    removeZonesIfAllEmpty(block, zstrip);
  }

  private static void checkInsideImpactedRegion(IRSReportElement e,
                                                boolean isRow,
                                                BitSet impactbs,
                                                BitSet removerecords)
  {
    //ignore the empty cells.
    if (e instanceof IRSCell) {
      IRSCell cell = (IRSCell) e;
      if (isEmptyCell(cell))
        return;
    }
    
    int pos, span;
    if (isRow) {
      pos = e.getRow();
      span = pos + e.getRowSpan();
    }
    else {
      pos = e.getColumn();
      span = pos + e.getColumnSpan();
    }
    
    // The element blocks removal only if every index of its span is marked. An element that
    // reaches outside the marked range leaves the marks untouched.
    boolean concern = true;
    for (int i = pos; i < span; i++) {
      if (!impactbs.get(i)) {
        concern = false;
        break;
      }
    }
    
    if (concern) {
      for (int i = pos; i < span; i++) {
        removerecords.clear(i);
      }
    }
  }
  
  /**
   * Removes empty row or column if it is empty.
   * @param block wisrb.
   * @param strip row or column strip info.
   */
  public static void removeEmptyRowColumn(IRSReportBlock block,
                                  TableElementStrip strip)
  {
    // Flag 3 keeps only elements spanning exactly this row or column. Any non-cell element on the
    // strip stops the removal. A strip with no such elements is removed.
    List<IRSReportElement> elements = getElementsOnStrip(block, strip, 3);
    for (IRSReportElement elem : elements) {
      if (elem instanceof IRSCell) {
        if (!isEmptyCell((IRSCell) elem))
          return;
      }
      else
        return;
    }
    
    removeRowColumn(block, strip);
    removeZonesIfAllEmpty(block, strip.getZonestrip());
  }
  
  public static void removeRowColumn(IRSReportBlock block,
                               TableElementStrip strip)
  {
    int index = strip.getIndex();
    boolean isRow = strip.getZonestrip().isRowStrip();
    List<Zone> zones = getZonesOnStrip(block, strip.getZonestrip());
    for (Zone zone : zones) {
      IRSReportElement element = block.getElementAtZone(zone);
      if (element instanceof IRSWob) {
        WobUtils.removeRowColumn((IRSWob)element, index, isRow);
      }
    }
    
    // Wobs left with no children are dropped from the block. Disabled wobs that still have
    // children and non-wob elements stay.
    cleanNotEffectiveElements(block, ReportBlockUtils.EFFECTIVE_NEEDWOBNOTEMPTY);
  }
  
  /**Returns all associated zones of a zone strip.*/
  public static List<Zone> getZonesOnStrip(IRSReportBlock block, ZoneStrip strip) {
    if (strip == null)
      return Collections.emptyList();
    
    boolean isRow = strip.isRowStrip();
    IRSAxis axis;
    if (isRow)
      axis = block.getColumnAxis();
    else
      axis = block.getRowAxis();
    List<IAxisBreak> breaks;
    
    //Initialize the zones list:
    //          |       | global header | global footer
    // break1 h | break1 header zone | break1 footer zone |
    // break2 h | break2 header zone | break2 footer zone |
    //   body   |      global body zone                   |
    // break2 f | break2 header zone | break2 footer zone |
    // break1 f | break1 header zone | break1 footer zone |
    //add the breaks's header and footer zones
    
    List<Zone> zones = null;
    // With no perpendicular axis, only the body zone is returned.
    if (axis == null) {
      breaks = Collections.emptyList();
      
      int zonesize = 1;
      zones = new ArrayList<Zone>(zonesize);
    }
    else {
      breaks = BreakUtils.getAllBreaksList(axis);
      //3 is the header, global body and footer zones.
      zones = new ArrayList<Zone>(breaks.size() * 2 + 3);
    }
    
    // Order of the result: global header, then break headers in break order, then the body.
    // Footers follow in the same break order as the headers, then the global footer. A row strip
    // takes its breaks from the column axis, and a column strip from the row axis.
    if (axis != null) {
      addZones(strip, null, zones, true);
      for (IAxisBreak b : breaks)
        addZones(strip, b, zones, true);
    }
    
    if (isRow)
      zones.add(new Zone(CapType.BODY, strip.getType(), null, strip.getBreak()));
    else
      zones.add(new Zone(strip.getType(), CapType.BODY, strip.getBreak(), null));
    
    if (axis != null) {
      for (IAxisBreak b : breaks)
        addZones(strip, b, zones, false);
      addZones(strip, null, zones, false);
    }
    
    return zones;
  }
  
  /**Returns the effective zones for a zone strip.
   * @param block table block.
   * @param strip zone strip.
   * @param effectiveoption , the combination of EFFECTIVE_NEEDENABLE | EFFECTIVE_NEEDWOBNOTEMPTY | EFFECTIVE_NEEDBEWOB
   **/
  public static List<Zone> getEffectiveZonesOnStrip(IRSReportBlock block, ZoneStrip strip, int effectiveoption) {
    List<Zone> effectivezones = new ArrayList<Zone>();
  
    for (IRSReportElement e : block.getChildren()) {
      Zone z = block.getZone(e);
      // Types are compared with == and breaks by reference. Only zones that already hold an
      // element can be returned.
      if ((strip.isRowStrip() && z.getVType() == strip.getType() && z.getVBreak() == strip.getBreak())
            || (!strip.isRowStrip() && z.getHType() == strip.getType() && z.getHBreak() == strip.getBreak())) {
        if (isEffectiveZoneElement(e, effectiveoption))
          effectivezones.add(z);
      }
    }
    
    return effectivezones;
  }
  
  /**Get the effective zones to be added.*/
  public static List<Zone> getEffectiveAddZonesOnStrip(IRSReportBlock block, ZoneStrip strip, int effectiveoption) {
    if (strip == null)
      return Collections.emptyList();
    
    // Zones returned here may not exist in the block yet. For vertical and horizontal tables, the
    // strip across the body returns one zone without checking whether it exists.
    if (block instanceof IRSVTable) {
      if (strip.isRowStrip()) {
        Zone z = new Zone(CapType.BODY, strip.getType(), null, strip.getBreak());
        List<Zone> zones = new ArrayList<Zone>(1);
        zones.add(z);
        return zones;
      }
      else {
        if (strip.getType() == CapType.BODY && strip.getBreak() == null) {
          List<Zone> zones = new ArrayList<Zone>();
          for (IRSReportElement e : block.getChildren()) {
            if (isEffectiveZoneElement(e, effectiveoption)) 
              zones.add(block.getZone(e));
          }
          
          return zones;
        }
        else
          return Collections.emptyList();
      }
    }
    else if (block instanceof IRSHTable) {
      if (strip.isRowStrip()) {
        if (strip.getType() == CapType.BODY && strip.getBreak() == null) {
          List<Zone> zones = new ArrayList<Zone>();
          for (IRSReportElement e : block.getChildren()) {
            if (isEffectiveZoneElement(e, effectiveoption))
              zones.add(block.getZone(e));
          }
          
          return zones;
        }
        else
          return Collections.emptyList();
      }
      else {
        Zone z = new Zone(strip.getType(), CapType.BODY, strip.getBreak(), null);
        List<Zone> zones = new ArrayList<Zone>(1);
        zones.add(z);
        return zones;
      }
    }
    else if (block instanceof IRSForm) {
      if (strip.getType() == CapType.BODY && strip.getBreak() == null) {
        List<Zone> zones = new ArrayList<Zone>();
        zones.add(new Zone());
        return zones;
      }
      else
        return Collections.emptyList();
    }
    else if (block instanceof IRSXTable) {
      boolean isRow = strip.isRowStrip();
      // Each effective element contributes its perpendicular strip. The set keeps one zone per
      // distinct strip, and the order of the result is not fixed.
      Set<ZoneStrip> estrips = new HashSet<ZoneStrip>();
      for (IRSReportElement e : block.getChildren()) {
        if (isEffectiveZoneElement(e, effectiveoption))
          estrips.add(new ZoneStrip(block.getZone(e), !isRow));
      }
      
      List<Zone> zones = new ArrayList<Zone>(estrips.size());
      if (isRow) {
        for (ZoneStrip zs : estrips) {
          Zone z = new Zone(zs.getType(), strip.getType(), zs.getBreak(), strip.getBreak());
          zones.add(z);
        }
      }
      else {
        for (ZoneStrip zs : estrips) {
          Zone z = new Zone(strip.getType(), zs.getType(), strip.getBreak(), zs.getBreak());
          zones.add(z);
        }
      }
      
      return zones;
    }
    
    return Collections.emptyList();
  }
  
  public static boolean isEffectiveZoneElement(IRSReportElement e, int option) {
    if (e == null)
      return false;
    // Bit flags are tested separately. With option 0, any non-null element counts as effective. A
    // non-wob element always passes EFFECTIVE_NEEDWOBNOTEMPTY.
    if ((option & EFFECTIVE_NEEDENABLE) > 0 && !e.isEnable())
      return false;
    
    boolean isWob = e instanceof IRSWob;
    if ((option & EFFECTIVE_NEEDBEWOB) > 0 && !isWob)
      return false;
    
    if (isWob) {
      if ((option & EFFECTIVE_NEEDWOBNOTEMPTY) > 0 && e.getChildren().isEmpty()) {
        return false;
      }
    }
    
    return true;
  }
  
  public static boolean isRepeatingZoneElement(IRSReportElement e) {
    if (e == null)
      return false;
    boolean isWob = e instanceof IRSWob;
    // Only wobs can repeat. Every other element reports false.
    return isWob ? (e.isRepeatingX() || e.isRepeatingY()) : false;
  }
  
  public static List<IRSReportElement> getElementsOnStrip(IRSReportBlock block, TableElementStrip strip, int filterflag,
                                                    boolean includeDisable, ZoneSelector selector) 
  {
    if (strip == null)
      return Collections.emptyList();
    
    List<Zone> zones = getZonesOnStrip(block, strip.getZonestrip());
    boolean isRow = strip.getZonestrip().isRowStrip();
    List<IRSReportElement> elements = new ArrayList<IRSReportElement>();
    for (Zone z : zones) {
      // selector must not be null. Use DEFAULTZONESELECTOR to accept every zone.
      if (selector.isOK(z)) {
        addElements(block.getElementAtZone(z), isRow, strip.getIndex(), elements, filterflag, includeDisable);
      }
    }
    
    return elements;
  }
  
  public static interface ZoneSelector {
    public boolean isOK(Zone z); 
  }
  
  public static ZoneSelector DEFAULTZONESELECTOR = new ZoneSelector() {
    public boolean isOK(Zone z) {return true;}
  };
  
  public static ZoneSelector FFZONESELECTOR = new ZoneSelector() {
    public boolean isOK(Zone z) {
      // Accepts only the zone that is a footer in both directions.
      return z.getHType() == CapType.FOOTER && z.getVType() == CapType.FOOTER;
    }
  };
  
  //the elements on the strip matching filterflag, taken from the enabled zones only.
  public static List<IRSReportElement> getElementsOnStrip(IRSReportBlock block, 
                                                TableElementStrip strip,
                                                int filterflag)
  {
    return getElementsOnStrip(block, strip, filterflag, false, DEFAULTZONESELECTOR);
  }
  
  /**Filter the elements. index is the row or column. filterflag selects the elements which
   * contain the index (0), start at it (1), end at it (2) or both start and end at it (3).*/
  private static void addElements(IRSReportElement element,
                                  boolean isRow,
                                  int index,
                                  List<IRSReportElement> elements,
                                  int filterflag,
                                  boolean includeDisable)
  {
    if (!(element instanceof IRSWob))
      return;
    IRSWob wob = (IRSWob) element;
    // Disabled wobs are skipped unless includeDisable is true. An index outside the wob's range
    // yields nothing.
    if (!includeDisable && !wob.isEnable())
      return;
    if (!WobUtils.checkIndex(wob, isRow, index))
      return;
    for (IRSReportElement e : wob.getChildren()) {
      int rcstart, rcend;
      if (isRow) {
        rcstart = e.getRow();
        // rcend is inclusive: row 2 with rowspan 3 gives 2..4. Flag 0 matches index 3; flag 3
        // matches only elements spanning exactly one row or column at index.
        rcend = e.getRow() + e.getRowSpan() - 1;
      }
      else {
        rcstart = e.getColumn();
        rcend = e.getColumn() + e.getColumnSpan() - 1;
      }
      
      if (filterflag == 1 && rcstart == index
          || filterflag == 2 && rcend == index
          || filterflag == 0 && rcstart <= index && rcend >= index
          || filterflag == 3 && rcstart == index && rcend == index)
      {
        elements.add(e);
      }
    }
  }
  
  private static void addZones(ZoneStrip strip, IAxisBreak b, List<Zone> zones, boolean header) {
    Zone zone;
    if (strip.isRowStrip()) {
      if (header)
        zone = new Zone(CapType.HEADER, strip.getType(), b, strip.getBreak());
      else
        zone = new Zone(CapType.FOOTER, strip.getType(), b, strip.getBreak());
    }
    else {
      if (header)
        zone = new Zone(strip.getType(), CapType.HEADER, strip.getBreak(), b);
      else
        zone = new Zone(strip.getType(), CapType.FOOTER, strip.getBreak(), b);
    }
    
    zones.add(zone);
  }
  
  /**
   * Gets all of the visible headers with regards to the orientation of the
   * crosstab.
   */
  public static List<IRSWob> getVisibleHeaders(IRSXTable block, boolean horizontal) {
    Collection<? extends IRSReportElement> relems = block.getChildren();

    List<IRSWob> headers = new ArrayList< IRSWob >();

    for (IRSReportElement relem : relems) {
      if (relem instanceof IRSWob) {
        Zone zone = block.getZone(relem);
        
        // search for corner header zone (literal fo header)
        if (horizontal) {
          if (zone.getHType() == CapType.BODY &&
              zone.getVType() == CapType.HEADER)
          {
            headers.add((IRSWob)relem);
          }
        }
        else {
          if (zone.getHType() == CapType.HEADER &&
              zone.getVType() == CapType.BODY)
          {
            headers.add((IRSWob)relem);
          }
        }
      }
    }
    
    return headers;
  }

  /**
   * Gets all of the visible headers.
   *
   * @param block the report block.
   * @return the visible headers (IRSWob instances)
   */
  public static List<IRSWob> getVisibleHeaders(IRSReportBlock block) {
    Check.isTrue(block instanceof IRSHTable || block instanceof IRSVTable, "block");

    Collection<? extends IRSReportElement> relems = block.getChildren();

    List<IRSWob> headers = new ArrayList< IRSWob >();
    boolean horizontal = (block instanceof IRSHTable);

    for (IRSReportElement relem : relems) {
      if (relem instanceof IRSWob) {
        Zone zone = block.getZone(relem);
        
        // search for corner header zone (literal fo header)
        if (horizontal) {
          if (zone.getHType() == CapType.HEADER &&
              zone.getVType() == CapType.BODY)
          {
            headers.add((IRSWob)relem);
          }
        }
        else {
          if (zone.getHType() == CapType.BODY &&
              zone.getVType() == CapType.HEADER)
          {
            headers.add((IRSWob)relem);
          }
        }
      }
    }
    
    return headers;
  }


  /**
   * Removes expressions from axis of crosstab. If there are removed expressions,
   * also remove them from other zones of crosstab( column axis).
   * 
   * @param block whose axis will be removed expressions.
   * @param isxtablecolaxis whether it is the column axis of crosstab.
   * @param expressions removed expressions. If it is null or empty, do nothing. 
   */
  public static void removeExpressionsFromAxis(IRSReportBlock block,
                                               boolean isxtablecolaxis,
                                               List<IFormulaExpression> expressions)
  {
    if (expressions == null || expressions.isEmpty())
      return;
    
    // Works on a copy, so the caller's list is left unchanged and null entries are dropped.
    List<IFormulaExpression> exprs = new ArrayList<IFormulaExpression>(expressions);
    Iterator<IFormulaExpression> i = exprs.iterator();
    while (i.hasNext()) {
      IFormulaExpression expr = i.next();
      if (null == expr)
        i.remove();
    }
    
    IRSAxis axis;
    if (block instanceof IRSXTable) {
      if (isxtablecolaxis) {
        axis = block.getColumnAxis();
        //remove corresponding cell's expressions
        checkExpressions(block.getElementAtZone(new Zone()), exprs);//global zone
        checkExpressions(block.getElementAtZone(new Zone(CapType.BODY, CapType.HEADER)), exprs);//rows header
      }
      else {
        axis = block.getRowAxis();
        checkExpressions(block.getElementAtZone(new Zone()), exprs);//global zone
        checkExpressions(block.getElementAtZone(new Zone(CapType.HEADER, CapType.BODY)), exprs);//columns header
      }
    }
    else {
      // For non-crosstab blocks, axis 0 is used.
      axis = block.getAxis(0);//rows
      checkExpressions(block.getElementAtZone(new Zone()), exprs);
    }
    
    //Remove axis expressions
    removeAxisExpressions(axis, exprs);
    //Remove breaks
    removeBreaks(axis, exprs);
    //Remove sorts
    removeSorts(axis, exprs);
  }
  
  private static void removeAxisExpressions(IRSAxis axis, List<IFormulaExpression> exprs) {
    IFormulaService fService = Core.getService(IFormulaService.class);
         
    for (IFormulaExpression removeexpr : exprs) {
      //measures are not removed from the axis expressions
      if (removeexpr.getQualification() != ExpressionQualification.MEASURE) {
        Iterator<IFormulaExpression> iter = axis.getExpressions().iterator();
        while (iter.hasNext()) {
          if (fService.compareFormula(removeexpr, iter.next(), true)) {
            iter.remove();
          }
        }
      }
    }
  }
  
  private static void removeBreaks(IRSAxis axis, List<IFormulaExpression> exprs) {
    IFormulaService fService = Core.getService(IFormulaService.class);
    
    // Iterates over a copy, so removing breaks through brHelper does not change the list being
    // walked.
    List<IAxisBreak> breaks = new ArrayList<IAxisBreak>(BreakUtils.getAllBreaksList(axis));
    IRSReportBlock block = (IRSReportBlock) axis.getBlock();
    
    for (IAxisBreak b : breaks) {
      for (IFormulaExpression expr : exprs) {
        if (fService.compareFormula(expr, b.getExpression(), true)) 
          brHelper.removeBreak(block, b);
      }
    }
  }
  
  /** check the axisSort
   */
  private static void removeSorts(IRSAxis axis, List<IFormulaExpression> exprs) {
    IFormulaService fService = Core.getService(IFormulaService.class);
    for (IFormulaExpression removeexpr : exprs) {
      Iterator<IAxisSort> iter = axis.getSorts().iterator();
      while (iter.hasNext()) {
        if (fService.compareFormula(removeexpr, iter.next().getExpression(), true)) 
          iter.remove();
      }
    }
  }
  
  //remove the expressions from the list if they exist in wob zone
  private static void checkExpressions(IRSReportElement wob, List<IFormulaExpression> tobechecked) {
    if (!(wob instanceof IRSWob))
      return;
    
    IFormulaService fService = Core.getService(IFormulaService.class);
    for (IRSReportElement child : wob.getChildren()) {
      if (child instanceof IRSCell) {
        IRSCell cell = (IRSCell) child;
        IFormulaExpression expr = cell.getCellContent().getExpression();
        if (expr != null) {
          Iterator<IFormulaExpression> i = tobechecked.iterator();
          while (i.hasNext()) {
            IFormulaExpression removeExpr = i.next();
            if (fService.compareFormula(expr, removeExpr, true)) {
              i.remove();
            }
          }
        }
      }
    }
  }

  /**
   * Removes expressions from related axis of wob. If there are removed expressions,
   * also remove them from other zones of crosstab( column axis).
   * 
   * @param wob that will be removed expressions from it's related axis. 
   * @param expressions removed expressions.If it is null or empty, do nothing.  
   */
  public static void removeExpressionsFromAxis(IRSWob wob,
                                               List<IFormulaExpression> expressions)
  {
    IRSReportElementContainer parent = wob.getParent();
    if (parent instanceof IRSReportBlock) {
      IRSReportBlock block = (IRSReportBlock) parent;
      Zone z = block.getZone(wob);
      if (block instanceof IRSXTable) {
        // In a crosstab, the body and the column-header zone map to the row axis, and the
        // row-header zone maps to the column axis. Other zones, and non-body zones of other
        // blocks, change nothing. A wob whose parent is not a block is ignored.
        if ((z.getHType() == CapType.BODY && z.getVType() == CapType.BODY)
              || (z.getHType() == CapType.HEADER && z.getVType() == CapType.BODY))
        {
          removeExpressionsFromAxis(block, false, expressions);
        }
        else if (z.getHType() == CapType.BODY && z.getVType() == CapType.HEADER) {
          removeExpressionsFromAxis(block, true, expressions);
        }
      }
      else {
        if (z.getHType() == CapType.BODY && z.getVType() == CapType.BODY)
          removeExpressionsFromAxis(block, false, expressions);
      }
    }
  }
  
  /**Gets the block got this cell*/
  public static IRSReportBlock getBlock(IRSReportElement cell) {
    if (cell == null)
      return null;
    
    IRSReportElementContainer parent = cell.getParent();
    // A table cell is exactly two levels below the block: cell, then wob, then block. Section
    // cells give null here.
    if (!(parent instanceof IRSWob))
      return null;
    
    IDocumentTreeNode gparent = parent.getParent();
    if (gparent instanceof IRSReportBlock)
      return (IRSReportBlock)gparent;
    else
      return null;
  }
  
  /**
   * Gets the table or section containing this cell -- or <code>null</code> if the cell 
   * belongs to neither.
   */
  public static IRSTable getTable(IRSCell cell) {

    IRSReportBlock block = getBlock(cell);    
    if (block != null) {
      return block;
    }

    // Check if the cell is inside a section.
    return sectionhelper.getSectionBySectionCell(cell);
    }

  /**Remove the expression and the easy axis caused by the content. 
   * But make sure the content formula cannot be removed even if these cells don't contain the same formulas.*/
  public static void removeTableCellExpression(IRSCell cell) {
    IRSReportBlock table = getBlock(cell);
    if (table == null)
      throw new RuntimeException("The cell must be a table cell.");
    
    IFormulaExpression expr = cell.getCellContent().getExpression();
    // Both strips are taken at the cell's bottom-right corner.
    TableElementStrip rowstrip = getStrip((IRSReportElement) cell, true);
    TableElementStrip colstrip = getStrip((IRSReportElement) cell, false);
    
    boolean rFindOther = false;
    List<IRSReportElement> rowelements = getElementsOnStrip(table, rowstrip, 3);
    for (IRSReportElement e : rowelements) {
      // The cell itself is skipped. Any other cell holding unrelated content keeps the row (or
      // column below).
      if (e instanceof IRSCell && e != cell && hasOtherContent(e, expr)) {
        rFindOther = true;
        break;
      }
    }
    
    boolean cFindOther = false;
    List<IRSReportElement> colelements = getElementsOnStrip(table, colstrip, 3);
    for (IRSReportElement e : colelements) {
      if (e instanceof IRSCell && e != cell && hasOtherContent(e, expr)) {
        cFindOther = true;
        break;
      }
    }
    
    //clear expression.
    cell.getCellContent().clearContent();
    
    //remove the row and col if possible.
    if (!rFindOther)
      removeRowColumn(table, rowstrip);
    if (!cFindOther)
      removeRowColumn(table, colstrip);
  }
  
  /**Return true if content is not none, and the content is not the expr, not the related span cell expression.
   * For example A=count(BS), B= 1, then when delete A, the B cell can be deleted. But if B is a constant cell, 
   * it cannot be deleted.*/
  private static boolean hasOtherContent(IRSReportElement element, IFormulaExpression expr) {
    if (!(element instanceof IRSCell))
      return false;
    IRSCell cell = (IRSCell) element;
    
    ICellContent content = cell.getCellContent();
    switch (content.getContentType()) {
      case NONE :
        return false;
      case CONST :
      {
        //calculation label cells count as empty
        if (cell.getClassTag() != null && cell.getClassTag().contains("ia-calculation-label"))
          return false;
        String text = content.getText();

        // Blank or whitespace-only constant text counts as no content.
        if (text == null || text.trim().length() == 0) 
          return false;
        else
          return true;
      }
      case FORMULA :
        //the body formula cell can be removed, even they are not the "same" formulas.
        if (isBodyCell(cell))
          return true;
        else
          return !isRelated(expr, content.getExpression());
      default :
        return true;
    }
  }
  
  /**To see if these two expressions have the same related dictionary expression.*/
  private static boolean isRelated(IFormulaExpression expr, IFormulaExpression testexpr) {
    if (expr == null)
      return false;
    
    IComplexFormulaService cfService = Core.getService(IComplexFormulaService.class);
    DictionaryExpression rtest = cfService.getRelatedDictionaryExpression(testexpr);
    DictionaryExpression rexpr = cfService.getRelatedDictionaryExpression(expr);
    
    // Two expressions with no related dictionary expression are not related.
    if (rtest != null && rtest.equals(rexpr))
      return true;
    return false;
  }

  /**
   * Checks if the strip of table empty.
   */
  public static boolean isEmptyStrip(IRSReportBlock block,
                               TableElementStrip strip)
  {
    // Flag 0 takes every element covering the index, spanning ones included. Non-cell elements do
    // not make the strip non-empty.
    List<IRSReportElement> elemsonstrip = getElementsOnStrip(block, strip, 0);
    for (IRSReportElement elemonstrip : elemsonstrip) {
      if (elemonstrip instanceof IRSCell && !isEmptyCell((IRSCell)elemonstrip))
        return false;
    }
    
    // A strip with no elements at all is reported as not empty.
    return !elemsonstrip.isEmpty();
  }
  
  private static boolean isEmptyCell(IRSCell cell) {
    ContentType type = cell.getCellContent().getContentType();
    // A formula cell is never empty. A constant cell is empty only when its text is blank, and
    // every other content type counts as empty. For constants, getText() must not return null
    // here.
    if (type == ContentType.FORMULA)
      return false;
    if (type == ContentType.CONST && !Strings.isEmpty(cell.getCellContent().getText().trim()))
      return false;
    
    return true;
  }

  public static boolean isBodyCell(IRSCell cell) {
    if (cell == null)
      return false;
    
    IRSReportBlock table = getBlock(cell);
    if (table != null) {
      IRSWob parent = (IRSWob) cell.getParent();
      Zone zone = table.getZone(parent);
      //Check if there is break:
      if (zone.getHBreak() != null || zone.getVBreak() != null)
        return false;
      
      if (zone.getHType() == CapType.BODY && zone.getVType() == CapType.BODY)
        return true;
      
      /*There are three types of body cell for crosstab:
       * 1. CapType.BODY, CapType.BODY.
       * 2. CapType.BODY, CapType.HEADER.
       * 3. CapType.HEADER, CapType.BODY.
       * */
      if (table instanceof IRSXTable && 
          (zone.getHType() == CapType.BODY && zone.getVType() == CapType.HEADER
              || (zone.getVType() == CapType.BODY && zone.getHType() == CapType.HEADER)))
        return true;
    }
    
    return false;
  }
  
  /**Returns the belong zone of the table cell. <code>null</code> if not belong to a table.*/
  public static Zone getCellBelongZone(IRSCell tablecell) {
    IRSReportBlock table = getBlock(tablecell);
    if (table != null) {
      IRSWob parent = (IRSWob) tablecell.getParent();
      return table.getZone(parent);
    }
    return null;
  }
  
  public static boolean isHeaderCell(IRSCell tablecell) {
    if (tablecell == null)
      return false;
    
    Zone zone = getCellBelongZone(tablecell);
    if (zone != null && (zone.getHType() == CapType.HEADER || zone.getVType() == CapType.HEADER))
      return true;
    return false;
  }
  
  public static boolean isFooterCell(IRSCell tablecell) {
    if (tablecell == null)
      return false;
    
    Zone zone = getCellBelongZone(tablecell);
    if (zone != null && (zone.getHType() == CapType.FOOTER || zone.getVType() == CapType.FOOTER))
      return true;
    return false;
  }
  
  /**Get the strip which element's bottom right corner is at*/
  public static TableElementStrip getStrip(IRSReportElement element, boolean isRow) {
    return getStrip(element, isRow, 1);
  }
  
  /**
   * Gets the strip information of a Report element.
   * @param isRow true is row strip, false is column strip.
   * @param positionflag  0 for the top left position, otherwise the bottom right position
   * */
  public static TableElementStrip getStrip(IRSReportElement	element, 
                                    boolean isRow, 
                                    int positionflag)
  {
    IRSReportBlock block = getBlock(element);
    if (block == null)
      return null;
    
    IRSWob container = (IRSWob) element.getParent();
    Zone zone = block.getZone(container);
    ZoneStrip zstrip = new ZoneStrip(zone, isRow);
    int index; 
    if (isRow) {
      index = element.getRow();
      // Any non-zero positionflag selects the bottom-right corner. Row 4 with rowspan 2 gives 5;
      // flag 0 gives 4.
      if (positionflag != 0) {
        index += element.getRowSpan() - 1;
      }
    }  
    else {
      index = element.getColumn();
      if (positionflag != 0) {
        index += element.getColumnSpan() - 1;
      }
    }
  
    return new TableElementStrip(zstrip, index);
  }
  
  /**Gets the cell at (row, col). If there are many cells, gets the last one(the bottom most layer).
   * If there is no cell, returns null.*/ 
  public static IRSCell getCellAt(IRSWob cellmatrix, int row, int col) {
    if (cellmatrix == null)
      return null;
    
    IRSCell cell = null;
    // When several cells overlap at (row, col), the last one iterated wins.
    for (IRSReportElement e : cellmatrix.getElements(row, col)) {
      if (e instanceof IRSCell)
        cell = (IRSCell) e;
    }
    return cell;
  }
  
  /**Set the nameof expressions. If it is refused returns false.*/
  public static boolean setNameOf(IRSCell namecell, IFormulaExpression expr) {
    if (namecell == null)
      return false;
    
    //Do not set nameof to the exists content.
    ICellContent content = namecell.getCellContent();
    boolean isok = false;
    // A name is set only on a cell with no content or blank constant text; existing content is
    // never overwritten.
    if (content.getContentType() == ContentType.NONE)
      isok = true;
    else if (content.getContentType() == ContentType.CONST) {
      String text = content.getText();
      if (text == null || text.trim().equals(""))
        isok = true;
    }
    
    if (isok) {
      IFormulaExpression nameof = cfServ.createSimpleFunctionCallFormula(namecell.getStructure(),
                                                                         expr,
                                                                         FunctionType.NAMEOF);
      namecell.getCellContent().setExpression(nameof);
      return true;
    }
    
    return false;
  }

  /**
   * Determine whether the global header zone of the table is visible or not.
   * @param table the table.
   * @return true if visible.
   */
  public static boolean isTableHeaderVisible(IRSSimpleTable table) {
    // A horizontal table keeps its header as the HEADER/BODY zone and a vertical one as
    // BODY/HEADER. Other table types report false.
    if (table instanceof IRSHTable) {
      Zone headerzone = new Zone(CapType.HEADER, CapType.BODY, null, null);
      return isZoneVisible(table, headerzone);
    }
    else  if (table instanceof IRSVTable) {
      Zone headerzone = new Zone(CapType.BODY, CapType.HEADER, null, null);
      return isZoneVisible(table, headerzone);
    }
    return false;
  }

  /**
   * Similar to isTableHeaderVisible, but for crosstabs.
   * It checks a specific orientation of the crosstab.
   *
   * @param table the table.
   * @param horizontal true orientation is horizontal.
   */  
  public static boolean isTableHeaderVisible(IRSXTable table, boolean horizontal) {
    Zone headerzone;
    if (horizontal)
      headerzone = new Zone(CapType.BODY, CapType.HEADER, null, null);
    else
      headerzone = new Zone(CapType.HEADER, CapType.BODY, null, null);
    return isZoneVisible(table, headerzone);
  }
  
  /**Returns true if the global footer zone of the table exists and is visible.*/
  public static boolean isTableFooterVisible(IRSSimpleTable table) {
    if (table instanceof IRSHTable) {
      Zone footerzone = new Zone(CapType.FOOTER, CapType.BODY, null, null);
      return isZoneVisible(table, footerzone);
    }
    else  if (table instanceof IRSVTable) {
      Zone footerzone = new Zone(CapType.BODY, CapType.FOOTER, null, null);
      return isZoneVisible(table, footerzone);
    }
    return false;
  }
  
  /**
   * Similar to isTableFooterVisible, but for crosstabs.
   * It checks a specific orientation of the crosstab.
   *
   * @param table the table.
   * @param horizontal true orientation is horizontal.
   */
  public static boolean isTableFooterVisible(IRSXTable table, boolean horizontal) {
    Zone footerZone;
    if (horizontal)
      footerZone = new Zone(CapType.BODY, CapType.FOOTER, null, null);
    else
      footerZone = new Zone(CapType.FOOTER, CapType.BODY, null, null);
    return isZoneVisible(table, footerZone);
  }
  
  /**
   * Determines whether the zone is visible.
   *
   * @param block the block.
   * @param zone the zone.
   * @return true if the zone is visible. 
   */
  public static boolean isZoneVisible(IRSReportBlock block, Zone zone) {
    IRSReportElement element = block.getElementAtZone(zone);
    // A missing zone is not visible. A present one must be enabled and, if it is a wob, have
    // children.
    return isEffectiveZoneElement(element, EFFECTIVE_STANDARD);
  }
  
  /**Similar to isTableHeaderVisible but check if repeating.*/
  public static boolean isTableHeaderRepeating(IRSSimpleTable table) {
    if (table instanceof IRSHTable) {
      Zone headerzone = new Zone(CapType.HEADER, CapType.BODY, null, null);
      return isZoneRepeating(table, headerzone);
    }
    else  if (table instanceof IRSVTable) {
      Zone headerzone = new Zone(CapType.BODY, CapType.HEADER, null, null);
      return isZoneRepeating(table, headerzone);
    }
    return false;
  }
  
  /**Similar to isTableHeaderVisible but check if repeating.*/
  public static boolean isTableHeaderRepeating(IRSXTable table, boolean horizontal) {
    Zone headerzone;
    if (horizontal)
      headerzone = new Zone(CapType.BODY, CapType.HEADER, null, null);
    else
      headerzone = new Zone(CapType.HEADER, CapType.BODY, null, null);
    return isZoneRepeating(table, headerzone);
  }
  
  /**Similar to isTableFooterVisible but check if repeating.*/
  public static boolean isTableFooterRepeating(IRSSimpleTable table) {
    if (table instanceof IRSHTable) {
      Zone footerzone = new Zone(CapType.FOOTER, CapType.BODY, null, null);
      return isZoneRepeating(table, footerzone);
    }
    else if (table instanceof IRSVTable) {
      Zone footerzone = new Zone(CapType.BODY, CapType.FOOTER, null, null);
      return isZoneRepeating(table, footerzone);
    }
    return false;
  }
  
  /**Similar to isTableFooterVisible but check if repeating.*/
  public static boolean isTableFooterRepeating(IRSXTable table, boolean horizontal) {
    Zone footerZone;
    if (horizontal)
      footerZone = new Zone(CapType.BODY, CapType.FOOTER, null, null);
    else
      footerZone = new Zone(CapType.FOOTER, CapType.BODY, null, null);
    return isZoneRepeating(table, footerZone);
  }
  
  /**
   * Similar to isZoneVisible but check if repeating.
   */
  public static boolean isZoneRepeating(IRSReportBlock block, Zone zone) {
    IRSReportElement element = block.getElementAtZone(zone);
    return isRepeatingZoneElement(element);
  }
  
  /**
   * Sets the visibility of the table header.
   * If the visibility changes, empty wobs are removed and the global header zone
   * is enabled or disabled. If the header zone does not exist and it is made
   * visible, the header zones are created first.
   *
   * @param table the table.
   * @param visible
   */
  public static void setTableHeaderVisible(IRSSimpleTable table, boolean visible) {
    //if it is the same, no need to change.
    if (visible == isTableHeaderVisible(table))
      return;

    //remove not effective components.
    cleanNotEffectiveElements(table, ReportBlockUtils.EFFECTIVE_NEEDWOBNOTEMPTY);
    
    // Empty wobs are removed before the header zone is looked up, so an empty header is recreated
    // instead of reused.
    boolean isVTable = table instanceof IRSVTable;
    Zone headerzone;
    if (isVTable)
      headerzone = new Zone(CapType.BODY, CapType.HEADER, null, null);
    else
      headerzone = new Zone(CapType.HEADER, CapType.BODY, null, null);
    
    IRSReportElement header = table.getElementAtZone(headerzone);
    //If header == null, then create header zone with breaks header and body zones.
    if (header == null && visible) {
      BreakUtils.addHeaderZones(table, null, isVTable);
      // Re-read after creation, since addHeaderZones adds the zone to the table. A missing header
      // is never created just to hide it.
      header = table.getElementAtZone(headerzone);
    }
    
    if (header != null)
      header.setEnable(visible);
  }
  
  /**
   *Similar to setTableHeaderVisible but set the footer zone enablement
   */
  public static void setTableFooterVisible(IRSSimpleTable table, boolean visible) {
    //if it is the same, no need to change.
    if (visible == isTableFooterVisible(table))
      return;

    //remove not effective components.
    cleanNotEffectiveElements(table, ReportBlockUtils.EFFECTIVE_NEEDWOBNOTEMPTY);
    
    boolean isVTable = table instanceof IRSVTable;
    Zone footerzone;
    if (isVTable)
      footerzone = new Zone(CapType.BODY, CapType.FOOTER, null, null);
    else
      footerzone = new Zone(CapType.FOOTER, CapType.BODY, null, null);
    
    IRSReportElement footer = table.getElementAtZone(footerzone);
    //If footer == null, then create footer zone with breaks footer and body zones.
    if (footer == null && visible) {
      BreakUtils.addFooterZones(table, null, isVTable, true);
      footer = table.getElementAtZone(footerzone);
    }
    
    if (footer != null)
      footer.setEnable(visible);
  }

  /**
   * Sets the visibility of the crosstab header.
   * It checks a specific orientation of the crosstab.
   * The visibility is done by creating the header zones if needed and
   * enabling/disabling the effective zones on the global header strip.
   *
   * @param table the table.
   * @param horizontal true orientation is horizontal.
   * @param visible
   */

  public static void setTableHeaderVisible(IRSXTable table, boolean horizontal, boolean visible) {
    // If the header is not changing then no further work is needed.
    if ( visible == isTableHeaderVisible(table, horizontal)) {
      return;
    }
    
    //remove not effective components.
    cleanNotEffectiveElements(table, ReportBlockUtils.EFFECTIVE_NEEDWOBNOTEMPTY);
    
    Zone headerzone = horizontal ? new Zone(CapType.BODY, CapType.HEADER, null, null) : new Zone(CapType.HEADER, CapType.BODY, null, null);
    IRSReportElement header = table.getElementAtZone(headerzone);
    
    //If header == null, then create header zone with breaks header and body zones.
    if (header == null && visible) {
      BreakUtils.addHeaderZones(table, null, horizontal);
    }

    // A crosstab header is switched along the whole global header strip, not only the corner zone.
    // Horizontal uses the row strip.
    ZoneStrip zstrip = horizontal ? ZoneStrip.GLOBALHEADERROWSTRIP : ZoneStrip.GLOBALHEADERCOLUMNSTRIP;
    List<Zone> zones = getEffectiveAddZonesOnStrip(table, zstrip, ReportBlockUtils.EFFECTIVE_STANDARD);
    for (Zone z : zones) {
      IRSReportElement wob = table.getElementAtZone(z);
      if (wob != null)
        wob.setEnable(visible);
    }
  }
  
/**
   * Sets the visibility of the crosstab footer.
   * It checks a specific orientation of the crosstab.
   * The visibility is done by creating the footer zones if needed and
   * enabling/disabling the effective zones on the global footer strip.
   *
   * @param table the table.
   * @param horizontal true orientation is horizontal.
   * @param visible
   */
  public static void setTableFooterVisible(IRSXTable table, boolean horizontal, boolean visible) {
    // If the footer is not changing then no further work is needed.
    if ( visible == isTableFooterVisible(table, horizontal)) {
      return;
    }
    
    //remove not effective components.
    cleanNotEffectiveElements(table, ReportBlockUtils.EFFECTIVE_NEEDWOBNOTEMPTY);
    
    Zone footerzone = horizontal ? new Zone(CapType.BODY, CapType.FOOTER, null, null) : new Zone(CapType.FOOTER, CapType.BODY, null, null);
    IRSReportElement footer = table.getElementAtZone(footerzone);
    
    //If footer == null, then create footer zone with breaks footer and body zones.
    if (footer == null && visible) {
      BreakUtils.addFooterZones(table, null, horizontal, true);
    }

    // Every effective zone on the global footer strip is switched, not only the corner zone.
    ZoneStrip zstrip = horizontal ? ZoneStrip.GLOBALFOOTERROWSTRIP : ZoneStrip.GLOBALFOOTERCOLUMNSTRIP;
    List<Zone> zones = getEffectiveAddZonesOnStrip(table, zstrip, ReportBlockUtils.EFFECTIVE_STANDARD);
    for (Zone z : zones) {
      IRSReportElement wob = table.getElementAtZone(z);
      if (wob != null)
        wob.setEnable(visible);
    }
  }
  
  /**Removes the zones whose elements are not effective for the given option.*/
  public static void cleanNotEffectiveElements(IRSReportBlock block, int option) {
    List<Zone> toberemoved = new ArrayList<Zone>();
    for (IRSReportElement elem : block.getChildren()) {
      // Collected first and removed afterwards, so the block's children are not changed while
      // being iterated.
      if (!isEffectiveZoneElement(elem, option)) {
        Zone zone = block.getZone(elem);
        toberemoved.add(zone);
      }
    }
    
    for (Zone zone : toberemoved) {
      block.setElementAtZone(null, zone);
    }
  }
}
