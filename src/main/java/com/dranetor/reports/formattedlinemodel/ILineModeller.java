package com.dranetor.reports.formattedlinemodel;

/**
 * The iline modeller of the report engine.
 */
public interface ILineModeller
{
}
