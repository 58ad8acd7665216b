package com.jalrolor.reports.engine;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.common.archive.BinaryReader;
import com.jalrolor.reports.common.archive.BinaryWriter;
import com.jalrolor.reports.core.io.InputArchive;
import com.jalrolor.reports.core.io.OutputArchive;
import com.jalrolor.reports.savedata.ReportChanges;
import com.jalrolor.reports.savedata.ReportState;
import com.jalrolor.reports.savedata.SavedDataException;

/**
 * The report state as its tracker keeps it, seen as the {@link ReportState} that the data
 * source manager holds: a check of the state gives the changes, the state is saved and loaded
 * with the data sources.
 */
public interface ReportStateProvider extends ReportState {

    StateChanges checkReportState(boolean fullRefresh, boolean localOnly) throws EngineException;

    boolean isDataChanged();

    void resetState();

    void resetCache();

    int getAreaStart();

    int getAreaEnd();

    void writeState(BinaryWriter writer) throws FormatException;

    void readState(BinaryReader reader) throws FormatException;

    default ReportChanges detectChanges(boolean fullRefresh, boolean localOnly) throws SavedDataException {
        try {
            return checkReportState(fullRefresh, localOnly);
        } catch (EngineException e) {
            throw new SavedDataException(e);
        }
    }

    default boolean hasSavedDataChanges() {
        return isDataChanged();
    }

    default boolean hasSettingsChanged() {
        return false;
    }

    /**
     * The changes were taken over: cached values of the last pass are dropped.
     */
    default void commit() {
        resetCache();
    }

    default void refreshSortOrders() {
    }

    default void reset() {
        resetState();
    }

    default int getGroupStartLevel() {
        return getAreaStart();
    }

    default int getGroupEndLevel() {
        return getAreaEnd();
    }

    default void read(InputArchive archive) throws FormatException {
        readState(archive);
    }

    default void write(OutputArchive archive) throws FormatException {
        writeState(archive);
    }
}
