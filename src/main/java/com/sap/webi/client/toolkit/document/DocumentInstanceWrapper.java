package com.sap.webi.client.toolkit.document;

import com.sap.webi.client.toolkit.SessionContext;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;

/**
 * A document open in the report engine, with the context it was opened in, the session that
 * holds it and, for a local file, its path.
 */
public class DocumentInstanceWrapper
{
    private final IDocumentInstance document;
    private final IContext context;
    private String documentLocalPath;
    private SessionContext sessionContext;

    public DocumentInstanceWrapper(IDocumentInstance document, IContext context)
    {
        this.document = document;
        this.context = context;
    }

    public IDocumentInstance getDocument()
    {
        return document;
    }

    public IContext getContext()
    {
        return context;
    }

    public void setDocumentLocalPath(String documentLocalPath)
    {
        this.documentLocalPath = documentLocalPath;
    }

    public void setSessionContext(SessionContext sessionContext)
    {
        this.sessionContext = sessionContext;
    }
}
