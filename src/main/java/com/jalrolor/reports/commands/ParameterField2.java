/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.jalrolor.reports.commands;

public class ParameterField2
{
}
