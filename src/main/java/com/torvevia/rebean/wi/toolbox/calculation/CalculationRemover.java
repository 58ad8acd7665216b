/*
 * Removes calculations from report tables and tidies the rows and columns they leave empty. The
 * block-and-formula entry point dispatches on the table kind. It finds the formula in the footer
 * zone of each axis and in the footer of every cascading break, removes that cell and clears
 * related footer cells. The cell-and-type entry point starts from the table's body cell and builds
 * the calculation's formula, plus the ROW and COL variants for percentages. It clears matching
 * formula cells and label constants on the neighbouring strip, then deletes emptied rows and
 * columns. removeAllCalcutions runs the type-based removal once for each calculation scanned
 * beside the body cell.
 */
package com.torvevia.rebean.wi.toolbox.calculation;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.ICellContent;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.toolbox.cell.TableCellUtils;
import com.torvevia.rebean.wi.toolbox.impl.blockbreak.CascadingBreakList;
import com.torvevia.rebean.wi.toolbox.impl.utils.BreakUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.CalculationUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportBlockUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportElementUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.TableTool;
import com.torvevia.rebean.wi.toolbox.model.CalculationType;
import com.torvevia.rebean.wi.toolbox.model.ICalculationElement;
import com.torvevia.rebean.wi.toolbox.model.TableElementStrip;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.function.OperatorType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Calculation remover
 */
public final class CalculationRemover
{
  private static IFormulaService formulaservice =
    Core.getService(IFormulaService.class);

  /**
   * Remove all calculations
   * 
   * @param context
   *          context
   * @param locale
   *          locale
   * @param bodycell
   *          referenced body cell
   * @param horizontal
   *          that indicates the calculation being removed is on which side
   */
  public static void removeAllCalcutions( IContext context, Locale locale, IRSCell bodycell,
      boolean horizontal )
  {
    // The calculations are scanned once, before any removal; each is then removed by its type on
    // the same side.
    List<ICalculationElement> hcalcs = CalculationScanner.scanCalculations(bodycell, horizontal);
    for (ICalculationElement calc : hcalcs)
    {
      removeCalculation(context, locale, bodycell, calc.getType(), horizontal);
    }
  }

  public static void removeCalculation( IRSReportBlock block, IFormulaExpression calculation )
  {
    TableTool.TableType tabtype = TableTool.getType(block);
    // Percentages also leave cells in the body area, so they get an extra pass after the footer
    // removal.
    boolean ispercentage = CalculationUtils.getCalculationType(calculation) == CalculationType.PERCENT;
    switch (tabtype)
    {
      case VTABLE :
      case HTABLE :
        // For a vertical table isrow is true, so removal works on the row axis; a horizontal table
        // uses the column axis.
        removeBodyCellBasedOnCalculation(block, tabtype == TableTool.TableType.VTABLE, calculation);
        if (ispercentage)
        {
          removePercentRowColInBody(block, calculation, tabtype == TableTool.TableType.VTABLE);
        }
        break;
      case XTABLE :
        // A crosstab can carry the calculation on both axes, so both are cleaned, and for
        // percentages both body directions are cleaned too.
        removeFromXTable((IRSXTable) block, calculation, true);
        removeFromXTable((IRSXTable) block, calculation, false);
        if (ispercentage)
        {
          removePercentRowColInBody(block, calculation, false);
          removePercentRowColInBody(block, calculation, true);
        }
        break;
      default :
        // Any table kind other than vertical, horizontal or crosstab is rejected.
        throw new UnsupportedOperationException();
    }
  }

  private static void removePercentRowColInBody( IRSReportBlock block,
      IFormulaExpression calculation, boolean isrow )
  {
    // Uses a Zone built with no arguments, and the removal side is the opposite of isrow.
    removeCalculationAndRelatives(block, new Zone(), calculation, !isrow);
  }

