package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.impl.reportspec.cache.DesignElementCache;

public interface IDesignElement {

    int getCustomTick();

    int getModificationTick();

    IDesignElement getParentElement();

    Object getPrivateData();

    IDocumentSession getSession();

    void setPrivateData(DesignElementCache designElementCache);

    void updateCustomTick();

    void accept(BasicVisitor visitor);

    IDesignElement copy();
}
