package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.impl.reportspec.cache.DesignElementCache;

public interface IDesignElement {

    int getCustomTick(); // TODO(fixed)

    int getModificationTick(); // TODO(arith)

    IDesignElement getParentElement(); // TODO(decl)

    Object getPrivateData(); // TODO(?CAST)

    IDocumentSession getSession(); // TODO(decl)

    void setPrivateData(DesignElementCache designElementCache); // TODO(stmt)

    void updateCustomTick(); // TODO(stmt)
}
