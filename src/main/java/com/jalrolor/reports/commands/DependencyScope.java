/*
 * A DependencyFlags subtype that adds no fields, used as a dependency scope.
 */
package com.jalrolor.reports.commands;

public class DependencyScope extends DependencyFlags
{
}
