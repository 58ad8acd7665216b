package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * A list of sort types to apply to a data set
 * 
 */
public final class SortType implements Serializable, EnumItem
{
	/**
	 * NONE is 0, so a default int field maps to NONE through fromInt.
	 */
	public static final int _NONE = 0;
	public static final int _ASCENDING = 1;
	public static final int _DESCENDING = 2;

	/**
	 * No sort order set.
	 */
	public static final SortType NONE = new SortType(_NONE);
	/**
	 * An ascending sort order. (A, B, C)
	 */
	public static final SortType ASCENDING = new SortType(_ASCENDING);
	/**
	 * A descending sort order (C, B, A)
	 */
	public static final SortType DESCENDING = new SortType(_DESCENDING);

	public int value()
	{
		return _value;
	}

	@Override
	public String toString()
	{
		switch (_value)
		{
		case _NONE:
			return "NONE";
		case _ASCENDING:
			return "ASCENDING";
		case _DESCENDING:
			return "DESCENDING";
		}
		return "";
	}

	/**
	 * Returns null for any value other than 0, 1 or 2.
	 */
	public static SortType fromInt(int value)
	{
		switch (value)
		{
		case _NONE:
			return NONE;
		case _ASCENDING:
			return ASCENDING;
		case _DESCENDING:
			return DESCENDING;
		}
		return null;
	}

	private SortType(int value)
	{
		this._value = value;
	}

	private final int _value;

	/**
	 * Returns the shared constant so that deserialized sort types compare equal with ==.
	 */
	private Object readResolve() throws ObjectStreamException
	{
		return fromInt(_value);
	}
}
