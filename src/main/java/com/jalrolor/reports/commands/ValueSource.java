/*
 * An interface that declares no methods, so any class can implement it.
 */
package com.jalrolor.reports.commands;

public interface ValueSource
{
}
