package com.torvevia.rebean.wi.toolbox.impl.utils;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.internal.i18n.MessageKeys;
import com.torvevia.rebean.wi.model.expression.IFormulaContent;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.expression.IFormulaFunctionCall;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.ICellContent;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSForm;
import com.torvevia.rebean.wi.model.reportspec.IRSHTable;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.services.IComplexFormulaService;
import com.torvevia.rebean.wi.toolbox.calculation.CalculationScanner;
import com.torvevia.rebean.wi.toolbox.cell.TableCellInfo;
import com.torvevia.rebean.wi.toolbox.cell.TableCellScanner;
import com.torvevia.rebean.wi.toolbox.model.CalculationType;
import com.torvevia.rebean.wi.toolbox.model.ICalculationElement;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceZoneType;
import com.torvevia.rebean.wi.toolbox.model.TableElementStrip;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.internal.service.CoreContext;
import com.sap.sl.datasource.DataType;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.ExpressionQualification;
import com.sap.sl.function.FunctionType;
import com.sap.sl.function.OperatorType;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This class provides utility functions to manipulate calculation elements
 * 
 */
public class CalculationUtils {

	/**
	 * Looked up once when the class loads and shared by every formula built here.
	 */
	private static IComplexFormulaService cfservice = Core.getService(IComplexFormulaService.class);
	
	/**
	 * Can a calculation be applied on this expression ?
	 * 
	 * e.g. SUM on a string isn't possible
	 * 
	 * @param expr calculation request
	 * @param calctype
	 * @return
	 */
	public static boolean canApplyCalculation(IFormulaExpression expr,
			CalculationType calctype) {
		
		// SUM, AVERAGE and PERCENTAGE are only applicable on numeric type expressions
		if (expr.getType() != DataType.NUMERIC && 
				(calctype == CalculationType.SUM || calctype == CalculationType.AVERAGE || calctype == CalculationType.PERCENT)) return false;
		
		// DEFAULT is only applicable on measures
		if (expr.getQualification() != ExpressionQualification.MEASURE && calctype == CalculationType.DEFAULT) return false;
		
		return true;
	}
	
	/**
	 * Get a calculation formula based on an input formula
	 * 
	 * @param structure
	 * @param refformula
	 * @param calctype
	 * @param op (optional) operator to modify calculation semantics
	 * @return the computed formula
	 */
	public static IFormulaExpression getCalculationFormula(
			IRSReportStructure structure, IFormulaExpression refformula,
			CalculationType calctype, OperatorType ...op) {
		
		// Returns null when the calculation type does not suit the expression's type or
		// qualification; callers receive that null unchanged.
		if (!canApplyCalculation(refformula, calctype)) return null;
		
		IFormulaExpression calculation;
		// DEFAULT returns the reference formula itself, not a wrapped function call.
		if (calctype == CalculationType.DEFAULT) {
			calculation = refformula;
		} else {
			calculation = cfservice.createSimpleFunctionCallFormula(structure,
				refformula,
				CalculationScanner.toFunctionType(calctype),op);
		}
		return calculation;
	}
	
	/**
	 * Get a calculation formula based on the basedon formula
	 * @param table the parent block
	 * @param basedonexpr the expression it's based on
	 * @param calctype calculation type of the new one
	 * @param horizontal
	 * @return the new expression
	 */
	public static IFormulaExpression computeCalculationFormula(
			IRSReportBlock table, IFormulaExpression basedonexpr,
			CalculationType calctype, boolean horizontal) {
		
		if (basedonexpr != null) {
			OperatorType op;
			// Only a crosstab PERCENT gets an operator. Horizontal gives ROW and vertical gives
			// COL. Every other case builds the calculation without one.
			if (table instanceof IRSXTable && calctype == CalculationType.PERCENT) {
				op = horizontal ? OperatorType.ROW : OperatorType.COL;
			} else {
				op = null;
			}
			// The operator is passed only when one was chosen. Passing a null OperatorType through
			// the varargs would make a one-element array holding null rather than an empty array.
			return op == null ? getCalculationFormula(table
					.getStructure(), basedonexpr, calctype) : getCalculationFormula(table
							.getStructure(), basedonexpr, calctype, op);
		}
		return null;
	}
	
