package com.jalrolor.reports.commands;

/**
 * A section handler that holds a field of a grid; it knows its grid object.
 */
public interface CrossTabField
{
    CrossTabObject2 getCrossTabObject();
}
