package com.dranetor.reports.totaller.totaller90;

/**
 * A totaller whose data is spilled.
 */
public class SpilledTotaller extends Totaller
{
}
