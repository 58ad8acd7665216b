/*
 * Service contract that returns a string-keyed map of stored objects for a given context and
 * document instance.
 */
package com.torvevia.rebean.wi.internal.adapt;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.service.IService;

import java.util.Map;

public interface IAdapterStorageService extends IService {

    public Map<String, Object> getStorage(IContext ctx, IDocumentInstance doc);

}
