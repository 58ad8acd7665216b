/*
 * Sets up the SDK configurator for the report engine: the constructor installs
 * RebeanContextFactory as the context factory, adds six modules, each as ModuleType.GLOBAL, and
 * binds two enum types to MessageKeys. All of the setup happens in the constructor, so creating an
 * instance is the whole configuration step.
 */
package com.torvevia.rebean.wi.impl.config;

import com.torvevia.rebean.wi.impl.outputcache.OutputCacheModule;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpecModule;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.CVOMModule;
import com.torvevia.rebean.wi.impl.viewing.ViewingModule;
import com.torvevia.rebean.wi.internal.i18n.MessageKeys;
import com.torvevia.rebean.wi.model.reportspec.visualization.IGradient;
import com.torvevia.rebean.wi.toolbox.model.PredefinedPageFormat;
import com.torvevia.sdk.core.config.AbstractConfigurator;
import com.torvevia.sdk.core.config.ModuleType;

/**
 * Configurate the Java SDK with the SPI of the module (services, adapter features)
 *
 */
public class RebeanConfigurator extends AbstractConfigurator
{
	public RebeanConfigurator()
	{
		setContextFactory( new RebeanContextFactory() );
		
		addModule( new RebeanServicesModule(), ModuleType.GLOBAL );
		addModule( new ReportSpecModule(), ModuleType.GLOBAL );
        addModule( new ViewingModule(), ModuleType.GLOBAL );
        addModule( new OutputCacheModule(), ModuleType.GLOBAL );
        
        addModule( new CVOMModule(), ModuleType.GLOBAL );
        
        // The request-handler bindings added here are also the only module that
        // RebeanRequestsConfigurator adds.
        addModule( new RebeanRequestsModule(), ModuleType.GLOBAL );
        bindEnumToMessageKey( PredefinedPageFormat.class, MessageKeys.class );
        bindEnumToMessageKey( IGradient.GradientOrientation.class, MessageKeys.class );
    }
}
