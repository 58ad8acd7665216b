/*
 * Exposes a report's page count, which may fail with REException.
 */
package com.torvevia.rebean.wi;

public interface ReportInfo
{
   int getNumberOfPages() throws REException;
}
