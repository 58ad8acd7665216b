package com.dranetor.reports.dataengine;

/**
 * The rdpquery of the report engine.
 */
public class RDPQuery
{
}
