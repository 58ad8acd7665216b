/*
 * Hands out the dictionary, parameter and workspace services of a caller's context, each found by
 * passing its contextual service class and the context to Core.getService. Nothing is cached or
 * kept here, so every call makes a fresh lookup.
 */
package com.sap.webi.client.toolkit.services;

import com.sap.sl.dictionary.service.DictionaryService;
import com.sap.sl.parameter.service.ParameterService;
import com.sap.sl.sdk.dictionary.service.DictionaryContextualService;
import com.sap.sl.sdk.parameter.service.ParameterContextualService;
import com.sap.sl.sdk.workspace.service.WorkspaceContextualService;
import com.sap.sl.workspace.Workspace;
import com.sap.sl.workspace.service.WorkspaceService;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;

/**
 * The semantic layer services of a context, and the workspace of a document.
 */
public class DSLServicesHelper
{
    public static DictionaryService getDictionaryService(IContext context)
    {
        // The lookup key is the contextual class, not the DictionaryService type the method
        // returns; the parameter and workspace getters below pair their classes the same way.
        return Core.getService(DictionaryContextualService.class, context);
    }

    public static ParameterService getParameterService(IContext context)
    {
        return Core.getService(ParameterContextualService.class, context);
    }

    public static WorkspaceService getWorkspaceService(IContext context)
    {
        return Core.getService(WorkspaceContextualService.class, context);
    }

    public static Workspace getWorkspace(IContext context, IDocumentInstance document)
    {
        // Unlike the three getters above, this one finds its service without a context and passes
        // the context on to getWorkspace along with the document.
        return Core.getService(IDocumentInstanceService.class).getWorkspace(context, document);
    }
}
