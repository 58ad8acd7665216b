/*
 * Serializable request holding one record limit, which stays -1 until setMaxNumOfRecords replaces
 * it.
 */
package com.jalrolor.proxy.remoteagent;

import com.jalrolor.xml.serialization.IXMLSerializable;

public class RefreshDataRequest implements IXMLSerializable {
    private int m_MaxNumOfRecords = -1;

    public void setMaxNumOfRecords(int maxNumOfRecords) {
        m_MaxNumOfRecords = maxNumOfRecords;
    }
}
