/*
 * Finds the cells in a table that derive from a given body cell, and prints cell details for
 * debugging. scanRelatedExpressionsBasedOn walks the strip that holds the body cell and asks
 * getRelation to classify each cell's formula. A matching cell joins the result, along with the
 * calculation label just before it. If the next body cell holds a percentage of the body
 * expression, the following strip is scanned too. The dump methods print cells and their depending
 * cells to standard output. The three services are looked up once, when the class is loaded, and
 * every method shares them.
 */
package com.torvevia.rebean.wi.toolbox.cell;

import com.torvevia.rebean.wi.impl.services.ComplexFormulaService;
import com.torvevia.rebean.wi.model.expression.IFormulaContent;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.expression.IFormulaFunctionCall;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.ICellContent;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.services.IComplexFormulaService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.toolbox.calculation.CalculationScanner;
import com.torvevia.rebean.wi.toolbox.impl.utils.CalculationUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportBlockUtils;
import com.torvevia.rebean.wi.toolbox.model.TableElementStrip;
import com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.ExpressionQualification;
import com.sap.sl.function.FunctionType;
import com.sap.sl.function.OperatorType;

import java.util.List;
import java.util.Map;

public final class TableCellScanner {
	/**
	 * Resolved from Core during static initialisation, so these services must be registered before
	 * this class is first used, or the fields will hold whatever Core returns then.
	 */
	private static IReportBlockHelper reportblockhelper = Core.getService(IReportBlockHelper.class);
	/**
	 * Looked up by the implementation class and cast to the interface, because its
	 * createSimpleFunctionCallFormula builds the percentage formula that the scan compares
	 * against.
	 */
	private static IComplexFormulaService cfservice = (IComplexFormulaService) Core.getService(ComplexFormulaService.class);
	private static IFormulaService formulaService = Core.getService(IFormulaService.class);

    private static Zone[] FooterZones = new Zone[] {
      new Zone(CapType.BODY, CapType.FOOTER),
      new Zone(CapType.FOOTER, CapType.BODY),
      new Zone(CapType.HEADER, CapType.FOOTER),
      new Zone(CapType.FOOTER, CapType.HEADER)
    };

    /**
     * The two options are bit flags that can be combined, so SCAN_CALCULATION | SCAN_NAMEOF (3)
     * scans for both; getRelation also returns one of these values, or 0 for no relation.
     */
    public final static int SCAN_CALCULATION = 1;
    public final static int SCAN_NAMEOF = 2;

    /**
     * Returns the formula of the body cell that TableCellUtils pairs with the given cell, or null
     * when there is no such body cell.
     */
    public static IFormulaExpression getBodyExpr(IRSCell cell) {
        IRSCell bodycell = TableCellUtils.getBodyCell(cell);
        if (bodycell != null) {
            return bodycell.getCellContent().getExpression();
        }
        return null;
    }

    /**
     * Classifies expr against basedon: SCAN_CALCULATION if expr is the same measure or an
     * aggregate over basedon, SCAN_NAMEOF if it is NameOf over basedon, and 0 otherwise or if
     * either side is null. Each result is returned only when its bit is set in option. For
     * example, with option 2, Sum(basedon) yields 0, while NameOf(basedon) yields 2.
     */
    private static int getRelation(IFormulaExpression basedon, IFormulaExpression expr, int option) {
        if (basedon == null) {
            return 0;
        }

        if (expr == null) {
            return 0;
        }

        // A bare measure cell that repeats the body's measure, such as a footer showing the same
        // measure, counts as a calculation.
        if ((option & SCAN_CALCULATION) > 0) {
            // Scan for calculation
            DictionaryExpression dictexpr = expr.getSingleExpression();
            DictionaryExpression basedondict = basedon.getSingleExpression();
            // Only measure qualifications count here, so a dimension repeated outside the body is
            // not reported as a calculation.
            if (dictexpr != null
                    && dictexpr.getQualification() == ExpressionQualification.MEASURE 
                    && dictexpr.equals(basedondict)) {
                return SCAN_CALCULATION;
            }
        }

        // Check sum average min max count percentage row, colunm )
        if ((option & SCAN_CALCULATION) > 0 || (option & SCAN_NAMEOF) > 0) {
            IFormulaFunctionCall functioncall = expr.getFunctionCall();
            if (functioncall != null) {
                IFormulaContent firstarg = functioncall.getFirstArgumentContent();
                if (firstarg != null) {
                    // Only the first argument of the call is compared with the body formula, so
                    // extra arguments (such as a Row or Col operator) do not prevent a match.
                    boolean matches = formulaService.compareFormula(basedon, firstarg, true);

                    if (matches) {
                        FunctionType ftype = functioncall.getFunctionType();
                        // The aggregates accepted are Average, Min, Max, Sum, Count and
                        // Percentage; any other function over the body expression yields 0.
                        if ((option & SCAN_CALCULATION) > 0 && (ftype == FunctionType.AVERAGE || 
                                                                ftype == FunctionType.MIN || 
                                                                ftype == FunctionType.MAX || 
                                                                ftype == FunctionType.SUM || 
                                                                ftype == FunctionType.COUNT || 
                                                                ftype == FunctionType.PERCENTAGE)) {
                            return SCAN_CALCULATION;
                        } else if ((option & SCAN_NAMEOF) > 0 && ftype == FunctionType.NAMEOF) {
                            return SCAN_NAMEOF;
                        } 
                    }
                }
            }
        }

        return 0;
    }


