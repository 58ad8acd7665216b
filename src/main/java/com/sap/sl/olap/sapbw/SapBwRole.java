package com.sap.sl.olap.sapbw;

/**
 * An interface with no members of its own, so any class may implement it.
 */
public interface SapBwRole
{
}
