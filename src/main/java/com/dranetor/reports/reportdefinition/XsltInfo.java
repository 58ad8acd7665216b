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
        public XsltItem(String ext, String name, String styleDir, String mime, boolean defaultXSLTFileNameUnicodeIndicator, String defaultXSLTFileName)
        {
        }
    }

    int defaultExportSelection;
    List<XsltInfo.XsltItem> xsltItems = new java.util.ArrayList<XsltInfo.XsltItem>();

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

    public void setDefaultExportSelection(int exportRowSelect)
    {
        this.defaultExportSelection = exportRowSelect;
    }

    public void addItem(XsltItem item)
    {
        this.xsltItems.add(item);
    }
}
