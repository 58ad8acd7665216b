package com.torvevia.rebean.wi.toolbox.model;

import com.torvevia.sdk.core.model.Instanciable;

import java.util.Map;

/**
 * Properties used when creating a default report.
 */
public interface ICreateDefaultProperties extends Map<String, String>, Instanciable {

	/**
	 * Set to true to create a default report title block
	 */
	String SHOW_REPORT_TITLE = "show.report.title"; //$NON-NLS-1$

	/**
	 * If {@literal SHOW_REPORT_TITLE} set to true, set the report title
	 */
	String REPORT_TITLE = "report.title"; //$NON-NLS-1$

	/**
	 * Set the report name
	 */
	String REPORT_NAME = "report.name"; //$NON-NLS-1$

	/**
	 * Detect duplicate rows produced by results of query execution
	 */
	String AGGREGATE_DUPLICATE_ROWS = "aggregate.duplicate.rows"; //$NON-NLS-1$

	/**
	 * Apply sorts defined at query level
	 */
	String APPLY_QUERY_SORTS = "apply.query.sorts"; //$NON-NLS-1$

}
