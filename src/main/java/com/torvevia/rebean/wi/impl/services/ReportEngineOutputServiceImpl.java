package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.internal.xml.IXmlWriteable;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlUtilities;
import com.torvevia.rebean.wi.impl.xml.parser.GetPagesParser;
import com.torvevia.rebean.wi.impl.xml.parser.GetPagesResponse;
import com.torvevia.rebean.wi.impl.xml.parser.Output;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.outputcache.IOutputCacheEntry;
import com.torvevia.rebean.wi.model.viewing.IDocumentOutput;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSource;
import com.torvevia.rebean.wi.server.requests.GetPagesRequest;
import com.torvevia.rebean.wi.server.requests.PagesMode;
import com.torvevia.rebean.wi.server.requests.PreloadCacheRequest;
import com.torvevia.rebean.wi.services.IReportEngineOutputService;
import com.torvevia.rebean.wi.services.NoOutputException;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.IBaseException;
import com.torvevia.sdk.core.internal.service.CoreContext;
import com.torvevia.sdk.core.model.Qualifiers;
import com.torvevia.sdk.core.server.CommunicationException;
import com.torvevia.sdk.core.server.IServer;
import com.torvevia.sdk.core.server.IServerResponse;
import com.torvevia.sdk.core.server.common.blob.IBlobFactory;
import com.torvevia.sdk.core.session.scheme.IScheme;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Defines a rebean service that brings support for communication with Webi pages server. 
 * 
 * Pages server provides report documents as formatted reports e.g. HTML documents.
 * 
 * 
 */
