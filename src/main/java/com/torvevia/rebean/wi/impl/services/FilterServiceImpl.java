/*
 * Routes filter reads and writes on a report element container to its concrete class by testing
 * the interfaces in a fixed order: report, then dynamic block, then cell. A container that
 * implements more than one of these is handled by the first match. Check.isInstanceOf then
 * requires the concrete class behind each interface and throws otherwise.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSCell;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSDynamicBlock;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReport;
import com.torvevia.rebean.wi.model.reportspec.IFilterNode;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElementContainer;
import com.torvevia.rebean.wi.services.IFilterService;
import com.torvevia.sdk.core.contract.Check;

public class FilterServiceImpl extends AbstractRebeanService
		implements
			IFilterService
{
	/**
	 * Returns the container's own filter, or null when the container is none of the three
	 * supported kinds.
	 */
	public IFilterNode getFilter(IRSReportElementContainer container)
	{
		if (container instanceof IRSReport)
		{
			RSReport e =
				Check.isInstanceOf(container, RSReport.class, "container");
			return e.getFilter();
		}
		else if (container instanceof IRSDynamicBlock)
		{
			// RSDynamicBlock is generic, so the result of the check is cast to the wildcard type.
			RSDynamicBlock<?> e =
				(RSDynamicBlock<?>) Check.isInstanceOf(container, RSDynamicBlock.class,
					"container");
			return e.getFilter();
		}
		else if (container instanceof IRSCell)
		{
			RSCell e =
				Check.isInstanceOf(container, RSCell.class, "container");
			return e.getFilter();
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * A container of an unsupported kind is ignored without error, and the filter is not applied.
	 */
	public void applyFilter(IRSReportElementContainer container, IFilterNode filter)
	{
		if (container instanceof IRSReport)
		{
			RSReport e =
				Check.isInstanceOf(container, RSReport.class, "container");
			e.applyFilter(filter);
		}
		else if (container instanceof IRSDynamicBlock)
		{
			RSDynamicBlock<?> e =
				(RSDynamicBlock<?>) Check.isInstanceOf(container, RSDynamicBlock.class,
					"container");
			e.applyFilter(filter);
		}
		else if (container instanceof IRSCell)
		{
			RSCell e =
				Check.isInstanceOf(container, RSCell.class, "container");
			e.applyFilter(filter);
		}
	}
	
	/**
	 * Like applyFilter, this does nothing for containers that are not a report, dynamic block or
	 * cell.
	 */
	public void removeFilter(IRSReportElementContainer container)
	{
		if (container instanceof IRSReport)
		{
			RSReport e =
				Check.isInstanceOf(container, RSReport.class, "container");
			e.removeFilter();
		}
		else if (container instanceof IRSDynamicBlock)
		{
			RSDynamicBlock<?> e =
				(RSDynamicBlock<?>) Check.isInstanceOf(container, RSDynamicBlock.class,
					"container");
			e.removeFilter();
		}
		else if (container instanceof IRSCell)
		{
			RSCell e =
				Check.isInstanceOf(container, RSCell.class, "container");
			e.removeFilter();
		}
	}

}
