package com.torvevia.reports.datainterface.dataset;

/**
 * A random-access row set of one context of a data source.
 */
public interface IRAContextualRowSet extends IRARowSet
{
}
