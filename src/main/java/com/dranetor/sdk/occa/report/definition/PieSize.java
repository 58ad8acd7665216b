package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * This type allows specifying the size of the pie chart.
 */
public final class PieSize
{
	/** Int methods for switches */
	public static final int _min = 64;
	/**
	 * Values fall by 16 as the size grows, from 64 for min to 0 for max.
	 */
	public static final int _small = 48;
	public static final int _average = 32;
	public static final int _large = 16;
	public static final int _max = 0;
	
/**
 * MIN: minimum pie size.
 */
public static final PieSize min = new PieSize( _min );
/**
 * SMALL: small pie size.
 */
public static final PieSize small = new PieSize( _small );
/**
 * AVERAGE: average pie size.
 */
public static final PieSize average = new PieSize( _average );
/**
 * LARGE: large pie size.
 */
public static final PieSize large = new PieSize( _large );
/**
 * MAX: maximum pie size.
 */
public static final PieSize max = new PieSize( _max );

	/**
	 * Class private Counstructors: Use the constant objects.
	 */
	private PieSize ( int i )
	{
		// The field initializer runs before this body wherever it is declared, so _value always
		// ends up as i.
		_value = i;
	}
	/**
	 * Value of current instance.
	 */
	private int _value = _min;

	public static final PieSize from_int ( int i )
	{
		switch (i)
		{
			case _min:
				return min;

			case _small:
				return small;

			case _average:
				return average;

			case _large:
				return large;

			case _max:
				return max;

			default:
				throw new ReportSDKIndexOutOfBoundsException("CRSDK00002272"); ////$NON-NLS-1$
		}
	}

	/**
	 * Case-sensitive, unlike PictureType.from_string. sVal must not be null. Other text throws
	 * ReportSDKIllegalArgumentException rather than the index exception that from_int uses.
	 */
	public static final PieSize from_string ( String sVal )
	{
		if(sVal.equals("Min")) ////$NON-NLS-1$
		{
			return min;
		}
		if(sVal.equals("Small"))////$NON-NLS-1$
		{
			return small;
		}
		if(sVal.equals("Average"))////$NON-NLS-1$
		{
			return average;
		}
		if(sVal.equals("Large"))////$NON-NLS-1$
		{
			return large;
		}
		if(sVal.equals("Max"))////$NON-NLS-1$
		{
			return max;
		}
		else
		{
			throw new ReportSDKIllegalArgumentException("CRSDK00002273"); ////$NON-NLS-1$
		}
	}

	public String toString ()
	{
		switch (_value)
		{
			case _min:
				return "Min";////$NON-NLS-1$

			case _small:
				return "Small"; ////$NON-NLS-1$

			case _average:
				return "Average"; ////$NON-NLS-1$

			case _large:
				return "Large"; ////$NON-NLS-1$

			case _max:
				return "Max"; ////$NON-NLS-1$

			default:
				return null;
		}
	}
	public int value ()
	{
		return _value;
	}
}
