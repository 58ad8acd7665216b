/*
 * Exception that passes its title, message, code and error id unchanged to REException.
 */
package com.torvevia.rebean.wi;

public class NotImplementedException extends REException
{
    public NotImplementedException(String titre, String message, int code, String cms_errid)
    {
        super(titre, message, code, cms_errid) ;
    }
}
