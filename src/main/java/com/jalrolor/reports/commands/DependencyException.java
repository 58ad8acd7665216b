/*
 * A checked exception type for dependencies, with no members of its own.
 */
package com.jalrolor.reports.commands;

public class DependencyException extends Exception
{
}
