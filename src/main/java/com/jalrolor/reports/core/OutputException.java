/*
 * A checked exception with only the default constructor, so no message or cause.
 */
package com.jalrolor.reports.core;

public class OutputException extends Exception {
}
