/*
 * An empty class that adds nothing beyond the default constructor.
 */
package com.jalrolor.reports.core;

public class Insets2 {
}
