package com.torvevia.celib.iterator;

import java.util.Iterator;

/**
 * An iterator that returns a transformation of the objects returned
 * by another iterator.
 */

public abstract class IteratorAdapter<B,E> implements Iterator<E>
{
	private final Iterator<? extends B> baseIter;
	
	protected IteratorAdapter(Iterator<? extends B> baseIter)
	{
		this.baseIter = baseIter;
	}
	
	public boolean hasNext() { return baseIter.hasNext(); }

	public E next()
    {
        return convert(baseIter.next());
    }
    
    /**
     * remove() goes straight to the base iterator, so it removes the base element behind the last
     * converted value.
     */
    public void remove() { baseIter.remove(); }
    
    protected abstract E convert(B nextValue);
}
