package com.sap.webi.client.toolkit.reporting;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.toolbox.services.ServiceProvider;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.server.ServerException;
import com.sap.sl.function.FormulaOperator;
import com.sap.sl.function.Function;
import com.sap.sl.function.FunctionCategory;
import com.sap.sl.sdk.function.service.FunctionContextualService;
import com.sap.sl.workspace.Workspace;
import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.exception.WIExceptionFactory;
import com.sap.webi.client.toolkit.logger.WILogger;
import com.sap.webi.client.toolkit.services.ServicesHelper;

import java.text.Collator;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * The WebI Formula helper
 * 
 */
public class FormulaHelper {

	/**
	 * Get all functions based on the workspace type
	 * 
	 * @param context
	 *            Context of the current user. Must be valid while this method
	 *            is in execution. Must not be accessed simultaneously with any
	 *            of the context's other services.
	 * @param workspace
	 *            WebI workspace
	 * @return Collection of functions
	 */
	public static Collection<Function> getAllFunctions(IContext context, Workspace workspace) {
		FunctionContextualService funcservice = ServiceProvider.getFunctionService(context);
		return funcservice.getAllFunctions(workspace);
	}

	/**
	 * Get all functions category
	 * 
	 * @param context
	 *            Context of the current user. Must be valid while this method
	 *            is in execution. Must not be accessed simultaneously with any
	 *            of the context's other services.
	 * @param workspace
	 *            WebI workspace
	 * @return Collection of function category
	 */
	public static Collection<FunctionCategory> getAllFunctionCategories(IContext context, Workspace workspace) {
		FunctionContextualService funcservice = ServiceProvider.getFunctionService(context);
		return funcservice.getAllFunctionCategories(workspace);
	}

	/**
	 * Get all formula operators. Operators are mathematical operator,
	 * comparison operator, logical operator
	 * 
	 * @param context
	 *            Context of the current user. Must be valid while this method
	 *            is in execution. Must not be accessed simultaneously with any
	 *            of the context's other services.
	 * @param workspace
	 *            WebI workspace
	 * @return Collection of operators
	 */
	public static Collection<FormulaOperator> getAllOperators(IContext context, Workspace workspace) {
		FunctionContextualService funcservice = ServiceProvider.getFunctionService(context);
		return funcservice.getAllOperators(workspace);
	}

	/**
	 * Validate a Formula defined from a string
	 * 
	 * @param context
	 *            Context of the current user. Must be valid while this method
	 *            is in execution. Must not be accessed simultaneously with any
	 *            of the context's other services.
	 * @param doc
	 *            WebI Document instance
	 * @param formula
	 *            Formula
	 * @return Formula expression
	 * @throws WIException
	 *             Error occurs when the formula is malformed
	 */
	public static IFormulaExpression validateFormula(IContext context, IDocumentInstance doc, String formula) throws WIException {
		// formula must be non-null. Carriage returns are removed so that CRLF line breaks reach
		// the formula service as plain LF.
		formula = formula.replaceAll("\r", "");
		try {
			IFormulaService fservice = ServicesHelper.getFormulaService();
			return fservice.createFormula(context, doc, formula);
		} catch (ServerException e) {
			// Only ServerException is logged as a warning and wrapped. Other runtime exceptions
			// pass through unwrapped.
			WILogger.warn(FormulaHelper.class, (new String[] { "validateFormula Error [", e.getMessage(), "]" }));
			throw WIExceptionFactory.create(e);
		}
	}

	/**
	 * Create a constant formula expression. This formula expression is not
	 * linked to any universe objects
	 * 
	 * @param text
	 *            Formula
	 * @param reportStructure
	 *            report structure
	 * @return Formula expression
	 * @throws WIException
	 *             Error occurs when the formula is malformed
	 */
	public static IFormulaExpression validateConstantFormula(String text, IRSReportStructure reportStructure) throws WIException {
		try {
			IFormulaService fservice = ServicesHelper.getFormulaService();
			return fservice.createConstantFormula(reportStructure, text);
		} catch (Exception e) {
			// Unlike validateFormula, this catches every Exception, logs it as an error with its
			// stack, and wraps it in a WIException.
			WILogger.error(FormulaHelper.class, e, (new String[] { "validateConstantFormula Error" }));
			throw WIExceptionFactory.create(e);
		}
	}

	/**
	 * Get all formula operators sorted by name
	 * 
	 * @param context
	 *            Context of the current user. Must be valid while this method
	 *            is in execution. Must not be accessed simultaneously with any
	 *            of the context's other services.
	 * @param workspace
	 *            WebI workspace
	 * @return Collection of operators
	 */
	public static Collection<FormulaOperator> getAllOperatorsSorted(IContext context, Workspace workspace) {
		Collection<FormulaOperator> ops = getAllOperators(context, workspace);
		// The operators are copied into a new list so the sort works on the copy, not on the
		// collection from the service.
		List<FormulaOperator> sortedOps = new LinkedList<FormulaOperator>();
		for (FormulaOperator op : ops) {
			sortedOps.add(op);
		}

		sortOperator(sortedOps);
		return sortedOps;
	}

	/**
	 * Copies the function categories into a new list and sorts them by name with the
	 * default-locale Collator.
	 */
	public static Collection<FunctionCategory> getAllFunctionCategoriesSorted(IContext context, Workspace workspace) {
		Collection<FunctionCategory> cats = getAllFunctionCategories(context, workspace);
		List<FunctionCategory> sortedCats = new LinkedList<FunctionCategory>();
		for (FunctionCategory cat : cats) {
			sortedCats.add(cat);
		}
		sortCategory(sortedCats);
		return sortedCats;
	}

	/**
	 * Insertion-style sort by name using the default-locale Collator: each element is swapped
	 * leftwards while its left neighbour collates higher. Only a strict greater-than swaps, so
	 * equal names keep the service's order. This costs n(n-1)/2 comparisons, and getName() must
	 * return a String for the cast to succeed.
	 */
	private static void sortOperator(List<FormulaOperator> list) {
		Collator coll = Collator.getInstance();
		for (int i = 0; i < list.size(); i++) {
			for (int j = i; j > 0; j--) {
				String obj1 = list.get(j - 1).getName();
				String obj2 = list.get(j).getName();
				if (coll.compare(obj1, obj2) > 0) {
					FormulaOperator t = list.get(j);
					list.set(j, list.get(j - 1));
					list.set(j - 1, t);
				}
			}
		}
	}

	/**
	 * Uses the same ordering as sortOperator, applied to function categories.
	 */
	private static void sortCategory(List<FunctionCategory> list) {
		Collator coll = Collator.getInstance();
		for (int i = 0; i < list.size(); i++) {
			for (int j = i; j > 0; j--) {
				String obj1 = list.get(j - 1).getName();
				String obj2 = list.get(j).getName();
				if (coll.compare(obj1, obj2) > 0) {
					FunctionCategory t = list.get(j);
					list.set(j, list.get(j - 1));
					list.set(j - 1, t);
				}
			}
		}
	}

}
