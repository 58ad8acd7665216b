package com.dranetor.undomanager;

import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * A stack of undo units with an optional maximum size.
 */
public class UndoUnits extends LinkedList
{
    public UndoUnits()
    {

    }

    public UndoUnits(Collection c)
    {
        super(c);
    }

    /**
     * Operation push
     */
    public void push(IUndoUnit pUU)
    {
        // This overloads LinkedList.push(Object), which adds at the head; only calls with an
        // IUndoUnit-typed argument reach this method. A null unit is rejected before anything is
        // added.
        if (pUU == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001223");
        }
        addLast(pUU);
        // Newest at the tail, oldest dropped from the head: with max 3, pushing D on [A,B,C] gives
        // [B,C,D]. With max 0 every push leaves the list empty.
        if (m_MaxSize >= 0)
        {
            //drop the oldest units until the maximum size is respected
            while (size() > m_MaxSize)
            {
                removeFirst();
            }
        }
    }

    /**
     * Unlike LinkedList.pop, takes from the tail and returns null on empty instead of throwing.
     */
    @Override
    public IUndoUnit pop()
    {
        if (!isEmpty())
        {
            return (IUndoUnit) removeLast();
        }
        return null;
    }

    /**
     * Operation discardFrom
     */
    public boolean discardFrom(IUndoUnit pUU)
    {
        // Returns false, leaving the list untouched, if pUU is nowhere in it, nested parents
        // included.
        if (!find(pUU, ExistOptions.recursively))
        {
            return false;
        }

        Iterator it = this.iterator();
        while (it.hasNext())
        {
            // Removes from the oldest end through the entry that is or contains pUU; newer entries
            // stay: discardFrom(B) on [A,B,C] leaves [C].
            Object front = removeFirst();
            if (front == pUU)
            {
                break;
            }
            else if ((front instanceof ParentUndoUnit))
            {
                ParentUndoUnit punit = (ParentUndoUnit) front;
                if (punit.findUnit(pUU))
                {
                    break;
                }
            }

        }
        return true;
    }

    /**
     * find a specified UndoUnit in the queue
     * @param pUU the UndoUnit to look for in the queue
     * @param options specifies whether to search recursively or not
     */
    public boolean find(IUndoUnit pUU, ExistOptions options)
    {
        for (int i = 0; i < this.size(); i++)
        {
            IUndoUnit unit = (IUndoUnit) get(i);

            // Identity, not equals().
            if (pUU == unit)
            {
                return true;
            }

            if (options == ExistOptions.recursively &&
                    unit instanceof ParentUndoUnit)
            {
                ParentUndoUnit punit = (ParentUndoUnit) unit;
                if (punit.findUnit(pUU))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * gets the maximum size of this stack
     */
    public int getMaxSize()
    {
        return m_MaxSize;
    }

    /**
     * set the maximum size of this stack
     */
    public void setMaxSize(int size)
    {
        // Any negative value means no limit; the new limit is applied on the next push.
        m_MaxSize = size;
    }

    //-1 means no upper limit
    private int m_MaxSize = -1;
}
