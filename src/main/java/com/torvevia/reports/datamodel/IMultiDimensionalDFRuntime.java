package com.torvevia.reports.datamodel;

/**
 * The runtime of a data foundation over a multidimensional (semantic layer) data source.
 */
public interface IMultiDimensionalDFRuntime extends IDFRuntime
{
}
