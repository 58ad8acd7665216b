/*
 * Wraps integer object codes in shared instances so that they can be compared by identity.
 * fromCode maps each known code to its shared constant and wraps any other code in a fresh
 * instance. For such a fresh instance every identity test returns false, while the threshold tests
 * still compare the raw number. The threshold is the tertiary default code, 4097.
 */
package com.jalrolor.reports.commands;

public class ObjectCode
{

	// constants for ObjectCodes
	public static final int BASE_CODE = 1536;
	public static final int PRIMARY_CODE = 1793;

	public static final int SECONDARY_BASE_CODE = 2048;
	public final static int SECONDARY_CODE = 2049;

	public final static int TERTIARY_BASE_CODE = 4096;
	public final static int TERTIARY_CODE = 4097;
	public final static int QUATERNARY_CODE = 4098;
	public final static int QUINARY_CODE = 4099;

	// default threshold code used by the comparisons below
	public final static int TERTIARY_DEFAULT_CODE = TERTIARY_CODE;

	// instance objects
	public final static ObjectCode BASE =
		new ObjectCode(BASE_CODE);
	public final static ObjectCode PRIMARY =
		new ObjectCode(PRIMARY_CODE);

	public final static ObjectCode SECONDARY_BASE =
		new ObjectCode(SECONDARY_BASE_CODE);
	public final static ObjectCode SECONDARY =
		new ObjectCode(SECONDARY_CODE);

	public final static ObjectCode TERTIARY_BASE =
		new ObjectCode(TERTIARY_BASE_CODE);
	public final static ObjectCode TERTIARY =
		new ObjectCode(TERTIARY_CODE);

	public final static ObjectCode QUATERNARY =
		new ObjectCode(QUATERNARY_CODE);
	public final static ObjectCode QUINARY =
		new ObjectCode(QUINARY_CODE);

	public final static ObjectCode TERTIARY_DEFAULT =
		new ObjectCode(TERTIARY_DEFAULT_CODE);

	private int code = 0;

	private ObjectCode(int code)
	{
		this.code = code;
	}

	public final static ObjectCode fromCode(int code)
	{
		ObjectCode oc = null;
		switch (code)
		{
			case BASE_CODE:
				oc = BASE;
				break;
			case PRIMARY_CODE:
				oc = PRIMARY;
				break;
			case SECONDARY_BASE_CODE:
				oc = SECONDARY_BASE;
				break;
			case SECONDARY_CODE:
				oc = SECONDARY;
				break;
			// TERTIARY_DEFAULT_CODE equals TERTIARY_CODE, so this case takes 4097: fromCode(4097)
			// yields TERTIARY_DEFAULT, and the separate TERTIARY instance is never returned by
			// this method.
			case TERTIARY_DEFAULT_CODE:
				oc = TERTIARY_DEFAULT;
				break;
			case TERTIARY_BASE_CODE:
				oc = TERTIARY_BASE;
				break;
			case QUATERNARY_CODE:
				oc = QUATERNARY;
				break;
			case QUINARY_CODE:
				oc = QUINARY;
				break;
			default:
				oc = new ObjectCode(code);
		}
		return oc;
	}

	public final int getCode()
	{
		return (this.code);
	}

	public final boolean isPrimary()
	{
		return this == PRIMARY;
	}

	public final boolean isSecondary()
	{
		return this == SECONDARY;
	}

	public final boolean isTertiary()
	{
		// This compares against TERTIARY_DEFAULT rather than TERTIARY, which matches what fromCode
		// returns for 4097.
		return (this == TERTIARY_DEFAULT);
	}

	public final boolean isBelowThreshold()
	{
		// For example, 2049 is below the threshold and 4098 is above it, while 4097 itself is
		// neither.
		return this.code < ObjectCode.TERTIARY_DEFAULT_CODE;
	}

	public final boolean isAboveThreshold()
	{
		return (this.code > ObjectCode.TERTIARY_DEFAULT_CODE);
	}

	/**
	 * The saved-data format this version writes, and the one below every format still read.
	 */
	public final static ObjectCode DEFAULT = TERTIARY_DEFAULT;
	public final static ObjectCode UNSUPPORTED = BASE;

	public final boolean isCurrentFormat()
	{
		return this == DEFAULT;
	}

	public final boolean isLegacyFormat()
	{
		// Legacy means any code under 4097, so the UNSUPPORTED constant, with code 1536, counts as
		// legacy too.
		return isBelowThreshold();
	}
}
