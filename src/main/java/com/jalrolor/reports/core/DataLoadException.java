/*
 * A checked exception for failed data loads, with only the default constructor.
 */
package com.jalrolor.reports.core;

public class DataLoadException extends Exception {
}
