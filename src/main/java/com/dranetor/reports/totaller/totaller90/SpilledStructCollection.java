package com.dranetor.reports.totaller.totaller90;

/**
 * A collection of fixed size records.
 */
public abstract class SpilledStructCollection
{
}
