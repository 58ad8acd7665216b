/*
 * Exposes slice-and-dice operations on report blocks as a service and hands most of the work to
 * helpers. SliceNDiceScanner reads a block or a report structure into an action plan, and
 * SliceNDiceCreator builds a block back from a slice-and-dice. GroupingSortHelper and
 * VisuBlockUtils supply sort groups, and TurnToHelper switches a simple table between vertical and
 * horizontal form. updateBlockBySliceNDice combines these steps: it reads the current table,
 * copies element data across by ID, builds the new block and puts it in the table's place in the
 * report.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSHTable;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.IRSSimpleTable;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;
import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationType;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.rebean.wi.toolbox.impl.slicendice.GroupingSortHelper;
import com.torvevia.rebean.wi.toolbox.impl.slicendice.SliceNDice;
import com.torvevia.rebean.wi.toolbox.impl.slicendice.SliceNDiceActionPlan;
import com.torvevia.rebean.wi.toolbox.impl.slicendice.SliceNDiceCreator;
import com.torvevia.rebean.wi.toolbox.impl.slicendice.SliceNDiceElement;
import com.torvevia.rebean.wi.toolbox.impl.slicendice.SliceNDiceScanner;
import com.torvevia.rebean.wi.toolbox.impl.utils.VisuBlockUtils;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDice;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceActionPlan;
import com.torvevia.rebean.wi.toolbox.model.ISortGroupElement;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceType;
import com.torvevia.rebean.wi.toolbox.services.ISliceNDiceService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;

import java.util.List;
import java.util.Map;

public class SliceNDiceServiceImpl implements ISliceNDiceService
{
	@Override
	public SliceNDiceType getType(final IRSDynamicBlock block)
	{
		return SliceNDiceScanner.getType(block);
	}

	@Override
	public SliceNDiceActionPlan startSliceNDiceActionPlan(final IContext context, final IRSDynamicBlock block, final boolean redoable)
	{
		Check.isNotNull(context, "context");
		Check.isNotNull(block, "block");

		// The scanner reads the block's current layout into a plan, and that plan's current
		// slice-and-dice is what callers change.
		return SliceNDiceScanner.getPlan(context, block, redoable);
	}

	@Override
	public SliceNDiceActionPlan startSliceNDiceActionPlan(final IContext context, final IRSReportStructure structure, final boolean redoable)
	{
		Check.isNotNull(context, "context");
		Check.isNotNull(structure, "structure");

		// The context is checked for null, but the default plan is built from the structure alone.
		return SliceNDiceScanner.getDefaultPlan(structure, redoable);
	}

	@Override
	public IRSDynamicBlock createBlockBySliceNDice(final IContext context, final ISliceNDice snd)
	{
		return SliceNDiceCreator.createBlockBySliceNDice(context, snd);
	}

	@Override
	public SliceNDiceElement createSliceNDiceElement(final ISliceNDiceActionPlan plan, final IFormulaExpression expr)
	{
		// Only the SliceNDiceActionPlan implementation is accepted, because the new element is
		// tied to that concrete plan.
		SliceNDiceActionPlan p = Check.isInstanceOf(plan, SliceNDiceActionPlan.class, "plan");
		return new SliceNDiceElement(p, expr);
	}

	@Override
	public SliceNDiceActionPlan startActionPlan(final IRSDynamicBlock block)
	{
		// The plan works on a clone, so edits made through it leave the passed block unchanged;
		// this plan is always redoable.
		return new SliceNDiceActionPlan((IRSDynamicBlock) block.clone(), true);
	}

	@Override
	public IRSDynamicBlock updateBlockBySliceNDice(final IContext context, final ISliceNDice newSnd, final IRSDynamicBlock table)
	{
		IReportSpecService rss = Core.getService(IReportSpecService.class);
		ISliceNDiceService snds = Core.getService(ISliceNDiceService.class);
		// Reads the table as it stands now into a non-redoable plan, so that its elements can be
		// compared with the new ones.
		SliceNDiceActionPlan oldPlan = startSliceNDiceActionPlan(context, table, false);
		
		IRSDynamicBlock structure = null;
		List<SliceNDiceElement> oldSNDelements = SliceNDiceCreator.getSliceNDiceElementFromPlan(oldPlan);
		
		List<SliceNDiceElement> newSNDelements = SliceNDiceCreator.getSliceNDiceElementFromPlan(newSnd.getPlan());
		
		// Set the new type on the old plan
		snds.setType(context, oldPlan.getCurrentSliceNDice(), newSnd.getType());

		// --- Update each old element from the new element with the same ID
		for (SliceNDiceElement newElem : newSNDelements)
		{
			// Matching is by ID over every pair of elements, so each new element is checked
			// against every old one; an element with no counterpart is skipped.
			for (SliceNDiceElement oldElem : oldSNDelements)
			{
				if (oldElem.getID() == newElem.getID())
				{
					SliceNDiceCreator.updateSliceNDiceElement(oldElem, newElem);
				}
			}
		}
		// The new block is built from newSnd and then takes the old table's place in the report;
		// that new block is also the return value.
		structure = SliceNDiceCreator.createBlockBySliceNDice(context, newSnd);
		rss.replaceReportElement(context, table, structure, true);


		return structure;
	}

	@Override
	public void setType(final IContext context, final ISliceNDice snd, final SliceNDiceType newType)
	{
		Check.isNotNull(context, "context");
		Check.isNotNull(snd, "snd");
		Check.isNotNull(newType, "newType");

		SliceNDice s = Check.isInstanceOf(snd, SliceNDice.class, "snd");
		s.setType(context, newType);
	}

	/**
     * {@inheritDoc}
     */
    @Override
    public void setType(final IContext context, final ISliceNDice snd, final IVisualizationType visualizationType)
    {
        Check.isNotNull(context, "context");
        Check.isNotNull(snd, "snd");
        Check.isNotNull(visualizationType, "visualizationType");

        SliceNDice s = Check.isInstanceOf(snd, SliceNDice.class, "snd");
        // Nothing is changed when the slice-and-dice already shows a visualization of an equal
        // type.
        if (s.getType() == SliceNDiceType.VISUALIZATION && s.getVisualizationType().equals(visualizationType))
        {
            return;
        }
        s.setType(context, SliceNDiceType.VISUALIZATION, visualizationType);
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Map<IRSAxis, List<ISortGroupElement>> getSortGroups(final IContext context, final IRSDynamicBlock block)
	{
		Check.isNotNull(context, "context");
		Check.isNotNull(block, "block");

		// Report blocks take their sort groups from VisuBlockUtils, while other blocks have them
		// derived from a non-redoable slice-and-dice plan.
		if (block instanceof IRSReportBlock)
		{
			return VisuBlockUtils.getSortGroups(context, (IRSReportBlock) block);
		}
		SliceNDiceActionPlan plan = this.startSliceNDiceActionPlan(context, block, false);
		ISliceNDice snd = plan.getCurrentSliceNDice();
		return GroupingSortHelper.getSortGroups(context, block, snd);
	}

	@Override
	public IRSSimpleTable turnSimpleTableToSimpleTable(final IContext context, final IRSSimpleTable table, final SliceNDiceType newType) throws IllegalArgumentException
	{
		// Only the two simple-table types are accepted; any other target type leads to an
		// IllegalArgumentException.
		if (newType == SliceNDiceType.VTABLE || newType == SliceNDiceType.HTABLE)
		{
			Class<?extends IRSSimpleTable> clazz = null;
			switch (newType)
			{
				case VTABLE:
					// A table that already has the target orientation is returned as it is; for
					// example, an IRSHTable asked to become VTABLE goes on to conversion with
					// IRSVTable.class.
					if (table instanceof IRSVTable)
					{
						return table;
					}
					clazz = IRSVTable.class;
					break;
				case HTABLE:
					if (table instanceof IRSHTable)
					{
						return table;
					}
					clazz = IRSHTable.class;
					break;
				default:
					break;
			}

			if (clazz == null)
			{
				return null;
			}

			// TurnToHelper is looked up through Core rather than injected, and it builds the
			// re-oriented table.
			TurnToHelper turnToHelper = Core.getService(TurnToHelper.class);
			return turnToHelper.turnSimpleTableToSimpletable(table, clazz);
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}
}
