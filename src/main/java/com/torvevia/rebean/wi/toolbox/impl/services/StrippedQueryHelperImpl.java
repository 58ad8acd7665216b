/*
 * Reports whether an alerter relies on any stripped formula, as judged by the formula service.
 * Every item of the alerter is checked: first the cell content expression of each of its cell
 * actions, then each of its conditions. Simple conditions are judged by their formula expression.
 * Complex conditions are judged by their two dictionary expressions, which are checked against the
 * workspace of the given document. The first stripped expression found ends the search with true.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.wi.impl.services.AbstractRebeanService;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.ICellContent;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerter;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerterAction;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerterActionCell;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerterComplexCondition;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerterCondition;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerterItem;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerterSimpleCondition;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.toolbox.services.IStrippedQueryHelper;
import com.torvevia.sdk.core.context.IContext;
import com.google.inject.Inject;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.workspace.Workspace;

public class StrippedQueryHelperImpl extends AbstractRebeanService implements IStrippedQueryHelper
{
	/**
	 * Injected; it decides whether a single expression is stripped.
	 */
	@Inject
	private IFormulaService			fService	= null;
	/**
	 * Injected; it supplies the document workspace needed to check dictionary expressions.
	 */
	@Inject
	private IDocumentInstanceService	dService	= null;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isStripped(final IContext context, final IDocumentInstance doc, final IRSAlerter alerter)
	{
		// An alerter with no items, or whose items contain nothing stripped, yields false.
		for (IRSAlerterItem item : alerter.getAlerterItems())
		{
			for (IRSAlerterAction action : item.getActions())
			{
				// Only cell actions carry a formula to check; actions of any other kind are passed
				// over.
				if (action instanceof IRSAlerterActionCell)
				{
					ICellContent content = ((IRSAlerterActionCell) action).getCellContent();
					IFormulaExpression expr = content.getExpression();
					if (isStripped(context, expr))
					{
						return true;
					}
				}
			}
			for (IRSAlerterCondition cond : item.getConditions())
			{
				if (isStripped(context, doc, cond))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @param context
	 * @param doc
	 * @param cond
	 * @return T if the condition is stripped
	 */
	private boolean isStripped(final IContext context, final IDocumentInstance doc, final IRSAlerterCondition cond)
	{
		// Condition kinds other than simple and complex count as not stripped.
		if (cond instanceof IRSAlerterSimpleCondition)
		{
			IFormulaExpression expr = ((IRSAlerterSimpleCondition) cond).getExpression();
			if (isStripped(context, expr))
			{
				return true;
			}
		}
		else if (cond instanceof IRSAlerterComplexCondition)
		{
			// A complex condition counts as stripped when either its expression or its operand is
			// stripped.
			if (isStripped(context, doc, ((IRSAlerterComplexCondition) cond).getExpression()))
			{
				return true;
			}
			if (isStripped(context, doc, ((IRSAlerterComplexCondition) cond).getExpressionOperand()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * @param context
	 * @param expr
	 * @return true if the expression is stripped
	 */
	private boolean isStripped(final IContext context, final IFormulaExpression expr)
	{
		// A null expression counts as not stripped, and the short-circuit keeps it from reaching
		// the formula service.
		return expr != null && this.fService.isStripped(context, expr);
	}

	/**
	 * @param context
	 * @param doc
	 * @param expr
	 * @return true if the complex formula is stripped
	 */
	private boolean isStripped(final IContext context, final IDocumentInstance doc, final DictionaryExpression expr)
	{
		// Dictionary expressions are checked in the context of the document's workspace, so it is
		// looked up before the check.
		Workspace ws = this.dService.getWorkspace(context, doc);
		return expr != null && this.fService.isStripped(context, ws, expr);
	}
}
