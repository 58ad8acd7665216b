package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitorHandler;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.VisitorWithHandler;

/**
 * Base of the design elements of the report object model (ROM). An element belongs to a session, hangs under the
 * element that holds it and keeps its callers' private data. A change of an element moves its modification tick, and
 * that of its ancestors, to the session's next tick, so that a visitor that skips what did not change since a tick
 * still reaches what did. A copy is deep: the parts that an element holds are copied with it.
 */
public abstract class DesignElement implements IDesignElement, Cloneable {

    private DocumentSession session;

    private DesignElement parent;

    private Object privateData;

    private int modificationTick;

    private int customTick;

    public IDocumentSession getSession() {
        return session;
    }

    public IDesignElement getParentElement() {
        return parent;
    }

    public Object getPrivateData() {
        return privateData;
    }

    public void setPrivateData(Object privateData) {
        this.privateData = privateData;
    }

    public int getModificationTick() {
        return modificationTick;
    }

    public int getCustomTick() {
        return customTick;
    }

    public void updateCustomTick() {
        int tick = nextTick();
        for (DesignElement e = this; e != null; e = e.parent) {
            e.customTick = tick;
        }
    }

    /**
     * Records a change of this element: its modification tick and those of its ancestors move to the session's next
     * tick.
     */
    protected void modified() {
        int tick = nextTick();
        for (DesignElement e = this; e != null; e = e.parent) {
            e.modificationTick = tick;
        }
    }

    private int nextTick() {
        return session == null ? 0 : session.nextTick();
    }

    /**
     * Moves this element and the parts it holds into the session.
     */
    void moveToSession(final DocumentSession target) {
        accept(new VisitorWithHandler(new BasicVisitorHandler() {
            @Override
            public void handle(IDesignElement element) {
                ((DesignElement) element).session = target;
            }
        }));
        session = target;
    }

    /**
     * Takes the element as a part of this one: it hangs under this element, moves into its session and, inside a
     * report, gets its ids.
     *
     * @return the element
     */
    protected <T> T adopt(T element) {
        if (element instanceof DesignElement) {
            DesignElement e = (DesignElement) element;
            e.parent = this;
            if (e.session != session && session != null) {
                e.moveToSession(session);
            }
            Report report = holdingReport();
            if (report != null) {
                report.attached(e);
            }
        }
        modified();
        return element;
    }

    /**
     * Lets go of an element that was a part of this one.
     */
    protected void release(Object element) {
        if (element instanceof DesignElement && ((DesignElement) element).parent == this) {
            ((DesignElement) element).parent = null;
        }
        modified();
    }

    /**
     * Puts an element in the place of one of this element's parts.
     *
     * @return false when the old element is no part of this one
     */
    protected boolean replacePart(IDesignElement old, IDesignElement by) {
        return false;
    }

    /**
     * @return the report that holds this element, or null
     */
    Report holdingReport() {
        for (DesignElement e = this; e != null; e = e.parent) {
            if (e instanceof Report) {
                return (Report) e;
            }
        }
        return null;
    }

    public IDesignElement copy() {
        DesignElement copy;
        try {
            copy = (DesignElement) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        copy.parent = null;
        copy.privateData = null;
        copy.copyParts();
        return copy;
    }

    /**
     * Called on a new copy, whose fields still hold the parts of the original: replaces them by copies. Each class
     * that holds parts copies its own and calls this method of its superclass.
     */
    protected void copyParts() {
    }

    /**
     * @return a copy of the part, held by this element
     */
    @SuppressWarnings("unchecked")
    protected <T> T copyPart(T part) {
        return part instanceof IDesignElement ? adopt((T) ((IDesignElement) part).copy()) : part;
    }

    /**
     * @return a list of this element that holds copies of the parts of the given list
     */
    protected <T> ChildList<T> copyList(ChildList<T> list) {
        ChildList<T> copy = new ChildList<T>(this);
        for (T part : list) {
            copy.add(copyPart(part));
        }
        return copy;
    }
}
