package com.businessobjects12.lov;

/**
 * The sort order of a list of values; the names match com.torvevia.lov.SortOrder.
 */
public enum SortOrder
{
	NoSort,
	Ascending,
	Descending;
}
