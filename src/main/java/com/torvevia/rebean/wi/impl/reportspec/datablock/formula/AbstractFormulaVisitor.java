package com.torvevia.rebean.wi.impl.reportspec.datablock.formula;

import com.torvevia.rebean.wi.impl.reportspec.visitor.ReportLevelCustomTickVisitor;
import com.torvevia.rebean.wi.internal.rom.Content;
import com.torvevia.rebean.wi.internal.rom.ICell;
import com.torvevia.rebean.wi.internal.rom.IDataAlerterSimpleCondition;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDataBreak;
import com.torvevia.rebean.wi.internal.rom.IDataEmptinessCondition;
import com.torvevia.rebean.wi.internal.rom.IDataExpression;
import com.torvevia.rebean.wi.internal.rom.IDataRanking;
import com.torvevia.rebean.wi.internal.rom.IDataSort;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.internal.rom.IPropertyDef;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.model.reportspec.ContentType;

import java.util.List;
import java.util.Set;

/**
 * A ROBE visitor that triggers the visit callback for all formula within
 * the ROM.
 */
public abstract class AbstractFormulaVisitor extends ReportLevelCustomTickVisitor
{

	/**
	 * The tick is passed unchanged to the base visitor.
	 */
	public AbstractFormulaVisitor(int lastCustomTick)
	{
		super(lastCustomTick);
	}
	
	/**
	 * An enumeration used to notify the visit() callback where the
	 * formula comes from.
	 */
	public static enum HandleCase
	{
		PROPERTIES, CELL, ALERTERSIMPLECONDITION, RANKING_EXPR, RANKING_EXPLICIT, AXIS_INDEX, AXIS_EXPR, 
		EMPTINESSCONDITION, BREAK, SORT, DATAEXPRESSION;
	}
	
	/**
	 * The method triggered by the formula visit. 
	 * if it returns null it means no change. 
	 * Otherwise, it causes a ROM change by means of a call to the appropriate IFormula composition.
	 * @param f the formula
	 * @param hcase the origin case
	 * @return a formula to replace the previous one
	 */
	protected abstract IFormula handleFormula(final IFormula f, final HandleCase hcase);

	
	/**
	 * Visits all formula within the properties container.
	 */
	@Override
	public void visit(IProperties properties)
	{
		// The base visit runs first; only afterwards are the formulas held directly by this
		// container handled.
		super.visit(properties);
		// Only locally defined properties are visited, not inherited ones.
		Set<IPropertyDef> propdefs = properties.getLocalPropertiesDefs();
		for(IPropertyDef propdef : propdefs)
		{
			IPropertyValue value = properties.getLocalProperty(propdef);
			// value may be null
			if(value != null)
			{
				IFormula f = value.getExpression();
				// Implementations must accept a null formula and return null to leave the ROM
				// unchanged.
				IFormula nf = handleFormula(f, HandleCase.PROPERTIES);
				if(nf != null)
				{
					// The property keeps its current value; only its expression is replaced.
					properties.setProperty(propdef, value.getValue(), nf);
				}
			}
		}
	}
	
	/**
	 * Visits all formula within the cell contents
	 * 
	 */
	@Override
	public void visit(ICell cell)
	{
		super.visit(cell);
		IPropertyValue value = cell.getLocalPropertyByName("content");
		// value may be null
		if(value != null)
		{
			// The "content" property is cast to Content without a check; only formula contents are
			// handed to handleFormula, and other content types are left untouched.
			Content content = (Content) value.getValue();
			if(content.getType() == ContentType.FORMULA)
			{
				IFormula f = content.getExpression();
				IFormula nf = handleFormula(f, HandleCase.CELL);
				if(nf != null)
				{
					// A new Content is built and set back through the property setter, rather than
					// the existing one being altered.
					content = new Content(nf);
					cell.setPropertyByName("content", content);
				}
			}
		}
	}
	
