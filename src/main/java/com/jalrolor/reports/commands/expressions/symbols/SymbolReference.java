/*
 * An empty class with no fields, constructors or methods.
 */
package com.jalrolor.reports.commands.expressions.symbols;

public class SymbolReference
{
}
