package com.torvevia.rebean.wi;

/**
 * PromptType
 * <p/>
 * Type of prompt <OL>
 * <LI> Mono valuated prompt</LI>
 * <LI> Multi valuated prompt</LI>
 * </OL>
 */

public final class PromptType
{
	// lookup table indexed by value
	private static PromptType[] values_ = new PromptType[3];

	// private: value
	private int value_;

	// int forms of enum members
	public static final int _Mono = 0;
	/**
	 * Only two codes exist, but values_ has three slots.
	 */
	public static final int _Multi = 1;


	// object forms of enum members
	public static final PromptType Mono = new PromptType( _Mono );
	public static final PromptType Multi = new PromptType( _Multi );

	/**
	 * Initialize all the object entities
	 */
	protected PromptType( int value )
	{
		// values_ is declared before the constants, so the array exists when each one registers
		// itself here.
		values_[value] = this;
		value_ = value;
	}

	public int value()
	{
		return value_;
	}

	public static PromptType from_int( int value )
	{
		// from_int(2) returns null from the unused slot, while 3 or more throws
		// ArrayIndexOutOfBoundsException.
		return values_[value];
	}

	public String toString()
	{
		switch( value_ )
		{
			case _Mono:
				return "Mono";
			case _Multi:
				return "Multi";
			default:
				return "";
		}
	}
}
