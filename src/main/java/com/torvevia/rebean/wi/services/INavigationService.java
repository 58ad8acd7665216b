package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.ReportEnginePaginationMode;
import com.torvevia.sdk.core.context.IContext;

/**
 * Report pages are counted from 0, so the first page is 0. setSelectedReportID has to be called
 * whenever the client switches report, because that is how the report ID the client uses stays in
 * step with the server. The navigateToReportElement overloads are chosen by argument type: a
 * String picks the element-ID form and an int picks the element-index form. The element-ID forms
 * return null in page-by-page mode, so callers must handle null as well as a page number. In the
 * two-int navigateToReportPage the page comes before rowsPerPage; because both are ints, swapping
 * them still compiles.
 */
public interface INavigationService extends IRebeanService {

    /**
     * Sets the report with the given ID as the currently active or selected
     * report. The ID for the default report is "R0".
     * 
     * The API must be performed in order to synchronize the reportID that client
     * side uses.
     * 
     * @param context
     * @param document
     * @param reportID
     */
    void setSelectedReportID(IContext context, IDocumentInstance document, String reportID);

    /**
     * Triggers change of pagination mode of the "engine" report with the given
     * id.
     * 
     * @param context
     * @param document
     * @param reportID
     * @param mode
     */
    void setReportPaginationMode(IContext context, IDocumentInstance document, String reportID, ReportEnginePaginationMode mode);

    /**
     * Triggers navigation to a specific report page of the "engine" report with
     * the given id. "pageNumber" is a 0-based page number.
     * 
     * @param context
     * @param document
     * @param reportID
     * @param offset
     */
    void navigateToReportPage(IContext context, IDocumentInstance document, String reportID, int offset);

    /**
     * Triggers navigation to a specific report page of the "engine" report with
     * the given id that includes the element with the given ID. "pageNumber" is
     * a 0-based page number.
     * 
     * If called while engine report is in page-by-page mode, this method
     * returns null. If pagination mode is not "engine" report, BICException is
     * thrown.
     * 
     * @param context
     * @param document
     * @param reportID
     * @param elementID
     * @return The new page number or null.
     */
    String navigateToReportElement(IContext context, IDocumentInstance document, String reportID, String elementID);

    /**
     * Triggers navigation to a specific report page of the "engine" report with
     * the given id that includes the element with the given ID. "pageNumber" is
     * a 0-based page number.
     *
     * If called while engine report is in page-by-page mode, this method returns
     * null. If pagination mode is not "engine" report, BICException is thrown.
     *
     * @param context
     * @param document
     * @param elementID
     * @return The new page number or null.
     */
    String navigateToReportElement(IContext context, IDocumentInstance document, String elementID);

    /**
     * Triggers navigation to a specific report page of the "engine" report with
     * the given id arranged according to the given target rows per page
     * setting, that includes the element at given index.
     * 
     * @param context
     * @param document
     * @param reportID
     * @param elementIndex
     * @return The new page number or null.
     */
    String navigateToReportElement(IContext context, IDocumentInstance document, String reportID, int elementIndex);

    /**
     * Triggers navigation to a specific report page of the "engine" report with
     * the given id arranged according to the given target rows per page
     * setting.
     * 
     * @param context
     * @param document
     * @param reportID
     * @param rowsPerPage
     * @param page
     */
    void navigateToReportPage(IContext context, IDocumentInstance document, String reportID, int page, int rowsPerPage);
}
