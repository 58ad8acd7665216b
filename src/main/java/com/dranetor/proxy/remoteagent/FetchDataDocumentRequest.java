/*
 * Holds the parameters of a data-document fetch: the document's id as a property bag and an
 * options value, set and read through plain accessors.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.lib.PropertyBag;

public class FetchDataDocumentRequest
{

    private PropertyBag m_documentUID;
    private int m_options;

    public PropertyBag getDocumentUID()
    {
        return m_documentUID;
    }

    public int getOptions()
    {
        return m_options;
    }

    public void setDocumentUID(PropertyBag value)
    {
        m_documentUID = value;
    }

    public void setOptions(int value)
    {
        m_options = value;
    }
}
