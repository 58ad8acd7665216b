package com.jalrolor.reports.commands;

/**
 * Resolves the fields that stored formatting formulas refer to while they are read.
 */
public interface FieldResolver
{
}
