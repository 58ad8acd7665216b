package com.jalrolor.reports.commands;

/**
 * A formula field that calls a function.
 */
public abstract class FunctionFieldDefinition extends FormulaBase
{
}
