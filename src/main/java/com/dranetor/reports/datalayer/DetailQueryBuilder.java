package com.dranetor.reports.datalayer;

/**
 * The detail query builder of the report engine.
 */
public class DetailQueryBuilder
{
}