    /**
     * Scan related expression cell based on specified cell. Return a TableCellsInfo in which containts all cells 
     * which calculate or nameof based on the specified cell. 
     * TableCellsInfo contains only related cells.
     * <p>
     * If the specified cell is between body and footer and have a percentage, related cells also contains percentage cell.
     * <p>
     * This method could ignore special cases like some expression in footer could depend on two or more body expressions.
     * 
     * @param context context of application
     * @param basedoncell body cell it self
     * @param rowscan This parameter determine what kind of information the resulting CellsInfo relevant to. 
     *         true - the CellsInfo include info of header and footer of column strips correspond to basedoncell, 
     *            but exclude info of body of those color strips. 
     *         false - the CellsInfo include info of header and footer of row strips correspond to basedoncell, 
     *            but exclude info of body of those row strips.
     * @param option SCAN_CALCULATION - scan related expression cells include calculation / SCAN_NAMEOF - scan related expression cells include nameof 
     * @return scan related cells which calculate or nameof based on the specified cell between body and footer.
     */
    public static TableCellInfo scanRelatedExpressionsBasedOn(IContext context,
            IRSCell basedoncell, boolean rowscan, int option) {

        // Precondition: the cell must lie in the body zone, because the strip and neighbour
        // lookups below start from a body position.
        Check.isTrue(ReportBlockUtils.isBodyCell(basedoncell), "basedoncell");

        TableCellInfo cellinfo = new TableCellInfo(basedoncell);
        IFormulaExpression bodyexpr = basedoncell.getCellContent().getExpression();

        // A body cell without a formula has no dependants, so the result holds only the cell
        // itself.
        if (bodyexpr == null) {
            return cellinfo;
        }

        IRSReportBlock table = ReportBlockUtils.getBlock(basedoncell);
        // rowscan picks which strip through the body cell is scanned; the elements on that strip
        // are then tested one by one.
        TableElementStrip tstrip = ReportBlockUtils.getStrip(basedoncell, rowscan);
        List<IRSReportElement> elemsonstrip = reportblockhelper.getElementsOnStrip(table, tstrip, 2);

        // Calculation or Nameof cells
        for (IRSReportElement elem : elemsonstrip) {
            
            if (elem instanceof IRSCell) {
                IFormulaExpression cellexpr = ((IRSCell)elem).getCellContent().getExpression();
                // Each cell on the strip, including the body cell itself, is classified; non-cell
                // elements are ignored.
                int relation = getRelation(bodyexpr, cellexpr, option);
                if (relation > 0) {
                    cellinfo.getDependingCellsInfo().add((IRSCell)elem);

                    // add the corresponding label if the related cell is a calculation
                    if (relation == SCAN_CALCULATION) {
                        // The footer cell just before a calculation cell is added as well when it
                        // is a calculation label, so a caller sees the label together with its
                        // value.
                        IRSCell cellbefore = CalculationScanner.getFooterCellBefore(table, (IRSCell)elem);
                        if (CalculationUtils.isCalculationLabel(cellbefore)) {
                            cellinfo.getDependingCellsInfo().add(cellbefore);
                        }
                    }
                }
            }
        }

        // add percentage
        if ((option & SCAN_CALCULATION) > 0) {
            // With rowscan the candidate percentage cell is the next row in the same column;
            // otherwise it is the next column in the same row. For example, a body cell at (2,3)
            // gives (3,3) or (2,4).
            IRSWob parent = (IRSWob) basedoncell.getParent();
            IRSCell maybepercentbodycell = rowscan ? ReportBlockUtils.getCellAt(
                            parent,
                            basedoncell.getRow() + 1, basedoncell.getColumn())
                    : ReportBlockUtils.getCellAt(
                            parent,
                            basedoncell.getRow(),
                            basedoncell.getColumn() + 1);

            if (maybepercentbodycell != null) {
                if (maybepercentbodycell.getCellContent().getContentType() == ContentType.FORMULA) {
                    IFormulaExpression percentage = maybepercentbodycell.getCellContent().getExpression();
                    // Crosstabs need a Row or Col operator in the expected Percentage formula,
                    // matching the scan direction; other blocks use a plain Percentage call.
                    OperatorType optype = (table instanceof IRSXTable) ? (rowscan ? OperatorType.ROW
                            : OperatorType.COL) : null;
                    IFormulaExpression percentagewanted = (optype != null) ? cfservice.createSimpleFunctionCallFormula(
                                    basedoncell.getStructure(), bodyexpr,
                                    FunctionType.PERCENTAGE, optype)
                            : cfservice.createSimpleFunctionCallFormula(
                                    basedoncell.getStructure(), bodyexpr,
                                    FunctionType.PERCENTAGE);

                    // The neighbour counts as a percentage only if its formula equals
                    // Percentage(body expression); otherwise no percentage cells are added.
                    if (formulaService.compareFormula(percentage, percentagewanted, true)) {
                        // Moves to the strip right after the scanned one, which holds the
                        // percentage body cell and any footer cells that repeat it.
                        tstrip = new TableElementStrip((tstrip.getZonestrip()),
                                tstrip.getIndex() + 1);

                        elemsonstrip = ReportBlockUtils.getElementsOnStrip(
                                table, tstrip,
                                3);
                        for (IRSReportElement stripelem : elemsonstrip) {
                            if (stripelem instanceof IRSCell) {
                                ICellContent cellcontent = ((IRSCell) stripelem).getCellContent();
                                if (cellcontent.getContentType() == ContentType.FORMULA) {
                                    // Cells on that strip are matched against the neighbour's
                                    // actual formula, so only cells with the same percentage
                                    // formula are added.
                                    if (formulaService.compareFormula(percentage, cellcontent.getExpression(), true)) {
                                        cellinfo.getDependingCellsInfo().add((IRSCell) stripelem);

                                        // get the corresponding label from footer
                                        IRSCell cellbefore = CalculationScanner
                                                .getFooterCellBefore(table,
                                                        (IRSCell) stripelem);
                                        // The label lookup may find no cell here, so null is
                                        // checked before asking whether it is a calculation label.
                                        if (cellbefore != null) {
                                            if (CalculationUtils.isCalculationLabel(cellbefore)) {
                                                cellinfo.getDependingCellsInfo().add(cellbefore);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return cellinfo;
    }

    /**
     * Prints, for each formula cell in the map, its row, column, expression XML and zone
     * (header/vertical types and break IDs when present), followed by its depending cells. Cells
     * with other content types are skipped, along with their depending cells.
     */
    public static void dumpCellInfos(Map<IRSCell, TableCellInfo> cellinfos) {
        for (IRSCell cell : cellinfos.keySet()) {
            if (cell.getCellContent().getContentType() == ContentType.FORMULA) {
                Zone zone = reportblockhelper.getCellBelongZone(cell);
                System.out.print("cell (r " + cell.getRow() + ",c " + cell.getColumn() + ") " + cell.getCellContent().getExpression().getXmlString());
                if (zone != null) {
                    System.out.print(" Zone:H " + zone.getHType().getName() + ",V " + zone.getVType());
                    if (zone.getHBreak() != null) {
                        System.out.print(",HB " + zone.getHBreak().getID());
                    }
                    if (zone.getVBreak() != null) {
                        System.out.print(",VB " + zone.getVBreak().getID());
                    }
                }
                System.out.println("");

                TableCellInfo cellinfo = cellinfos.get(cell);
                dumpTableCellInfo(cellinfo);
            }
        }
    }

    /**
     * Prints each depending cell with its formula XML or constant text plus its zone; a null info
     * prints nothing, and cells of other content types print nothing.
     */
    public static void dumpTableCellInfo(TableCellInfo cellinfo) {
        if (cellinfo != null) {
            for (IRSCell depending : cellinfo.getDependingCellsInfo()) {
                Zone zone = reportblockhelper.getCellBelongZone(depending);
                if (depending.getCellContent().getContentType() == ContentType.FORMULA) {
                    System.out.print(" Depending cell (r " + depending.getRow() + ",c " + depending.getColumn() + ") " + depending.getCellContent().getExpression().getXmlString());
                    if (zone != null) {
                        System.out.print(" Zone:H " + zone.getHType().getName() + ",V " + zone.getVType());
                        if (zone.getHBreak() != null) {
                            System.out.print(",HB " + zone.getHBreak().getID());
                        }
                        if (zone.getVBreak() != null) {
                            System.out.print(",VB " + zone.getVBreak().getID());
                        }
                    }
                    System.out.println("");
                } else if (depending.getCellContent().getContentType() == ContentType.CONST) {
                    System.out.print(" Depending cell (r " + depending.getRow()+ ",c " + depending.getColumn() + ") " + depending.getCellContent().getText());
                    if (zone != null) {
                        System.out.print(" Zone:H " + zone.getHType().getName() + ",V " + zone.getVType());
                        if (zone.getHBreak() != null) {
                            System.out.print(",HB " + zone.getHBreak().getID());
                        }
                        if (zone.getVBreak() != null) {
                            System.out.print(",VB " + zone.getVBreak().getID());
                        }
                    }
                    System.out.println("");
                }
            }
        }
    }

    /**
     * Prints one cell's position with its formula XML or constant text; cells of any other content
     * type print nothing.
     */
    public static void dumpCell(IRSCell cell) {
        if (cell.getCellContent().getContentType() == ContentType.FORMULA) {
            System.out.println(" cell (r " + cell.getRow() + ",c " + cell.getColumn() + ") " + cell.getCellContent().getExpression().getXmlString());
        } else if (cell.getCellContent().getContentType() == ContentType.CONST) {
            System.out.println("cell (r " + cell.getRow() + ",c " + cell.getColumn() + ") " + cell.getCellContent().getText());
        }
    }
}
