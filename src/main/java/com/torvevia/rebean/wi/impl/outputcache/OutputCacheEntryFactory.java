/*
 * Creates output cache entries. The single-argument create stores null locales, while the
 * two-argument form stores the given array reference as is.
 */
package com.torvevia.rebean.wi.impl.outputcache;

import com.torvevia.rebean.wi.model.outputcache.IOutputCacheEntry;
import com.torvevia.rebean.wi.model.outputcache.IOutputCacheEntryFactory;
import com.torvevia.rebean.wi.model.viewing.ReportEngineOutputFormat;

public class OutputCacheEntryFactory implements IOutputCacheEntryFactory
{

	public IOutputCacheEntry create(ReportEngineOutputFormat format)
	{
		return new OutputCacheEntry(format, null);
	}

	public IOutputCacheEntry create(ReportEngineOutputFormat format, String localesFormat[])
	{
		return new OutputCacheEntry(format, localesFormat);
	}

}
