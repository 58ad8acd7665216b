package com.jalrolor.reports.commands;

/**
 * What a report document's saved data is: whether it was read with the document, and whether its
 * records were grouped by the database (a pushed-down GROUP BY).
 */
public class SavedDataInfo
{
    private boolean savedDataLoaded;
    private boolean groupByUsed;

    /**
     * Whether the saved data was read intact when the document was opened.
     */
    public boolean isSavedDataLoaded()
    {
        return this.savedDataLoaded;
    }

    void setSavedDataLoaded(boolean savedDataLoaded)
    {
        this.savedDataLoaded = savedDataLoaded;
    }

    /**
     * Whether the saved records were grouped by the database; the document's storage reads no
     * grouped records, so this stays false unless the document says otherwise.
     */
    public boolean isGroupByUsed()
    {
        return this.groupByUsed;
    }
}
