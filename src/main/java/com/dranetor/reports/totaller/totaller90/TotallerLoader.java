package com.dranetor.reports.totaller.totaller90;

/**
 * Loads a totaller.
 */
public class TotallerLoader
{
}
