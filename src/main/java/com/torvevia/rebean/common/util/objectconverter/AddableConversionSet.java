package com.torvevia.rebean.common.util.objectconverter;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * AddableConversionSet class extends ConversionSet by enabling the
 * insertion and removal of elements in the internal set.
 * 
 * <p>
 * Except this, this class offers an identical interface as
 * {@link ConversionSet}.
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
 * @see ConversionSet
 */
public class AddableConversionSet<K, T, S extends K> extends
	ConversionSet<K, T, S> {

	private static final long	serialVersionUID	= 1L;

	/**
	 * Constructor.
	 * 
	 * @param converter
	 *            The converter to use to translate external to internal
	 *            objects.
	 * @param intElements
	 *            The internal set of elements.
	 */
	public AddableConversionSet(ObjectConverter<T, S> converter,
		Set<T> intElements) {
		super(converter, intElements);
	}

	@Override
	protected final Set<T> getInternalCollection() {
		// This cast holds because the constructor takes a Set<T>, which allows insertion.
		return (Set<T>) super.getInternalCollection();
	}
	
	@Override
	public boolean add(K o) {
		// Duplicates are judged after conversion, so two external objects that convert to equal
		// internal ones add once.
		return getInternalCollection().add(directConvert(o));
	}

	@Override
	public boolean addAll(Collection<? extends K> c) {
		// True if at least one element was new to the set.
		Iterator<? extends K> i = c.iterator();
		boolean mod = false;
		while (i.hasNext()) {
			if (add(i.next())) {
				mod = true;
			}
		}
		return mod;
	}

}
