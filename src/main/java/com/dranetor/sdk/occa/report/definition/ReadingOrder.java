package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * This type allows you to support bi-directional languages,
 * where text blocks have content that flows in a right-to-left
 * direction, as set in the ITextDocument class.
 */
public final class ReadingOrder
{
	/** Int methods for switches */
	public static final int _leftToRight = 0;
	public static final int _rightToLeft = 1;

	/**
	 * LEFTTORIGHT: Horizontal text flows from left to right.
	 */
	public static final ReadingOrder leftToRight = new ReadingOrder ( _leftToRight );
	/**
	 * RIGHTTOLEFT: Horizontal text runs from right to left.
	 */
	public static final ReadingOrder rightToLeft = new ReadingOrder ( _rightToLeft );

	private ReadingOrder ( int i )
	{
		_value = i;
	}
	/**
	 * The constructor overwrites this initializer, so leftToRight holds 0.
	 */
	private int _value = _rightToLeft;

	public static final ReadingOrder from_int ( int i )
	{
		switch (i)
		{
			case _leftToRight:
				return leftToRight;

			case _rightToLeft:
				return rightToLeft;

			default:
				throw new ReportSDKIndexOutOfBoundsException("CRSDK00002274"); ////$NON-NLS-1$
		}
	}

	/**
	 * Exact, case-sensitive match. sVal must not be null, and any other text throws.
	 */
	public static final ReadingOrder from_string ( String sVal )
	{
		if( sVal.equals("LeftToRight")) ////$NON-NLS-1$
		{
			return leftToRight;
		}
		else if( sVal.equals("RightToLeft"))////$NON-NLS-1$
		{
			return rightToLeft;
		}
		else
		{
			throw new ReportSDKIndexOutOfBoundsException("CRSDK00002275"); ////$NON-NLS-1$
		}
	}

	public String toString ()
	{
		switch (_value)
		{
			case _leftToRight:
				return "LeftToRight"; ////$NON-NLS-1$

			case _rightToLeft:
				return "RightToLeft"; ////$NON-NLS-1$

			default:
				return null;
		}
	}
	public int value ()
	{
		return _value;
	}
}