	/**
	 * Get the calculation type of this formula
	 * @param formula
	 * @return null if formula isn't a calculation
	 */
	public static CalculationType getCalculationType(IFormulaContent formula) {
		
		FunctionType ftype = getFunctionType(formula);
		if (ftype == null) return null;
		
		CalculationType type;
		
		switch(ftype){
		case SUM:type=CalculationType.SUM;break;
		case AVERAGE:type=CalculationType.AVERAGE;break;
		case PERCENTAGE:type=CalculationType.PERCENT;break;
		case COUNT:type=CalculationType.COUNT;break;
		case MAX:type=CalculationType.MAX;break;
		case MIN:type=CalculationType.MIN;break;
			// Any other function, NAMEOF included, is not a calculation type.
			default: type = null;
		}
		
		return type;
	}
	
	/**
	 * Get the "generic" calculation type on this formula
	 * For example, a default formula on a measure will return CalculationType.DEFAULT too
	 * @param calculation
	 * @return CalculationType.DEFAULT can be returned
	 */
	public static CalculationType getGenericCalculationType(IFormulaExpression calculation) {
		
		// Calculation type
		CalculationType ctype = getCalculationType(calculation);
		// If none is given, look at the base expression. It's about to be the core of a default calculation
		if (ctype == null) {
			// If the formula is not a recognised function call, a plain measure is still reported
			// as DEFAULT, because a default calculation is the measure itself.
			DictionaryExpression d = calculation.getSingleExpression();
			if (d != null && d.getQualification() == ExpressionQualification.MEASURE) ctype = CalculationType.DEFAULT;
		}
		
		return ctype;
	}
	
	/**
	 * Just get the function type associated with this formula
	 * @param formula
	 * @return null is returned if it isn't a simple formula
	 */
	public static FunctionType getFunctionType(IFormulaContent formula) {
		Check.isNotNull(formula, "formula");
		
		IFormulaFunctionCall functioncall = formula.getFunctionCall();
		if (functioncall == null) return null;
		
		IFormulaContent firstarg = functioncall.getFirstArgumentContent();
		// A function call with no first argument is not treated as a calculation.
		if (firstarg == null) return null;
		
		return functioncall.getFunctionType();
	}
	
	/**
	 * Utility function to get the label to display given a calculation type
	 * @param context
	 * @param locale (optional) - you can provide a locale if you know how you need to proceed

	 * @param calctype calculation type requested
	 * @return the corresponding label
	 */
	public static String getCalculationLabel(IContext context, Locale locale, CalculationType calctype) {
		
		Check.isNotNull(calctype, "calctype");
		
		// Locale resolution order: the explicit locale first, then English when there is no
		// context, then the locale stored in the context.
		Locale herelocale;
		if (locale != null) {
			herelocale = locale;
		} else if (context == null) {
			herelocale = Locale.ENGLISH;
		} else {
			herelocale = (Locale) CoreContext.getSharedData(context, ContextParams.LOCALE);
		}
		
		String msg;
		switch(calctype) {
		case COUNT:msg= MessageKeys.CountLabel.getResourceBundle(herelocale).getString(MessageKeys.CountLabel.getBundleKey());break;
		case MIN:msg= MessageKeys.MinLabel.getResourceBundle(herelocale).getString(MessageKeys.MinLabel.getBundleKey());break;
		case MAX:msg= MessageKeys.MaxLabel.getResourceBundle(herelocale).getString(MessageKeys.MaxLabel.getBundleKey());break;
		case SUM:msg= MessageKeys.SumLabel.getResourceBundle(herelocale).getString(MessageKeys.SumLabel.getBundleKey());break;
		case PERCENT:msg= MessageKeys.PercentLabel.getResourceBundle(herelocale).getString(MessageKeys.PercentLabel.getBundleKey());break;
		case AVERAGE:msg= MessageKeys.AverageLabel.getResourceBundle(herelocale).getString(MessageKeys.AverageLabel.getBundleKey());break;
		case DEFAULT:msg= MessageKeys.TotalLabel.getResourceBundle(herelocale).getString(MessageKeys.TotalLabel.getBundleKey());break;
		default: throw new UnsupportedOperationException();
		}
		
		return msg;
	}
	
	/**
	 * Get the label of percent column/row
	 * @param context
	 * @param locale (optional)
	 * @return
	 */
	public static String getPercentHeader(IContext context, Locale locale) {
		Locale herelocale;
		if (locale != null) {
			herelocale = locale;
		} else if (context == null) {
			herelocale = Locale.ENGLISH;
		} else {
			herelocale = (Locale) CoreContext.getSharedData(context, ContextParams.LOCALE);
		}
		
		return MessageKeys.PercentHeader.getResourceBundle(herelocale).getString(MessageKeys.PercentHeader.getBundleKey());
	}
	
