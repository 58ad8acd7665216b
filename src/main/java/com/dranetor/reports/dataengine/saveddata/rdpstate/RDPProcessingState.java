package com.dranetor.reports.dataengine.saveddata.rdpstate;

/**
 * The rdpprocessing state of the report engine.
 */
public class RDPProcessingState
{
}
