/*
 * A checked exception, since it extends Exception, and it adds no state.
 */
package com.jalrolor.reports.commands;

public class PropertyException extends Exception
{
}
