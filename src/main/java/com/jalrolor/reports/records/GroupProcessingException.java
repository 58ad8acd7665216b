/*
 * A checked exception with no constructors or members of its own.
 */
package com.jalrolor.reports.records;

public class GroupProcessingException extends Exception {
}
