/*
 * Wraps a drill filter, which holds a dictionary expression key and a single string value. The
 * expression is resolved through the session cache, and setExpression stores the cache identifier.
 * Both setters notify the structure's filter-ranking-modified listener. Unlike the leaf filter,
 * they do so even when the value is unchanged. getReport expects the drill filter to sit two
 * levels below the report.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.filter;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMElementWrapper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReport;
import com.torvevia.rebean.wi.internal.rom.IDataDrillFilter;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IReport;
import com.torvevia.rebean.wi.model.reportspec.drill.IDrillFilter;
import com.sap.sl.dictionary.DictionaryExpression;

import java.io.Serializable;

@WrapperOf(IDataDrillFilter.class)
public class DrillFilter extends AbstractROMElementWrapper<IDataDrillFilter, DrillFilter> implements
		IDrillFilter, Serializable
{
	private static final long serialVersionUID = 1L;

	/** {@inheritDoc} */
	public RSReport getReport()
	{
		// Returns null when there is no parent or when the grandparent is not an IReport.
		IDesignElement dr = getWrapped().getParentElement();
		if (dr != null)
		{
			IDesignElement r = dr.getParentElement();
			if (r instanceof IReport)
			{
				return RSManager.getSimpleWrapper(RSReport.class, (IReport) r);
			}
		}
		return null;
	}

	/** {@inheritDoc} */
	public DictionaryExpression getExpression()
	{
		return CacheHelper.getCache(getWrapped().getSession()).getDictionaryObject(
				getWrapped().getKey());
	}

	/** {@inheritDoc} */
	public String getExpressionID()
	{
		return getWrapped().getKey().getObjectValue();
	}

	/** {@inheritDoc} */
	public void setExpression(DictionaryExpression expression)
	{
		getWrapped().setKey(
				CacheHelper.getCache(getWrapped().getSession()).getIdentifier(expression));
		// No equality check is made, so every call notifies, even when the same expression is set
		// again.
		getStructure().getFilterRankingModifiedListener().modified(this);
	}

	/** {@inheritDoc} */
	public String getValue()
	{
		return getWrapped().getValue();
	}

	/** {@inheritDoc} */
	public void setValue(String value)
	{
		getWrapped().setValue(value);
		// Every call notifies, including repeats of the current value.
		getStructure().getFilterRankingModifiedListener().modified(this);
	}

	/** {@inheritDoc} */
	@Override
	public DrillFilter clone()
	{
		// Wraps the copy with getSimpleWrapper for DrillFilter, since this class does not extend
		// AbstractFilterNode.
		IDataDrillFilter copy = (IDataDrillFilter) RSManager.clone((IDesignElement) getWrapped());
		return RSManager.getSimpleWrapper(DrillFilter.class, copy);
	}
}
