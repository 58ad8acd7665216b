/*
 * Implements the storage service by returning the legacy storage map held on the document itself.
 * The idoc argument must be a DocumentInstance, which Check.isInstanceOf verifies before the map
 * is read.
 */
package com.torvevia.rebean.wi.internal.adapt.impl;

import com.torvevia.rebean.wi.impl.engine.DocumentInstance;
import com.torvevia.rebean.wi.internal.adapt.IAdapterStorageService;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;

import java.util.Map;

public class AdapterStorageServiceImpl implements IAdapterStorageService {

    public Map<String, Object> getStorage(IContext ctx, IDocumentInstance idoc) {

        DocumentInstance doc = Check.isInstanceOf(idoc, DocumentInstance.class, "idoc");

        // ctx is not checked against the document's context

        return doc.getLegacyStorage();
    }
}