	/**
	 * Update all the related calculation elements of this cell
	 * 
	 * Only available on body cells.
	 * e.g. update all percentages, totals, grand totals of this cell
	 * 
	 * @param basedoncell
	 */
	public static void updateRelatedExpressions(IRSCell basedoncell, IFormulaExpression newexpr) {
		IRSReportBlock table = ReportBlockUtils.getBlock(basedoncell);
		// Forms are never updated.
		if (table instanceof IRSForm) return;
		
		// Only available for body cells
		if (ReportBlockUtils.isBodyCell(basedoncell)) { 
			
			if (table instanceof IRSXTable) {
				updateRelatedExpressionsInXTable(basedoncell, newexpr);
			} else {
				// The horizontal flag follows the table type: true only for an IRSHTable.
				updateRelatedExpressions(table, basedoncell, newexpr, table instanceof IRSHTable);
			}
		}
	}
	
	/**
	 * Get all calculations of a slice N dice zone type
	 * e.g. For a normal table, you'll get the calculation element of the footer
	 * 		For a XTABLE, you'll get the calculation elements of the corner
	 * 
	 * Note that SUB TOTALS aren't supported
	 * 
	 * @param block
	 * @param zonetype
	 * @return
	 */
	public static List<ICalculationElement> getCalculations(IRSReportBlock block, SliceNDiceZoneType zonetype) {
		
		TableTool.TableType type = TableTool.getType(block);
		
		//no nullity test on block, it should have been triggered outside
		Map<Zone, List<ICalculationElement>> elems = CalculationScanner.scanCalculations(null, block);
		
		switch(type) {
		case XTABLE:
			// A crosstab maps VERTICAL and HORIZONTAL to its two footer zones, and BODY to the two
			// mixed body/footer zones. Any other zone type gives an empty list.
			if (zonetype == SliceNDiceZoneType.VERTICAL) {
				return elems.get(TableTool.getFooterZone(type, true, null, null));
			} else if (zonetype == SliceNDiceZoneType.HORIZONTAL) {
				return elems.get(TableTool.getFooterZone(type, false, null, null));
			} else if (zonetype == SliceNDiceZoneType.BODY) {
				Zone bodyfooter = new Zone(CapType.FOOTER, CapType.BODY);
				Zone footerbody = new Zone(CapType.BODY, CapType.FOOTER);
				List<ICalculationElement> bodyfooterelems = elems.get(bodyfooter);
				List<ICalculationElement> footerbodyelems = elems.get(footerbody);
				
				// Both zone lists must be present in the scan result, or isEmpty throws. When both
				// are non-empty, the first list is extended in place, so the result lists the
				// FOOTER/BODY zone's elements first and then the BODY/FOOTER zone's elements.
				if (bodyfooterelems.isEmpty()) return footerbodyelems;
				if (footerbodyelems.isEmpty()) return bodyfooterelems;
				
				footerbodyelems.addAll(bodyfooterelems);
				return footerbodyelems;
				
			} else return Collections.emptyList();

		case VTABLE:
			if (zonetype == SliceNDiceZoneType.HORIZONTAL) {
				return elems.get(TableTool.getFooterZone(type, false, null, null));
			} else return Collections.emptyList();
			
		case HTABLE:
			if (zonetype == SliceNDiceZoneType.VERTICAL) {
				return elems.get(TableTool.getFooterZone(type, true, null, null));
			} else return Collections.emptyList();
			
		// Table types other than crosstab, vertical and horizontal tables are rejected.
		default:throw new UnsupportedOperationException();
		}
	}
	
	/**
	 * Is this cell a label of a calculation ?
	 * @param cell
	 * @return
	 */
	public static boolean isCalculationLabel(IRSCell cell) {
		if (cell == null) return false;
		
		ICellContent content = cell.getCellContent();
		// A label must be constant, non-empty text whose class tag contains the marker. This is a
		// substring test, so a longer tag containing it also matches.
		return content.getContentType() == ContentType.CONST &&
		!Strings.isEmpty(content.getText()) &&
		cell.getClassTag().contains("ia-calculation-label");
	}
	
