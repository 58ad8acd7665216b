package com.torvevia.sdk.core.server.standin;

import com.google.inject.AbstractModule;
import com.google.inject.name.Names;
import com.torvevia.sdk.core.config.AbstractConfigurator;
import com.torvevia.sdk.core.config.ModuleType;
import com.torvevia.sdk.core.server.IServer;

/**
 * A plain stand-in for the configuration of the report server's connectors: the report server is not here, so the
 * servers of both schemes ("cms.inproc", "cms.occa") are bound to {@link ReportServerStandIn}, one for each server
 * that the engine creates.
 */
public class ReportServerStandInConfigurator extends AbstractConfigurator
{
    public ReportServerStandInConfigurator()
    {
        addModule(new AbstractModule()
        {
            @Override
            protected void configure()
            {
                bind(IServer.class).annotatedWith(Names.named("cms.inproc")).to(ReportServerStandIn.class); //$NON-NLS-1$
                bind(IServer.class).annotatedWith(Names.named("cms.occa")).to(ReportServerStandIn.class); //$NON-NLS-1$
            }
        }, ModuleType.GLOBAL);
    }
}
