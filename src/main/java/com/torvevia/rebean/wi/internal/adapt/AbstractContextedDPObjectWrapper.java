/*
 * Adds data-provider access to contexted wrappers: getDP reads slot 2, after the context and the
 * document, and toString delegates to the last wrapped object.
 */
package com.torvevia.rebean.wi.internal.adapt;

import com.sap.sl.dataprovider.DataProvider;

public abstract class AbstractContextedDPObjectWrapper<T, S extends AbstractContextedDPObjectWrapper<T, S>> extends AbstractContextedObjectWrapper<T, S> {

    protected AbstractContextedDPObjectWrapper() {
    }

    public DataProvider getDP() {
        return getWrapped(2);
    }

    @Override
    public String toString() {
        return getWrapped().toString();
    }

}
