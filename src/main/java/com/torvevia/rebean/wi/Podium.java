/*
 * Holds four serializable instances, TOP, BOTTOM and their percentage forms, with codes 1 to 4.
 * fromInt maps a code back to its instance, and readResolve uses it to keep one object per code
 * after deserialization.
 */
package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

public final class Podium implements Serializable, EnumItem
{
	public final static int _TOP = 1;
	public final static int _BOTTOM = 2;
	public final static int _TOP_PERCENTAGE = 3;
	public final static int _BOTTOM_PERCENTAGE = 4;

	private final int _value;

	private Podium( int value )
	{
		_value = value;
	}

	public static final Podium TOP = new Podium( _TOP );
	public static final Podium BOTTOM = new Podium( _BOTTOM );
	public static final Podium TOP_PERCENTAGE = new Podium( _TOP_PERCENTAGE );
	public static final Podium BOTTOM_PERCENTAGE = new Podium( _BOTTOM_PERCENTAGE );

	public String toString()
	{
		switch( _value )
		{
			case _TOP:
				return "Podium.TOP";
			case _BOTTOM:
				return "Podium.BOTTOM";
			case _TOP_PERCENTAGE:
				return "Podium.TOP_PERCENTAGE";
			case _BOTTOM_PERCENTAGE:
				return "Podium.BOTTOM_PERCENTAGE";
			default:
				return "";
		}
	}

	public int value()
	{
		return _value;
	}

	public static Podium fromInt( int value )
	{
		switch( value )
		{
			case _TOP:
				return TOP;
			case _BOTTOM :
				return BOTTOM;
			case _TOP_PERCENTAGE:
				return TOP_PERCENTAGE;
			case _BOTTOM_PERCENTAGE:
				return BOTTOM_PERCENTAGE;
			default:
				// Codes start at 1, so 0 and any value above 4 return null.
				return null;
		}
	}

	/**
	 * Previent la creation de 2 instances de la meme valeur
	 */
	private Object readResolve() throws ObjectStreamException
	{
		// A stream holding an unknown code deserializes to null here.
		return Podium.fromInt( _value );
	}
}
