package com.jalrolor.reports.commands;

/**
 * The evaluation context that properties are resolved in.
 */
public class PropertyResolver extends EvaluationContext
{
}
