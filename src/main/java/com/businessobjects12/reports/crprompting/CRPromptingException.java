package com.businessobjects12.reports.crprompting;

/**
 * Thrown when a prompt cannot be registered or changed.
 */
public class CRPromptingException extends Exception
{
}
