package com.businessobjects12.lov;

/**
 * A list-of-values data source that can hand out its counterpart in the other prompting model.
 */
public interface ILOVConvertor
{
	ILOVDataSource toXIILOVDataSource();

	Object toXILOVDataSource();
}
