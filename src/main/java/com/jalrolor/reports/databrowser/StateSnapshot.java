/*
 * Records the engine's state at one point of a report run: page number and paging flags, data
 * position, records, group format states, a sequence number, a suppressed flag, engine options and
 * print state. Values enter through setters and nothing is computed; page number, position,
 * records, sequence and the movable, paged and reset-page flags come back through matching
 * getters.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.grouping.GroupProcessingException;

import java.util.ArrayList;
import java.util.List;

public class StateSnapshot {
    private List formats;
    private boolean movable;
    private int pageNumber;
    private boolean paged;
    private DataPosition position;
    private ArrayList records;
    private boolean resetPage;
    private int sequence;
    private boolean suppressed;
    public DataEngine.EngineOptions getEngineOptions() {
        return null;
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    public DataPosition getPosition() {
        return this.position;
    }

    public PrintStates.PrintState getPrintState() {
        return null;
    }

    public ArrayList getRecords() {
        return this.records;
    }

    public int getSequence() {
        return this.sequence;
    }

    public boolean isMovable() {
        return this.movable;
    }

    public boolean isPaged() {
        return this.paged;
    }

    public boolean isResetPage() {
        return this.resetPage;
    }

    public boolean needsRewind() {
        return false;
    }

    /**
     * Keeps the format states of the groups at this position; copying a group's state can fail.
     */
    public void setFormats(List formatStates) throws GroupProcessingException {
        // Keeps the caller's list itself rather than a copy, so later changes to that list are
        // seen here.
        this.formats = formatStates;
    }

    public void setMovable(boolean flag) {
        this.movable = flag;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * Stores the caller's last paged flag, which isPaged then returns.
     */
    public void setPaged(boolean lastPaged) {
        this.paged = lastPaged;
    }

    public void setPosition(DataPosition dataPosition) {
        this.position = dataPosition;
    }

    public void setRecords(ArrayList records) throws GroupProcessingException {
        // Stores the given list by reference, as setFormats does; a null argument is kept as null.
        this.records = records;
    }

    public void setResetPage(boolean resetPageNumber) {
        this.resetPage = resetPageNumber;
    }

    /**
     * The parameter is a section number, stored as the snapshot's sequence.
     */
    public void setSequence(int sectionNumber) {
        this.sequence = sectionNumber;
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    private Object engineOptions;
    private PrintStates.PrintState printState;
    public void setEngineOptions(Object engineOptions) {
        this.engineOptions = engineOptions;
    }

    public void setPrintState(PrintStates.PrintState printState) {
        this.printState = printState;
    }
}
