/*
 * A class with no fields, constructors or methods of its own.
 */
package com.jalrolor.reports.core;

public class TextObject2 {
}
