package com.dranetor.reports.saveddata.bdpstate;

/**
 * The bdpprocessing state of the report engine.
 */
public class BDPProcessingState
{
}
