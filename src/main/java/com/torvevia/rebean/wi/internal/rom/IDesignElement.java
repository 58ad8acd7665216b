/*
 * Root contract of the model's design elements: a parent, a session, opaque private data, custom
 * and modification ticks, visitor acceptance and copying.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IDesignElement {

    int getCustomTick();

    int getModificationTick();

    IDesignElement getParentElement();

    Object getPrivateData();

    IDocumentSession getSession();

    void setPrivateData(Object privateData);

    void updateCustomTick();

    void accept(BasicVisitor visitor);

    IDesignElement copy();
}
