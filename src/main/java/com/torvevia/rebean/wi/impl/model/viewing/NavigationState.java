/*
 * Keeps a document's viewing state: the selected report ID and one ReportNavigationState per
 * report ID. The selected ID is not checked against the map, so a report can be selected before it
 * is added, or without being added at all.
 */
package com.torvevia.rebean.wi.impl.model.viewing;

import com.torvevia.rebean.wi.model.viewing.INavigationState;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An {@code INavigationState} holds the configuration of a document's viewing
 * state when generating HTML output.
 * 
 * 
 */
public class NavigationState implements INavigationState, Serializable {
	private static final ILogger LOGGER = LoggerFactory
			.getLogger(NavigationState.class);

	private static final long serialVersionUID = 1L;

	private String selectedReportID;
	private final Map<String, ReportNavigationState> reports = new HashMap<String, ReportNavigationState>(
			1);

	public final String getSelectedReportID() {
		LOGGER.log(Level.DEBUG, "getSelectedReportID()");
		return selectedReportID;
	}

	public void setSelectedReportID(String reportID) {
		// The level check guards the formatting, so String.format runs only when DEBUG is on.
		if (LOGGER.isEnabled(Level.DEBUG))
			LOGGER.log(Level.DEBUG, String.format(
					"setSelectedReportID(String), reportID=%1$s", reportID));
		Check.isNotEmpty(reportID, "reportID");
		selectedReportID = reportID;
	}

	public Map<String, ReportNavigationState> getReports() {
		LOGGER.log(Level.DEBUG, "getReports()");
		// The returned map is a read-only live view; reports added or removed afterwards show
		// through it.
		return Collections.unmodifiableMap(reports);
	}

	public ReportNavigationState addReport(String reportID) {
		ReportNavigationState state = null;
		if (LOGGER.isEnabled(Level.DEBUG))
			LOGGER.log(Level.DEBUG, String.format(
					"addReport(String), reportID=%1$s", reportID));
		Check.isNotEmpty(reportID, "reportID");
		assert reports != null;
		// Duplicate IDs are caught only by this assertion; with assertions off, put replaces the
		// existing state with a fresh one.
		assert !reports.containsKey(reportID);
		state = new ReportNavigationState();
		reports.put(reportID, state);
		return state;
	}

	public void removeReport(String reportID) {
		if (LOGGER.isEnabled(Level.DEBUG))
			LOGGER.log(Level.DEBUG, String.format(
					"removeReport(String), reportID=%1$s", reportID));
		Check.isNotEmpty(reportID, "reportID");
		assert reports != null;
		// With assertions off, removing an unknown ID does nothing, because HashMap.remove ignores
		// absent keys.
		assert reports.containsKey(reportID);
		reports.remove(reportID);
	}
}
