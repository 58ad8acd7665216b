/*
 * Fetches a document's report map from the server and caches the results: the top-level list is
 * requested with an empty reference and stored on the document instance, while a node's child
 * index nodes are fetched the first time they are asked for and stored on that node. Both paths go
 * through getDocumentMap, which sends a DocumentMapRequest and parses the XML reply. Later calls
 * return the cached lists without another server round trip.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.impl.engine.DocumentInstance;
import com.torvevia.rebean.wi.impl.viewing.reportmap.ReportMapNodeImpl;
import com.torvevia.rebean.wi.impl.xml.parser.GetDocumentMapParser;
import com.torvevia.rebean.wi.impl.xml.parser.GetDocumentMapResponse;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IReportMapNode;
import com.torvevia.rebean.wi.model.viewing.IReportNode;
import com.torvevia.rebean.wi.server.requests.DocumentMapRequest;
import com.torvevia.rebean.wi.services.IReportMapService;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.server.CommunicationException;
import com.torvevia.sdk.core.server.ServerException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReportMapServiceImpl extends AbstractRebeanService implements
        IReportMapService {
    /**
     * Sends one DocumentMapRequest for the reference, start and count, then parses the reply; an
     * XmlException is wrapped as InvalidServerResponseException, so callers see only communication
     * errors.
     */
    private GetDocumentMapResponse getDocumentMap(IContext context, IDocumentInstance document, String reference, int start, int count) {
        Check.isNotNull(context, "context");
        Check.isNotNull(document, "document");
        Check.isNotNull(reference, "reference");

        XmlReader reader = sendRequest(getServer(context, document), new DocumentMapRequest(reference, start, count));
        GetDocumentMapResponse response = null;
        try {
            response = new GetDocumentMapParser(reader).parse();
        } catch (XmlException xe) {
            throw ExceptionBuilder.make(CommunicationException.InvalidServerResponseException.class, xe);
        }
        return response;
    }
    
    /**
     * Every call in this class goes through this overload, with start 0 and count -1.
     */
    private GetDocumentMapResponse getDocumentMap(IContext context, IDocumentInstance document, String reference) {
        return getDocumentMap(context, document, reference, 0, -1);
    }

    public List<IReportNode> getReportMap(IContext context, IDocumentInstance document) {
        return getInternalReportMap(context, document);
    }

    public List<IReportMapNode> getIndexNodes(IContext context, IDocumentInstance document, IReportMapNode parentNode) {
        Check.isNotNull(context, "context");
        Check.isNotNull(document, "document");
        ReportMapNodeImpl node = Check.isInstanceOf(parentNode, ReportMapNodeImpl.class, "parentNode");

        // A non-null node list means the children were already fetched, so it is returned as is
        // and no request is sent.
        if (node.getNodes() != null) {
            return node.getNodes();
        }

        // A node without children gets an immutable empty list, with no request and nothing cached
        // on the node.
        if (!node.hasChild()) {
            return Collections.<IReportMapNode>emptyList();
        }

        GetDocumentMapResponse response = getDocumentMap(context, document, node.getReference());
        List<IReportMapNode> indexes = response.getIndexes();
        List<IReportMapNode> nodes = new ArrayList<>(indexes.size());
        // Each parsed index is rebuilt as a ReportMapNodeImpl whose parent is the current node, so
        // these nodes can later be passed back as parentNode.
        for (IReportMapNode index : indexes) {
            ReportMapNodeImpl rmn = new ReportMapNodeImpl(node, index.getNodeName(), index.getReference(), index.hasChild());
            nodes.add(rmn);
        }

        node.setNodes(nodes);
        return node.getNodes();
    }
            
    /**
     * Compute the report map.
     */
    private List<IReportNode> getInternalReportMap(IContext context, IDocumentInstance document) {
        Check.isNotNull(context, "context");
        DocumentInstance doc = Check.isInstanceOf(document, DocumentInstance.class, "document");
        List<IReportNode> map = doc.getReportMap();

        // Only a null map triggers a request; an empty list stored earlier counts as cached.
        if (null == map) {
            try {
                // The empty reference requests the document's top-level reports.
                GetDocumentMapResponse response = getDocumentMap(context, document, "");
                List<IReportNode> reports = response.getReports();
                doc.setReportMap(reports);
                map = doc.getReportMap();
            } catch (ServerException se) {
                // Error code WIS 30370 yields an empty map that is returned but not stored on the
                // document, so the next call asks the server again; any other ServerException is
                // rethrown.
                if (se.getInfo().getFormattedCode().equals("WIS 30370")) {
                    map = Collections.<IReportNode>emptyList();
                } else {
                    throw se;
                }
            }
        }
        return map;
    }

}
