/*
 * Plain holder of a display name, an overwrite flag and a parent folder UID kept as a PropertyBag.
 * Nothing is checked, and the flag is false until setOverwrite is called.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.lib.PropertyBag;

public class SaveAsDataDocumentRequest
{

    private String m_displayName;
    /**
     * A primitive boolean, so an unset request reads as false rather than null.
     */
    private boolean m_overwrite;
    private PropertyBag m_parentFolderUID;

    public String getDisplayName()
    {
        return m_displayName;
    }

    public boolean getOverwrite()
    {
        return m_overwrite;
    }

    public PropertyBag getParentFolderUID()
    {
        return m_parentFolderUID;
    }

    public void setDisplayName(String value)
    {
        m_displayName = value;
    }

    public void setOverwrite(boolean value)
    {
        m_overwrite = value;
    }

    public void setParentFolderUID(PropertyBag value)
    {
        m_parentFolderUID = value;
    }
}
