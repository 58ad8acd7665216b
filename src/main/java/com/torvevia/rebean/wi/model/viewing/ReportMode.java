package com.torvevia.rebean.wi.model.viewing;

/**
 * The Mode indicate which mode of retrieving information from the engine is. 
 * <br/>In viewing mode is is possible to retrieve information about
 * <ul><li>the document/report/page <li>the UI state (list of reports, properties of the document) <li>the current ParseState.
 * <br/>When User has logged to query panel, the panel has to calculate a GeneralProperties object which describe the ui (in a reduced way) of the queruy panel.
 * <br/> The user can execute a query and retrieve the query that has been sent to the report engine. 
 *
 * <br/>In Analysis Mode, user has the possiblity to 
 * <ul><li> switch between different Tab.
 * <li> change the state of the Panel.
 * 
 * The Engine event the QuerySubmittedEvent
 * if user clicks on Result Button to switch to Analysis mode
 */
public enum ReportMode {
	/** Viewing Mode */
	VIEWING, 
	/** Analysis Mode */
	ANALYSIS
}
