/*
 * An empty class with no fields, constructors or methods.
 */
package com.jalrolor.reports.commands.render;

public class Renderer
{
}
