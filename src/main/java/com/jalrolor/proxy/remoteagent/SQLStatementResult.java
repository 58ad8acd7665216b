package com.jalrolor.proxy.remoteagent;

import com.jalrolor.xml.serialization.IXMLSerializable;

/**
 * The SQL that the server runs for a rowset; the special statement is the one with distinct records.
 */
public class SQLStatementResult implements IXMLSerializable {
    private String m_Statement = "";
    private String m_SpecialStatement = "";

    public String getStatement() {
        return m_Statement;
    }

    public String getSpecialStatement() {
        return m_SpecialStatement;
    }
}
