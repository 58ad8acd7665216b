/*
 * Describes the saved-data state of a report: it checks the report for changes, commits or resets
 * them, holds sort orders and group start and end levels, and reads and writes itself through
 * archives.
 */
package com.jalrolor.reports.savedata;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.InputArchive;
import com.jalrolor.reports.core.io.OutputArchive;
import java.util.List;

public interface ReportState {
    void commit();

    /**
     * fullRefresh and localOnly steer the check; failures come out as SavedDataException.
     */
    ReportChanges detectChanges(boolean fullRefresh, boolean localOnly) throws SavedDataException;

    int getGroupEndLevel();

    int getGroupStartLevel();

    List getSortOrders();

    boolean hasSavedDataChanges();

    boolean hasSettingsChanged();

    void read(InputArchive f) throws FormatException;

    void refreshSortOrders();

    void reset();

    void write(OutputArchive z) throws FormatException;
}
