/*
 * Value object pairing a report output format with an optional array of locale strings. The
 * constructor is package-private, so instances are built by the factory in this package.
 */
package com.torvevia.rebean.wi.impl.outputcache;

import com.torvevia.rebean.wi.model.outputcache.IOutputCacheEntry;
import com.torvevia.rebean.wi.model.viewing.ReportEngineOutputFormat;

public class OutputCacheEntry implements IOutputCacheEntry
{

	private final ReportEngineOutputFormat format;
	private String[] locales;

	OutputCacheEntry(ReportEngineOutputFormat format, String[] locales) 
	{
		super();
		this.format = format;
		this.locales = locales;
	}
	
	public ReportEngineOutputFormat getFormat() 
	{
		return format;
	}

	public String[] getLocales() 
	{
		return locales;
	}

}
