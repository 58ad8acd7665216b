/*
 * Finds the calculation cells in a report table's footers and links each to the body cell it
 * aggregates, producing calculation elements. The table-wide scanCalculations picks footer zones
 * by table type and calls scanFooterCalculations, which maps each qualifying footer cell to a
 * TableCellInfo. That TableCellInfo lists the cell's depending cells: an optional percentage body
 * cell, the body cell and an optional constant label cell. toCalculation then turns each entry
 * into a CalculationElementImpl with its label. Other methods go the other way, from a body cell
 * or a calculation formula to its related cells. Two services are looked up from Core once, when
 * the class loads.
 */
package com.torvevia.rebean.wi.toolbox.calculation;

import com.torvevia.rebean.wi.model.expression.IFormulaContent;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.ICellContent;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSHTable;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.toolbox.cell.TableCellInfo;
import com.torvevia.rebean.wi.toolbox.cell.TableCellScanner;
import com.torvevia.rebean.wi.toolbox.cell.TableCellUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.CalculationUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportBlockUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.TableTool;
import com.torvevia.rebean.wi.toolbox.impl.utils.TableTool.TableType;
import com.torvevia.rebean.wi.toolbox.impl.utils.WobUtils;
import com.torvevia.rebean.wi.toolbox.model.CalculationType;
import com.torvevia.rebean.wi.toolbox.model.ICalculationElement;
import com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.dictionary.ExpressionQualification;
import com.sap.sl.function.FunctionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

/**
 * This class is a helper for calculation scanner.<br>
 */
public final class CalculationScanner {

	/**
	 * Used only by scanCellWithFormula to compare a based-on formula with each cell's formula.
	 */
	private static IFormulaService formulaService = Core.getService(IFormulaService.class);
	/**
	 * Used only by getFooterCellBefore to fetch a neighbouring cell by row and column.
	 */
	private static IReportBlockHelper reportblockhelper = Core.getService(IReportBlockHelper.class);

	/**
	 * The four zones that can hold footers, each pairing FOOTER on one axis with BODY or HEADER on
	 * the other; a FOOTER/FOOTER corner is never scanned.
	 */
	private	static Zone[] FooterZones = new Zone[]{
		new Zone(CapType.BODY, CapType.FOOTER),
		new Zone(CapType.FOOTER, CapType.BODY),
		new Zone(CapType.HEADER, CapType.FOOTER),
		new Zone(CapType.FOOTER, CapType.HEADER),
	};
	   
	/**
	 * The result keeps insertion order, and every zone chosen for the table type gets an entry,
	 * possibly an empty list. HTABLE and VTABLE give one zone each, XTABLE gives four, and any
	 * other type gives an empty map. The lookups below with newly built Zone keys only succeed if
	 * Zone compares equal by value.
	 */
	public static Map<Zone, List<ICalculationElement>> scanCalculations(IContext context, IRSReportBlock table) {
		Map<Zone, List<ICalculationElement>> calmap = new LinkedHashMap<Zone, List<ICalculationElement>>();
		
		TableType type = TableTool.getType(table);

		Map<Zone, Map<IRSCell, TableCellInfo>> cellinfomaps = null;
		Zone zone = null;
		
		switch(type) {
		case HTABLE:
		case VTABLE: {
			// The zone follows the table type: HTABLE reads the FOOTER/BODY zone (horizontal
			// footer), VTABLE reads the BODY/FOOTER zone.
			zone =	type == TableType.HTABLE ? 
						new Zone(CapType.FOOTER, CapType.BODY, null, null) : 
						new Zone(CapType.BODY, CapType.FOOTER, null, null);
			
				// The scan covers all four footer zones with the same direction flag, but only the
				// zone chosen above is kept.
				cellinfomaps = 
						CalculationScanner.scanFooterCalculations(context, null, table, type == TableType.HTABLE);
					
				calmap.put(zone, CalculationScanner.toCalculation(zone, cellinfomaps.get(zone)));
			}
			break;
		case XTABLE: {
				cellinfomaps = 
						CalculationScanner.scanFooterCalculations(context, null, table, true);
					

					zone =	new Zone(CapType.FOOTER, CapType.HEADER);
					calmap.put(zone, CalculationScanner.toCalculation(zone, cellinfomaps.get(zone)));
					
					zone =	new Zone(CapType.FOOTER, CapType.BODY);
					calmap.put(zone, CalculationScanner.toCalculation(zone, cellinfomaps.get(zone)));

					// The second scan replaces the first map and uses the vertical direction, so
					// its body zones swap the vertical type for BODY.
					cellinfomaps = 
							CalculationScanner.scanFooterCalculations(context, null, table, false);
						

						zone =	new Zone(CapType.HEADER, CapType.FOOTER);
						calmap.put(zone, CalculationScanner.toCalculation(zone, cellinfomaps.get(zone)));
						
						zone =	new Zone(CapType.BODY, CapType.FOOTER);
						calmap.put(zone, CalculationScanner.toCalculation(zone, cellinfomaps.get(zone)));
				}
				break;
		default:
			break;
		}
		
		return calmap;
	}

