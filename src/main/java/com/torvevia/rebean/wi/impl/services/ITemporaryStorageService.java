/*
 * Internal service contract that creates a temporary storage object for the given context.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.wi.impl.model.ITemporaryStorage;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.sdk.core.context.IContext;

public interface ITemporaryStorageService extends IRebeanService {

    public ITemporaryStorage createStorage(IContext context);
}
