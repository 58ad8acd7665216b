package com.torvevia.rebean.wi.toolbox.services;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationType;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDice;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceActionPlan;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceElement;
import com.torvevia.rebean.wi.toolbox.model.ISortGroupElement;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceType;
import com.torvevia.sdk.core.context.IContext;

import java.util.List;
import java.util.Map;
import com.torvevia.rebean.wi.model.reportspec.IRSSimpleTable;
import com.torvevia.rebean.wi.toolbox.impl.slicendice.SliceNDiceActionPlan;

/**
 * Service for all Slice'n'Dice related operations 
 */

public interface ISliceNDiceService extends IRebeanService {
	/**
	 * For a dynamic block (map, visual table, cross table or wordcloud), this will return the correct type that can be used with ISliceNDice
	 * @return the type of a block
	 */
	public SliceNDiceType getType(IRSDynamicBlock block);
	
	/**
	 * Will scan the block to spot all contained dimensions and measures info that will be placed in the ActionPlan
	 * @param context
	 * @param block
	 * @param includeFilters includeFilters used when you want to create block with existing filters, that are ignored (dangerous use)
	 * @return
	 */
	public ISliceNDiceActionPlan startSliceNDiceActionPlan(IContext context, IRSDynamicBlock block, boolean includeFilters);
	
	/**
	 * Will scan the reportStructure to spot all contained unused dimensions and measures info that will be
	 * placed into the ActionPlan
	 * @param context
	 * @param reportStructure
	 * @param includeFilters
	 */
	public ISliceNDiceActionPlan startSliceNDiceActionPlan(IContext context, IRSReportStructure reportStructure, boolean includeFilters);
	
	/**
	 * Set a block to a type and configures its axes, filters and dice configuration accordingly
	 * @param context
	 * @param schedule
	 * @param block
	 */
	public IRSDynamicBlock updateBlockBySliceNDice(IContext context, ISliceNDice schedule, IRSDynamicBlock block);
	
	/**
	 * Create a block of a type and configures its axes, filters and dice configuration accordingly
	 * @param context
	 * @param schedule
	 */
	public IRSDynamicBlock createBlockBySliceNDice(IContext context, ISliceNDice schedule);
	
	/**
	 * Create a valid SliceNDiceElement from an expression
	 * Expression is not associated and not used within the ActionPlan, it can be discarded at this poit
	 * @param expression
	 * @return
	 */
	public ISliceNDiceElement createSliceNDiceElement(ISliceNDiceActionPlan plan, IFormulaExpression expression);
	
	/**
	 * Override the dynamic block summaries with the configuration of the SnD
	 * A SnD with type TABLE will result in having a vTable block
	 * Any other type result in having a crossTab block
	 * @param context
	 * @param schedule
	 * @param type
	 */
	public void setType(IContext context, ISliceNDice schedule, SliceNDiceType type);

	/**
	 * Override the dynamic block summaries with the configuration of the SnD
	 * A SnD with type TABLE will result in having a vTable block
	 * Any other type result in having a crossTab block
	 * @param context
	 * @param schedule
	 * @param vizType
	 */
	public void setType(IContext context, ISliceNDice schedule, IVisualizationType vizType);
	
	/**
	 * Allow to export block sorts as sort groups
	 * @param context
	 * @param target
	 * @return
	 */
	public Map<IRSAxis, List<ISortGroupElement>> getSortGroups(IContext context, IRSDynamicBlock target);

SliceNDiceActionPlan startActionPlan(IRSDynamicBlock block);

IRSSimpleTable turnSimpleTableToSimpleTable(IContext context, IRSSimpleTable table, SliceNDiceType newType) throws IllegalArgumentException;
}
