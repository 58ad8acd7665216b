/*
 * Bundles what the caches need to resolve report objects: the IContext, document instance,
 * document session and workspace. It also holds contextual services that are fetched from Core on
 * first request and kept for later calls. One constructor takes all four values as given. The
 * other derives the session from the document's ReportSpec and the workspace from the document
 * instance service. getDictionary relies on both getDictionaryService and getWorkspace.
 */
package com.torvevia.rebean.wi.impl.reportspec.cache;

import com.torvevia.rebean.wi.impl.engine.DocumentInstance;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpec;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.dictionary.Dictionary;
import com.sap.sl.sdk.dataprovider.service.DataProviderContextualService;
import com.sap.sl.sdk.dictionary.service.DictionaryContextualService;
import com.sap.sl.sdk.function.service.FunctionContextualService;
import com.sap.sl.sdk.msh.service.MshContextualService;
import com.sap.sl.sdk.workspace.service.WorkspaceContextualService;
import com.sap.sl.workspace.Workspace;

public class CacheWorkingContext {
    private IContext context;
    private IDocumentInstance document;
    private IDocumentSession docsession;
    private Workspace workspace;
    private WorkspaceContextualService wsService;
    private MshContextualService mshService;
    private Dictionary dict;
    private DictionaryContextualService dictService;
    private FunctionContextualService funcService;
    private DataProviderContextualService dpService;


    /**
     * Stores the values exactly as passed; the document may be null, as initSessionCache passes
     * for session-only caches.
     */
    public CacheWorkingContext(IContext context, IDocumentInstance document,
                        IDocumentSession docsession, Workspace workspace) {
        this.context = context;
        this.document = document;
        this.docsession = docsession;
        this.workspace = workspace;
    }

    public CacheWorkingContext(IContext context, IDocumentInstance document) {
        // The document must be a DocumentInstance, because its ReportSpec is read directly below.
        DocumentInstance doc = Check.isInstanceOf(
                    document, DocumentInstance.class, "document");
        // Ensures the report structure is loaded before reading the report spec
        IReportSpecService rsservice = Core.getService(IReportSpecService.class);
        // The returned structure is discarded; the call runs only for its loading effect and has
        // to come before getReportSpec.
        rsservice.getReportStructure(context, document);
        ReportSpec rs = doc.getReportSpec();
        this.context = context;
        this.document = document;
        this.docsession = rs.getDocumentSession();
        IDocumentInstanceService docService = Core.getService(IDocumentInstanceService.class);
        this.workspace = docService.getWorkspace(context, document);
    }

    public IContext getContext() {
        return context;
    }

    public IDocumentInstance getDocumentInstance() {
        return document;
    }

    public IDocumentSession getDocumentSession() {
        return docsession;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    /**
     * Each service getter fetches its service from Core with the stored context on the first call
     * and returns that same instance afterwards.
     */
    public WorkspaceContextualService getWorkspaceService() {
        if (wsService == null) {
            this.wsService = Core.getService(WorkspaceContextualService.class, context);
        }
        return wsService;
    }

    public MshContextualService getMSHService() {
        if (mshService == null) {
            this.mshService = Core.getService(MshContextualService.class, context);
        }
        return mshService;
    }

    /**
     * Resolved once from the dictionary service for the stored workspace, then reused for every
     * later lookup through this context.
     */
    public Dictionary getDictionary() {
        if (dict == null) {
            this.dict = getDictionaryService().getDictionary(getWorkspace());
        }
        return dict;
    }

    public DictionaryContextualService getDictionaryService() {
        if (dictService == null) {
            this.dictService = Core.getService(DictionaryContextualService.class, context);
        }
        return dictService;
    }

    public FunctionContextualService getFunctionService() {
        if (funcService == null) {
            this.funcService = Core.getService(FunctionContextualService.class, context);
        }
        return funcService;
    }

    public DataProviderContextualService getDataProviderService() {
        if (dpService == null) {
            this.dpService = Core.getService(DataProviderContextualService.class, context);
        }
        return dpService;
    }
}