	/**
	 * Get the related calculation of the body cell.
	 */
	public static List<ICalculationElement> scanCalculations(IRSCell basedoncell, boolean horizontal) {
		// Returns an empty list unless the cell is a body cell. The depending cells found by
		// TableCellScanner are filtered to formula cells in a footer whose axis matches
		// horizontal. No label or axis break is set on the elements.
		List<ICalculationElement> calcelems = new ArrayList<ICalculationElement>();
		
		if (ReportBlockUtils.isBodyCell(basedoncell)) {
			TableCellInfo cellinfo = TableCellScanner.scanRelatedExpressionsBasedOn(null, basedoncell, horizontal, 1);
			if (cellinfo != null && !cellinfo.getDependingCellsInfo().isEmpty()) {
				for (IRSCell cell : cellinfo.getDependingCellsInfo()) {
					if (cell.getCellContent().getContentType() == ContentType.FORMULA) {
						CalculationType ctype = CalculationUtils.getCalculationType(cell.getCellContent().getExpression());

						if (ReportBlockUtils.isFooterCell(cell)) {
							Zone footer = ReportBlockUtils.getCellBelongZone(cell);
							
							// A zone whose horizontal type is FOOTER counts as horizontal, so a
							// cell in a BODY/FOOTER zone is kept only when horizontal is false.
							boolean ishorizontal = footer.getHType() == CapType.FOOTER;
							// A footer formula with no recognized calculation type is still
							// reported, as DEFAULT.
							if (ctype == null)
								ctype = CalculationType.DEFAULT;
							if (ishorizontal == horizontal) {
								CalculationElementImpl calcelem = new CalculationElementImpl(cell, basedoncell, (IAxisBreak) null, horizontal, ctype);
								calcelems.add(calcelem);
							}
						}
					}
				}
			}
		}
		return calcelems;
	}

	/**
	 * Expects a non-null cell content, unlike isCalculation, which checks for null before calling
	 * here. True only for a plain measure formula, not a function call, that sits in a footer zone
	 * on either axis of its block.
	 */
	static boolean maybeDefaultCalculation(IRSCell rcell) {
		ICellContent cellcontent = rcell.getCellContent();
		
		if (cellcontent.getContentType() == ContentType.FORMULA) {
			IFormulaExpression formula = cellcontent.getExpression();
			// not a function call and qualified as a measure
			if (formula.getFunctionCall() == null && formula.getQualification() == ExpressionQualification.MEASURE) {
				IRSReportBlock table = ReportBlockUtils.getBlock(rcell);
				if (table != null) {
				   	IRSReportElement parent = (IRSReportElement) rcell.getParent();
				   	Zone zone = table.getZone(parent);
				   	if (zone.getHType() == CapType.FOOTER ||
				   		zone.getVType() == CapType.FOOTER)
				   		return true;
				}
			}
		}
		return false;
	}
	/**
	 * True if rcell is a cell containing a calculation and 
	 * rcell contains a body expression.
	 */
	public static boolean isCalculation(IRSCell rcell) {
		ICellContent cellcontent = rcell.getCellContent();

		if (cellcontent != null &&
				cellcontent.getContentType() == ContentType.FORMULA) {
			IFormulaExpression formula = cellcontent.getExpression();

			// A cell with a recognized calculation type or a plain footer measure still counts
			// only if a body expression can be resolved for it.
			if (CalculationUtils.getCalculationType(formula) != null ||
				maybeDefaultCalculation(rcell)) {
	    		IFormulaExpression bodyexpr = TableCellScanner.getBodyExpr(rcell);
	    		return bodyexpr != null;
			}
		}
		return false;
	}
		
