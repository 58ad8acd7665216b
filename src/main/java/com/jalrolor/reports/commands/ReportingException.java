/*
 * Exception type that adds no state of its own. Each constructor passes its report parameters,
 * message, optional single parameter and optional cause straight to the ReportSource superclass.
 * The last constructor wraps an existing ReportSource instead.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.ReportParams;
import com.jalrolor.reports.common.ReportSource;

public class ReportingException
	extends ReportSource {

	public ReportingException(ReportParams reportParams, String message) {
		super(reportParams, message);
	}

	public ReportingException(ReportParams reportParams, String message, Throwable cause) {
		super(reportParams, message, cause);
	}

	public ReportingException(ReportParams reportParams, String message, Object param0) {
		super(reportParams, message, param0);
	}

	public ReportingException(ReportParams reportParams, String message, Object param0, Throwable cause) {
		super(reportParams, message, param0, cause);
	}

	public ReportingException(ReportSource source) {
		super(source);
	}

}
