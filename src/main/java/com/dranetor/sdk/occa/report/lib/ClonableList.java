package com.dranetor.sdk.occa.report.lib;

import java.util.ArrayList;

/**
 * A list of SDK objects that is copied and compared element by element: a deep copy clones the
 * elements that can be cloned, and two lists have the same content when their elements have it,
 * in order.
 */
public class ClonableList<T> extends ArrayList<T> implements IClone
{
    public ClonableList()
    {
    }

    public Object clone(boolean deepCopy)
    {
        ClonableList<T> copy;
        try
        {
            copy = getClass().getDeclaredConstructor().newInstance();
        }
        catch (Exception e)
        {
            copy = new ClonableList<T>();
        }
        copyTo(copy, deepCopy);
        return copy;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        ClonableList<T> dest = (ClonableList<T>) destObject;
        dest.clear();
        for (T item : this)
        {
            if (deepCopy && item instanceof IClone)
                dest.add((T) ((IClone) item).clone(true));
            else
                dest.add(item);
        }
    }

    public boolean hasContent(Object obj)
    {
        if (!(obj instanceof ClonableList))
            return false;
        ClonableList<?> other = (ClonableList<?>) obj;
        if (other.size() != size())
            return false;
        for (int i = 0; i < size(); i++)
        {
            Object mine = get(i);
            Object theirs = other.get(i);
            if (mine instanceof IClone ? !((IClone) mine).hasContent(theirs) : !(mine == null ? theirs == null : mine.equals(theirs)))
                return false;
        }
        return true;
    }
}