	/**
	 * Returns the first child cell, in the wob's child order, whose formula formulaService judges
	 * equal to the given one. Returns null for a null wob or when nothing matches.
	 */
	static IRSCell scanCellWithFormula(IRSWob wob, IFormulaContent expression) {
		if (wob == null)
			return null;
		
		for (IRSReportElement cell : wob.getChildren()) {
			if (cell instanceof IRSCell) {
				ICellContent cellcontent = ((IRSCell) cell).getCellContent();
				if (cellcontent != null &&
					cellcontent.getContentType() == ContentType.FORMULA) {
					IFormulaExpression formula = cellcontent.getExpression();
					if (formulaService.compareFormula(expression, formula, true))
						return (IRSCell) cell;
				}
			}
		}
		return null;
	}
	
	/**
	 * Scan the calculations of the specified direction from the footer cells.
	 */
	public static Map<Zone, Map<IRSCell, TableCellInfo>> scanFooterCalculations(IContext context, Locale locale, IRSReportBlock table, boolean horizontal) {
		Map<Zone, Map<IRSCell, TableCellInfo>> cellinfomap = 
				new HashMap<Zone, Map<IRSCell, TableCellInfo>>();
		
		for (Zone zone : FooterZones) {
			IRSReportElement relem = table.getElementAtZone(zone);

			if ((relem instanceof IRSWob) &&
				relem.getChildren().isEmpty() == false) {
				Map<IRSCell, TableCellInfo> cellinfos = new LinkedHashMap<IRSCell, TableCellInfo>();
				cellinfomap.put(zone, cellinfos);
				
				// collect the body cells information based on
				Zone bodyzone = horizontal ? 
					new Zone(CapType.BODY, zone.getVType(), zone.getHBreak(), zone.getVBreak()):
					new Zone(zone.getHType(), CapType.BODY, zone.getHBreak(), zone.getVBreak());
				
				IRSWob bodywob = (IRSWob) table.getElementAtZone(bodyzone);

									
				// The matrix may contain null entries, which are skipped.
				List<List<IRSCell>> listcells = WobUtils.getCellMatrix((IRSWob) relem, !horizontal);
				for (List<IRSCell> list :listcells) {
					for (IRSCell cell : list) {
						if (cell != null) {
							// Assumes every cell in the footer wob has non-null content.
							IFormulaExpression formula =  cell.getCellContent().getExpression();
							if (formula != null) {
								CalculationType ctype = CalculationUtils.getCalculationType(formula);
								// A measure formula with no recognized calculation type is treated
								// as a DEFAULT calculation.
								if (ctype == null &&
									formula.getQualification() == ExpressionQualification.MEASURE)
									ctype = CalculationType.DEFAULT;
								
								if (ctype != null) {
									IRSCell bodycell = null;
									TableCellInfo cellinfo = new TableCellInfo(cell);

									// The percentage body cell is added before the regular body
									// cell. toCalculation uses the first suitable depending cell,
									// so order matters here.
									if (ctype == CalculationType.PERCENT) {
										// special case
										bodycell = TableCellUtils.getPercentageBodyCell(bodywob, cell, horizontal);
										if (bodycell != null)
											cellinfo.getDependingCellsInfo().add(bodycell);
									}

									bodycell = TableCellUtils.getBodyCell(bodywob, cell, horizontal);

									// The footer cell is recorded only when a regular body cell is
									// found, so a percentage-only match is dropped.
									if (bodycell != null) {
										cellinfo.getDependingCellsInfo().add(bodycell);

										// A constant cell just before the footer cell is kept as
										// its label and added last among the depending cells.
										IRSCell labelcell = getFooterCellBefore(table, cell);
										if (labelcell != null &&
											labelcell.getCellContent().getContentType() == ContentType.CONST) {
											cellinfo.getDependingCellsInfo().add(labelcell);
										}
										
										cellinfos.put(cell, cellinfo);
									}
								}
							}
						}
					}
				}
			}
		}
		
		return cellinfomap;
	}

