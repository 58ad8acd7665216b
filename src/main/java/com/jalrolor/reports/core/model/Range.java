/*
 * A range type that declares no members.
 */
package com.jalrolor.reports.core.model;

public class Range {
}
