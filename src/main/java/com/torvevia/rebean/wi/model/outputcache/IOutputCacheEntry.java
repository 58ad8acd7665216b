package com.torvevia.rebean.wi.model.outputcache;

import com.torvevia.rebean.wi.model.viewing.ReportEngineOutputFormat;

import java.io.Serializable;

/*
 This entity describes how a document/report can be cached:
 the output format and the locales.
 */

public interface IOutputCacheEntry extends Serializable{

	public ReportEngineOutputFormat getFormat();
	/**
	 * Locales for which the output in getFormat() may be cached.
	 */
	public String[] getLocales();
}
