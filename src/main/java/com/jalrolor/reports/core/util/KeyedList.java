/*
 * Keeps DataSourceParameters entries in insertion order in a list. Lookups by report scan that
 * list from the front, and equality and hash codes follow the list's contents and order.
 */
package com.jalrolor.reports.core.util;

import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.databrowser.DataSourceParameters;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A group's entries in order, each found by the report it is for.
 */
public class KeyedList implements Iterable<DataSourceParameters> {
    /**
     * Entries stay in the order they were added, and the same entry may be added more than once.
     */
    private final List<DataSourceParameters> entries = new ArrayList<DataSourceParameters>();

    public void add(DataSourceParameters newEntry) {
        this.entries.add(newEntry);
    }

    /**
     * The entry of that very report, or null.
     */
    public Object find(ReportDocument2 rd) {
        for (DataSourceParameters entry : this.entries) {
            // Compares reports by identity, not by equals, so an equal but distinct report finds
            // nothing; with duplicates, the first match wins.
            if (entry.getReport() == rd) {
                return entry;
            }
        }
        return null;
    }

    public DataSourceParameters get(int k) {
        return this.entries.get(k);
    }

    public boolean isEmpty() {
        return this.entries.isEmpty();
    }

    /**
     * Removes only the first entry that DataSourceParameters.equals matches; an entry not in the
     * list leaves it unchanged.
     */
    public void remove(DataSourceParameters p) {
        this.entries.remove(p);
    }

    /**
     * Removes by position and throws IndexOutOfBoundsException for an index outside 0 to size() -
     * 1.
     */
    public void remove(int k) {
        this.entries.remove(k);
    }

    public int size() {
        return this.entries.size();
    }

    public Iterator<DataSourceParameters> iterator() {
        return this.entries.iterator();
    }

    /**
     * Equal only to another KeyedList holding equal entries in the same order.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof KeyedList && this.entries.equals(((KeyedList) o).entries);
    }

    @Override
    public int hashCode() {
        return this.entries.hashCode();
    }
}
