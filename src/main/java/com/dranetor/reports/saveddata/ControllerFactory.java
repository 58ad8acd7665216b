package com.dranetor.reports.saveddata;

/**
 * The controller factory of the report engine.
 */
public class ControllerFactory
{
}
