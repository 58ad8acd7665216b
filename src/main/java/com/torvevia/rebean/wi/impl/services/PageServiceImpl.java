/*
 * Fetches report pages from the server. The request carries the source's page range, the output
 * properties serialized to XML, and the pages mode. The XML reply is parsed into a
 * GetPagesResponse, and parse failures are rethrown as an invalid-server-response communication
 * error.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.internal.xml.IXmlWriteable;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlUtilities;
import com.torvevia.rebean.wi.impl.xml.parser.GetPagesParser;
import com.torvevia.rebean.wi.impl.xml.parser.GetPagesResponse;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSource;
import com.torvevia.rebean.wi.server.requests.GetPagesRequest;
import com.torvevia.rebean.wi.server.requests.PagesMode;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.server.CommunicationException;

public class PageServiceImpl extends AbstractRebeanService implements IPageService {

	public GetPagesResponse getPages(IContext ctx, IDocumentInstance doc,IReportEngineOutputSource source, 
			                         IReportEngineOutputProperties properties, final PagesMode getpagesMode){
		Check.isNotNull(source, "source");
		Check.isNotNull(properties, "properties");
		
		// properties is cast to IXmlWriteable, so the implementation passed in must also implement
		// that interface to be serialized.
		final XmlReader response = sendRequest(	getServer(ctx, doc),
		                                				new GetPagesRequest(source.getPageRange(), XmlUtilities.toString((IXmlWriteable) properties), getpagesMode));
		
		GetPagesResponse result = null;

		try {
			result = new GetPagesParser(response).parse (); 
		} catch (XmlException e) {
			// The XmlException is wrapped so callers see a communication failure rather than a
			// parser error.
			throw ExceptionBuilder.make(
					CommunicationException.InvalidServerResponseException.class, e);
			
		}
		
		return result;
	}
	
}
