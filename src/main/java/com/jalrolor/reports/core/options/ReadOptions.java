/*
 * Options for reading; the type declares no members.
 */
package com.jalrolor.reports.core.options;

public class ReadOptions {
}
