package com.sap.sl.sdk.standin;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.sap.sl.sdk.dataprovider.service.DataProviderContextualService;
import com.sap.sl.sdk.dictionary.service.DictionaryContextualService;
import com.sap.sl.sdk.lov.service.LovContextualService;
import com.sap.sl.sdk.msh.service.MshContextualService;
import com.sap.sl.sdk.workspace.service.WorkspaceContextualService;
import com.sap.sl.sdk.workspace.service.WorkspaceManagerContextualService;
import com.torvevia.sdk.core.config.AbstractConfigurator;
import com.torvevia.sdk.core.config.ModuleType;

/**
 * A plain stand-in for the semantic layer's own configuration: the semantic layer engine is not
 * here, so its contextual workspace, data provider, dictionary, list of values and member set
 * services are bound to stand-ins that keep the workspaces, data providers and dictionaries they are given and
 * run no queries.
 */
public class SemanticLayerStandInConfigurator extends AbstractConfigurator
{
    public SemanticLayerStandInConfigurator()
    {
        addModule(new AbstractModule()
        {
            @Override
            protected void configure()
            {
                bind(WorkspaceManagerContextualService.class).to(StandInWorkspaceManagerService.class).in(Singleton.class);
                bind(WorkspaceContextualService.class).to(StandInWorkspaceService.class).in(Singleton.class);
                bind(DataProviderContextualService.class).to(StandInDataProviderService.class).in(Singleton.class);
                bind(LovContextualService.class).to(StandInLovService.class).in(Singleton.class);
                bind(DictionaryContextualService.class).to(StandInDictionaryService.class).in(Singleton.class);
                bind(MshContextualService.class).to(StandInMshService.class).in(Singleton.class);
            }
        }, ModuleType.GLOBAL);
    }
}
