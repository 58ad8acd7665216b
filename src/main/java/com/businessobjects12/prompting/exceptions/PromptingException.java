package com.businessobjects12.prompting.exceptions;

/**
 * Thrown when a prompting object cannot be built or converted.
 */
public class PromptingException extends Exception
{
}
