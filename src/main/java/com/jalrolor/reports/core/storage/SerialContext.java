/*
 * Holds no state or behaviour, so instances carry nothing between calls.
 */
package com.jalrolor.reports.core.storage;

public class SerialContext {
}
