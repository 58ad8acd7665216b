package com.sap.sl.olap.sapbw;

/**
 * Kinds of source that findSource can look for; INFO_QUERY is the only one.
 */
public enum SapBwSourceType
{
    INFO_QUERY;
}
