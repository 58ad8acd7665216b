/*
 * Declares a checked exception subclass that adds no members of its own.
 */
package com.jalrolor.reports.engine;

public class ReportEngineException extends Exception {
}
