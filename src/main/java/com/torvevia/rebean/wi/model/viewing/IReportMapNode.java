package com.torvevia.rebean.wi.model.viewing;

/*
 * The interface describe a node of the report map
 */
public interface IReportMapNode {

    public String getNodeName();

    public String getReference();

    /**
     * Only tells whether children exist. This interface gives no way to list them.
     */
    public boolean hasChild();

    public IReportMapNode getParent();
}
