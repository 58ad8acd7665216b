package com.dranetor.reports.saveddata.offsetmanager;

/**
 * The context field offset manager of the report engine.
 */
public class ContextFieldOffsetManager
{
}
