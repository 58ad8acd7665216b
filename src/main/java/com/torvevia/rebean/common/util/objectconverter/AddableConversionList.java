package com.torvevia.rebean.common.util.objectconverter;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * <tt>AddableConversionList</tt> class extends ConversionList by enabling the
 * insertion and removal of elements in the internal list.
 * 
 * <p>
 * Except this, this class offers an identical interface as
 * {@link ConversionList}.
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
 * @see ConversionList
 */
public class AddableConversionList<K, T, S extends K> extends
	ConversionList<K, T, S> {

	private static final long	serialVersionUID	= 1L;

	/**
	 * Constructor.
	 * 
	 * @param converter
	 *            The converter to use to translate external to internal
	 *            objects.
	 * @param intElements
	 *            The internal list of elements.
	 */
	public AddableConversionList(ObjectConverter<T, S> converter,
		List<T> intElements) {
		super(converter, intElements);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected List<T> getInternalCollection() {
		// This cast holds because the constructor takes a List<T>, which lets add and set store
		// converted elements.
		return (List<T>) super.getInternalCollection();
	}

	@Override
	public boolean add(K o) {
		// A conversion failure propagates here instead of being ignored as it is in the query
		// methods.
		return getInternalCollection().add(directConvert(o));
	}

	@Override
	public boolean addAll(Collection<? extends K> c) {
		Iterator<? extends K> i = c.iterator();
		boolean mod = false;
		while (i.hasNext()) {
			if (add(i.next())) {
				mod = true;
			}
		}
		return mod;
	}

	@Override
	public void add(int index, K element) {
		getInternalCollection().add(index, directConvert(element));
	}

	@Override
	public boolean addAll(int index, Collection<? extends K> c) {
		// Elements go in consecutively and keep their order. Example: index 2 with [a, b] puts a
		// at 2 and b at 3. The result is true whenever c is non-empty.
		int ind = index;
		Iterator<? extends K> i = c.iterator();
		boolean mod = false;
		while (i.hasNext()) {
			add(ind++, i.next());
			mod = true;
		}
		return mod;
	}

	@Override
	public ListIterator<K> listIterator() {
		// Replaces the parent iterator, whose add and set throw, with one that converts before
		// writing.
		return new AddableConversionListIterator(getInternalCollection()
			.listIterator());
	}

	@Override
	public ListIterator<K> listIterator(int index) {
		return new AddableConversionListIterator(getInternalCollection()
			.listIterator(index));
	}

	@Override
	public K set(int index, K element) {
		// The replaced internal element is converted back, so callers get the previous value in
		// external form.
		T t = getInternalCollection().set(index, directConvert(element));
		return getConverter().convertExt(t);
	}

	/////////////////////////////////////////////////////
	// AddableConversionListIterator
	/////////////////////////////////////////////////////
	private class AddableConversionListIterator implements ListIterator<K> {

		private ListIterator<T>	i;

		AddableConversionListIterator(ListIterator<T> i) {
			this.i = i;
		}

		public void add(K o) {
			// The element is inserted before the cursor of the internal iterator, so nextIndex
			// advances by one.
			i.add(directConvert(o));
		}

		public boolean hasNext() {
			return i.hasNext();
		}

		public boolean hasPrevious() {
			return i.hasPrevious();
		}

		@Override
		public K next() {
			return getConverter().convertExt(i.next());
		}

		public int nextIndex() {
			return i.nextIndex();
		}

		@Override
		public K previous() {
			return getConverter().convertExt(i.previous());
		}

		public int previousIndex() {
			return i.previousIndex();
		}

		public void remove() {
			i.remove();
		}

		public void set(K o) {
			// Replaces the element last returned by next or previous, after converting it to
			// internal form.
			i.set(directConvert(o));
		}
	}

}