  /**
   * Remove calculation
   * 
   * @param context
   *          context
   * @param locale
   *          locale
   * @param anycell
   *          any cell of the table
   * @param calctype
   *          calculation type
   * @param horizontal
   *          that indicates the calculation being removed is on which side
   */
  public static void removeCalculation( IContext context, Locale locale, IRSCell anycell,
      CalculationType calctype, boolean horizontal )
  {
    Check.isNotNull(calctype, "calctype");
    IRSCell bodycell = TableCellUtils.getBodyCell(anycell);
    IRSReportBlock table = ReportBlockUtils.getBlock(bodycell);
    // A body cell with no enclosing block fails here, before anything is changed.
    Check.isNotNull(table, "bodycell");
    boolean isXTable = table instanceof IRSXTable;
    boolean isPercent = calctype == CalculationType.PERCENT;
    // A percentage sits beyond the body cell, so the strip index is moved past it by the body
    // cell's span. For example, a horizontal removal with a body cell spanning 2 rows turns strip
    // index 3 into 5.
    TableElementStrip tstrip = ReportBlockUtils.getStrip(bodycell, horizontal, 1);
    if (isPercent)
    {
      int index = horizontal ? bodycell.getRowSpan() : bodycell.getColumnSpan();
      tstrip = new TableElementStrip(tstrip.getZonestrip(), tstrip.getIndex() + index);
    }
    List<IRSReportElement> elemsonstrip =
      ReportBlockUtils.getElementsOnStrip(table, tstrip, 2, true,
        ReportBlockUtils.DEFAULTZONESELECTOR);
    IFormulaExpression calcexpr = null;
    IFormulaExpression percentrow = null;
    IFormulaExpression percentcol = null;
    String sLabel = CalculationUtils.getCalculationLabel(context, locale, calctype);
    String sPercentHeader = null;
    calcexpr =
      CalculationUtils.getCalculationFormula(table.getStructure(), bodycell.getCellContent()
        .getExpression(), calctype);
    // A percentage cell may hold the plain formula or its ROW or COL variant, so all three are
    // built for comparison.
    if (isPercent)
    {
      percentrow =
        CalculationUtils.getCalculationFormula(table.getStructure(), bodycell.getCellContent()
          .getExpression(), calctype, OperatorType.ROW);
      percentcol =
        CalculationUtils.getCalculationFormula(table.getStructure(), bodycell.getCellContent()
          .getExpression(), calctype, OperatorType.COL);
      sPercentHeader = CalculationUtils.getPercentHeader(context, locale);
    }
    List<IRSCell> clearedcells = new ArrayList<IRSCell>();
    IRSCell c;
    for (IRSReportElement e : elemsonstrip)
    {
      if (e instanceof IRSCell)
      {
        c = (IRSCell) e;
      }
      else
      {
        continue;
      }
      // Body cells are examined only for percentages; for other types only non-body cells can hold
      // the calculation.
      if (isPercent || !ReportBlockUtils.isBodyCell(c))
      {
        if (c.getCellContent().getContentType() == ContentType.FORMULA)
        {
          IFormulaExpression cexpr = c.getCellContent().getExpression();
          boolean b = formulaservice.compareFormula(cexpr, calcexpr, true);
          if (isPercent)
          {
            b |= formulaservice.compareFormula(cexpr, percentrow, true);
            b |= formulaservice.compareFormula(cexpr, percentcol, true);
          }
          if (b)
          {
            c.getCellContent().clearContent();
            clearedcells.add(c);
            // In a crosstab, a non-percentage cleared cell can have a copy of the same formula at
            // the footer-footer crossing, which is cleared along the crossing strip.
            if (isXTable && !isPercent)
            {
              clearedcells.addAll(clearFFCalculation((IRSXTable) table, c, !horizontal, calcexpr));
            }
            // The label beside the cleared cell is cleared only if no other calculation of this
            // type remains on that strip.
            clearedcells.addAll(clearObsoleteLabel(table, c, !horizontal, calctype, sLabel));
          }
        }
        else if (isPercent && c.getCellContent().getContentType() == ContentType.CONST
            && ReportBlockUtils.isHeaderCell(c))
        {
          String text = c.getCellContent().getText();
          if (sLabel.equals(text) || sPercentHeader.equals(text))
          {
            c.getCellContent().clearContent();
            clearedcells.add(c);
          }
        }
      }
    }
    // Cleanup runs once, after all cells are cleared, so rows and columns emptied by several cells
    // are removed together.
    ReportBlockUtils.removeEmptyRowColumnWithReference(clearedcells, 2);
    ReportBlockUtils.cleanNotEffectiveElements(table, 2);
  }

