package com.dranetor.reports.datafoundation;

/**
 * The dftable join of the report engine.
 */
public class DFTableJoin
{
}
