/*
 * Builds output cache entries for a given output format, either with no locales or with an
 * explicit array of locales.
 */
package com.torvevia.rebean.wi.model.outputcache;

import com.torvevia.rebean.wi.model.viewing.ReportEngineOutputFormat;
import com.torvevia.sdk.core.model.Instanciable;

public interface IOutputCacheEntryFactory extends Instanciable {
	public IOutputCacheEntry create(ReportEngineOutputFormat format);
	/**
	 * The locales array is paired with the format.
	 */
	public IOutputCacheEntry create(ReportEngineOutputFormat format, String[] locales);
}
