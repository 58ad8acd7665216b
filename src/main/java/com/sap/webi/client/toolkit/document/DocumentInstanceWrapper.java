package com.sap.webi.client.toolkit.document;

import com.sap.webi.client.toolkit.SessionContext;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;

public class DocumentInstanceWrapper
{
    public DocumentInstanceWrapper(IDocumentInstance iDocumentInstance, IContext iContext) {
        this.iDocumentInstance = iDocumentInstance;
        this.iContext = iContext;
    }
    public IContext getContext() { return null; }
    public IDocumentInstance getDocument() { return null; }
    public void setDocumentLocalPath(String documentLocalPath) { this.documentLocalPath = documentLocalPath; }
    public void setSessionContext(SessionContext sessionContext) { this.sessionContext = sessionContext; }
    private IDocumentInstance iDocumentInstance;
    private IContext iContext;
    private String documentLocalPath;
    private SessionContext sessionContext;
}
