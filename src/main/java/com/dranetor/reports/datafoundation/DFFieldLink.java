package com.dranetor.reports.datafoundation;

/**
 * The dffield link of the report engine.
 */
public class DFFieldLink
{
}
