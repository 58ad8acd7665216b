/*
 * Provides the helpers that service implementations share. It finds the server holding a document,
 * sends a request to a server and wraps the reply bytes in an XML reader, and narrows a generic
 * context to the report engine context. Subclasses chain these: they get a server with getServer,
 * pass it to sendRequest and parse the reader, and they read per-session caches from the context
 * that getContext returns.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.impl.engine.DocumentInstance;
import com.torvevia.rebean.wi.impl.engine.ReportEngineContext;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.internal.service.CoreContext;
import com.torvevia.sdk.core.server.IServer;
import com.torvevia.sdk.core.server.IServerRequest;
import com.torvevia.sdk.core.server.IServerResponse;
import com.torvevia.sdk.core.server.IServerService;
import com.google.inject.Inject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;

public class AbstractRebeanService implements IRebeanService
{
    /**
     * Filled by injection; getServer depends on it, so instances must come from the injector
     * rather than a plain constructor.
     */
    @Inject
    private IServerService serverService;

    protected IServer getServer(IContext ctx, IDocumentInstance doc)
    {
        // The server key is only available on the concrete DocumentInstance, so doc must be that
        // implementation and not just any IDocumentInstance.
        DocumentInstance document = Check.<DocumentInstance> isInstanceOf (doc, DocumentInstance.class, "doc");
        return serverService.retrieveServer (ctx, document.getServerKey());
    }

    protected XmlReader sendRequest(IServer server, IServerRequest request)
    {
        Check.isNotNull (request, "request");
        // The whole response body is held in memory as a byte array, and the reader parses from
        // that copy.
        IServerResponse response = server.process (request);
        InputStream is = new ByteArrayInputStream (response.getData());
        return new XmlReader (is);
    }

    protected ReportEngineContext getContext(IContext ctx)
    {
        // Accepts either the report engine context itself or a core context that holds one as a
        // sub-context; any other context, including null, ends in the exception built below for
        // the argument name "ctx".
        if (ctx instanceof ReportEngineContext)
        {
            return (ReportEngineContext) ctx;
        }
        else if (ctx instanceof CoreContext)
        {
            return CoreContext.getSubContext (ctx, ReportEngineContext.class);
        }
        throw ExceptionBuilder.make (com.torvevia.sdk.core.exception.common.IllegalArgumentException.class,
                new Serializable[] { "ctx" });
    }
}
