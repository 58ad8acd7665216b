package com.jalrolor.reports.util.collections;

import com.jalrolor.reports.queryengine.DatabaseField;
import com.jalrolor.reports.queryengine.RowsetColumn;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The items of a query's rowset parameters or of a rowset (fields, links, columns, parameter
 * values) in the order they were added; a rowset column is found by the name of the field it
 * holds.
 */
public class NamedCollection implements Iterable {
    private final List<Object> items = new ArrayList<Object>();

    public void add(Object item) {
        this.items.add(item);
    }

    /**
     * The first column whose source field has that full name or name; null when none has.
     */
    public RowsetColumn find(String name) {
        for (Object item : this.items) {
            if (item instanceof RowsetColumn && ((RowsetColumn) item).getSourceField() instanceof DatabaseField) {
                DatabaseField field = (DatabaseField) ((RowsetColumn) item).getSourceField();
                if (name != null && (name.equals(field.getFullName()) || name.equals(field.getName()))) {
                    return (RowsetColumn) item;
                }
            }
        }
        return null;
    }

    public Iterator iterator() {
        return this.items.iterator();
    }
}
