package com.dranetor.reports.saveddata.offsetmanager;

/**
 * The bdpfield offset manager of the report engine.
 */
public class BDPFieldOffsetManager
{
}
