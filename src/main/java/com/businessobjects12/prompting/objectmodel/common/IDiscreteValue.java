package com.businessobjects12.prompting.objectmodel.common;

/**
 * A single prompt value, held as text.
 */
public interface IDiscreteValue
{
	String getValue();
}
