package com.torvevia.celib.iterator;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator that wraps another iterator, but throws no such element exception
 * after returning a fixed number of elements.
 */

public class SizeLimitedIterator<T> extends CountingIterator<T>
{
	private final int maxCount;
	
	public SizeLimitedIterator(Iterator <? extends T> baseIter, int maxCount)
	{
		super(baseIter);
		this.maxCount = maxCount;
	}

	public T next()
	{
		// Checked before super.next(), so the base never advances past maxCount; a maxCount of
		// zero or less yields nothing.
		if (size() >= maxCount)
			throw new NoSuchElementException();
		return super.next();
	}
	
	public boolean hasNext()
	{ return size() < maxCount && super.hasNext(); }
}
