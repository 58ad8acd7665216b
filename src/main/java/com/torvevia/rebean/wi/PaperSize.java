/*
 * Lists the supported paper sizes as shared instances, each holding an int code from 0 (CUSTOM) to
 * 24 (LEGAL). value() exposes the code, fromInt maps a code back to its instance through a switch,
 * and toString gives the constant's name. readResolve routes deserialized objects through fromInt,
 * so each size stays a single object. Every code appears in three places, its constant, its
 * toString case and its fromInt case, so adding a size means adding all three with a new unused
 * code.
 */
package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Typed enumeration of paper size values.
 */
public final class PaperSize implements Serializable
{
	/**
	 * Codes follow no size order, so they serve as identifiers only: A4 is 1 and A3 is 2, while A5
	 * is 8, after SIX_3_4_ENVELOPE at 7.
	 */
	public static final int _CUSTOM              = 0;
	public static final int _A4                  = 1;
	public static final int _A3                  = 2;
	public static final int _A2                  = 3;
	public static final int _A1                  = 4;
	public static final int _A0                  = 5;
	public static final int _LETTER              = 6;
	public static final int _SIX_3_4_ENVELOPE    = 7;
	public static final int _A5                  = 8;
	public static final int _A6                  = 9;
	public static final int _B4                  = 10;
	public static final int _B4_JIS              = 11;
	public static final int _B5                  = 12;
	public static final int _B5_JIS              = 13;
	public static final int _ENVELOPE_9          = 14;
	public static final int _ENVELOPE_C5         = 15;
	public static final int _ENVELOPE_C6         = 16;
	public static final int _ENVELOPE_DL         = 17;
	public static final int _EXECUTIVE           = 18;
	public static final int _GERMAN_LEGAL_FANFOLD = 19;
	public static final int _GERMAN_STD_FANFOLD = 20;
	public static final int _JAPANESE_ENVELOPE_CHOU_3 = 21;
	public static final int _JAPANESE_ENVELOPE_CHOU_4 = 22;
	public static final int _LEDGER_TABLOID      = 23;
	public static final int _LEGAL               = 24;

	/**
	 * The constants are built in the static initializer right after the codes, and nothing else in
	 * the class calls the private constructor.
	 */
	public final static PaperSize CUSTOM     = new PaperSize( _CUSTOM );
	public final static PaperSize A4         = new PaperSize( _A4 );
	public final static PaperSize A3         = new PaperSize( _A3 );
	public final static PaperSize A2         = new PaperSize( _A2 );
	public final static PaperSize A1         = new PaperSize( _A1 );
	public final static PaperSize A0         = new PaperSize( _A0 );
	public final static PaperSize LETTER     = new PaperSize( _LETTER );
	public final static PaperSize SIX_3_4_ENVELOPE = new PaperSize( _SIX_3_4_ENVELOPE );
	public final static PaperSize A5         = new PaperSize( _A5 );
	public final static PaperSize A6         = new PaperSize( _A6 );
	public final static PaperSize B4         = new PaperSize( _B4 );
	public final static PaperSize B4_JIS     = new PaperSize( _B4_JIS );
	public final static PaperSize B5         = new PaperSize( _B5 );
	public final static PaperSize B5_JIS     = new PaperSize( _B5_JIS );
	public final static PaperSize ENVELOPE_9 = new PaperSize( _ENVELOPE_9 );
	public final static PaperSize ENVELOPE_C5 = new PaperSize( _ENVELOPE_C5 );
	public final static PaperSize ENVELOPE_C6 = new PaperSize( _ENVELOPE_C6 );
	public final static PaperSize ENVELOPE_DL = new PaperSize( _ENVELOPE_DL );
	public final static PaperSize EXECUTIVE = new PaperSize( _EXECUTIVE );
	public final static PaperSize GERMAN_LEGAL_FANFOLD = new PaperSize( _GERMAN_LEGAL_FANFOLD );
	public final static PaperSize GERMAN_STD_FANFOLD = new PaperSize( _GERMAN_STD_FANFOLD );
	public final static PaperSize JAPANESE_ENVELOPE_CHOU_3 = new PaperSize( _JAPANESE_ENVELOPE_CHOU_3 );
	public final static PaperSize JAPANESE_ENVELOPE_CHOU_4 = new PaperSize( _JAPANESE_ENVELOPE_CHOU_4 );
	public final static PaperSize LEDGER_TABLOID = new PaperSize( _LEDGER_TABLOID );
	public final static PaperSize LEGAL      = new PaperSize( _LEGAL );

