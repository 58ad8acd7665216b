package com.dranetor.reports.dataengine.saveddata.rdpstate;

/**
 * The rdpstate change of the report engine.
 */
public class RDPStateChange
{
}
