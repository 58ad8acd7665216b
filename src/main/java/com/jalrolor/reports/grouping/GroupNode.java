/*
 * Declares no methods; it serves only as a type.
 */
package com.jalrolor.reports.grouping;

public interface GroupNode {
}
