/*
 * Provides three pagination modes as shared instances with int codes 0 to 2. The constructor
 * registers each one in a three-slot table, which from_int reads by index.
 */
package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

public final class PaginationMode implements Serializable, EnumItem
{

	private static PaginationMode[] values_ = new PaginationMode[3];
	private int value_;

	public static final int _Listing = 0;
	public static final int _Page = 1;
	public static final int _QuickDisplay = 2;

	public final static PaginationMode Listing = new PaginationMode( _Listing );
	public final static PaginationMode Page = new PaginationMode( _Page );
	public final static PaginationMode QuickDisplay = new PaginationMode( _QuickDisplay );

	/**
	 * Initialize all the object entities
	 */
	private PaginationMode( int value )
	{
		values_[value] = this;
		value_ = value;
	}

	public int value()
	{
		return value_;
	}

	public static PaginationMode from_int( int value )
	{
		return values_[value];
	}

	public String toString()
	{
		switch( value_ )
		{
			case _Listing:
				return "Listing";
			case _Page:
				return "Page";
			case _QuickDisplay:
				return "QuickDisplay";
			default:
				return "";
		}
	}

	/**
	 * Previent la creation de 2 instances de la meme valeur
	 */
	private final Object readResolve() throws ObjectStreamException
	{
		// Deserialization builds a fresh object, so readResolve swaps it for the registered
		// instance with the same code, keeping identity checks such as mode == Page valid.
		return from_int( value_ );
	}
}