public class ReportEngineOutputServiceImpl extends AbstractRebeanService
        implements IReportEngineOutputService {

    /**
     * Returns document output as defined by source specification.
     * 
     * @param context 
     *          context where IReportEngineOutputService is used 
     * @param document the instance of document with current session information
     * @param source the server source when formatting document (ie. reference to actual part of document)
     * @param properties output properties
     * @param documentOutputInDrill flag to indicate whether output is in drill mode or not
     * @return document output
     */
    public IDocumentOutput getDocumentOutput(IContext context, IDocumentInstance document,
            IReportEngineOutputSource source,
            IReportEngineOutputProperties properties, 
            boolean documentOutputInDrill) {
        Check.isNotNull(context, "context");
        Check.isNotNull(document, "document");
        Check.isNotNull(source, "source");

        // The drill flag only selects the pages mode; the request is otherwise the same.
        PagesMode pagesMode = documentOutputInDrill ? PagesMode.DRILL : PagesMode.NORMAL;
        // properties is not checked here, but internalGetPages rejects null properties.
        GetPagesResponse response = internalGetPages(context, document, source,properties, pagesMode);

        IBlobFactory blobFactory = Core.getService(IBlobFactory.class, context);
        // Server warnings gathered by internalGetPages are carried into the output; getBlob
        // creates its adapter without them.
        return new BlobAdapter(blobFactory.create(response.getBlobID(), getServer(context, document)), response.getWarnings());
    }
    
    /**
     * Returns a document output with initial uncomputed blob containing server response.
     * 
     * @param context 
     *          context where IReportEngineOutputService is used
     * @param document the instance of document with current session information
     * @param blobID the unique blob identifier within the server context
     * @return document output
     */
    public IDocumentOutput getBlob(IContext context, IDocumentInstance document, String blobID) {
        Check.isNotNull(context, "context");
        Check.isNotNull(document, "document");
        // An empty blob ID is rejected as well as null.
        Check.isNotEmpty(blobID, "blobID");

        IBlobFactory blobFactory = Core.getService(IBlobFactory.class, context);
        return new BlobAdapter(blobFactory.create(blobID, getServer(context, document)));
    }

    /**
     * Performs the preloading of the specified entries in the document cache.
     * 
     * @param context 
     *          context where IReportEngineOutputService is used
     * @param documentID
     *         ID of the document that we want preload in the cache
     * @param entries
     *         entries that need to be preloaded
     * @param serverName
     *          Name of the server on which we do the preload 
     * @param isAsynchrone
     *          indicates if the process is asynchronous or not 
     */
    public void preloadCache(IContext context, int documentID, IOutputCacheEntry[] entries, String serverName, boolean isAsynchrone) {
        Check.isNotNull(context, "context");
        Check.isNotNull(entries, "entries");

    	// The scheme and session come from context shared data. A server is created and
    	// initialised on every call, named after the scheme and addressed to serverName.
    	IScheme scheme = (IScheme) CoreContext.getSharedData(context, IScheme.KEY);
    	Map<String, Object> serverOptions = new HashMap<String, Object>(4);
        serverOptions.put("sdk.core.server.connector", "WebiServiceManagement");
        serverOptions.put("session.scheme", scheme);
        serverOptions.put("session", CoreContext.getSharedData(context, IScheme.SESSION));
        serverOptions.put("server.name", serverName);

        IServer server = Core.create(IServer.class,Qualifiers.named(scheme.getName()));
        server.init(serverOptions);
        
        /// Cache preloading
        PreloadCacheRequest request = new PreloadCacheRequest(documentID, serverName);
        PreloadCacheRequest.CacheEntry[] requestEntries = new PreloadCacheRequest.CacheEntry[entries.length];
        // index advances only for entries whose format has a request name. Slots after the last
        // mapped entry are left null in requestEntries.
        int index = 0;
        for(IOutputCacheEntry entry : entries) {
        	
        	String requestFormat = null;
        	switch (entry.getFormat()) {
				// XML output is requested as "html", and XLSX as "xls_datacentric".
				case XML:
	        		requestFormat = "html";
	            	break;
				case PDF:
					requestFormat = "pdf";
					break;
				case XLS:
					requestFormat = "xls";
					break;
				case XLSX:
					requestFormat = "xls_datacentric";
					break;
				case TXT:
					requestFormat = "txt";
					break;
				case CSVRO:
					requestFormat = "csv.ro";
				default:
					break;
			}
        	if(requestFormat != null) {
        		requestEntries[index++] = new PreloadCacheRequest.CacheEntry(requestFormat, entry.getLocales());
        	}
        }
        request.setCacheEntries(requestEntries);
        request.setAsynchrone(isAsynchrone);
        
        server.process(request);
    }
    
    /**
     * Performs the preloading of the specified entries in the document cache. Calls the preloadCache method with isAsynchrone set to false
     * 
     * @param context 
     *          context where IReportEngineOutputService is used
     * @param documentID
     *         ID of the document that we want preload in the cache
     * @param entries
     *         entries that need to be preloaded
     * @param serverName
     *          Name of the server on which we do the preload 
     */
    public void preloadCache(IContext context, int documentID, IOutputCacheEntry[] entries, String serverName) {
    	// Without the flag, preloading is requested synchronously.
    	preloadCache(context, documentID, entries, serverName, false);
    }
    
    /**
     * 
     * @param context context where IReportEngineOutputService is used
     * @param document the instance of document with current session information
     * @param source server output specification (ie. reference to actual part of document)
     * @param properties output properties
     * @param getpagesMode request type - exported or drill result
     * @return GetPagesResponse server response with computed blob
     */
    private GetPagesResponse internalGetPages(IContext context,
            IDocumentInstance document,
            IReportEngineOutputSource source,
            IReportEngineOutputProperties properties,
            PagesMode getpagesMode) {
        Check.isNotNull(source, "source");
        Check.isNotNull(properties, "properties");
        // properties must be IXmlWriteable, or the cast throws ClassCastException; it is
        // serialised to XML for the request.
        IServerResponse serverResponse = getServer(context, document).process(new GetPagesRequest(source.getPageRange(), XmlUtilities.toString((IXmlWriteable) properties), getpagesMode));
        XmlReader reader = new XmlReader(new ByteArrayInputStream(serverResponse.getData()));
        GetPagesResponse response = null;
        try {
            response = new GetPagesParser(reader).parse();
            List<Output> outputs = response.getOutputs();
            assert (outputs != null);
            // Output counts only when it is both valid and non-empty. An empty outputs list also
            // leads to NoOutputException.
            boolean noOutputs = true;
            for (Output output : outputs) {
                if (output.isValid() && !output.isEmpty()) {
                    noOutputs = false;
                    break;
                }
            }
            if (noOutputs) {
                throw ExceptionBuilder.make(NoOutputException.class);
            }
        } catch (XmlException e) {
            // Unparseable XML is reported as an invalid server response rather than as an XML
            // error.
            throw ExceptionBuilder.make(CommunicationException.InvalidServerResponseException.class, e);
        }
        // Warnings are set only when the server returned a technical response; otherwise the
        // response keeps whatever the parser set.
        if (serverResponse.getTechnicalResponse() != null) {
            @SuppressWarnings("unchecked")
            List<IBaseException> warnings = (List<IBaseException>) serverResponse.getTechnicalResponse().getValue("SERVER_MESSAGE_LIST");
            response.setWarnings(warnings);
        }
        return response;
    }
    
}
