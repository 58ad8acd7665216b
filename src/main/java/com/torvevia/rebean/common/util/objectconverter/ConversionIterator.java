package com.torvevia.rebean.common.util.objectconverter;

import java.util.Iterator;

/**
 * ConversionIterator is an iterator which enables two representations of each
 * object.
 * 
 * @param <K>
 *            The external type. This type is upcastable (staticly or
 *            dynamicaly) to <tt>T</tt>.
 * @param <T>
 *            The internal type.
 * @param <S>
 *            The maxmimum type specialization contained in the iterator.
 * 
 */
public class ConversionIterator<K, T, S extends K> implements Iterator<K> {

	private final ObjectConverter<T, S>	converter;

	private final Iterator<? extends T>	intIter;

	/**
	 * Constructor.
	 * 
	 * @param converter
	 *            The converter.
	 * @param intIter
	 *            The internal representation iterator.
	 */
	public ConversionIterator(ObjectConverter<T, S> converter,
		Iterator<? extends T> intIter) {
		// Neither argument is checked here. Callers pass references already held by a collection.
		this.converter = converter;
		this.intIter = intIter;
	}

	public boolean hasNext() {
		return intIter.hasNext();
	}

	public K next() {
		// Each element is converted when it is read, so the converter runs on every call to next.
		return converter.convertExt(intIter.next());
	}

	public void remove() {
		// Removes from the internal collection, subject to that collection's own iterator rules.
		intIter.remove();
	}
}
