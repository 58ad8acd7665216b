/*
 * A checked exception that keeps the object it was created with.
 */
package com.jalrolor.reports.commands;

public class EvaluationException extends Exception
{
    private Object object;

    public EvaluationException(Object object)
    {
        this.object = object;
    }
}
