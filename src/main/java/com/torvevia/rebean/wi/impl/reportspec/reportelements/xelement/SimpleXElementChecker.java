/*
 * Turns list edits on an x-element feed into changes to the element's data spec. Each axis has its
 * own data context named XAXIS_ plus the index, and all measures share one context named
 * XMEASURES. getDataContext resolves these contexts and can create them, attaching a new axis
 * context to its axis index. checkAdd appends a data expression to the matching context.
 * checkRemove finds the stored expression whose formula compares equal, deletes it, and drops the
 * context once it is empty. Positional add, move and replace throw NotImplementedException.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.xelement;

import com.torvevia.rebean.internal.util.ListChecker;
import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaUtils;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSXElement;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.FeedHelper;
import com.torvevia.rebean.wi.internal.rom.Content;
import com.torvevia.rebean.wi.internal.rom.IDataContext;
import com.torvevia.rebean.wi.internal.rom.IDataContextAttachment;
import com.torvevia.rebean.wi.internal.rom.IDataExpression;
import com.torvevia.rebean.wi.internal.rom.IDataSpec;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.visualization.common.exceptions.NotImplementedException;
import com.sap.sl.dictionary.ExpressionQualification;

import java.util.List;

public class SimpleXElementChecker implements ListChecker<IFormulaExpression>
{
	private static final long serialVersionUID = -5718352594045990428L;
	private final RSXElement xElement;
	private IRSAxis axis;
	/**
	 * A value of -1 means no axis: a non-measure expression then fails Check.isTrue in
	 * getDataContext, on both add and remove.
	 */
	private int axisIndex = -1;
	/**
	 * Context name prefix: axis 2 maps to "XAXIS_2".
	 */
	private static final String XELEMENT_AXIS = "XAXIS_";
	private static final String XELEMENT_MEASURES = "XMEASURES";
	
	/**
	 * With axis -1, only measure expressions can be added or removed.
	 */
	public SimpleXElementChecker(RSXElement element)
	{
		this(element, -1);
	}
	
	public SimpleXElementChecker(RSXElement element, int axisIndex)
	{
		this.xElement = element;
		this.axisIndex = axisIndex;
	}
	
	/**
	 * The data expression is written before returning true, so the data spec is updated before the
	 * list edit that the check allows.
	 */
	public boolean checkAdd(IFormulaExpression expr)
	{
		Check.isNotNull(expr, "expr");

		addToDataSpec(expr, axisIndex);
		
		return true;
	}

	/**
	 * Returns true even when no matching data expression exists, so the list removal still
	 * proceeds.
	 */
	public boolean checkRemove(IFormulaExpression expr)
	{
		IDataExpression de = getDataExpression(expr, axisIndex);
		if (de != null)
		{
			// A data expression's parent element is the data context it was added to.
			IDataContext ctx = (IDataContext)de.getParentElement();
			ctx.getExpressionsList().remove(de);
			// An emptied context is removed by name; a later add recreates it, together with a
			// fresh axis attachment when the index is at least 0.
			if (ctx.getExpressionsList().size() == 0)
			{
				xElement.getWrapped().getDataSpec().removeDataContext(ctx.getName());
			}
		}
		
		return true;
	}

	public boolean checkMove(IFormulaExpression expr)
	{
		throw new NotImplementedException();
	}

	public boolean checkAdd(int index, IFormulaExpression expr)
	{
		throw new NotImplementedException();
	}

	public boolean checkMove(int fromindex, int toindex)
	{
		throw new NotImplementedException();
	}

	public boolean checkReplace(int index, IFormulaExpression expr)
	{
		throw new NotImplementedException();
	}
	
	private void addToDataSpec(IFormulaExpression dataExpr, int axisIdx)
	{
		// Creates the target context on demand, then appends a new data expression and sets the
		// formula on it through FeedHelper.
		IDataContext dataContext = getDataContext(xElement, isMeasure(dataExpr), axisIdx, true);
		IDataExpression deData = ROMObjectCombinationHelper.addDataExpression(dataContext);
		FeedHelper.setExpression(deData, dataExpr);
	}
	
	/**
	 * Measures always map to XMEASURES whatever the axisIdx. Other expressions need axisIdx of 0
	 * or more, or Check.isTrue fails before any lookup. With createDataContext false, a missing
	 * context yields null.
	 */
	public static IDataContext getDataContext(RSXElement element, boolean isMeasure, int axisIdx,
			boolean createDataContext)
	{
		IDataSpec dataSpec = ROMObjectCombinationHelper.getDataSpec(element.getWrapped());
		String dcName = null;
		if (isMeasure)
		{
			dcName = XELEMENT_MEASURES;
		}
		else
		{
			Check.isTrue(axisIdx > -1, "axisIdx");
			dcName = XELEMENT_AXIS + String.valueOf(axisIdx);
		}
		 
		IDataContext context = dataSpec.getDataContext(dcName);
		if (context == null && createDataContext)
		{
			context = ROMObjectCombinationHelper.addDataContext(dataSpec, dcName);
			// An attachment is added only for a non-negative index. A measures context created
			// with -1 has none until synchronizeWithRom adds them, while one created through an
			// axis-bound checker is attached to that axis.
			if (axisIdx > -1)
			{
				IDataContextAttachment attachment = 
					ROMObjectCombinationHelper.addDataContextAttachment(context);
				attachment.setAxisIndex(axisIdx);
			}
		}
		
		return context;
	}
	
	private boolean isMeasure(IFormulaExpression expr)
	{
		return expr.getQualification().equals(ExpressionQualification.MEASURE);
	}

	/**
	 * Looks the context up without creating it. Each FORMULA content is converted back to an
	 * IFormulaExpression and compared with IFormulaService.compareFormula, and the first match is
	 * returned. Non-formula entries are skipped, and null is returned when there is no context or
	 * no match.
	 */
	private IDataExpression getDataExpression(IFormulaExpression expr, int axisIdx)
	{
		IDataContext dc = getDataContext(xElement, isMeasure(expr), axisIdx, false);
		if (dc != null)
		{
			IFormulaService fs = Core.getService(IFormulaService.class);
			List<IDataExpression> expressions = dc.getExpressionsList();
			for (IDataExpression de : expressions)
			{
				Content content = (Content)de.getPropertyByName("content").getValue();
				if(content.getType() == ContentType.FORMULA)
				{
			        // Create an IFormulaExpression
					IFormulaExpression deExpr = 
						FormulaUtils.getREBeanFormula( de.getSession(), content.getExpression() );
					
					if (fs.compareFormula(expr, deExpr, true))
						return de;
				}
			}
		}
		
		return null;
	} 
}