	/**
	 * The code is final and set only by the private constructor, so an instance's code never
	 * changes after creation.
	 */
	private final int _value;
	
	private PaperSize( int value )
	{
		_value = value;
	}

	public int value()
	{
		return _value;
	}

	public String toString()
	{
		// Codes outside 0 to 24 fall to the default and print as an empty string.
		switch( _value )
		{
			case _CUSTOM:
				return "CUSTOM";
			case _A4:
				return "A4";
			case _A3:
				return "A3";
			case _A2:
				return "A2";
			case _A1:
				return "A1";
			case _A0:
				return "A0";
			case _LETTER:
				return "LETTER";
			case _SIX_3_4_ENVELOPE:
				return "SIX_3_4_ENVELOPE";
			case _A5:
				return "A5";
			case _A6:
				return "A6";
			case _B4:
				return "B4";
			case _B4_JIS:
				return "B4_JIS";
			case _B5:
				return "B5";
			case _B5_JIS:
				return "B5_JIS";
			case _ENVELOPE_9:
				return "ENVELOPE_9";
			case _ENVELOPE_C5:
				return "ENVELOPE_C5";
			case _ENVELOPE_C6:
				return "ENVELOPE_C6";
			case _ENVELOPE_DL:
				return "ENVELOPE_DL";
			case _EXECUTIVE:
				return "EXECUTIVE";
			case _GERMAN_LEGAL_FANFOLD:
				return "GERMAN_LEGAL_FANFOLD";
			case _GERMAN_STD_FANFOLD:
				return "GERMAN_STD_FANFOLD";
			case _JAPANESE_ENVELOPE_CHOU_3:
				return "JAPANESE_ENVELOPE_CHOU_3";
			case _JAPANESE_ENVELOPE_CHOU_4:
				return "JAPANESE_ENVELOPE_CHOU_4";
			case _LEDGER_TABLOID:
				return "LEDGER_TABLOID";
			case _LEGAL:
				return "LEGAL";
			default:
				return "";
		}
	}

	public static PaperSize fromInt( int val )
	{
		// Each known code returns its shared constant; for example, fromInt(1) returns A4 and
		// fromInt(24) returns LEGAL. Any other code, such as 25 or -1, returns null, so callers
		// must check the result.
		switch( val )
		{
			case _CUSTOM:
				return CUSTOM;
			case _A4:
				return A4;
			case _A3:
				return A3;
			case _A2:
				return A2;
			case _A1:
				return A1;	
			case _A0:
				return A0;
			case _LETTER:
				return LETTER;
			case _SIX_3_4_ENVELOPE:
				return SIX_3_4_ENVELOPE;
			case _A5:
				return A5;
			case _A6:
				return A6;
			case _B4:
				return B4;
			case _B4_JIS:
				return B4_JIS;
			case _B5:
				return B5;
			case _B5_JIS:
				return B5_JIS;
			case _ENVELOPE_9:
				return ENVELOPE_9;
			case _ENVELOPE_C5:
				return ENVELOPE_C5;
			case _ENVELOPE_C6:
				return ENVELOPE_C6;
			case _ENVELOPE_DL:
				return ENVELOPE_DL;
			case _EXECUTIVE:
				return EXECUTIVE;
			case _GERMAN_LEGAL_FANFOLD:
				return GERMAN_LEGAL_FANFOLD;
			case _GERMAN_STD_FANFOLD:
				return GERMAN_STD_FANFOLD;
			case _JAPANESE_ENVELOPE_CHOU_3:
				return JAPANESE_ENVELOPE_CHOU_3;
			case _JAPANESE_ENVELOPE_CHOU_4:
				return JAPANESE_ENVELOPE_CHOU_4;
			case _LEDGER_TABLOID:
				return LEDGER_TABLOID;
			case _LEGAL:
				return LEGAL;
			default:
				return null;
		}
	}

	private Object readResolve() throws ObjectStreamException
	{
		// Replacing the deserialized copy with fromInt's result keeps == comparisons against the
		// constants valid. If the stream held a code outside 0 to 24, this returns null and the
		// deserialized reference becomes null.
		return fromInt( _value );
	}
}
