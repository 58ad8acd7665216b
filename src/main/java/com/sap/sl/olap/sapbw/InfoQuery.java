/*
 * Declares a single boolean check, isMdxCompliant, for implementers to answer.
 */
package com.sap.sl.olap.sapbw;

public interface InfoQuery
{
    boolean isMdxCompliant();
}
