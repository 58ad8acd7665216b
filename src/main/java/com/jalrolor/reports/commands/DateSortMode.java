/*
 * A single-constant enum for sorting dates as text.
 */
package com.jalrolor.reports.commands;

public enum DateSortMode
{
    AS_TEXT;
}
