/*
 * Instantiates a message class through its no-argument constructor and turns either reflection
 * failure into an IllegalArgumentException named after the class, with the original as cause.
 */
package com.sap.webi.client.toolkit.resource;

/**
 * Creates the message sets of the toolkit.
 */
public class MessageFactory
{
    public static <T> T create(Class<T> messages)
    {
        try
        {
            return messages.newInstance();
        }
        catch (InstantiationException e)
        {
            throw new IllegalArgumentException(messages.getName(), e);
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalArgumentException(messages.getName(), e);
        }
    }
}
