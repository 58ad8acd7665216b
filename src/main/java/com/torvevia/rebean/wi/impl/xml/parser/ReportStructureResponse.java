package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.wi.internal.rom.IDocumentSession;

/**
 * The response to a Report Structure Loading. Only the {@link IDocumentSession} is
 * returned.
 *
 */
public final class ReportStructureResponse
{
    /**
     * The document session of the requesting session. based on an internal
     * interface
     */
    private IDocumentSession session;

    /**
     * Standard constructor
     */
    ReportStructureResponse()
    {
        // nothing to do
    }

    /**
     * Gets the document session
     *
     * @return the session
     */
    public IDocumentSession getSession()
    {
        return this.session;
    }

    /**
     * Sets the document session
     *
     * @param session the session to set
     */
    void setSession(final IDocumentSession session)
    {
        // Package-private so only this package fills the response; getSession returns null until
        // then.
        this.session = session;
    }

}
