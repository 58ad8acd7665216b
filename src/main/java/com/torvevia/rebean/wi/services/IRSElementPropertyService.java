package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;

/**
 * The only setter here is for showing or hiding an element when its data provider has not been
 * refreshed or has returned an empty result set.
 */
public interface IRSElementPropertyService extends IRebeanService {

    /**
     * Set the value of ReportElement.Property.ID_SHOW_IF_NO_DATA, which indicates if a report element should be 'hidden' when the associated Data Provider
     * has not been refreshed or if the Data Provider has been refreshed but returns an empty result set.
     * 
     * @param reportElement
     * @param showWhenEmpty
     */
    void setShowWhenEmpty(IRSReportElement reportElement, boolean showWhenEmpty);

void normalizeUniqueReportName(IDocumentInstance document);

void normalizeUniqueTableName(IDocumentInstance document, IRSReport report);
}
