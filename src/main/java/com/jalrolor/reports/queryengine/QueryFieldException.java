/*
 * A checked exception with no message, cause or members of its own.
 */
package com.jalrolor.reports.queryengine;

public class QueryFieldException extends Exception {
}