	/**
	 * The zone must be a footer on at least one axis; its horizontal type decides the direction. A
	 * null map gives an empty list. Each footer cell yields at most one element.
	 */
	static List<ICalculationElement> toCalculation(Zone zone, Map<IRSCell, TableCellInfo> cellinfos) {
		List<ICalculationElement> calelems = new ArrayList<ICalculationElement>();
		
		Check.isTrue(zone.getHType() == CapType.FOOTER || zone.getVType() == CapType.FOOTER, "zone");
		boolean horizontal = zone.getHType() == CapType.FOOTER;

		if (cellinfos == null)
			return calelems;
		
		for (Entry<IRSCell, TableCellInfo> entry : cellinfos.entrySet()) {
			IRSCell cell = entry.getKey();
			TableCellInfo cellinfo = entry.getValue();
			
			IFormulaExpression cellexpr = cell.getCellContent().getExpression();
			
			// The type is read again from the footer formula, so a DEFAULT chosen during scanning
			// reappears here only through the measure check below.
			CalculationType calctype = CalculationUtils.getCalculationType(cellexpr);
			CalculationElementImpl calelem = null;
			
			for (IRSCell depending : cellinfo.getDependingCellsInfo()) {
				// Depending cells without an expression are never used as the calculation's
				// source.
				if (depending.getCellContent().getExpression() == null)
					continue;
				
				// For a percentage, any depending cell that is itself a percentage is skipped, so
				// the body cell is used.
				if (calctype == CalculationType.PERCENT) {
					if (CalculationUtils.getCalculationType(depending.getCellContent().getExpression()) == CalculationType.PERCENT)
						continue;
					calelem = new CalculationElementImpl(cell, depending, (IAxisBreak) null, horizontal, calctype);
					calelems.add(calelem);						
				} else {
					// Other types accept only body cells; a measure body cell turns a missing type
					// into DEFAULT.
					if (!ReportBlockUtils.isBodyCell(depending))
						continue;
					if (calctype == null &&
						depending.getCellContent().getExpression().getQualification() == ExpressionQualification.MEASURE)
						calctype = CalculationType.DEFAULT;
					calelem = new CalculationElementImpl(cell, depending, (IAxisBreak) null, horizontal, calctype);
					calelems.add(calelem);
				}
				// Stops at the first depending cell that produced an element.
				break;
			}

			// check if there is a label used
			if (calelem != null) {
				// The first constant depending cell becomes the label.
				for (IRSCell depending : cellinfo.getDependingCellsInfo()) {
					if (depending.getCellContent().getContentType() == ContentType.CONST) {
						calelem.setLabel(new LabelImpl(depending));
						break;
					}
				}
			}
		}
		
		return calelems;
	}
	
	/**<p>
	 * Get the footer cell that is located before the refcell.
	 * <br>
	 */
	public static IRSCell getFooterCellBefore(IRSReportBlock block, IRSCell refcell) {
		IRSCell cell = null;
		
		IRSWob parent = (IRSWob) refcell.getParent();
		
		if (parent.getParent() != block)
			return null;
		
	   	Zone zone = block.getZone(parent);

		TableType tabtype = TableTool.getType(block);
		
		switch(tabtype) {
		case VTABLE:
			// In a vertical footer the previous cell is the one to the left in the same row;
			// column 0 has none.
			if (zone.getVType() == CapType.FOOTER) {
				if (refcell.getColumn() > 0)
					cell = reportblockhelper.getCellAt(parent, refcell.getRow(), refcell.getColumn() - 1);
			}
			break;
		case HTABLE:
			// In a horizontal footer the previous cell is the one above in the same column; row 0
			// has none.
			if (zone.getHType() == CapType.FOOTER) {
				if (refcell.getRow() > 0)
					cell = reportblockhelper.getCellAt(parent, refcell.getRow() - 1, refcell.getColumn());
			}
			break;
		case XTABLE:
			if (zone.getVType() == CapType.FOOTER) {
				if (refcell.getColumn() > 0) {
					cell = reportblockhelper.getCellAt(parent, refcell.getRow(), refcell.getColumn() - 1);
				} else if (zone.getHType() == CapType.BODY) {
					Zone zonebefore = new Zone(CapType.HEADER, zone.getVType(), zone.getHBreak(), zone.getVBreak());
					IRSWob wobbefore = TableTool.getWob(block, zonebefore);
					if (wobbefore != null && wobbefore.getColumnCount() > 0)
						cell = reportblockhelper.getCellAt(wobbefore, refcell.getRow(), wobbefore.getColumnCount() - 1);
				}
			} else if (zone.getHType() == CapType.FOOTER) {
				if (refcell.getRow() > 0) {
					cell = reportblockhelper.getCellAt(parent, refcell.getRow() - 1, refcell.getColumn());
				} else if (zone.getVType() == CapType.BODY) {
					Zone zonebefore = new Zone(zone.getHType(), CapType.HEADER, zone.getHBreak(), zone.getVBreak());
					IRSWob wobbefore = TableTool.getWob(block, zonebefore);
					if (wobbefore != null && wobbefore.getRowCount() > 0)
						cell = reportblockhelper.getCellAt(wobbefore, wobbefore.getRowCount() - 1, refcell.getColumn());
				}
			}
			break;
		default:
			throw new UnsupportedOperationException();
		}
		return cell;
	}

