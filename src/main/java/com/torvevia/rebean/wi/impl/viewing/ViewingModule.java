/*
 * Tells the Guice injector which implementation to supply for each of four viewing interfaces.
 */
package com.torvevia.rebean.wi.impl.viewing;

import com.torvevia.rebean.wi.impl.model.viewing.HtmlGeneratorParameters;
import com.torvevia.rebean.wi.impl.model.viewing.ReportEngineOutputProperties;
import com.torvevia.rebean.wi.impl.model.viewing.ReportEngineOutputSourceFactory;
import com.torvevia.rebean.wi.impl.model.viewing.drill.ReportEngineDrillFactory;
import com.torvevia.rebean.wi.model.viewing.IHtmlGeneratorParameters;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSourceFactory;
import com.torvevia.rebean.wi.model.viewing.drill.IReportEngineDrillFactory;
import com.google.inject.AbstractModule;

/**
 * Guice module for viewing services.
 */
public class ViewingModule extends AbstractModule {

    @Override
    protected void configure() {
        // As an eager singleton, one shared instance is built when the injector is created, so
        // construction failures surface at startup.
        bind(IReportEngineOutputSourceFactory.class).to(
                ReportEngineOutputSourceFactory.class).asEagerSingleton();
        // Unscoped, so each injection receives a fresh instance and no state is shared between
        // users.
        bind(IReportEngineOutputProperties.class).to(
                ReportEngineOutputProperties.class);
        bind(IHtmlGeneratorParameters.class).to(HtmlGeneratorParameters.class);
        bind(IReportEngineDrillFactory.class).to(ReportEngineDrillFactory.class).asEagerSingleton();
    }

}
