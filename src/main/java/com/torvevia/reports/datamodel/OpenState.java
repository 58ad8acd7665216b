/*
 * Lists four states, and their declaration order fixes each constant's ordinal.
 */
package com.torvevia.reports.datamodel;

public enum OpenState
{
    closed, open, openDesignOnly, opening;
}
