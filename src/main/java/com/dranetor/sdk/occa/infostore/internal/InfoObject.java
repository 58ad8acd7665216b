package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.sdk.occa.security.internal.ISecuritySession;

/**
 * An object of the CMS as the InfoStore hands it out: the properties that a query selected, or
 * those of a new object that is not committed yet.
 */
public class InfoObject extends AbstractSendableObject
{
    private final ISecuritySession m_session;
    private boolean m_new;

    InfoObject(ISecuritySession session, boolean isNew)
    {
        m_session = session;
        m_new = isNew;
    }

    public ISecuritySession getSession()
    {
        return m_session;
    }

    /**
     * Whether the object is new: added to a collection and not committed yet.
     */
    public boolean isNew()
    {
        return m_new;
    }

    void committed()
    {
        m_new = false;
    }

    public String toString()
    {
        return "(InfoObject:id=" + getID() + ",name=" + properties().getString("SI_NAME") + ")";
    }
}
