package com.dranetor.reports.dataengine;

/**
 * The ifetch context node of the report engine.
 */
public interface IFetchContextNode
{
}
