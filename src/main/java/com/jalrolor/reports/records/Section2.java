/*
 * Declares a type with no fields or methods in this package.
 */
package com.jalrolor.reports.records;

public class Section2 {
}
