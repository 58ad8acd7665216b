/*
 * An enum with the single constant bothSides, whose ordinal is 0.
 */
package com.torvevia.reports.jdbinterface.common;

public enum SideOfNode
{
    bothSides;
}
