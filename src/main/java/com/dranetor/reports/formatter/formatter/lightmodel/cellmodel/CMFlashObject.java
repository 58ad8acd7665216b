package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

/**
 * The cmflash object of the report engine.
 */
public class CMFlashObject
{
}