	/**<p>
	 * Convert the calculation type to function type.
	 * <br>
	 */
	public static FunctionType toFunctionType(CalculationType calctype) {
		switch(calctype) {
		case AVERAGE:
			return FunctionType.AVERAGE;
		case MIN:
			return FunctionType.MIN;
		case MAX:
			return FunctionType.MAX;
		case COUNT:
			return FunctionType.COUNT;
		case PERCENT:
			return FunctionType.PERCENTAGE;
		case SUM:
			return FunctionType.SUM;
		case DEFAULT:
			return null;
		}
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Get the reference cell of the specified calculation.<br>
	 */
	static IRSCell getReferenceBodyCell(IRSReportBlock block, IFormulaExpression calculation) {
		CalculationType calctype = CalculationUtils.getCalculationType(calculation);

		if ((calctype == null &&
		    calculation.getSingleExpression() != null &&
		    calculation.getSingleExpression().getQualification() == ExpressionQualification.MEASURE) ||
		    (calctype != null)) {
		    
			calctype = calctype != null ? calctype : CalculationType.DEFAULT;
			
			IRSCell refcell = null;
			
			// For a cross table the column direction is tried first, then the row direction if
			// nothing was found. Other blocks use the row direction only for an HTABLE.
			if (block instanceof IRSXTable) {
				refcell = getReferenceBodyCell(block, false, calculation);
				if (refcell == null)
					refcell = getReferenceBodyCell(block, true, calculation);
			} else {
				refcell = getReferenceBodyCell(block, block instanceof IRSHTable, calculation);
			}
			return refcell;
		}
			
		return null;
	}
	
	/**
	 * For a cross table, the wob at the default Zone is searched first. Otherwise, or when nothing
	 * matches, the search falls back to the body zone TableTool gives for the opposite of
	 * rowdirection. A missing wob yields null.
	 */
	static IRSCell getReferenceBodyCell(IRSReportBlock block, boolean rowdirection, IFormulaExpression calculation) {
		TableType tabtype = TableTool.getType(block);
		IRSCell found = null;
		IRSWob body;
		
		if (tabtype == TableType.XTABLE) {
			// scan body
			body = (IRSWob) block.getElementAtZone(new Zone());
			found = CalculationScanner.getReferenceCell(body, calculation);
		}

		if (found == null) {
			Zone refzone = TableTool.getReferenceBodyZone(tabtype, !rowdirection);
			
			body = (IRSWob) block.getElementAtZone(refzone);
			found = CalculationScanner.getReferenceCell(body, calculation);
		}
		
		return found;
	}
	
	/**
	 * Extracts the formula the calculation is based on and finds the first body cell holding an
	 * equal formula. Returns null when no based-on formula exists.
	 */
	static IRSCell getReferenceCell(IRSWob body, IFormulaExpression calculation) {
		IFormulaContent basedOn = TableCellUtils.getBasedOnFormula(calculation, false);
		if (basedOn != null) {
			return CalculationScanner.scanCellWithFormula(body, basedOn);
		}
		return null;
	}
}
