/*
 * Serves the account operations of one open session. Each operation first checks the session
 * through user(), which throws SESSION_INVALID once the session has logged off. Token issue and
 * release, password change and logoff are handed to CMSServer under its lock, and the byte-array
 * token variants convert with UTF-8. GetUserInfo gives an empty string for any field the user's
 * JSON lacks. The Adm*, credential, password-expiry, V7-token and Process operations throw
 * NO_IMPLEMENT, and free does nothing.
 */
package com.dranetor.cms;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage.BatchInChunk;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage.BatchOutStreamHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.SessionBatchPOA;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.IntHolder;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * The CMS stand-in's Session object of one session: it tells its user, issues and releases the
 * user's logon tokens, changes the password and logs off.
 */
class CMSSession extends SessionBatchPOA
{
    private final CMSServer m_server;
    private final CMSServer.Session m_session;

    CMSSession(CMSServer server, CMSServer.Session session)
    {
        m_server = server;
        m_session = session;
    }

    private JsonObject user() throws oca_abuse
    {
        if (m_session.m_loggedOff)
            throw CMSServer.abuse(CMSServer.SESSION_INVALID, "The session has been logged off.");
        return m_session.m_user;
    }

    private static String text(JsonObject user, String name)
    {
        return user.has(name) ? user.get(name).getAsString() : "";
    }

    public int GetUserInfo(StringHolder name, StringHolder fullName, StringHolder email, StringHolder description) throws oca_abuse
    {
        JsonObject user = user();
        name.value = text(user, "name");
        fullName.value = text(user, "fullName");
        email.value = text(user, "email");
        description.value = text(user, "description");
        return 0;
    }

    public int GetLogonTokenEx(String clientComputerName, int validMinutes, int validNumOfLogons, StringHolder token) throws oca_abuse
    {
        token.value = m_server.issueToken(user(), validMinutes, validNumOfLogons);
        return 0;
    }

    public int GetLogonToken(String clientComputerName, int validMinutes, int validNumOfLogons, SeqOctetHolder token) throws oca_abuse
    {
        token.value = m_server.issueToken(user(), validMinutes, validNumOfLogons).getBytes(StandardCharsets.UTF_8);
        return 0;
    }

    public int ReleaseTokenEx(String token) throws oca_abuse
    {
        m_server.releaseToken(user(), token);
        return 0;
    }

    public int ReleaseToken(byte[] token) throws oca_abuse
    {
        return ReleaseTokenEx(new String(token, StandardCharsets.UTF_8));
    }

    public int ChangePassword(String oldPassword, String newPassword) throws oca_abuse
    {
        m_server.changePassword(user(), oldPassword, newPassword);
        return 0;
    }

    public int UserLogoff() throws oca_abuse
    {
        user();
        m_server.logoff(m_session);
        return 0;
    }

    public int AdmGetUserId(String userLogon, String authType, StringHolder userId, StringHolder userName)
    {
        throw CMSServer.unsupported("AdmGetUserId");
    }

    public int AdmGetUserName(String userId, String authType, StringHolder userLogon, StringHolder userName)
    {
        throw CMSServer.unsupported("AdmGetUserName");
    }

    public int AdmValidateGroup(String groupId, String authType, StringHolder authData)
    {
        throw CMSServer.unsupported("AdmValidateGroup");
    }

    public int AdmValidateUser(String userId, String authType, StringHolder userData)
    {
        throw CMSServer.unsupported("AdmValidateUser");
    }

    public int GetPasswordExpiry(IntHolder days)
    {
        throw CMSServer.unsupported("GetPasswordExpiry");
    }

    public int GetSecondaryCredential(String name, StringHolder credential)
    {
        throw CMSServer.unsupported("GetSecondaryCredential");
    }

    public int SetSecondaryCredential(String name, String credential)
    {
        throw CMSServer.unsupported("SetSecondaryCredential");
    }

    public int GetV7LogonToken(String name, SeqOctetHolder token)
    {
        throw CMSServer.unsupported("GetV7LogonToken");
    }

    public void Process(BatchInChunk[] chunks, BatchOutStreamHolder out)
    {
        throw CMSServer.unsupported("Process");
    }

    public void free()
    {
    }
}
