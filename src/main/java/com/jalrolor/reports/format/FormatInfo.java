/*
 * An empty class with no fields or methods.
 */
package com.jalrolor.reports.format;

public class FormatInfo {
}
