package com.businessobjects12.prompting.objectmodel.common;

/**
 * A range of prompt values; each bound is text and has its own bound type.
 */
public interface IRangeValue
{
	String getLowerBound();

	RangeValueBoundType getLowerBoundType();

	String getUpperBound();

	RangeValueBoundType getUpperBoundType();
}
