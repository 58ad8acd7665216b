/*
 * A DependencyFlags subtype that adds no fields, used as a dependency filter.
 */
package com.jalrolor.reports.commands;

public class DependencyFilter extends DependencyFlags
{
}
