package com.businessobjects12.prompting.objectmodel.common;

/**
 * The type of a prompt's values; value() gives the codes 0 to 6 in this order.
 */
public enum PromptValueType
{
	number,
	currency,
	bool,
	date,
	string,
	dateTime,
	time;

	public int value()
	{
		return ordinal();
	}
}
