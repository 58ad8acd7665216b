/*
 * A checked exception without message; GroupInfo.getChild throws it for a child index out of
 * range.
 */
package com.jalrolor.reports.grouping;

public class GroupProcessingException extends Exception {
}
