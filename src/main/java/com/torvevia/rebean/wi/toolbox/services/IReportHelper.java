package com.torvevia.rebean.wi.toolbox.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.sdk.core.context.IContext;

/**
 * This service is an extension of the interface IRSReport with additional functionalities 
 * that are usually not available without user interaction.
 * 
 *
 */

public interface IReportHelper extends IRebeanService {
	/** 
	 * Allow to duplicate a report from a report spec from another report using context.
     * The origin report must be fully loaded[through fully query API], this condition is satisfied if
     * we don't use initial query API.
	 * The user can duplicate report only with query and setting properties + layout.
	 * 
	 */
	public IRSReport duplicateReport(IContext context, IDocumentInstance documentInstance, IRSReport origin);
	
}
