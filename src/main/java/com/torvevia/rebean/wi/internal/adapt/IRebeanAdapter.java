/*
 * Common accessors for adapted objects: the context, document instance and workspace they belong
 * to, and the object they adapt.
 */
package com.torvevia.rebean.wi.internal.adapt;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.workspace.Workspace;

public interface IRebeanAdapter<T> {

    public IContext getCtx();

    public IDocumentInstance getDoc();

    public Workspace getWorkSpace();

    public T getWrapped();

}
