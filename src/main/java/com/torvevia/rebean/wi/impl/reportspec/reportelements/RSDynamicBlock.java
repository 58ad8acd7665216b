/*
 * Base for report blocks backed by a dynamic ROM block. It offers axis lookup, duplicate-row
 * aggregation, delegated data-block settings and management of emptiness conditions on a data
 * axis. An emptiness condition is a ROM object that ties one measure formula to one IfTrue kind,
 * and conditions only count while the axis hide condition is IFEMPTY. The add and rebuild paths
 * set IFEMPTY, and the remove path sets NEVER once no conditions remain. Subclasses choose which
 * formulas are measures through getMeasures and can filter candidates with isGoodMeasure.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.internal.model.props.PropertyScanner;
import com.torvevia.rebean.wi.impl.model.props.SDKCrossROMPropertyScanner;
import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.RSAxis;
import com.torvevia.rebean.wi.internal.rom.IAxis;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDataBlock;
import com.torvevia.rebean.wi.internal.rom.IDataBlockContainer;
import com.torvevia.rebean.wi.internal.rom.IDataEmptinessCondition;
import com.torvevia.rebean.wi.internal.rom.IDataEmptinessCondition.IfTrue;
import com.torvevia.rebean.wi.internal.rom.IDynamicBlock;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.expression.IFormulaFunctionCall;
import com.torvevia.rebean.wi.model.reportspec.DataBlockDuplicateType;
import com.torvevia.rebean.wi.model.reportspec.DataHide;
import com.torvevia.rebean.wi.model.reportspec.IFilterNode;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRanking;
import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.dictionary.ExpressionQualification;
import com.sap.sl.dictionary.MeasureExpression;
import com.sap.sl.function.FunctionType;

import java.util.ArrayList;
import java.util.List;

@PropertyScanner(SDKCrossROMPropertyScanner.class)
public abstract class RSDynamicBlock<K extends IDynamicBlock> extends AbstractRSReportElement.T<K> implements IRSDynamicBlock
{
	private static final long serialVersionUID = 1L;

	protected RSDynamicBlock() {}
  
	public RSAxis getOrCreateAxis(int index)
	{
		// Negative indexes return null without calling the helper; any other index goes to
		// ROMObjectCombinationHelper, and the axis it returns is wrapped as an RSAxis.
		if (index < 0) { return null;}
		IAxis axis = ROMObjectCombinationHelper.getAxis(getWrapped(), index);
		
		return RSManager.getSimpleWrapper(RSAxis.class, axis);
	}
	
	/**
	 * May be null at any time; reach it only through getDataBlockContainerDelegation.
	 */
	private transient DataBlockContainerDelegation dbdelegation;

    public boolean getDuplicateRowAggregation()
    {
        // With false the helper may return null, which is handled below; the setter passes true
        // and uses its result without a null check.
        IDataBlock idatablock = ROMObjectCombinationHelper.getDataBlock((IDataBlockContainer)getWrapped(), false);
        DataBlockDuplicateType type;
        if(idatablock == null)
            type = DataBlockDuplicateType.AGGREGATE;
        else
            type = idatablock.getDuplicateRows();
        if(type == null)
            // an unset duplicate row property means the rows are aggregated
            return true;
        // Returns true for a missing data block, an unset type or AGGREGATE, and false only for
        // KEEP.
        return type == DataBlockDuplicateType.AGGREGATE;
    }

    public void setDuplicateRowAggregation(boolean aggregate)
    {
        IDataBlock idatablock = ROMObjectCombinationHelper.getDataBlock((IDataBlockContainer)getWrapped(), true);
        // Stores AGGREGATE for true and KEEP for false; this setter never clears the property back
        // to unset.
        if(aggregate)
            idatablock.setDuplicateRows(DataBlockDuplicateType.AGGREGATE);
        else
            idatablock.setDuplicateRows(DataBlockDuplicateType.KEEP);
    }

    private DataBlockContainerDelegation getDataBlockContainerDelegation()
    {
        // The wrapped dynamic block is cast to IDataBlockContainer, as in the duplicate-row
        // methods above.
        if (dbdelegation == null)
            dbdelegation = new DataBlockContainerDelegation((IDataBlockContainer)getWrapped());
        return dbdelegation;
    }

    public boolean isShowWhenEmpty()
    {
        return getDataBlockContainerDelegation().isShowWhenEmpty();
    }

    public void setShowWhenEmpty(boolean showWhenEmpty)
    {
        getDataBlockContainerDelegation().setShowWhenEmpty(showWhenEmpty);
    }

    public boolean isEmptyJoin()
    {
        return getDataBlockContainerDelegation().isEmptyJoin();
    }

    public void setEmptyJoin(boolean emptyJoin)
    {
        getDataBlockContainerDelegation().setEmptyJoin(emptyJoin);
    }

    public boolean isDataLimitToDP()
    {
        return getDataBlockContainerDelegation().isDataLimitToDP();
    }

    public void setDataLimitToDP(boolean dataLimitToDP)
    {
        getDataBlockContainerDelegation().setDataLimitToDP(dataLimitToDP);
    }

    public IFilterNode getFilter()
    {
        return getDataBlockContainerDelegation().getFilter();
    }

    public void applyFilter(IFilterNode filter)
    {
        getDataBlockContainerDelegation().applyFilter(filter);
    }

    public void removeFilter()
    {
        getDataBlockContainerDelegation().removeFilter();
    }

    public IRanking getRanking()
    {
        return getDataBlockContainerDelegation().getRanking();
    }

    public void applyRanking(IRanking ranking)
    {
        getDataBlockContainerDelegation().applyRanking(ranking);
    }

    public void removeRanking()
    {
        getDataBlockContainerDelegation().removeRanking();
    }
	
	protected boolean isShowDataAxisWithEmptyMeasureValues(final IDataAxis dataAxis)
	{
		// Fields count as shown when no active EMPTY condition exists, which includes a null axis
		// and a hide condition of null or NEVER.
		return !hasEmptinessCondition(dataAxis, IfTrue.EMPTY);
	}
	
	protected void setShowDataAxisWithEmptyMeasureValues(final IDataAxis dataAxis, final boolean visible)
	{		
		Check.isNotNull(dataAxis, "dataAxis");	
		// remove or add empty emptiness conditions
		setEmptinessCondition(dataAxis, IfTrue.EMPTY, visible);	
	}

	/**
	 * Returns a new list of the axis conditions whose type equals conditionType and leaves the
	 * axis list unchanged.
	 */
	private final List<IDataEmptinessCondition> getEmptinessCondition(IDataAxis dataAxis, final IDataEmptinessCondition.IfTrue conditionType)
	{		
		final List<IDataEmptinessCondition> decs = new ArrayList<IDataEmptinessCondition>();
		final IList<IDataEmptinessCondition> conditions = dataAxis.getEmptinessCondition();
		for (final IDataEmptinessCondition condition : conditions)
		{
			if (condition.getIfTrue().equals(conditionType)) { decs.add(condition); }
		}
		
		return decs;
	}
	
	protected boolean hasEmptinessCondition(final IDataAxis dataAxis, final IDataEmptinessCondition.IfTrue conditionType)
	{	
		// Conditions only count while hiding is on: with a hide condition of null or NEVER this
		// returns false even if conditions remain in the list.
		if (dataAxis == null) { return false; }
	    final DataHide dataHide = dataAxis.getHideCondition();
		if (dataHide == null || dataHide == DataHide.NEVER) { return false; }
		
		final IList<IDataEmptinessCondition> conditions = dataAxis.getEmptinessCondition();
	    for (final IDataEmptinessCondition condition : conditions)
		{
			if (condition.getIfTrue().equals(conditionType)) { return true; }
		}
		
		return false;	
	}
	
	private void addEmptinessConditions(final IDataAxis dataAxis, final IDataEmptinessCondition.IfTrue conditionType)
	{
		// IFEMPTY is set first so the new conditions take effect, and one condition is made per
		// measure, so an axis with three measures gets three conditions of this type. An axis with
		// no measures still gets IFEMPTY but no conditions.
		dataAxis.setHideCondition(DataHide.IFEMPTY); 
		final IList<IDataEmptinessCondition> emptyness = dataAxis.getEmptinessCondition();
		final List<IFormula> measures = getMeasures(dataAxis);			
		for (final IFormula ms : measures)
		{
		    final IDataEmptinessCondition cond = RSManager.createROMObject(IDataEmptinessCondition.class, dataAxis.getSession());
			emptyness.add(cond);
			cond.setExpression(ms);
			cond.setIfTrue(conditionType);				
		}
	}
	
	private void removeEmptinessConditions(IDataAxis dataAxis, final IDataEmptinessCondition.IfTrue conditionType)
	{
		final List<IDataEmptinessCondition> conditions = dataAxis.getEmptinessCondition();
		// Matches are gathered into a separate list first, so the axis list is not changed while
		// it is being scanned.
		final List<IDataEmptinessCondition> filtered = getEmptinessCondition(dataAxis, conditionType);
		
		conditions.removeAll(filtered);
		// Hiding is turned off only when no condition of any type remains; for example, removing
		// ZERO while EMPTY conditions stay keeps IFEMPTY.
		if (dataAxis.getEmptinessCondition().size() == 0)
		{
			dataAxis.setHideCondition(DataHide.NEVER);
		}
	}
	
    public void setEmptinessCondition(final IDataAxis dataAxis, final IDataEmptinessCondition.IfTrue conditionType, final boolean show)
    {
		// show true removes the conditions of this type; show false adds a set only when none is
		// active, so a second call with false adds nothing.
		if(show)
		{
			removeEmptinessConditions(dataAxis, conditionType);
		}
		else if (!hasEmptinessCondition(dataAxis, conditionType))
		{
			addEmptinessConditions(dataAxis, conditionType);
		}
    }
    
    // Rebuilds the emptiness conditions for every measure of the axis; with null condition types
    // the types already present on the axis are kept.
    public void updateEmptinessConditions(IDataAxis dataAxis, List<IfTrue> conditionTypes)
    {
    	final List<IDataEmptinessCondition> conditions = dataAxis.getEmptinessCondition();
    	// Capacity three matches the cap in the loop below, which collects at most three distinct
    	// types.
    	List<IfTrue> cTypes = new ArrayList<IfTrue>(3);
    	if (conditionTypes == null)
    	{
	    	// Types are only read back while hiding is on; on any other hide condition cTypes
	    	// stays empty, so the rebuild below clears every condition and adds none.
	    	if (DataHide.IFEMPTY.equals(dataAxis.getHideCondition()))
	    	{
	    		for(final IDataEmptinessCondition condition : conditions)
	    		{
	    			// Keeps each type once: conditions EMPTY, EMPTY, ZERO over two measures give
	    			// [EMPTY, ZERO].
	    			if (!cTypes.contains(condition.getIfTrue()))
	    			{
	    				cTypes.add(condition.getIfTrue());
	    				if (cTypes.size() == 3) { break; }
	    			}
	    		}
	    	}
    	}
    	else
    	{
    		// With explicit types the axis is switched to IFEMPTY; the null path leaves the hide
    		// condition as it is.
    		dataAxis.setHideCondition(DataHide.IFEMPTY); 
    	}
    	// Cleared only after the types were read, because the scan above needs the old conditions.
    	conditions.clear();
    	
    	final List<IFormula> measures = getMeasures(dataAxis);
    	List<IfTrue> resolvedTypes = conditionTypes == null ? cTypes : conditionTypes;
    	// Adds one condition per measure and type, measure by measure: two measures and two types
    	// give four conditions.
    	for (final IFormula ms : measures)
    	{
    		for (IfTrue type : resolvedTypes)
    		{
    		    final IDataEmptinessCondition cond = RSManager.createROMObject(IDataEmptinessCondition.class, dataAxis.getSession());
    			conditions.add(cond);
    			cond.setExpression(ms);
    			cond.setIfTrue(type);				
    		}
    	}
    }

    public void updateEmptinessConditions(final IDataAxis dataAxis)
    {
        // Rebuilds with the types already on the axis, following the null path above.
        updateEmptinessConditions(dataAxis, null);
    }
    
	
	/**
	 * Supplies the measure formulas of the axis; their order sets the order of the conditions
	 * built from them.
	 */
	protected abstract List<IFormula> getMeasures(final IDataAxis dataAxis);
	
	protected final boolean isGoodMeasure(final IFormulaExpression expr)
	{		
		// Accepts measures and attributes whose single expression sits inside a MeasureExpression;
		// && binds tighter than ||.
		if (expr != null &&			
		   (expr.getQualification() == ExpressionQualification.MEASURE ||
		    expr.getQualification() == ExpressionQualification.ATTRIBUTE &&
			expr.getSingleExpression().eContainer() instanceof MeasureExpression))
		{
			final IFormulaFunctionCall fcall = expr.getFunctionCall();
			// A NAMEOF function call is rejected even when the expression is a measure.
			if (fcall != null && fcall.getFunctionType() == FunctionType.NAMEOF)
			{
				return false;
			}
			
			return true;
		}
		
		return false;
	}
}
