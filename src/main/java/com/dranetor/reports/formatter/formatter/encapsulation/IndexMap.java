package com.dranetor.reports.formatter.formatter.encapsulation;

/**
 * The index map of the report engine.
 */
public class IndexMap<T>
{
}
