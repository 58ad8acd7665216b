package com.torvevia.rebean.wi.toolbox.impl.blockbreak;

import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.sdk.core.contract.Check;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Manages nested IAxisBreaks.
 */
public class CascadingBreakList extends AbstractList<IAxisBreak>
{
    /**
     * The list stores nothing itself. Indexes follow a depth-first pre-order walk of the break
     * tree under axis, so index 0 is the first top-level break and size counts nested breaks too.
     */
    private final IRSAxis axis; // axis indicate the direction of nested breaks this breaklist manages
    
    /**
     * @param axis Specify the axis where we find the nested breaks, vertical for example. 
     */
    public CascadingBreakList(IRSAxis axis)
    {
        Check.isNotNull(axis, "axis");
        this.axis = axis;
    }
    
    @Override
    public void add(int index, IAxisBreak element)
    {
        // Only detached breaks (no parent, no children) are accepted, so a break cannot sit in two
        // places in the tree.
        if (element.getParent() != null)
            throw new IllegalArgumentException("Can't add a break already has parent.");
        if (!element.getChildren().isEmpty())
            throw new IllegalArgumentException("Can't add a break already has children.");

        int n = size();

        if (index == 0 && n == 0)
        {
            axis.getBreaks().add(element);
        }
        else if (index == n)
        {
            // The last break on axis is the parent
            IAxisBreak b = get(index - 1);
            b.getChildren().add(element);            
        }
        else
        {
            // The element takes b's slot and b becomes its child: for chain A>B>C, add(1, X) gives
            // A>X>B>C.
            IAxisBreak b = get(index);
            List<IAxisBreak> list = getSiblingList(b);
            // Put the element at the position of b (same parent, same level)
            int ind = list.indexOf(b);
            list.set(ind, element);
            // -> b becomes the child of the added element
            element.getChildren().add(b);
        }
    }

    @Override
    public IAxisBreak set(int index, IAxisBreak element)
    {
        if (element.getParent() != null)
            throw new IllegalArgumentException("Can't set a break already has parent.");
        if (!element.getChildren().isEmpty())
            throw new IllegalArgumentException("Can't set a break already has children.");

        IAxisBreak b = get(index);

        // b's children move under the new element, so the subtree below keeps its place.
        moveChildrenUnder(b, element.getChildren(), 0);

        // Extract the list from the breaklist of the parent break.
        List<IAxisBreak> list = getSiblingList(b);
        // Set the new element to the same position as b had.
        int ind = list.indexOf(b);
        return list.set(ind, element);
    }

    @Override
    public IAxisBreak remove(int index)
    {
        IAxisBreak b = get(index);

        List<IAxisBreak> list = getSiblingList(b);
        // Move all b's children to be immediate children of b's parent.
        moveChildrenUnder(b, list, list.indexOf(b));

        // Remove b from the list.
        list.remove(b);

        return b;
    }

    private void moveChildrenUnder(IAxisBreak from, List<IAxisBreak> to, int index)
    {
        // Remove children from break, and place them in the list
        Iterator<IAxisBreak> i = from.getChildren().iterator();
        int pos = index;
        while (i.hasNext())
        {
            IAxisBreak child = i.next();
            i.remove();
            to.add(pos, child);
            pos++;
        }
    }

    // Gets the list of breaks which is at the same level as this break.
    private List<IAxisBreak> getSiblingList(IAxisBreak b)
    {
        List<IAxisBreak> list;
        if (b.getParent() == null)
        {   // Parent is axis
            list = axis.getBreaks();
        }
        else
        {
            list = b.getParent().getChildren();
        }
        return list;
    }

    @Override
    public IAxisBreak get(int index)
    {
        // Loop on breaks 
        
        IntHolder i = new IntHolder();
        // One counter is shared across the recursion. A negative or too-large index never reaches
        // 0 and ends in IndexOutOfBoundsException.
        i.index = index;
        
        for (IAxisBreak sub : axis.getBreaks())
        {
            if (i.index == 0)
                return sub;

            i.index--;
            IAxisBreak r = getSubbreaks(sub, i);
            if (r != null)
                return r;
        }
        throw new IndexOutOfBoundsException();
    }

    private IAxisBreak getSubbreaks(IAxisBreak b, IntHolder i)
    {
        for (IAxisBreak sub : b.getChildren())
        {
            if (i.index == 0)
                return sub;
            
            i.index--;            
            IAxisBreak r = getSubbreaks(sub, i);            
            if (r != null)
                return r;
        }
        return null;
    }
    
    @Override
    public int size()
    {
        int count = 0;
        for (IAxisBreak sub : axis.getBreaks())
            count += countSubbreaks(sub);

        return count;
    }

    @Override
    public boolean addAll(Collection<? extends IAxisBreak> c)
    {

        // Each break is removed from c before being appended, so c must support iterator removal
        // and is empty afterwards. Always returns true.
        for (Iterator<? extends IAxisBreak> iter = c.iterator(); iter.hasNext();)
        {
            IAxisBreak elem = iter.next();
            iter.remove();
            add(elem);
        }

        return true;
    }

    private int countSubbreaks(IAxisBreak b)
    {
        int count = 1;
        for (IAxisBreak sub : b.getChildren())
            count += countSubbreaks(sub);
        return count;
    }

    private static class IntHolder
    {
        int index;
    }    
}
