package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipPoint;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A formatted object that holds other formatted objects in the order they were added, each at a
 * position relative to the container's top left corner.
 */
public abstract class FormattedObjectContainer implements IFormattedObject, IFormattedObjectContainer
{
    private final List<IFormattedObject> children;

    private final Map<IFormattedObject, TwipPoint> positions = new IdentityHashMap<IFormattedObject, TwipPoint>();

    /**
     * A container for the given states, with room for the given number of children.
     */
    protected FormattedObjectContainer(FormattedObjectState formattingState, FormattedObjectState renderingState, int capacity)
    {
        this.children = new ArrayList<IFormattedObject>(capacity);
    }

    /** Adds a child at the given position. */
    public void add(IFormattedObject child, TwipPoint position)
    {
        children.add(child);
        positions.put(child, position);
    }

    public int getChildCount()
    {
        return children.size();
    }

    public IFormattedObject getChild(int index)
    {
        return children.get(index);
    }

    public TwipPoint getChildPosition(IFormattedObject child)
    {
        return getRelativePosition(child);
    }

    /** Where the child lies in the container: where it was added. */
    protected TwipPoint getRelativePosition(IFormattedObject fobj)
    {
        TwipPoint position = positions.get(fobj);
        return position == null ? TwipPoint.ZERO_POSITION : position;
    }
}
