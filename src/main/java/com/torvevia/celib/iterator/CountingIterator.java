package com.torvevia.celib.iterator;

import java.util.Iterator;

/**
 * An iterator that returns the same objects as a given base iterator, but
 * also counts the number of objects it has seen so far, and lets you ask for it.
 * 
 * It is important to note that the counter is incremented when the iterator is
 * <em>read</em>, not when it is <em>passed between method calls</em>.
 */

public class CountingIterator<E> extends IteratorAdapter<E,E>
{
	private int count = 0;
    
	public CountingIterator(Iterator<? extends E> baseIter)
    { super(baseIter); }

    /** How many objects has this iterator iterated over so far?
     * 
     */
    public int size() { return count; }
    
    protected E convert(E nextValue)
    { return nextValue; }
    
    /**
     * The count rises only after the base next() returns, so an exception from an exhausted base
     * leaves size() unchanged.
     */
    public E next()
    {
        E result = super.next();
        count++;
        return result;
    }
}
