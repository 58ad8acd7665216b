/*
 * Holds the XSLT transformations that an export can offer and the index of the one selected by
 * default. An XsltItem cannot change once built. The item list grows only through addItem, in the
 * order of calls, and getXsltItems returns that list itself, so changes made through it show here.
 * The constructor sets nothing, leaving the list empty and the selection at 0.
 */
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
        private final String name;
        private final String content;
        private final String description;
        private final String fileExtension;
        private final boolean exportBlobField;
        private final String guid;

        /**
         * Every field is final, so an item's name, content, extension, blob flag and guid are
         * fixed here, stored as given.
         */
        public XsltItem(String name, String content, String description, String fileExtension, boolean exportBlobField, String guid)
        {
            this.name = name;
            this.content = content;
            this.description = description;
            this.fileExtension = fileExtension;
            this.exportBlobField = exportBlobField;
            this.guid = guid;
        }

        public String getName()
        {
            return this.name;
        }

        public String getContent()
        {
            return this.content;
        }

        public String getDescription()
        {
            return this.description;
        }

        public String getFileExtension()
        {
            return this.fileExtension;
        }

        public boolean isExportBlobField()
        {
            return this.exportBlobField;
        }

        public String getGuid()
        {
            return this.guid;
        }
    }

    /**
     * Kept as given, with no range check against xsltItems.
     */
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

    /**
     * No null or duplicate check, so the same item can be listed twice.
     */
    public void addItem(XsltItem item)
    {
        this.xsltItems.add(item);
    }
}
