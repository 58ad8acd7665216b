/*
 * A checked exception that, with only its implicit constructor, carries no message.
 */
package com.jalrolor.reports.commands;

public class FieldParseException extends Exception
{
}
