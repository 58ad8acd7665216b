/*
 * Creates temporary storage objects, each backed by a new cached file from the engine context's
 * cached file manager.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.wi.impl.engine.ReportEngineContext;
import com.torvevia.rebean.wi.impl.model.ITemporaryStorage;
import com.torvevia.rebean.wi.impl.util.TemporaryStorageImpl;
import com.torvevia.sdk.core.context.IContext;

/**
 * Implementation of the ITemporaryStorage service.
 */
public class TemporaryStorageServiceImpl extends AbstractRebeanService implements ITemporaryStorageService
{

    /**
     * Creates an instance of temporary storage.
     */
    public final ITemporaryStorage createStorage(IContext ctx) {
    	// The generic context is resolved to the report engine context that owns the cached file
    	// manager.
    	ReportEngineContext context = getContext(ctx);
    	return new TemporaryStorageImpl(context.getCachedFileManager().createCachedFile());
    }

}
