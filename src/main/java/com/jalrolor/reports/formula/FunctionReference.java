/*
 * An empty class with no fields or methods.
 */
package com.jalrolor.reports.formula;

public class FunctionReference {
}
