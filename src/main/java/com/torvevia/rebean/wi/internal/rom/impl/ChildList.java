package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.internal.util.CheckedList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List of the parts of a design element: an element added to it becomes a part of the owner, an element removed from
 * it is let go, and every change counts as a change of the owner.
 */
public class ChildList<T> extends CheckedList<T> {

    private static final long serialVersionUID = 1L;

    private final DesignElement owner;

    public ChildList(DesignElement owner) {
        this.owner = owner;
    }

    @Override
    protected T doSet(int index, T element) {
        T old = super.doSet(index, element);
        owner.release(old);
        owner.adopt(element);
        return old;
    }

    @Override
    protected void doAdd(int index, T element) {
        super.doAdd(index, element);
        owner.adopt(element);
    }

    @Override
    protected boolean doAddAll(int index, Collection<? extends T> collection) {
        List<T> added = new ArrayList<T>(collection);
        boolean changed = super.doAddAll(index, added);
        for (T element : added) {
            owner.adopt(element);
        }
        return changed;
    }

    @Override
    protected T doRemove(int index) {
        T old = super.doRemove(index);
        owner.release(old);
        return old;
    }

    @Override
    protected boolean doRemoveAll(Collection<?> collection) {
        List<T> removed = new ArrayList<T>(this);
        boolean changed = super.doRemoveAll(collection);
        removed.removeAll(this);
        for (T element : removed) {
            owner.release(element);
        }
        return changed;
    }

    @Override
    protected void doMove(int fromIndex, int toIndex) {
        super.doMove(fromIndex, toIndex);
        owner.modified();
    }
}
