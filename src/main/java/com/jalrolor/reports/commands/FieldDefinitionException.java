/*
 * A checked exception that keeps an object and two texts in private fields, with no getters for
 * them.
 */
package com.jalrolor.reports.commands;

public class FieldDefinitionException extends Exception
{
    private Object object;
    private String text;
    private String text2;

    public FieldDefinitionException(Object object, String text, String text2)
    {
        this.object = object;
        this.text = text;
        this.text2 = text2;
    }
}
