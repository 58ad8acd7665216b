/*
 * Exposes one feed of an x-element (an axis index plus an expression qualification) as an IFeed
 * whose contents live in the element's data spec. getExpressions either rebuilds formulas from the
 * shared measures data context or reads the axis's expressions. It passes them, with a
 * SimpleXElementChecker bound to the same element and axis, to CollectionUtils.notNullList. The
 * checker writes adds and removes through to the data spec. The static synchronizeWithRom first
 * drops axes whose data axis has no expressions, then rebuilds the measures context's attachments
 * so there is one per remaining axis.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.xelement;

import com.torvevia.rebean.internal.util.CollectionUtils;
import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaUtils;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSXElement;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.SimpleRSXElement;
import com.torvevia.rebean.wi.internal.rom.Content;
import com.torvevia.rebean.wi.internal.rom.IAxis;
import com.torvevia.rebean.wi.internal.rom.IDataContext;
import com.torvevia.rebean.wi.internal.rom.IDataContextAttachment;
import com.torvevia.rebean.wi.internal.rom.IDataExpression;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.AxisRole;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSReportExtension;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeed;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeedExpression;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.dictionary.ExpressionQualification;

import java.util.ArrayList;
import java.util.List;

public class RSXElementFeed implements IFeed
{
	/**
	 * Element whose axes and data spec back this feed; it is shared with the checker built in
	 * getExpressions.
	 */
	private final RSXElement xElement;
	
	/**
	 * Axis index this feed reads and edits; measure feeds also pass it to the checker, which uses
	 * it when it has to create the measures context.
	 */
	private final int feedAxis;
	private final String feedId;
	/**
	 * Chooses between the measures branch and the axis branch in getExpressions and getAxis, and
	 * is the only test applied by accept.
	 */
	private final ExpressionQualification feedQualif;
	
	public RSXElementFeed(RSXElement xElement, int feedAxis, 
			String feedId, ExpressionQualification feedQualif)
	{
		this.xElement = xElement;
		this.feedAxis = feedAxis;
		this.feedId = feedId;
		this.feedQualif = feedQualif;
	}
	
	public String getID()
	{
		return feedId;
	}

	/**
	 * Name and ID are the same string.
	 */
	public String getName()
	{
		return feedId;
	}

	public String getDescription()
	{
		return "";
	}

	public ExpressionQualification getExpressionQualification()
	{
		return feedQualif;
	}

	/**
	 * Zero to Integer.MAX_VALUE means the feed sets no bound on its size; this matches isOptional
	 * returning true.
	 */
	public int getMinExpressions()
	{
		return 0;
	}

	public int getMaxExpressions()
	{
		return Integer.MAX_VALUE;
	}

	/**
	 * Measures are not stored on an axis, so they are rebuilt from the XMEASURES data context;
	 * other qualifications read the expressions of the axis at feedAxis.
	 */
	public List<IFormulaExpression> getExpressions()
	{
		List<IFormulaExpression> expressions = null;
		if (ExpressionQualification.MEASURE.equals(feedQualif))
		{
			expressions = getMeasures();
		}
		else
		{
			expressions = xElement.getOrCreateAxis(feedAxis).getExpressions();
		}
		
		// The checker shares this feed's element and axis index, so list edits are mirrored in the
		// same data context the list was read from.
		return CollectionUtils.notNullList(expressions, 
				new SimpleXElementChecker(xElement, feedAxis));
	}

	public boolean isOptional()
	{
		return true;
	}

	public boolean acceptMeasureNamesAsDimension()
	{
		return false;
	}

	public List<IFeedExpression> getFeedExpressions()
	{
		return null;
	}

	public AxisRole getAxisRole()
	{
		return null;
	}

	public String getDesignViewPlacementID()
	{
		return null;
	}

	/**
	 * A measure feed has no axis of its own and returns null; any other feed returns the axis at
	 * feedAxis.
	 */
	public IRSAxis getAxis()
	{
		if (ExpressionQualification.MEASURE.equals(feedQualif))
			return null;
		
		return xElement.getOrCreateAxis(feedAxis);
	}

	/**
	 * A null expr fails Check.isNotNull. Otherwise the result is an exact equality test on the
	 * qualification, so a measure is accepted only by a MEASURE feed.
	 */
	public boolean accept(IFormulaExpression expr)
	{
		Check.isNotNull(expr, "expr");
		
		return expr.getQualification().equals(feedQualif);
	}

	/**
	 * Passing true creates the measures context if it is missing; with -1 no axis attachment is
	 * added. Only FORMULA contents are converted, so three data expressions with one non-formula
	 * give a list of two. Because a fresh list is built each call, changing it does not touch the
	 * context.
	 */
	private List<IFormulaExpression> getMeasures()
	{
		IDataContext dc = SimpleXElementChecker.getDataContext(xElement, true, -1, true);
		List<IDataExpression> expressions = dc.getExpressionsList();
		List<IFormulaExpression> exprs = new ArrayList<IFormulaExpression>(expressions.size());

		// we return a new list each time
		for (IDataExpression de : expressions)
		{
			Content content = (Content)de.getPropertyByName("content").getValue();
			if(content.getType() == ContentType.FORMULA)
			{
		        // Create an IFormulaExpression
				IFormulaExpression deExpr = 
					FormulaUtils.getREBeanFormula( de.getSession(), content.getExpression() );
				exprs.add(deExpr);
			}
		}
		return exprs;
	} 
	

	/**
	 * Check.isInstanceOf rejects any extension that is not a SimpleRSXElement.
	 */
	public static void synchronizeWithRom(IContext context, IRSReportExtension extension)
	{
		SimpleRSXElement xel = Check.isInstanceOf(extension, SimpleRSXElement.class, "extension");
		
		// remove the axis that have no elements
		int nbAxis = xel.getWrapped().countAxis();
		// Iterates downward because removeAxis shifts later indexes. With axes 0, 1 and 2, where 1
		// and 2 are empty, 2 is removed and then 1 without either index moving. Axes with a null
		// data axis are kept.
		for (int i = nbAxis - 1; i >= 0; i--)
		{
			IAxis ax = xel.getWrapped().getAxis(i);
			if ((ax != null) && (ax.getDataAxis() != null) &&
				(ax.getDataAxis().getExpressionsList().size() == 0))
			{
				xel.getWrapped().removeAxis(i);
			}
		}
		
		// and attach the measures to every remaining axis
		nbAxis = xel.getWrapped().countAxis();
		IDataContext dc = SimpleXElementChecker.getDataContext(xel, true, -1, true);
		// remove all attachement
		dc.getAttachmentList().clear();
		for (int i = 0; i < nbAxis; i++)
		{
			IDataContextAttachment attachment = 
				ROMObjectCombinationHelper.addDataContextAttachment(dc);
			attachment.setAxisIndex(i);
		}
	}
}
