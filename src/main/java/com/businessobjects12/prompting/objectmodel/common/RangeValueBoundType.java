package com.businessobjects12.prompting.objectmodel.common;

/**
 * How a range bound takes part in the range: not at all, with its value, or up to its value.
 */
public enum RangeValueBoundType
{
	noBound,
	inclusive,
	exclusive;
}
