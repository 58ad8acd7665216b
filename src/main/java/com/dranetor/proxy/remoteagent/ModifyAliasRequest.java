/*
 * A request about an alias that holds the alias before and after the change, next to the object
 * and kind it takes from RequestBase.
 */
package com.dranetor.proxy.remoteagent;

public class ModifyAliasRequest extends RequestBase
{

    private String m_newAlias;
    private String m_oldAlias;

    public String getNewAlias()
    {
        return m_newAlias;
    }

    public String getOldAlias()
    {
        return m_oldAlias;
    }

    public void setNewAlias(String value)
    {
        m_newAlias = value;
    }

    public void setOldAlias(String value)
    {
        m_oldAlias = value;
    }
}
