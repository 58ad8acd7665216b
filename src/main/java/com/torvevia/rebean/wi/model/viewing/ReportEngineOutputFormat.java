package com.torvevia.rebean.wi.model.viewing;

/**
 * Enum representing the different available output formats.
 * 
 */

public enum ReportEngineOutputFormat {
    
	/**
	 * Unlike PlatformType and the pagination modes, these constants carry no numeric ID.
	 */
	XML, PDF, XLS, XLSX, TXT, CSVRO;
	
}
