package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.common.util.objectconverter.AddableConversionList;
import com.torvevia.rebean.common.util.objectconverter.ObjectConverter;
import com.torvevia.rebean.wi.model.reportspec.MovableList;

/**
 * Movable list with conversion, see {@link MovableList} and {@link AddableConversionList}
 * 
 */
public class MovableConversionList<K, T, S extends K> extends AddableConversionList<K, T, S> implements MovableList<K>
{
	private static final long	serialVersionUID	= 1L;

	/**
	 * Creates a movable list
	 * 
	 * @param converter converter between internal and external objects
	 * @param intElements wrapped (internal) list
	 */
	public MovableConversionList(ObjectConverter<T, S> converter, IList<T> intElements)
	{
		super(converter, intElements);
	}
	
	/**
	 * @return Element list on which is done the conversion
	 */
	@Override
	protected IList<T> getInternalCollection()
	{
		// The cast is unchecked; it holds because the constructor only accepts an IList as the
		// internal collection.
		return (IList<T>) super.getInternalCollection();
	}
	
	/** {@inheritDoc} */
	public void move(int from, int to)
	{
		// Positions change only in the internal list, so no conversion is needed; index bounds are
		// left to IList.move.
		getInternalCollection().move(from, to);
	}

}
