/*
 * Guice module binding the entry factory interface to its implementation as an eager singleton,
 * built when the injector is created.
 */
package com.torvevia.rebean.wi.impl.outputcache;

import com.torvevia.rebean.wi.model.outputcache.IOutputCacheEntryFactory;
import com.google.inject.AbstractModule;

public class OutputCacheModule extends AbstractModule
{

    @Override
    protected void configure()
    {
        bind(IOutputCacheEntryFactory.class).to(OutputCacheEntryFactory.class).asEagerSingleton();
    }

}
