/*
 * Each constant is a distinct bit, so options are combined with | and each has-method tests one
 * bit. For example, RESULT_FIELDS | SUMMARY_FIELDS is 0x41, for which hasSummaryFieldOption is
 * true and hasFormulaFieldOption false.
 */
package com.dranetor.client.helper;

/**
 * The kinds of fields that a fetch-fields request asks for, as bits of one int.
 */
public class FetchFieldsOptions
{
	/**
	 * The eight bits fill the low byte, 0x1 to 0x80, so each kind adds exactly one bit.
	 */
	public static final int RESULT_FIELDS = 0x1;
	public static final int FORMULA_FIELDS = 0x2;
	public static final int GROUP_CONDITION_FIELDS = 0x4;
	public static final int RUNNING_TOTALS = 0x8;
	public static final int FILTER_FIELDS = 0x10;
	public static final int ROW_DATA_FIELDS = 0x20;
	public static final int SUMMARY_FIELDS = 0x40;
	public static final int CONSTANT_FIELDS = 0x80;

	private FetchFieldsOptions()
	{
	}

	/**
	 * Any other bits set in options do not change the result; 0 gives false for every kind.
	 */
	public static boolean hasResultFieldOption(int options)
	{
		return (options & RESULT_FIELDS) != 0;
	}

	public static boolean hasFormulaFieldOption(int options)
	{
		return (options & FORMULA_FIELDS) != 0;
	}

	public static boolean hasGroupConditionFieldOption(int options)
	{
		return (options & GROUP_CONDITION_FIELDS) != 0;
	}

	public static boolean hasRunningTotalsOption(int options)
	{
		return (options & RUNNING_TOTALS) != 0;
	}

	public static boolean hasFilterFieldOption(int options)
	{
		return (options & FILTER_FIELDS) != 0;
	}

	public static boolean hasRowDataFieldOption(int options)
	{
		return (options & ROW_DATA_FIELDS) != 0;
	}

	public static boolean hasSummaryFieldOption(int options)
	{
		return (options & SUMMARY_FIELDS) != 0;
	}

	public static boolean hasConstantFieldOption(int options)
	{
		return (options & CONSTANT_FIELDS) != 0;
	}
}
