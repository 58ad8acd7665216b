/*
 * A group selection under its own type, adding no members of its own.
 */
package com.jalrolor.reports.commands;

public class SectionTree extends GroupSelection
{
}
