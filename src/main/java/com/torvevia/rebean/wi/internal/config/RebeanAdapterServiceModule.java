/*
 * Guice module binding the storage service interface to its implementation as an eager singleton,
 * created when the injector is built.
 */
package com.torvevia.rebean.wi.internal.config;

import com.torvevia.rebean.wi.internal.adapt.IAdapterStorageService;
import com.torvevia.rebean.wi.internal.adapt.impl.AdapterStorageServiceImpl;
import com.google.inject.AbstractModule;

class RebeanAdapterServiceModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(IAdapterStorageService.class).to(AdapterStorageServiceImpl.class).asEagerSingleton();
    }
}
