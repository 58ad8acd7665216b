/*
 * An interface with no members of its own, so any class may implement it.
 */
package com.sap.sl.olap.sapbw;

public interface InfoArea
{
}
