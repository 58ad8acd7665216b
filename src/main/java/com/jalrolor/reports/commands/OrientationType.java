package com.jalrolor.reports.commands;

/**
 * The side of its grid that an OLAP object's layout part sits on.
 */
public enum OrientationType
{
    TOP,
    LEFT;
}
