package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;

/**
 * Two shared instances, ANY (1) and ALL (2). Values start at 1, so fromInt(0) yields null.
 */
public class ComparisonOperator
implements EnumItem
{	

	/**
	 * value of ANY
	 */
	public static final int _ANY = 1;

	/**
	 * value of ALL
	 */
	public static final int _ALL = 2;
	
	/**
	 * Enumerator constant: any
	 */	
	public static final ComparisonOperator ANY = new ComparisonOperator(_ANY);
	
	/**
	 * Enumerator constant: all
	 */
	public static final ComparisonOperator ALL = new ComparisonOperator(_ALL);

	/**
	 * An unknown value prints as an empty string.
	 */
	@Override
	public String toString() {
		switch(_value) {
			case _ANY:
				return "ANY";
			case _ALL:
				return "ALL";
			default:
				return "";
		}
	}

   	/**
   	 * Returns the comparison operator from the internal value.
   	 * @param value The internal integer value of the operator.
	 * @return The comparison operator.
    */    
	public static ComparisonOperator fromInt(int value) {
		switch(value) {
			case _ANY:
				return ANY;
			case _ALL:
				return ALL;
			default:
				return null;
		}
	}

	public int value()
	{
		return _value;
	}
	
	// --- PRIVATE --------------------------------------------------------
	private ComparisonOperator(int value) {
		_value = value;
	}

	private final int _value;
	
	/**
	 * Returns the shared constant in place of a deserialized copy, keeping == comparisons valid.
	 */
	private Object readResolve()
	throws ObjectStreamException
	{
		return fromInt(_value);
	}
		
}
