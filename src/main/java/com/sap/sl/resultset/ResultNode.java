/*
 * Marker type for the results that ResultSetService.getResults gives back.
 */
package com.sap.sl.resultset;

public interface ResultNode
{
}
