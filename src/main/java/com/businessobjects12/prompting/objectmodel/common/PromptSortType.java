package com.businessobjects12.prompting.objectmodel.common;

/**
 * How a prompt sorts its list of values, as a code: 0 is no sort, the odd codes 1, 3 and 5 sort
 * ascending and the even codes 2, 4 and 6 sort descending.
 */
public final class PromptSortType
{
	private final int value;

	public PromptSortType(int value)
	{
		this.value = value;
	}

	public int value()
	{
		return value;
	}
}
