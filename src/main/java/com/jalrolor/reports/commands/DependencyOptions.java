/*
 * Holds a single untyped recursive option for dependency lookups.
 */
package com.jalrolor.reports.commands;

public class DependencyOptions
{
    public Object recursive;
}
