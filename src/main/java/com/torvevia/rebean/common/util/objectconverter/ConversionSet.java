/*
 * Set view over an internal set that reuses its superclass's element conversion. Because the
 * constructor accepts only a Set, the narrowing cast in getInternalCollection holds.
 */
package com.torvevia.rebean.common.util.objectconverter;

import java.util.Set;

public class ConversionSet<K, T, S extends K>
		extends ConversionCollection<K, T, S> implements Set<K> {

	private static final long serialVersionUID = 1L;

	public ConversionSet(ObjectConverter<T, S> converter,
			Set<? extends T> intElements) {
		super(converter, intElements);
	}

	@Override
	protected Set<? extends T> getInternalCollection() {
		return (Set<? extends T>)super.getInternalCollection();
	}

}
