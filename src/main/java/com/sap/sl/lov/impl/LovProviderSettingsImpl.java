/*
 * Holds the search, sort and force-refresh choices for opening a list of values, as plain mutable
 * state. One search object and one sort object are created with the settings and handed out by
 * reference. Callers set them through the interface setters. They can read them back only through
 * the implementation's getters, which the interfaces do not declare.
 */
package com.sap.sl.lov.impl;

import com.sap.sl.common.SortOrder;
import com.sap.sl.lov.LovProviderSettings;
import com.sap.sl.lov.SearchSettings;
import com.sap.sl.lov.SortSettings;

/**
 * How a list of values is searched, sorted and refreshed when it is opened.
 */
public class LovProviderSettingsImpl implements LovProviderSettings
{
    /**
     * The search of a list of values: its pattern and how it matches.
     */
    public static class SearchSettingsImpl implements SearchSettings
    {
        /**
         * All four search fields start at Java's defaults, false for the flags and a null pattern
         * until setSearchPattern is called.
         */
        private boolean caseSensitive;
        private boolean delegatedSearch;
        private String searchPattern;
        private boolean searchOnKey;

        public boolean isCaseSensitive()
        {
            return caseSensitive;
        }

        public void setCaseSensitive(boolean caseSensitive)
        {
            this.caseSensitive = caseSensitive;
        }

        public boolean isDelegatedSearch()
        {
            return delegatedSearch;
        }

        public void setDelegatedSearch(boolean delegatedSearch)
        {
            this.delegatedSearch = delegatedSearch;
        }

        public String getSearchPattern()
        {
            return searchPattern;
        }

        public void setSearchPattern(String searchPattern)
        {
            this.searchPattern = searchPattern;
        }

        public boolean isSearchOnKey()
        {
            return searchOnKey;
        }

        public void setSearchOnKey(boolean searchOnKey)
        {
            this.searchOnKey = searchOnKey;
        }
    }

    /**
     * The sort of a list of values: its order and the column it sorts on.
     */
    public static class SortSettingsImpl implements SortSettings
    {
        /**
         * Starts as null, so no order is set until setSortOrder is called.
         */
        private SortOrder sortOrder;
        /**
         * Starts at 0, and any int is stored without a bounds check.
         */
        private int sortedColumnIndex;

        public SortOrder getSortOrder()
        {
            return sortOrder;
        }

        public void setSortOrder(SortOrder sortOrder)
        {
            this.sortOrder = sortOrder;
        }

        public int getSortedColumnIndex()
        {
            return sortedColumnIndex;
        }

        public void setSortedColumnIndex(int sortedColumnIndex)
        {
            this.sortedColumnIndex = sortedColumnIndex;
        }
    }

    /**
     * Final and created once per settings object, so getSearchSettings returns the same instance
     * on every call, and changes made through it persist here.
     */
    private final SearchSettingsImpl searchSettings = new SearchSettingsImpl();
    /**
     * Likewise one sort instance for the life of the settings, shared by every caller of
     * getSortSettings.
     */
    private final SortSettingsImpl sortSettings = new SortSettingsImpl();
    /**
     * False until setForceRefresh(true) is called; it is read back only through isForceRefresh.
     */
    private boolean forceRefresh;

    public SearchSettings getSearchSettings()
    {
        return searchSettings;
    }

    public SortSettings getSortSettings()
    {
        return sortSettings;
    }

    public boolean isForceRefresh()
    {
        return forceRefresh;
    }

    public void setForceRefresh(boolean forceRefresh)
    {
        this.forceRefresh = forceRefresh;
    }
}
