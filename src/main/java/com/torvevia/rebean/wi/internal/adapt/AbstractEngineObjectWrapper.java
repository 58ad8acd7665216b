package com.torvevia.rebean.wi.internal.adapt;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.workspace.Workspace;

/**
 * Wrapper for engine level objects, created from the context only.
 * 
 * Consequently it has neither a document nor a workspace.
 * 
 */
public abstract class AbstractEngineObjectWrapper<T, S extends AbstractEngineObjectWrapper<T, S>> extends AbstractLegacyObjectWrapper<T, S> {

    protected AbstractEngineObjectWrapper() {
    }

    /**
     * Slot 0 holds the context; these wrappers have no document slot.
     */
    public IContext getCtx() {
        return getWrapped(0);
    }

    /**
     * Callers must handle null here and in getWorkSpace, because engine objects have neither a
     * document nor a workspace.
     */
    public IDocumentInstance getDoc() {
        return null;
    }

    public Workspace getWorkSpace() {
        return null;
    }

    public T getWrapped() {
        // The wrapped engine object is the last slot; with only a context it is the context
        // itself.
        return getWrapped(wrappedsSize() - 1);
    }

}
