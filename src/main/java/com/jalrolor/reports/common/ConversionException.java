/*
 * A checked exception that adds no members to Exception.
 */
package com.jalrolor.reports.common;

public class ConversionException extends Exception {
}
