/*
 * Keeps a HashSet of FormulaField3 objects that the given ReadContext filter accepts. Only add
 * consults the filter, while lookup, removal, iteration and array conversion go straight to the
 * backing set. allMatch tests every stored element against the filter again.
 */
package com.jalrolor.reports.commands;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class FilteredSet implements Set {
    private Set items;
    final ReadContext filter;

    public FilteredSet (ReadContext filter) {
        this.items = new HashSet ();
        // A null filter is refused here, so later calls to accepts never see a null filter.
        if (filter == null) {
            throw new IllegalArgumentException();
        }
        this.filter = filter;
    }

    public int size () {
        return items.size();
    }

    public void clear () {
        items.clear();
    }

    public boolean isEmpty () {
        return items.isEmpty();
    }

    public Object[] toArray () {
        return items.toArray();
    }

    public boolean add (Object o) {
        // Anything that is not a FormulaField3, null included, or that the filter rejects is
        // dropped with false; an accepted element that is already present still yields true.
        if (o instanceof FormulaField3 && filter.accepts ((FormulaField3) o)) {
            items.add (o);
            return true;
        }
        return false;
    }

    public boolean contains (Object o) {
        return items.contains (o);
    }

    public boolean remove (Object o) {
        return items.remove (o);
    }

    public boolean addAll (Collection collection) {
        if (collection instanceof FilteredSet) {
            FilteredSet filteredSet = (FilteredSet) collection;
            // Merges only from another FilteredSet that holds this same filter instance, compared
            // by identity, and adds its elements without calling accepts; any other collection is
            // ignored.
            if (filteredSet.filter == filter) {
                items.addAll (collection);
            }
        }
        return false;
    }

    public boolean containsAll (Collection collection) {
        return items.containsAll (collection);
    }

    public boolean removeAll (Collection collection) {
        return items.removeAll (collection);
    }

    public boolean retainAll (Collection collection) {
        return items.retainAll (collection);
    }

    public Iterator iterator () {
        return items.iterator();
    }

    public Object[] toArray (Object[] array) {
        return items.toArray (array);
    }

    public boolean allMatch () {
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            // Each element is cast to FormulaField3 and tested again; an empty set yields true.
            if (!filter.accepts((FormulaField3)iterator.next())) {
                return false;
            }
        }
        return true;
    }
}
