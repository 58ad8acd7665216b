package com.torvevia.rebean.common.util.objectconverter;

import java.util.Collection;
import java.util.Iterator;

/**
 * AddableConversionCollection class extends ConversionCollection by enabling the
 * insertion and removal of elements in the internal collection.
 * 
 * <p>
 * Except this, this class offers an identical interface as
 * {@link ConversionCollection}.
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
 * @see ConversionCollection
 */
public class AddableConversionCollection<K, T, S extends K> extends
	ConversionCollection<K, T, S> {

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
	@SuppressWarnings("unchecked")
	public AddableConversionCollection(ObjectConverter<T, S> converter,
		Collection<T> intElements) {
		super(converter, intElements);
	}

	@Override
	protected final Collection<T> getInternalCollection() {
		// This cast holds because the constructor takes a Collection<T>, which is what makes
		// insertion possible.
		return (Collection<T>) super.getInternalCollection();
	}

	@Override
	public boolean add(K o) {
		// directConvert has no catch, so a ClassCastException from the converter reaches the
		// caller.
		return getInternalCollection().add(directConvert(o));
	}

	@Override
	public boolean addAll(Collection<? extends K> c) {
		// Returns true if any single add changed the collection, as Collection.addAll requires.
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
