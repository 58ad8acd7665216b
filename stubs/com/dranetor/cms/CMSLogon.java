package com.dranetor.cms;

import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.enterprise.ocaframework.WireOb2Unpacker;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonExPOA;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

import java.nio.charset.StandardCharsets;

/**
 * The CMS stand-in's Logon service: checks the credentials (a wire object of SI_NAME and
 * SI_PASSWORD) or a logon token, and opens a session whose properties it sends back.
 */
class CMSLogon extends LogonExPOA
{
    private final CMSServer m_server;

    CMSLogon(CMSServer server)
    {
        m_server = server;
    }

    public int UserLogon(byte[] credentials, String authType, SeqPropertyHolder session, SeqOctetHolder errorInfo) throws oca_abuse
    {
        PropertyBag cred = new PropertyBag();
        WireOb2Unpacker unpacker = new WireOb2Unpacker();
        unpacker.initialize(new String(credentials, StandardCharsets.UTF_8));
        cred.unpack(unpacker);
        session.value = m_server.openSession(m_server.checkUser(cred.getString("SI_NAME"), cred.getString("SI_PASSWORD"), authType));
        errorInfo.value = new byte[0];
        return 0;
    }

    public int LogonWithTokenEx(String token, SeqPropertyHolder session) throws oca_abuse
    {
        session.value = m_server.openSession(m_server.useToken(token));
        return 0;
    }

    public int LogonWithToken(byte[] token, SeqPropertyHolder session) throws oca_abuse
    {
        return LogonWithTokenEx(new String(token, StandardCharsets.UTF_8), session);
    }

    public int ContinueLogon(byte[] credentials, String authType, SeqPropertyHolder session, SeqOctetHolder errorInfo)
    {
        throw CMSServer.unsupported("ContinueLogon");
    }

    public void GetParams(String authType, SeqPropertyHolder params)
    {
        throw CMSServer.unsupported("GetParams");
    }

    public void free()
    {
    }
}
