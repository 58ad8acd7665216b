/*
 * Unchecked exception with no message or state of its own.
 */
package com.torvevia.reports.jdbinterface.common;

public class UnsupportedDBException extends RuntimeException
{
}
