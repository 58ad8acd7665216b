package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * A formatted object that holds other formatted objects, each at a position relative to it.
 */
public interface IFormattedObjectContainer
{
}
