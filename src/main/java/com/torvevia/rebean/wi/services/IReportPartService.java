package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties;
import com.torvevia.rebean.wi.model.viewing.IReportPartsOutput;
import com.torvevia.sdk.core.context.IContext;

/**
 * Gives the same result as getDocumentOutput with the DHTML_REPORTPART_DEFAULT source. The report
 * IDs are varargs, so a call with none compiles.
 */
public interface IReportPartService extends IRebeanService {

    /**
     * This function is equivalent to document output service, {@link IReportEngineOutputService#getDocumentOutput}
     * where source is IReportEngineOutputSource.DHTML_REPORTPART_DEFAULT. It is defined in a separate service according to our strategy that 
     * services would be interactive with elements. There are some value added methods that could be provided by reportpart output.
     *   
     * @param context
     * @param documentInstance
     * @param properties
     * @param reportIDsToOutputDHTMLReportParts
     *            The IUID of the report elements that belong to the report
     * 
     * @return
     */
    IReportPartsOutput getReportParts(IContext context, IDocumentInstance documentInstance, IReportEngineOutputProperties properties, String... reportIDsToOutputDHTMLReportParts);
}
