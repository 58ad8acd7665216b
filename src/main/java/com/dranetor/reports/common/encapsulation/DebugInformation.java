package com.dranetor.reports.common.encapsulation;

/**
 * Debugging information of encapsulated pages.
 */
public class DebugInformation
{
}
