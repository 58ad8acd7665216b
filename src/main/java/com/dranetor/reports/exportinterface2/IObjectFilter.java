package com.dranetor.reports.exportinterface2;

/**
 * The iobject filter of the report engine.
 */
public interface IObjectFilter
{
}