	/**
	 * Visits the expression contained within the alerter simple condition object.
	 */
	@Override
	public void visit(IDataAlerterSimpleCondition cond)
	{
		super.visit(cond);
		IFormula f = cond.getExpression();
		IFormula nf = handleFormula(f, HandleCase.ALERTERSIMPLECONDITION);
		if(nf != null)
		{
			cond.setExpression(nf);	
		}
	}
	
	/**
	 * Visits the expression contained within the ranking object.
	 * And all explicit context expressions.
	 */
	@Override
	public void visit(IDataRanking dr) 
	{
		super.visit(dr);
		IFormula f = dr.getExpression();
		IFormula nf = handleFormula(f, HandleCase.RANKING_EXPR);
		if(nf != null)
		{
			dr.setExpression(nf);	
		}
		
		// Replacements are written into the returned list with set(). They reach the ranking only
		// if that list is the ranking's own.
		List<IFormula> formulas = dr.getExplicitContext();
		// The size is read once, so handleFormula must not add or remove entries of this list.
		int n = formulas.size();
		for (int i = 0; i < n; i++) 
		{
			f = formulas.get(i);
			nf = handleFormula(f, HandleCase.RANKING_EXPLICIT);
			if(nf != null)
			{
				formulas.set(i, nf);
			}
		}		
	}
	
	/**
	 * Visits the index expression and the expressions list contained within the axis dependend object.
	 */
	@Override
	public void visit(IDataAxis dataAxis) 
	{
		super.visit(dataAxis);
		IFormula f = dataAxis.getIndexExpression();
		IFormula nf = handleFormula(f, HandleCase.AXIS_INDEX);
		if(nf != null)
		{
			dataAxis.setIndexExpression(nf);
		}

		// As with the ranking context, replacements are stored into the returned list in place.
		List<IFormula> formulas = dataAxis.getExpressionsList();
		int n = formulas.size();
		for (int i = 0; i < n; i++)
		{
			f = formulas.get(i);
			nf = handleFormula(f, HandleCase.AXIS_EXPR);
			if(nf != null)
			{
				formulas.set(i, nf);	
			}	
		}
	}
	
	/**
	 * Visits the expression contained within the aggregation emptiness condition object.
	 */
	@Override
	public void visit(IDataEmptinessCondition emptyCond) 
	{
		super.visit(emptyCond);
		IFormula f = emptyCond.getExpression();
		IFormula nf = handleFormula(f, HandleCase.EMPTINESSCONDITION);
		if(nf != null)
		{
			emptyCond.setExpression(nf);
		}
	}
	
	/** 
	 * Visits the expression contained within the dependent breaak object.
	 */
	@Override
	public void visit(IDataBreak dataBreak) 
	{
		super.visit(dataBreak);
		IFormula f = dataBreak.getExpression();
		IFormula nf = handleFormula(f, HandleCase.BREAK);
		if(nf != null)
		{
			dataBreak.setExpression(nf);
		}
	}
	
	/** 
	 * Visits the expression contained within the dependent sort object.
	 */
	@Override
	public void visit(IDataSort dataSort) 
	{
		super.visit(dataSort);
		IFormula f = dataSort.getExpression();
		IFormula nf = handleFormula(f, HandleCase.SORT);
		if(nf != null)
		{
			dataSort.setExpression(nf);	
		}
	}

	/** 
	 * Visits the formula content of the data expression object.
	 */
	@Override
	public void visit(IDataExpression de) 
	{
		super.visit(de);
		// Same handling as for a cell: only a formula content is visited and, if changed, replaced
		// by a new Content.
		IPropertyValue value = de.getLocalPropertyByName("content");
		if(value != null)
		{
			Content content = (Content) value.getValue();
			if(content.getType() == ContentType.FORMULA)
			{
				IFormula f = content.getExpression();
				IFormula nf = handleFormula(f, HandleCase.DATAEXPRESSION);
				if(nf != null)
				{
					content = new Content(nf);
					de.setPropertyByName("content", content);
				}
			}
		}
	}
	
	
}
