/*
 * Turns each served logon into a user through the server's checks and then opens a session,
 * returning its property list; a failed check throws before any session opens. UserLogon and
 * TrustedLogon read their byte arrays as UTF-8 wire objects, and LogonWithToken reads its bytes as
 * UTF-8 token text. TrustedLogon repacks the session properties as a wire object for the proof of
 * logon and returns an empty key. Error info is always empty on success, other variants report
 * NO_IMPLEMENT and free does nothing.
 */
package com.dranetor.cms;

import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.enterprise.ocaframework.WireOb2Packer;
import com.dranetor.enterprise.ocaframework.WireOb2Unpacker;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx6POA;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.property;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;

import java.nio.charset.StandardCharsets;

/**
 * The CMS stand-in's Logon service: checks the credentials (a wire object of SI_NAME and
 * SI_PASSWORD), a trusted logon (a wire object of SI_NAME, the authentication and the user's
 * name joined by ':', and SI_SHARED_SECRET), a Kerberos token or a logon token, and opens a
 * session whose properties it sends back (those of a trusted logon as a wire object).
 */
class CMSLogon extends LogonEx6POA
{
    private final CMSServer m_server;

    CMSLogon(CMSServer server)
    {
        m_server = server;
    }

    private static PropertyBag unpack(byte[] wireObject)
    {
        PropertyBag bag = new PropertyBag();
        WireOb2Unpacker unpacker = new WireOb2Unpacker();
        unpacker.initialize(new String(wireObject, StandardCharsets.UTF_8));
        bag.unpack(unpacker);
        return bag;
    }

    public int UserLogon(byte[] credentials, String authType, SeqPropertyHolder session, SeqOctetHolder errorInfo) throws oca_abuse
    {
        PropertyBag cred = unpack(credentials);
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

    /**
     * A Kerberos logon: the token of the user's credential, in one step.
     */
    public int ContinueLogon(byte[] token, String authType, SeqPropertyHolder session, SeqOctetHolder errorInfo) throws oca_abuse
    {
        session.value = m_server.openSession(m_server.checkKerberos(token, authType));
        errorInfo.value = new byte[0];
        return 0;
    }

    public int TrustedLogon(int platformID, byte[] clientData, byte[] limits, long reserved, SeqOctetHolder proofOfLogon, SeqOctetHolder keyDesKey)
        throws oca_abuse
    {
        PropertyBag cred = unpack(clientData);
        PropertyBag session = new PropertyBag();
        for (property prop : m_server.openSession(m_server.checkTrusted(cred.getString("SI_NAME"), cred.getString("SI_SHARED_SECRET"))))
            session.setProperty(prop.name, prop.value);
        proofOfLogon.value = new WireOb2Packer().pack(session, 0, 0, true).getBytes(StandardCharsets.UTF_8);
        keyDesKey.value = new byte[0];
        return 0;
    }

    public void GetParams(String authType, SeqPropertyHolder params)
    {
        throw CMSServer.unsupported("GetParams");
    }

    public int ContinueLogonEx3(int logonFlags, byte[] logonToken, String auth_type, StringHolder outToken, SeqOctetHolder errorInfo)
    {
        throw CMSServer.unsupported("ContinueLogonEx3");
    }

    public void GetParamsEx3(int logonFlags, String auth_type, StringHolder params)
    {
        throw CMSServer.unsupported("GetParamsEx3");
    }

    public int LogonWithTokenEx3(int logonFlags, String token, StringHolder logonParams)
    {
        throw CMSServer.unsupported("LogonWithTokenEx3");
    }

    public int UserLogonEx3(int logonFlags, byte[] logonToken, String auth_type, StringHolder outToken, SeqOctetHolder errorInfo)
    {
        throw CMSServer.unsupported("UserLogonEx3");
    }

    public void freeEx3(int logonFlags)
    {
        throw CMSServer.unsupported("freeEx3");
    }

    public int ContinueLogonEx4(int logonFlags, String auth_type, byte[] logonToken, String ownAuthType, StringHolder outToken, SeqOctetHolder errorInfo)
    {
        throw CMSServer.unsupported("ContinueLogonEx4");
    }

    public int LogonWithTokenEx4(int logonFlags, String token, String ownAuthType, StringHolder logonParams)
    {
        throw CMSServer.unsupported("LogonWithTokenEx4");
    }

    public int UserLogonEx4(int logonFlags, String auth_type, byte[] logonToken, String ownAuthType, StringHolder outToken, SeqOctetHolder errorInfo)
    {
        throw CMSServer.unsupported("UserLogonEx4");
    }

    public int ContinueLogonEx5(int platformID, byte[] clientData, byte[] limits, String name, long reserved, SeqOctetHolder proofOfLogon, SeqOctetHolder keyDesKey)
    {
        throw CMSServer.unsupported("ContinueLogonEx5");
    }

    public int LogonWithTokenEx5(int platformID, byte[] clientData, byte[] proofOfToken, long reserved, SeqOctetHolder proofOfLogon)
    {
        throw CMSServer.unsupported("LogonWithTokenEx5");
    }

    public int UserLogonEx5(int platformID, byte[] clientData, byte[] limits, String reserved, long options, SeqOctetHolder proofOfLogon, SeqOctetHolder keyDesKey)
    {
        throw CMSServer.unsupported("UserLogonEx5");
    }

    public int ContinueSessionLogon(int platformID, byte[] clientData, byte[] limits, String name, long reserved, SeqOctetHolder proofOfLogon, SeqOctetHolder keyDesKey)
    {
        throw CMSServer.unsupported("ContinueSessionLogon");
    }

    public int SessionLogonWithToken(int platformID, byte[] clientData, byte[] proofOfToken, long reserved, SeqOctetHolder proofOfLogon)
    {
        throw CMSServer.unsupported("SessionLogonWithToken");
    }

    public int TrustedSessionLogon(int platformID, byte[] clientData, byte[] limits, long reserved, SeqOctetHolder proofOfLogon, SeqOctetHolder keyDesKey)
    {
        throw CMSServer.unsupported("TrustedSessionLogon");
    }

    public int UserSessionLogon(int platformID, byte[] clientData, byte[] limits, String reserved, long options, SeqOctetHolder proofOfLogon, SeqOctetHolder keyDesKey)
    {
        throw CMSServer.unsupported("UserSessionLogon");
    }

    public void free()
    {
    }
}
