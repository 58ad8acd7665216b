package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Operators that may be used to join several (sub)queries to build a more complex
 * combined-query.
 */
public final class CombinedQueryOperator
	implements Serializable
{

	/**
	* value of UNION
 	*/
	public static final int _UNION 		= 1;

	/**
	 * value of INTERSECT
	 */
	public static final int _INTERSECT 	= 2;

	/**
	 * value of MINUS
	 */
	public static final int _MINUS 	    = 3;

	/**
	 * Union (remove duplicate data rows)
	 */
	public static final CombinedQueryOperator UNION 	= new CombinedQueryOperator(_UNION);
	
	/**
	 * Intersects (remove duplicate data rows)
	 */
	public static final CombinedQueryOperator INTERSECT 	= new CombinedQueryOperator(_INTERSECT);

	/**
	 * Minus (rows of the first query that are not in the second query)
	 */	
	public static final CombinedQueryOperator MINUS 	= new CombinedQueryOperator(_MINUS);
	

	/**
	 * Returns the name of the value represented by this object
	 * @return The name of the value represented by this object
	 */
	@Override
	public String toString() {
		// Codes start at 1. 0 and any other unknown code give an empty string.
		switch(_value) {
			case _UNION      :	return "UNION";
			case _INTERSECT  :	return "INTERSECT";
			case _MINUS      :	return "MINUS";
			default          :  return "";
		}
	}


	/**
	 * Returns the operator matching the given value
	 * @param value The value to convert
	 * @return The matching operator, or null if not applicable
	 */
	public static CombinedQueryOperator fromInt(int value) {
		// Returns the shared constant, or null for anything but 1, 2 or 3. fromInt(0) is null.
		switch(value) {
			case _UNION     :	return UNION;
			case _INTERSECT :	return INTERSECT;
			case _MINUS     :	return MINUS;
			default         :   return null;
		}
	}


	public int value()
	{
		return _value;
	}


	// --- PRIVATE --------------------------------------------------------
	private CombinedQueryOperator(int value) {
		// Private, so UNION, INTERSECT and MINUS are the only instances made in code.
		_value = value;
	}

	private final int _value;

	/**
	 * Maps a deserialized copy back to its constant so operators can be compared with ==.
	 */
	private Object readResolve()
	throws ObjectStreamException
	{
		return fromInt(_value);
	}

}
