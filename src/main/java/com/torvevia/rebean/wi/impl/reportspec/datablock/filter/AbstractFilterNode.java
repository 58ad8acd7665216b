/*
 * Wraps one component of a rom filter tree and lets it reach its enclosing filter container and
 * the report element or report that the whole filter belongs to. Both getParent and clone get
 * their wrappers from RSManager.getFilter rather than building them directly. The nested generic
 * subclass narrows getWrapped to one component type, so concrete filters can use that type's
 * accessors without casts.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.filter;

import com.torvevia.rebean.wi.impl.reportspec.AbstractROMElementWrapper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IDataFilter;
import com.torvevia.rebean.wi.internal.rom.IDataFilterComponent;
import com.torvevia.rebean.wi.internal.rom.IDataFilterNode;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IFilteredElement;
import com.torvevia.rebean.wi.internal.rom.IReport;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.model.reportspec.IFilterNode;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElementContainer;

import java.io.Serializable;

public abstract class AbstractFilterNode extends
		AbstractROMElementWrapper<IDataFilterComponent, AbstractFilterNode> implements
		IFilterNode, Serializable
{
	private static final long serialVersionUID = 1L;

	protected AbstractFilterNode()
	{
		// Not instantiable
	}

	/**
	 * Returns null when the parent is not an IDataFilterNode, which is the case for the root
	 * component of a filter.
	 */
	public FilterContainer getParent()
	{
		IDesignElement parent = getWrapped().getParentElement();
		if (parent instanceof IDataFilterNode)
		{
			return (FilterContainer) RSManager.getFilter((IDataFilterNode) parent);
		}
		return null;
	}

	/**
	 * Climbs past every nested filter component, then expects the chain filter, filtered element,
	 * report element or report. Any other shape yields null.
	 */
	public IRSReportElementContainer getFilteredElement()
	{
		IDesignElement e = getWrapped();
		while (e instanceof IDataFilterComponent)
		{
			e = e.getParentElement();
		}
		if (e instanceof IDataFilter)
		{
			e = e.getParentElement();
			if (e instanceof IFilteredElement)
			{
				e = e.getParentElement();
				if (e instanceof IReportElement)
				{
					return RSManager.getElement((IReportElement) e);
				} else if (e instanceof IReport)
				{
					return RSManager.getReport((IReport) e);
				}
			}
		}
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public AbstractFilterNode clone()
	{
		// The wrapped element is copied through RSManager and the copy is wrapped again, so the
		// clone is a new wrapper over a separate component.
		IDataFilterComponent copy = (IDataFilterComponent) RSManager.clone((IDesignElement) getWrapped());
		return RSManager.getFilter(copy);
	}

	public abstract static class T<K extends IDataFilterComponent> extends
			AbstractFilterNode
	{
		private static final long serialVersionUID = 1L;

		protected T()
		{
			// Not instantiable
		}

		/** {@inheritDoc} */
		@Override
		public K getWrapped()
		{
			// The cast is unchecked; it holds only while the wrapped element really has the type
			// the subclass declares for K.
			return (K) super.getWrapped();
		}
	}

}
