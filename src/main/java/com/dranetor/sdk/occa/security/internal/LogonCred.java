package com.dranetor.sdk.occa.security.internal;

import com.dranetor.sdk.exception.SDKException;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;

/**This class contains the specifics necessary to 
 * log on to Enterprise using the EE2 infrastructure.
 */
public class
    LogonCred
    {
    private String                        m_username;   //username
    private String                        m_password;   //password
    private GSSCredential                 m_credential; //GSSCredential instance
    private GSSManager                    m_manager;    //GSSManager instance
    /**
     * Selects which fields apply: username and password when true, credential and manager when
     * false.
     */
    private boolean                       m_usePassword;//password or GSSCredential?
    /**For a password based logon. */
    public LogonCred(String username, String password)
        {
        // The GSS fields stay null for a password logon.
        m_username    = username;
        m_password    = password;
        m_usePassword = true;
        }
    /**For a logon based on a given GSSCredential. */
    public LogonCred(GSSCredential credential, GSSManager manager) throws SDKException
        {
        m_credential  = credential;
        m_manager     = manager;
        m_usePassword = false;
        try
            {
            // The username stays null when the credential or its name is null. The password is
            // always null on this path.
            if( null!=m_credential && null!=m_credential.getName() )
                m_username = m_credential.getName().toString();
            }
        catch(GSSException misc)
            {throw new SDKException.Unexpected(misc);}
        }
    public boolean UsePassword(){return m_usePassword;}
    public String GetUsername(){return m_username;}
    public String GetPassword(){return m_password;}
    public GSSCredential GetGSSCredential(){return m_credential;}
    public GSSManager GetGSSManager(){return m_manager;}
    public String toString()
        {
        // Only the user and the method are included. The password is never part of the string.
        String s = "user:" + m_username + ",method:";
        if( m_usePassword)
            s=s+"password";
        else
            s=s+"GSSCredential";
        return s;
        }
    };
