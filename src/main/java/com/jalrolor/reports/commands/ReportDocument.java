/*
 * Keeps a dirty flag that only setDirty writes; each getter returns null, so the document reports
 * no parent, link manager, data or field links.
 */
package com.jalrolor.reports.commands;

public class ReportDocument
{
    private boolean dirty;

    public Object getParent()
    {
        return null;
    }

    public Object getSubreportLinkManager()
    {
        return null;
    }

    public void setDirty(boolean dirty)
    {
        this.dirty = dirty;
    }

    public Object getData()
    {
        return null;
    }

    public FieldLinkList getFieldLinks()
    {
        return null;
    }
}
