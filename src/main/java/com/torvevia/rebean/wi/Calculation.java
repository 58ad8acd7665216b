package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * This class represents Calculation operations that can be applied on 
 * measures.
 */
public final class Calculation
implements Serializable
{


	/**
	 * value of COUNT
	 */
	public static final int _COUNT 		= 0;

	/**
	 * value of MIN
	 */
	public static final int _MIN 		= 1; 

	/**
	 * value of MAX
	 */
	public static final int _MAX 		= 2; 

	/**
	 * value of SUM
	 */
	public static final int _SUM 		= 3; 

	/**
	 * value of PERCENT
	 */
	public static final int _PERCENT 	= 4; 

	/**
	 * value of AVERAGE
	 */
	public static final int _AVERAGE 	= 5;

	/**
	 * value of TOTAL
	 */
	public static final int _TOTAL      = 6; 


	/** 
	 * number of occurrences
	 */
	public static final Calculation COUNT 	= new Calculation(_COUNT);

	/** 
	 * minimal value
	 */
	public static final Calculation MIN 	= new Calculation(_MIN);

	/** 
	 * maximal value
	 */
	public static final Calculation MAX 	= new Calculation(_MAX);

	/** 
	 * cumulated value
	 */
	public static final Calculation SUM 	= new Calculation(_SUM);

	/** 
	 * percentage
	 */
	public static final Calculation PERCENT = new Calculation(_PERCENT);

	/** 
	 * average value
	 */
	public static final Calculation AVERAGE = new Calculation(_AVERAGE);

	/** 
	 * total of all measures
	 */
	public static final Calculation TOTAL   = new Calculation(_TOTAL);
	


	/**
	 * Converts the Calculation to a String.
	 *
	 * @return a String representing the Calculation type
	 * ({COUNT, MIN, MAX, SUM, PERCENT, AVERAGE, TOTAL}).
	 */
	@Override
	public String toString() {
		// Codes run 0 to 6. Anything else can only come from a deserialized stream and prints as
		// an empty string.
		switch(_value) {
		case _COUNT:
			return "COUNT";
		case _MIN:
			return "MIN";
		case _MAX:
			return "MAX";
		case _SUM:
			return "SUM";
		case _PERCENT:
			return "PERCENT";
		case _AVERAGE:
			return "AVERAGE";
		case _TOTAL:
			return "TOTAL";

		default:
			return "";
		}
	}
	
	
	/**
	 * Converts an integer to a Calculation.
	 *
	 * @param value the value to convert ({COUNT, MIN, MAX, SUM, PERCENT, AVERAGE, TOTAL}).
	 * @return a Calculation or null if not applicable.
	 */
	public static Calculation fromInt(int value) {
		// Returns one of the seven shared constants, so == comparison is valid. fromInt(7) or any
		// negative value gives null.
		switch(value) {
		case _COUNT:  	return COUNT;
		case _MIN:  	return MIN;
		case _MAX:  	return MAX;
		case _SUM:  	return SUM;
		case _PERCENT:	return PERCENT;
		case _AVERAGE:	return AVERAGE;
		case _TOTAL:    return TOTAL;

		default:
			return null;
		}
	}


	/**
	 * Round-trips with fromInt: fromInt(SUM.value()) is SUM, since SUM's value is 3.
	 */
	public int value()
	{
		return _value;
	}


	// --- PRIVATE --------------------------------------------------------
	private Calculation(int value) {
		// Private, so the constants above are the only instances created in code.
		_value = value;
	}

	private final int _value;

	/**
	 * Without this, deserialization would create a second SUM that fails == against the constant.
	 */
	private Object readResolve()
	throws ObjectStreamException
	{
		return fromInt(_value);
	}

}
