/*
 * Holds a nested static VisibilityState class; neither declares any members.
 */
package com.jalrolor.reports.commands;

public class VisibilityOptions
{
    public static class VisibilityState
    {
    }
}