	public static String getCalculationLabel(IContext context, Locale locale,
			IFormulaExpression calculation) {

		Check.isNotNull(context, "context");
		Check.isNotNull(calculation, "calculation");
		
		// getCalculationType never yields DEFAULT and yields null for non-calculations. A null
		// type fails the calctype check in the other overload, so this path never returns the
		// total label.
		return getCalculationLabel(context,locale,getCalculationType(calculation));
	}
	
	// ----------------------- Xtable case ------------------------//
	
	/**
	 * Special function for XTABLE
	 * @param basedoncell
	 * @param newexpr
	 */
	private static void updateRelatedExpressionsInXTable(IRSCell basedoncell, IFormulaExpression newexpr) {
		IRSReportBlock table = ReportBlockUtils.getBlock(basedoncell);
		
		//1 - Get all footer cell elements
		TableCellInfo cellinfo = TableCellScanner
			.scanRelatedExpressionsBasedOn(null, basedoncell, true, 1);
		if (cellinfo != null) {
			//2 - for each calculation, update it
			for(IRSCell cell : cellinfo.getDependingCellsInfo()) {
				// Only formula cells lying in a footer are treated as calculations to update.
				if (cell.getCellContent().getContentType() == ContentType.FORMULA && ReportBlockUtils.isFooterCell(cell)) {
					CalculationType ctype = getGenericCalculationType(cell.getCellContent().getExpression());
					if (ctype != null) {
						//3 - get the right expression to set
						IFormulaExpression newcalc = 
							computeCalculationFormula(table, newexpr, ctype, true);
						
						//4 - update all the column
						// Get just the follower dependent cells
						TableElementStrip tstrip = ReportBlockUtils.getStrip(cell, false);
						// Update all following cells on this vertical
						List<IRSReportElement> elems = ReportBlockUtils.getElementsOnStrip(table, tstrip, 3, true, ReportBlockUtils.FFZONESELECTOR); // Just get the follower dependent cells
						for(IRSReportElement elem : elems) {
							// Only formula cells on the strip are overwritten; constant cells such
							// as labels keep their content.
							if (((IRSCell) elem).getCellContent().getContentType() == ContentType.FORMULA) {
								((IRSCell) elem).getCellContent().setExpression(newcalc);
							}
						}
						//5 - update the cell (not done at previous step)
						cell.getCellContent().setExpression(newcalc);
					}
				}
			}	
		}
		//6 - Also update all related expressions like percentages
		updateRelatedExpressions(table, basedoncell, newexpr, false);
	}
	
	// -------------------------------------------------------------//
	
	/**
	 * Internal function to update calculations and nameof
	 * @param table
	 * @param basedoncell
	 * @param newexpr
	 */
	private static void updateRelatedExpressions(IRSReportBlock table,
			IRSCell basedoncell, IFormulaExpression newexpr, boolean horizontal) {
		
		//1 - Compute depending cells of this cell
		TableCellInfo cellinfo = TableCellScanner.scanRelatedExpressionsBasedOn(null, basedoncell, horizontal, 3);
		if (cellinfo != null) {
			// 2- for each new calculation, update it
			for(IRSCell cell : cellinfo.getDependingCellsInfo()) {
				if (cell.getCellContent().getContentType() == ContentType.FORMULA) {
					CalculationType ctype = getGenericCalculationType(cell.getCellContent().getExpression());
					if (ctype != null) {
						// 3 - get the right expression to set
						IFormulaExpression newcalc = computeCalculationFormula(
								table, newexpr, ctype, horizontal);
						// newcalc is null when canApplyCalculation rejects the calculation type
						// for newexpr, and that value is what gets set here.
						cell.getCellContent().setExpression(newcalc);
					} else {

						IFormulaExpression formulaExpression = cell
								.getCellContent().getExpression();
						FunctionType ftype = getFunctionType(formulaExpression);
						// A NAMEOF cell is rebuilt on the new expression. It is only replaced when
						// newexpr resolves to a single dictionary expression; otherwise the cell
						// keeps its old NAMEOF.
						if (ftype == FunctionType.NAMEOF) {
							IFormulaExpression newcalc = cfservice.createSimpleFunctionCallFormula(
									table.getStructure(), newexpr,
									FunctionType.NAMEOF);
							
							if (newexpr.getSingleExpression() != null) {
								cell.getCellContent().setExpression(newcalc);
							}
						}

					}
				}
			}
		}
	}
}
