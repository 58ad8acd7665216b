/*
 * List of values read in batches: a batch is picked by index and has a name, and values come per
 * batch or all at once. Search, sorting by column, nested prompts and refresh act on the list. It
 * also reports its type, its display style, whether the result is partial, and a date, and close
 * ends its use.
 */
package com.torvevia.rebean.wi;

import java.util.Date;

public interface Lov
{
    int getCurrentBatchIndex();

    String getCurrentBatchName();

    int getMaxColumns();

    Values getAllValues();

    String[] getBatchNames();

    String getBatchName(int index);

    Values getValues(int batchIndex);

    boolean isSearchActive();

    void setSearchMode(boolean active);

    LovType getLovType();

    String getSearchPattern();

    void setSearchPattern(String value);

    boolean isSorted();

    /**
     * Sorting can be set with an explicit column index or with the type alone;
     * getSortedColumnIndex and setSortedColumnIndex read and change the column separately.
     */
    void setSortType(SortType sortType, int columnIndex);

    void setSortType(SortType sortType);

    SortType getSortType();

    int getSortedColumnIndex();

    void setSortedColumnIndex(int columnIndex);

    void refresh();

    String getID();

    int getBatchSize();

    void setBatchSize(int size);

    boolean mustFillNestedPrompts();

    Prompts getNestedPrompts();

    void setNestedPrompts();

    void setSearchMatchCase(boolean matchcase);

    boolean getSearchMatchCase();

    LovDisplayType getLovDisplayType();

    boolean isDelegated();

    boolean isPartialResult();

    void close();

    void setAutoRefresh(boolean autorefresh);

    public Date getDate();

    // string representation of getDate()
    public String getFormattedDate();
}
