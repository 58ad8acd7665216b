/*
 * Base for wrappers that keep their wrapped objects by position: slot 0 is the context, slot 1 the
 * document instance and the last slot the adapted object. No workspace is stored; getWorkSpace
 * asks the document instance service for it on every call.
 */
package com.torvevia.rebean.wi.internal.adapt;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.workspace.Workspace;

public abstract class AbstractContextedObjectWrapper<T, S extends AbstractContextedObjectWrapper<T, S>> extends AbstractLegacyObjectWrapper<T, S> {

    protected AbstractContextedObjectWrapper() {
    }

    public IContext getCtx() {
        return getWrapped(0);
    }

    public IDocumentInstance getDoc() {
        return getWrapped(1);
    }

    public Workspace getWorkSpace() {
        IDocumentInstanceService service = Core.getService(IDocumentInstanceService.class);
        return service.getWorkspace(getCtx(), getDoc());
    }

    public T getWrapped() {
        return getWrapped(wrappedsSize() - 1);
    }

}
