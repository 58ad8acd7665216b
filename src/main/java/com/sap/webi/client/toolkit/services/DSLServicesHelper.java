package com.sap.webi.client.toolkit.services;

import com.sap.sl.dictionary.service.DictionaryService;
import com.sap.sl.parameter.service.ParameterService;
import com.sap.sl.workspace.Workspace;
import com.sap.sl.workspace.service.WorkspaceService;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;

public class DSLServicesHelper
{
    public DictionaryService getDictionaryService(IContext iContext) { return null; }
    public static ParameterService getParameterService(IContext iContext) { return null; }
    public static Workspace getWorkspace(IContext iContext, IDocumentInstance iDocumentInstance) { return null; }
    public static WorkspaceService getWorkspaceService(IContext iContext) { return null; }
}
