package com.torvevia.rebean.common.util.objectconverter;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

/**
 * ConversionList is a List dependent class that converts each internal element
 * contained by the internal list into an external element and vice versa ( i.e.
 * when modifying a list element).
 * <p>
 * Because this list cannot insert elements in the internal list, it can only
 * use modifiable collections.
 * </p>
 * 
 * @param <K>
 *            The external type. This type is upcastable (staticly or
 *            dynamicaly) to <tt>T</tt>.
 * @param <T>
 *            The internal type.
 * @param <S>
 *            The maxmimum type specialization contained in the collection.
 * 
 */
public class ConversionList<K, T, S extends K> extends
	ConversionCollection<K, T, S> implements List<K> {

	private static final long	serialVersionUID	= 1L;

	/**
	 * Constructor.
	 * 
	 * @param converter
	 *            The converter to use to translate external to internal
	 *            objects.
	 * @param intElements
	 *            The internal collection of elements.
	 */
	public ConversionList(ObjectConverter<T, S> converter,
		List<? extends T> intElements) {
		super(converter, intElements);
	}

	/**
	 * This method exists to cast properly the internal collection (which is a
	 * List) and thus avoid many casts throughout this List implementation.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected List<? extends T> getInternalCollection() {
		// This cast holds because the constructor takes a List, so index-based methods need no
		// cast at each use.
		return (List<? extends T>)super.getInternalCollection();
	}

	// ************** List<K> interface ****************

	// ///////// Modification operations

	public void add(int index, K element) {
		// The internal list is typed with a wildcard, so nothing can be inserted.
		// AddableConversionList overrides this method.
		throw new UnsupportedOperationException();
	}

	public boolean addAll(int index, Collection<? extends K> c) {
		throw new UnsupportedOperationException();
	}

	// ///////// Query operations

	public K get(int index) {
		// Converts on every read. Nothing is cached between calls.
		return getConverter().convertExt(getInternalCollection().get(index));
	}

	public int indexOf(Object o) {
		// Returns -1 for objects that fail to convert, as if they were absent.
		T t = convert(o);
		if (o != null && t == null) {
			return -1;
		}
		return getInternalCollection().indexOf(t);
	}

	public int lastIndexOf(Object o) {
		T t = convert(o);
		if (o != null && t == null) {
			return -1;
		}
		return getInternalCollection().lastIndexOf(t);
	}

	public ListIterator<K> listIterator() {
		return new ConversionListIterator(getInternalCollection()
			.listIterator());
	}

	public ListIterator<K> listIterator(int index) {
		return new ConversionListIterator(getInternalCollection().listIterator(
			index));
	}

	public K remove(int index) {
		// Removal needs no conversion of its argument, so it is allowed, unlike set.
		T t = getInternalCollection().remove(index);
		return getConverter().convertExt(t);
	}

	public K set(int index, K element) {
		// This would have to store into a wildcard-typed list, so it is unsupported here.
		throw new UnsupportedOperationException();
	}

	public List<K> subList(int fromIndex, int toIndex) {
		// A view over the internal sublist. It is always a plain ConversionList, so a sublist of
		// an AddableConversionList also rejects add and set.
		return new ConversionList<K, T, S>(getConverter(),
			getInternalCollection().subList(fromIndex, toIndex));
	}

	// ************** Utility classes ****************
	private class ConversionListIterator implements ListIterator<K> {

		private ListIterator<? extends T>	i;

		ConversionListIterator(ListIterator<? extends T> i) {
			this.i = i;
		}

		public void add(K o) {
			// Insertion is unsupported for the same wildcard reason as the list's add.
			throw new UnsupportedOperationException();
		}

		public boolean hasNext() {
			return i.hasNext();
		}

		public boolean hasPrevious() {
			return i.hasPrevious();
		}

		public K next() {
			return getConverter().convertExt(i.next());
		}

		public int nextIndex() {
			return i.nextIndex();
		}

		public K previous() {
			return getConverter().convertExt(i.previous());
		}

		public int previousIndex() {
			return i.previousIndex();
		}

		public void remove() {
			// Removes the element last returned by next or previous from the internal list.
			i.remove();
		}

		public void set(K o) {
			throw new UnsupportedOperationException();
		}

	}

}
