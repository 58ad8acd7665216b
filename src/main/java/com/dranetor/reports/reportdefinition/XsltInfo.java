package com.dranetor.reports.reportdefinition;

import java.util.List;
import java.util.Locale;

public class XsltInfo
{
    /**
     * An XSLT transformation that the XML export offers.
     */
    public static class XsltItem
    {
    }

    private int defaultExportSelection;
    private List<XsltInfo.XsltItem> xsltItems;

    public XsltInfo(boolean flag, Locale locale)
    {
    }

    public int getDefaultExportSelection()
    {
        return this.defaultExportSelection;
    }

    public List<XsltInfo.XsltItem> getXsltItems()
    {
        return this.xsltItems;
    }

    void setDefaultExportSelection(int exportRowSelect)
    {
        this.defaultExportSelection = exportRowSelect;
    }

    void addItem(XsltItem item)
    {
        // TODO: behaviour
    }
}
