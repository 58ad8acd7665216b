/*
 * Holds a source and a target position. Unlike the RequestBase subclasses here, it does not extend
 * RequestBase, so it carries no request object or kind.
 */
package com.dranetor.proxy.remoteagent;

public class ReorderObjectRequest
{

    private int m_sourcePosition;
    private int m_targetPosition;

    public int getSourcePosition()
    {
        return m_sourcePosition;
    }

    public int getTargetPosition()
    {
        return m_targetPosition;
    }

    public void setSourcePosition(int value)
    {
        m_sourcePosition = value;
    }

    public void setTargetPosition(int value)
    {
        m_targetPosition = value;
    }
}
