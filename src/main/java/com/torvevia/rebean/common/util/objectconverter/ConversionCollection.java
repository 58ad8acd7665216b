package com.torvevia.rebean.common.util.objectconverter;

import com.torvevia.sdk.core.contract.Check;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * ConversionCollection is a Collection dependent class that converts each
 * internal element contained by the internal collection into an external
 * element and vice versa (i.e. when modifying the a collection element).
 * <p>
 * Because this collection cannot insert elements in the internal collection, it
 * can only use modifiable collections.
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
public class ConversionCollection<K, T, S extends K> implements Collection<K>,
	Serializable {

	private static final long				serialVersionUID	= 1L;

	private final ObjectConverter<T, S>		converter;

	/**
	 * The wildcard type makes insertion impossible without a cast. This is why add and addAll
	 * throw here and subclasses narrow the type.
	 */
	private final Collection<? extends T>	intElements;

	/**
	 * Constructor.
	 * 
	 * @param converter
	 *            The converter to use to translate external to internal
	 *            objects.
	 * @param intElements
	 *            The internal collection of elements.
	 */
	public ConversionCollection(ObjectConverter<T, S> converter,
		Collection<? extends T> intElements) {
		// Both references are required. Every operation forwards to them.
		Check.isNotNull(converter, "converter"); //$NON-NLS-1$
		Check.isNotNull(intElements, "intElements"); //$NON-NLS-1$
		this.converter = converter;
		this.intElements = intElements;
	}

	/**
	 * Gets the internal collection of elements.
	 * 
	 * @return the internal collection of elements.
	 */
	protected Collection<? extends T> getInternalCollection() {
		return intElements;
	}

	/**
	 * Gets the underlying converter.
	 * 
	 * @return the underlying converter.
	 */
	protected final ObjectConverter<T, S> getConverter() {
		return converter;
	}

	// ************** Collection<K> interface ****************

	// ///////// Modification operations

	public boolean add(K o) {
		throw new UnsupportedOperationException();
	}

	public boolean addAll(Collection<? extends K> c) {
		throw new UnsupportedOperationException();
	}

	public void clear() {
		// Removal needs no conversion, so clear and remove work even though add is unsupported.
		intElements.clear();
	}

	// ///////// Query operations

	public boolean contains(Object o) {
		T t = convert(o);
		// A non-null object that fails to convert cannot be in the collection, so the lookup is
		// skipped. A null object is looked up as null.
		if (o != null && t == null) {
			return false;
		}
		return intElements.contains(t);
	}

	public boolean containsAll(Collection<?> c) {
		for (Object o : c) {
			if (!contains(o)) {
				return false;
			}
		}
		return true;
	}

	public boolean isEmpty() {
		return intElements.isEmpty();
	}

	public Iterator<K> iterator() {
		return new ConversionIterator<K, T, S>(converter, intElements
			.iterator());
	}

	public boolean remove(Object o) {
		T t = convert(o);
		if (o != null && t == null) {
			return false;
		}
		return intElements.remove(t);
	}

	public boolean removeAll(Collection<?> c) {
		return intElements.removeAll(convert(c));
	}

	public boolean retainAll(Collection<?> c) {
		return intElements.retainAll(convert(c));
	}

	public int size() {
		return intElements.size();
	}

	public Object[] toArray() {
		// The array is sized from size(), so the internal iterator must yield exactly that many
		// elements.
		int n = intElements.size();
		Object[] result = new Object[n];
		Iterator<? extends T> i = intElements.iterator();
		int index = 0;
		while (i.hasNext()) {
			result[index] = converter.convertExt(i.next());
			index++;
		}
		return result;
	}

	public <H> H[] toArray(H[] a) {
		int n = intElements.size();
		// If the array is too small, a new one with the same component type is allocated.
		if (a.length < n) {
			a = (H[])Array.newInstance(a.getClass().getComponentType(), n);
		}
		Iterator<? extends T> i = intElements.iterator();
		int index = 0;
		while (i.hasNext()) {
			// If a converted element is not assignable to H, the store throws ArrayStoreException.
			a[index] = (H)converter.convertExt(i.next());
			index++;
		}
		// When the array is larger than needed, a null marks the end of the elements, as
		// Collection.toArray specifies.
		if (a.length > n) {
			a[n] = null;
		}
		return a;
	}

	// ************** Internals ****************
	private List<T> convert(Collection<?> c) {
		Iterator<?> i = c.iterator();
		List<T> lt = new ArrayList<>();
		while (i.hasNext()) {
			Object o = i.next();
			T t = convert(o);
			// Elements that fail to convert are left out, so bulk operations only see convertible
			// elements.
			if (o != null && t == null) {
				continue;
			}
			lt.add(t);
		}
		return lt;
	}

	@SuppressWarnings("unchecked")
	protected final T convert(Object o) {
		try {
			// Both casts are erased at run time. A ClassCastException can only come from inside
			// the converter, typically its bridge method, and it is mapped to null.
			return converter.convertInt((S)o);
		} catch (ClassCastException e) {
			return null;
		}
	}

	protected final T directConvert(K o) {
		// Same erased cast as convert, but with no catch, so conversion failures reach the caller.
		return converter.convertInt((S)o);
	}

}
