/*
 * Internal contract that gets pages of a document instance for a given output source, output
 * properties and PagesMode, and returns them as a GetPagesResponse.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.wi.impl.xml.parser.GetPagesResponse;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSource;
import com.torvevia.rebean.wi.server.requests.PagesMode;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.service.IService;

public interface IPageService extends IService {

    public GetPagesResponse getPages(IContext context, IDocumentInstance reportEngine, IReportEngineOutputSource outputSource, IReportEngineOutputProperties outputProperties, PagesMode mode);

}