  private static List<IRSCell> clearFFCalculation( IRSXTable table, IRSCell refcell,
      boolean horizontal, IFormulaExpression calcexpr )
  {
    // Looks across the crossing strip and only in the zones picked by the FF selector; a cell is
    // cleared only if its formula matches calcexpr.
    TableElementStrip tstrip = ReportBlockUtils.getStrip(refcell, horizontal, 1);
    List<IRSReportElement> elemsonstrip =
      ReportBlockUtils.getElementsOnStrip(table, tstrip, 2, true,
        ReportBlockUtils.FFZONESELECTOR);
    List<IRSCell> clearedcells = new ArrayList<IRSCell>();
    IRSCell c;
    for (IRSReportElement e : elemsonstrip)
    {
      if (e instanceof IRSCell)
      {
        c = (IRSCell) e;
      }
      else
      {
        continue;
      }
      if (c.getCellContent().getContentType() == ContentType.FORMULA)
      {
        IFormulaExpression cexpr = c.getCellContent().getExpression();
        boolean b = formulaservice.compareFormula(cexpr, calcexpr, true);
        if (b)
        {
          c.getCellContent().clearContent();
          clearedcells.add(c);
        }
      }
    }
    return clearedcells;
  }

  /**
   * Clears the calculation labels on the strip unless an enabled formula of the same calculation
   * type remains there.
   */
  private static List<IRSCell> clearObsoleteLabel( IRSReportBlock table, IRSCell refcell,
      boolean horizontal, CalculationType calctype, String sLabel )
  {
    // Works in two phases: it collects matching labels first and clears them only after the whole
    // strip has been checked. An early return therefore leaves every label intact.
    TableElementStrip tstrip = ReportBlockUtils.getStrip(refcell, horizontal, 1);
    List<IRSReportElement> elemsonstrip =
      ReportBlockUtils.getElementsOnStrip(table, tstrip, 2, true,
        ReportBlockUtils.DEFAULTZONESELECTOR);
    List<IRSCell> clearedcells = new ArrayList<IRSCell>();
    IRSCell c;
    for (IRSReportElement e : elemsonstrip)
    {
      if (e instanceof IRSCell)
      {
        c = (IRSCell) e;
      }
      else
      {
        continue;
      }
      if (c.getCellContent().getContentType() == ContentType.CONST)
      {
        if (sLabel.equals(c.getCellContent().getText()))
        {
          clearedcells.add(c);
        }
      }
      else if (c.getCellContent().getContentType() == ContentType.FORMULA
          && ((IRSReportElement) c.getParent()).isEnable())
      {
        CalculationType t =
          CalculationUtils.getGenericCalculationType(c.getCellContent().getExpression());
        if (t == calctype)
        {
          // Another live calculation of the same type still uses the label, so nothing is cleared
          // and an empty list is returned.
          return Collections.<IRSCell> emptyList();
        }
      }
    }
    for (IRSCell c2 : clearedcells)
    {
      c2.getCellContent().clearContent();
      // Clearing also drops the calculation-label tag so the cell is no longer treated as a label.
      ReportElementUtils.removeTag(c2, "ia-calculation-label");
    }
    return clearedcells;
  }

  private static void removeBodyCellBasedOnCalculation( IRSReportBlock block, boolean isrow,
      IFormulaExpression calculation )
  {
    // The table footer for rows is the (BODY, FOOTER) zone and for columns the (FOOTER, BODY)
    // zone; each cascading break's footer then gets the same removal.
    Zone footerzone =
      isrow ? new Zone(CapType.BODY, CapType.FOOTER, null, null) : new Zone(CapType.FOOTER,
        CapType.BODY, null, null);
    removeCalculationAndRelatives(block, footerzone, calculation, isrow);
    CascadingBreakList breakslist =
      isrow ? new CascadingBreakList(block.getRowAxis()) : new CascadingBreakList(block
        .getColumnAxis());
    for (IAxisBreak axisbrk : breakslist)
    {
      Zone brkfooterzone =
        isrow ? new Zone(CapType.BODY, CapType.FOOTER, null, axisbrk) : new Zone(CapType.FOOTER,
          CapType.BODY, axisbrk, null);
      removeCalculationAndRelatives(block, brkfooterzone, calculation, isrow);
    }
  }

