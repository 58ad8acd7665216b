/*
 * Declares an ordered set of drill bar objects that are read by index, ID or name and changed by
 * adding IDs or removing by index, by ID or all at once. Only the ID and name lookups declare
 * REException.
 */
package com.torvevia.rebean.wi;

public interface DrillBar {
    public abstract int getCount();

    public abstract DrillBarObject getItem(int index);

    public abstract DrillBarObject getItem(String id) throws REException;

    public abstract DrillBarObject getItemByName(String name) throws REException;

    public abstract void add(String id);

    public abstract void remove(int index);

    public abstract void remove(String id);

    public abstract void removeAll();
}
