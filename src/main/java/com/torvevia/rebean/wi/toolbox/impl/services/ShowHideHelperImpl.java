/*
 * Answers whether a dynamic block or a layout container holds hidden content, and reveals that
 * content. Report blocks are checked through VisuBlockUtils. Other non-section dynamic blocks are
 * read into a slice-and-dice action plan, whose zone elements are tested for the HIDDEN property.
 * Layout containers are walked by a visitor over their wrapped ROM container, with a handler that
 * either records or reveals hidden elements. showAllObjects clears HIDDEN on slice-and-dice
 * elements and applies the plan only when at least one element changed.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.wi.impl.reportspec.ContainsHiddenReportElementsHandler;
import com.torvevia.rebean.wi.impl.reportspec.ShowHiddenReportElementsHandler;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSLayoutContainer;
import com.torvevia.rebean.wi.internal.rom.ILayoutContainer;
import com.torvevia.rebean.wi.internal.rom.VisitorWithHandler;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSLayoutContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSSection;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.toolbox.impl.utils.VisuBlockUtils;
import com.torvevia.rebean.wi.toolbox.model.ElementProperty;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDice;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceActionPlan;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceElement;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceZone;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceZoneType;
import com.torvevia.rebean.wi.toolbox.services.IShowHideHelper;
import com.torvevia.rebean.wi.toolbox.services.ISliceNDiceService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.google.inject.Inject;

import java.util.List;
import java.util.Set;

public class ShowHideHelperImpl implements IShowHideHelper
{
	/**
	 * the formula service
	 */
	@Inject
	private IFormulaService	fservice	= null;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean containsHiddenObjects(final IContext context, final IRSDynamicBlock block)
	{
		// Report blocks take their answer from VisuBlockUtils and never reach the slice-and-dice
		// scan below.
		if (block instanceof IRSReportBlock)
		{
			return hasHiddenObjects((IRSReportBlock) block);
		}
		// Sections are not inspected at all and fall through to false; every other dynamic block
		// is read as a slice-and-dice.
		if (!(block instanceof IRSSection))
		{
			// Check Hidden Properties and groups
			ISliceNDiceService snds = Core.getService(ISliceNDiceService.class);
			// The plan is started non-redoable and is never applied here, so the scan only reads
			// the block's current layout.
			ISliceNDiceActionPlan plan = snds.startSliceNDiceActionPlan(context, block, false);
			ISliceNDice snd = plan.getCurrentSliceNDice();
			Set<SliceNDiceZoneType> zoneTypes = snd.getZoneTypes();
			for (SliceNDiceZoneType zt : zoneTypes)
			{
				ISliceNDiceZone zone = snd.getZone(zt);
				List<ISliceNDiceElement> elements = zone.getElements();
				for (ISliceNDiceElement el : elements)
				{
					Boolean val = el.getBooleanProperty(ElementProperty.HIDDEN);
					// Returns on the first hidden element found in any zone; when no element in
					// any zone is hidden, the loops end and the method yields false.
					if (val)
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean containsHiddenReportElements(final IContext context, final IRSLayoutContainer container)
	{
		Check.isNotNull(context, "context");
		Check.isNotNull(container, "container");

		// The container must be the RSLayoutContainer implementation, because the traversal needs
		// the ROM object it wraps.
		RSLayoutContainer<?> lc = Check.isInstanceOf(container, RSLayoutContainer.class, "container");


		VisitorWithHandler visitor = new VisitorWithHandler();
		ContainsHiddenReportElementsHandler handler = new ContainsHiddenReportElementsHandler();
		visitor.getHandlers().add(handler);

		((ILayoutContainer) lc.getWrapped()).accept(visitor);
		// The handler gathers its answer while the visitor walks the container tree, so the result
		// is only complete once accept has returned.
		return handler.containsHiddenObjects();
	}

	@Override
	public void showAllChildrenReportElements(final IContext context, final IRSLayoutContainer container)
	{
		Check.isNotNull(context, "context");
		Check.isNotNull(container, "container");

		RSLayoutContainer<?> lc = Check.isInstanceOf(container, RSLayoutContainer.class, "container");


		// Runs the same traversal as containsHiddenReportElements, but with a handler that shows
		// hidden elements instead of recording them, so nothing is returned.
		VisitorWithHandler visitor = new VisitorWithHandler();
		ShowHiddenReportElementsHandler handler = new ShowHiddenReportElementsHandler();
		visitor.getHandlers().add(handler);

		((ILayoutContainer) lc.getWrapped()).accept(visitor);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void showAllObjects(final IContext context, final IRSDynamicBlock block)
	{
		ISliceNDiceService snds = Core.getService(ISliceNDiceService.class);
		ISliceNDiceActionPlan plan = snds.startSliceNDiceActionPlan(context, block, false);
		ISliceNDice snd = plan.getCurrentSliceNDice();
		Set<SliceNDiceZoneType> zoneTypes = snd.getZoneTypes();
		// Tracks whether any element was changed, so that the plan is applied only when the block
		// really needs rewriting.
		boolean dirty = false;
		for (SliceNDiceZoneType zt : zoneTypes)
		{
			ISliceNDiceZone zone = snd.getZone(zt);
			List<ISliceNDiceElement> elements = zone.getElements();
			for (ISliceNDiceElement el : elements)
			{
				if (el.getBooleanProperty(ElementProperty.HIDDEN))
				{
					el.setProperty(ElementProperty.HIDDEN, false);
					dirty = true;
				}
			}
		}
		if (dirty)
		{
			// Applies once, after every zone has been processed: two hidden elements in different
			// zones both become visible and lead to a single apply, while a block with nothing
			// hidden is left untouched.
			plan.apply(context);
		}
	}

	/**
	 * Get if this block contains hidden elements
	 * @param block
	 * @return if this block contains hidden elements
	 */
	private boolean hasHiddenObjects(final IRSReportBlock block)
	{
		return VisuBlockUtils.hasHiddenObjects(block);
	}
}
