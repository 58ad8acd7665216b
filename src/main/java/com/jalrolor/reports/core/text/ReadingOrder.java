/*
 * Declares no fields or methods, so only Object's behaviour applies.
 */
package com.jalrolor.reports.core.text;

public class ReadingOrder {
}