  /**
   * Remove calculation cell and relative footer cell
   */
  private static void removeCalculationAndRelatives( IRSReportBlock block, Zone footerzone,
      IFormulaExpression calculation, boolean horizontal )
  {
    // A table without a footer in that zone yields null and nothing is removed; otherwise only a
    // cell holding the given formula is removed.
    IRSWob tabfooterwob = (IRSWob) block.getElementAtZone(footerzone);
    IRSCell calccell;
    if (tabfooterwob != null)
    {
      calccell = CalculationScanner.scanCellWithFormula(tabfooterwob, calculation);
      if (calccell != null)
      {
        removeCalculationCellAndRelatives(calccell, horizontal);
      }
    }
  }

  /**
   * Remove calculation cell and relative footer cell
   * 
   * @return <code>true</code>
   */
  private static boolean removeCalculationCellAndRelatives( IRSCell calccell, boolean horizontal )
  {
    // The strip is taken before the cell is removed, so the emptied row or column can still be
    // found afterwards.
    TableElementStrip elemstrip = ReportBlockUtils.getStrip(calccell, horizontal);
    IRSReportBlock block = ReportBlockUtils.getBlock(calccell);
    if (block instanceof IRSXTable)
    {
      // For a crosstab, on the perpendicular strip, non-transparent footer-footer cells are
      // cleared and remembered. Any constant in a footer row or column is cleared as a label.
      List<IRSReportElement> footerfootercells = new ArrayList<IRSReportElement>();
      TableElementStrip otherelemstrip = ReportBlockUtils.getStrip(calccell, !horizontal);
      List<IRSReportElement> cells =
        ReportBlockUtils.getElementsOnStrip(block, otherelemstrip, 3, true,
          ReportBlockUtils.DEFAULTZONESELECTOR);
      for (IRSReportElement cell : cells)
      {
        Zone zone = ReportBlockUtils.getCellBelongZone((IRSCell) cell);
        if (zone.getHType() == CapType.FOOTER && zone.getVType() == CapType.FOOTER
            && !BreakUtils.isTransparent(cell))
        {
          ICellContent cellcontent = ((IRSCell) cell).getCellContent();
          cellcontent.clearContent();
          footerfootercells.add(cell);
        }
        if (zone.getHType() == CapType.FOOTER || zone.getVType() == CapType.FOOTER)
        {
          ICellContent cellcontent = ((IRSCell) cell).getCellContent();
          if (cellcontent.getContentType() == ContentType.CONST)
          {
            cellcontent.clearContent();
            ReportElementUtils.removeTag(cell, "ia-calculation-label");
          }
        }
      }
      ReportBlockUtils.removeEmptyRowColumn(block, otherelemstrip);
      if (!footerfootercells.isEmpty())
      {
        TableElementStrip footerfooterelemstrip;
        for (IRSReportElement footerfootercell : footerfootercells)
        {
          // A cell with no parent was already removed along with an emptied strip, so it is
          // skipped.
          if (footerfootercell.getParent() == null)
          {
            continue;
          }
          footerfooterelemstrip = ReportBlockUtils.getStrip(footerfootercell, horizontal);
          ReportBlockUtils.removeEmptyRowColumn(block, footerfooterelemstrip);
        }
      }
    }
    ReportBlockUtils.removeTableCellExpression(calccell);
    ReportBlockUtils.removeEmptyRowColumn(block, elemstrip);
    // Every path ends here, so the result is always true.
    return true;
  }

  private static void removeFromXTable( IRSXTable block, IFormulaExpression calculation,
      boolean isrow )
  {
    // Handles the body-side footers first, then the header-side footer of the axis and each of its
    // break footers.
    removeBodyCellBasedOnCalculation(block, isrow, calculation);
    Zone footerzone =
      isrow ? new Zone(CapType.HEADER, CapType.FOOTER) : new Zone(CapType.FOOTER, CapType.HEADER);
    removeCalculationAndRelatives(block, footerzone, calculation, isrow);
    CascadingBreakList breakslist =
      isrow ? new CascadingBreakList(block.getRowAxis()) : new CascadingBreakList(block
        .getColumnAxis());
    IAxisBreak axisbrk;
    Zone brkfooterzone;
    for (Iterator<IAxisBreak> it = breakslist.iterator(); it.hasNext();)
    {
      axisbrk = it.next();
      brkfooterzone =
        isrow ? new Zone(CapType.HEADER, CapType.FOOTER, null, axisbrk) : new Zone(CapType.FOOTER,
          CapType.HEADER, axisbrk, null);
      removeCalculationAndRelatives(block, brkfooterzone, calculation, isrow);
    }
  }
}
