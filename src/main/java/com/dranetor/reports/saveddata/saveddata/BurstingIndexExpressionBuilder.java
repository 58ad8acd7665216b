package com.dranetor.reports.saveddata.saveddata;

/**
 * The bursting index expression builder of the report engine.
 */
public class BurstingIndexExpressionBuilder
{
}
