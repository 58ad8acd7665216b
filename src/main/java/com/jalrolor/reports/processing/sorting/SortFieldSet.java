/*
 * Declares a type with no fields or methods in this package.
 */
package com.jalrolor.reports.processing.sorting;

public class SortFieldSet {
}
