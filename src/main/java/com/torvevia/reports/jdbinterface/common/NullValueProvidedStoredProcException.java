/*
 * Unchecked exception with no message or state; callers need not declare it.
 */
package com.torvevia.reports.jdbinterface.common;

public class NullValueProvidedStoredProcException extends RuntimeException
{
}
