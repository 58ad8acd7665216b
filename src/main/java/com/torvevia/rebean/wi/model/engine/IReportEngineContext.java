package com.torvevia.rebean.wi.model.engine;

import com.torvevia.sdk.core.internal.service.ILocalizableContext;
import com.torvevia.sdk.core.server.IServer;

import java.util.Locale;

/**
 * Context in which IReportEngineManager operations.
 */

public interface IReportEngineContext extends ILocalizableContext
{

    /**
     * Return the locale for the API messages 
     */
    @Deprecated
    public Locale getLocale();

    /**
     * Set the locale for the API messages
     */
    @Deprecated
    public void setLocale(Locale locale);

    /**
     * Return the Api version used in the current Context.
     */
    public String getVersion();
    

	/**
	 * Indicates if the context is already closed
	 * @return boolean
	 */
	public boolean isClosed();
	
	/**
	 * Returns the IServer of this context. Unlike getLocale and setLocale it is not deprecated.
	 */
	public IServer getUserFacade();
}
