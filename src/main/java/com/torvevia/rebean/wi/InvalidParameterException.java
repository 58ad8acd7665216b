/*
 * Exception for a bad parameter, carrying a numeric code and a flag saying whether the parameter
 * was null. The one-argument form uses msg as both messages with the general code 400, and the
 * four-argument form adds no cause. Every path reaches the five-argument constructor, which passes
 * null as the fourth superclass argument.
 */
package com.torvevia.rebean.wi;

public final class InvalidParameterException extends REException
{
    /**
     * General code used when no specific one is given; the public codes 401 to 407 sit just above
     * it.
     */
    private static final int plage = 400;
    public static final int ID = 401;
    public static final int NAME = 402;
    public static final int INDEX = 403;
    public static final int PATH = 404;
    public static final int TOKEN = 405;
    public static final int FORMAT = 406;
    public static final int INTERFACE = 407;

    public InvalidParameterException(String msg)
    {
        this(msg, msg, plage, false);
    }

    public InvalidParameterException(String msg, String locmsg, int code, boolean isnull)
    {
        this( msg, locmsg, code, isnull, null );
    }

    public InvalidParameterException(String msg, String locmsg, int code, boolean isnull, Throwable t )
    {
        super(msg, locmsg, code, null, t );
        // Kept here because the superclass constructor receives no null flag.
        m_isNullParameter = isnull;
    }

    public boolean isParameterNull()
    {
       return m_isNullParameter;
    }

    private boolean        m_isNullParameter;
}
