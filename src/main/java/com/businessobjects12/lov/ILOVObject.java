package com.businessobjects12.lov;

import java.util.UUID;

/**
 * One list-of-values object of a data source.
 */
public interface ILOVObject
{
	UUID getCUID();
}
