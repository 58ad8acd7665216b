/*
 * Decides whether a dictionary object can be combined with the objects already used in a dynamic
 * block. The block's formulas are reduced to dictionary expressions, optionally leaving out one
 * formula that is being replaced. The candidate is appended to that list, and the whole list goes
 * to the document dictionary's checkCompatibleObjects. Each needed service is fetched through
 * Core.getService at the time of the call.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.expression.IFormulaFunctionCall;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.services.IComplexFormulaService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.toolbox.model.DictionaryToolKit;
import com.torvevia.rebean.wi.toolbox.services.ICompatibleObjectsHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportDictionaryHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.dictionary.Dictionary;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.function.FunctionType;

import java.util.ArrayList;
import java.util.List;

public class CompatibleObjectsHelperImpl implements ICompatibleObjectsHelper
{
	

	/**
	 * Checks the candidate against every formula of the block, after rejecting a null context,
	 * document or block.
	 */
	@Override
	public boolean isCompatible(IContext context, IDocumentInstance document, DictionaryExpression dpExpr, IRSDynamicBlock block) {

		Check.isNotNull(context, "context");
		Check.isNotNull(document, "document");
		Check.isNotNull(block, "block");
		

		 List<DictionaryExpression> expressions =  getDictionaryExpressionsFromBlock(block, null);
		 expressions.add(dpExpr );
		 return isCompatibleExpressions(context, document, expressions);
	}



	/**
	 * Works like the other overload, but leaves out the formula being replaced so it does not
	 * count against the candidate. This overload runs no null checks.
	 */
	@Override
	public boolean isCompatible(IContext context, IDocumentInstance document,DictionaryExpression dpExpr,IRSDynamicBlock block,	IFormulaExpression expressionToReplace) {
		List<DictionaryExpression> expressions =  getDictionaryExpressionsFromBlock(block, expressionToReplace);
		expressions.add(dpExpr );
		return isCompatibleExpressions(context, document, expressions);
	}
	

	/**
	 * Gets the document's dictionary toolkit and lets its dictionary judge the whole list in one
	 * call.
	 */
	@Override
	public boolean isCompatibleExpressions(IContext context,
			IDocumentInstance document, List<DictionaryExpression> expressions) {
		IReportDictionaryHelper rdh = Core.getService(IReportDictionaryHelper.class);
		DictionaryToolKit toolkit = rdh.getDictionaryToolkit(context, document); 
		Dictionary dict = toolkit.dictionary;
		return dict.checkCompatibleObjects(expressions);
	}
	
	
	/**
	 * Turns each block formula into a dictionary expression. It uses the formula's single
	 * expression when there is one, otherwise the related expression from the complex formula
	 * service. Formulas that yield neither are dropped. A NAMEOF wrapper on the expression to
	 * ignore is unwrapped first, so NameOf(x) matches a formula x.
	 */
	private List<DictionaryExpression> getDictionaryExpressionsFromBlock(IRSDynamicBlock block, IFormulaExpression expressionToIgnore)
	{
		IComplexFormulaService complexFormulaService = Core.getService(IComplexFormulaService.class);
		IFormulaService formulaService = Core.getService(IFormulaService.class);

		List<DictionaryExpression> expressions = new ArrayList<DictionaryExpression>();
		expressionToIgnore = getSimpleExpression(expressionToIgnore);
		
		List<IFormulaExpression> formulas = CreateDefaultReportServiceImpl.getFormulas(block);
		boolean found = false;
		for (IFormulaExpression formula : formulas)
		{
			
			// skip only the first formula matching the expression to ignore
			if ( !found && expressionToIgnore != null && formulaService.compareFormula(formula, expressionToIgnore, false))
			{
				found = true;
			}
			else
			{
				DictionaryExpression de = formula.getSingleExpression();
				
				if (de == null)
					de = complexFormulaService.getRelatedDictionaryExpression(formula);
				
				if (de != null)
					expressions.add(de);
				
			}
		}
		return expressions;
	}

	

	/**
	 * Returns the first argument of a NAMEOF call and otherwise the expression unchanged; null
	 * passes through as null.
	 */
	private IFormulaExpression getSimpleExpression(IFormulaExpression exp)
	{
		if (null!=exp)
		{
			IFormulaFunctionCall call = exp.getFunctionCall();
			if (null != call && call.getFunctionType() == FunctionType.NAMEOF)
			{
				return (IFormulaExpression)call.getFirstArgumentContent();
			}
		}
		return exp;
	}
}
