/*
 * Defines three platform types with codes 0 to 2, convertible between instance and code through
 * value() and fromInt.
 */
package com.torvevia.rebean.wi;

/**
 * Defines the platform type.
 */
public final class PlatformType implements EnumItem
{
	public final static int _HTML    = 0;
	public final static int _JAVA    = 1;
	public final static int _WINDOWS = 2;

	public final static PlatformType HTML    = new PlatformType( _HTML );
	public final static PlatformType JAVA    = new PlatformType( _JAVA );
	public final static PlatformType WINDOWS = new PlatformType( _WINDOWS );

	private final int value;

	private PlatformType( int value )
	{
		this.value = value;
	}

	public int value()
	{
		return this.value;
	}

	public String toString()
	{
		switch( this.value )
		{
			case _HTML:
				return "HTML";

			case _JAVA:
				return "JAVA";

			case _WINDOWS:
				return "WINDOWS";

			default:
				// Unknown codes print as an empty string.
				return "";
		}
	}

	public static PlatformType fromInt( int value )
	{
		switch( value )
		{
			case _HTML :
				return HTML;

			case _JAVA :
				return JAVA;

			case _WINDOWS:
				return WINDOWS;

			default:
				// Codes other than 0, 1 and 2 yield null rather than an exception, so callers must
				// check the result.
				return null;
		}
	}
}
