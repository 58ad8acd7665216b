/*
 * Registers the leaf and container wrapper classes, so this handler's converter can wrap a filter
 * component as either.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.filter;

import com.torvevia.rebean.common.util.wrapper.defaults.InstanceConfigComplexObjectWrapperHandler;

public class FilterWrapperHandler extends
		InstanceConfigComplexObjectWrapperHandler<AbstractFilterNode>
{
	@Override
	protected void config()
	{
		addConfig(DictionaryExpressionFilter.class);
		addConfig(FilterContainer.class);
	}
}
