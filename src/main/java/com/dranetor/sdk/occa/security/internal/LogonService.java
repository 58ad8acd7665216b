package com.dranetor.sdk.occa.security.internal;

import com.dranetor.celib.properties.IDHelper;
import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.enterprise.ocaframework.AbstractStubHelper;
import com.dranetor.enterprise.ocaframework.IManagedService;
import com.dranetor.enterprise.ocaframework.OCAFrameworkException;
import com.dranetor.enterprise.ocaframework.ServerSpec;
import com.dranetor.enterprise.ocaframework.ServiceMgrFactory;
import com.dranetor.enterprise.ocaframework.WireOb2Packer;
import com.dranetor.enterprise.ocaframework.WireOb2Unpacker;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx6Helper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx6Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.property;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.IEnterpriseLogonInformation;
import com.dranetor.sdk.properties.IProperty;
import com.dranetor.thirdparty.org.omg.CORBA.SystemException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

/**
 * The logon service of a CMS: its Logon service, reached through the service manager, checks the
 * user's credentials or logon token and opens a session on the CMS, whose properties it sends
 * back; the user's security session is made from them. The credentials travel as a wire object
 * (SI_NAME, SI_PASSWORD). A trusted logon sends the account (the authentication and the user's
 * name, joined by ':') and the secret that the application shares with the CMS (SI_NAME,
 * SI_SHARED_SECRET), and the session's properties come back as a wire object. A Kerberos logon
 * sends the token that the caller's credential gives for the CMS's service (CMS@host of the CMS's
 * name) through the caller's GSS manager, else the platform's. A CMS that cannot be reached has
 * no logon service to be found.
 */
class LogonService implements ILogonService
{
    private static final IManagedService.IHelperFactory LOGON_HELPER = AbstractStubHelper.narrowingWith(LogonEx6Helper::narrow);

    private static final String KERBEROS_MECHANISM = "1.2.840.113554.1.2.2";

    private final String m_aps;

    LogonService(String aps)
    {
        m_aps = aps;
    }

    private SDKException unreachable(Throwable cause)
    {
        return new SDKException.ServiceNotFound("Logon@" + m_aps, cause);
    }

    private LogonEx6Operations logon() throws SDKException
    {
        try
        {
            return new _LogonEx6Proxy(ServiceMgrFactory.getServiceMgr().getManagedService("NO_ID", "Logon",
                new ServerSpec(m_aps, "aps", m_aps), "", "", LOGON_HELPER));
        }
        catch (OCAFrameworkException e)
        {
            throw unreachable(e);
        }
    }

    /**
     * The token as the CMS issued it: without the name of the CMS that the SDK puts before it.
     */
    private static String tokenOnServer(String logonToken)
    {
        return logonToken.substring(logonToken.indexOf('@') + 1);
    }

    private static byte[] credentials(LogonCred cred)
    {
        PropertyBag bag = new PropertyBag();
        bag.setProperty("SI_NAME", cred.GetUsername());
        bag.setProperty("SI_PASSWORD", cred.GetPassword());
        return new WireOb2Packer().pack(bag, 0, 0, true).getBytes(StandardCharsets.UTF_8);
    }

    public ISecuritySession logonWithToken(String logonToken) throws SDKException
    {
        SeqPropertyHolder session = new SeqPropertyHolder();
        try
        {
            logon().LogonWithTokenEx(tokenOnServer(logonToken), session);
        }
        catch (oca_abuse e)
        {
            throw SDKException.map(e);
        }
        catch (SystemException e)
        {
            throw unreachable(e);
        }
        return new SecuritySession(m_aps, session.value);
    }

    public ISecuritySession logonWithToken(String logonToken, IEnterpriseLogonInformation info) throws SDKException
    {
        return logonWithToken(logonToken);
    }

    /**
     * The CMS checks the token of the credential through the domain of its Windows AD plugin.
     */
    public ISecuritySession userLogon(GSSCredential cred, GSSManager manager, String authType) throws SDKException
    {
        LogonCred logonCred = new LogonCred(cred, manager);
        GSSManager gss = logonCred.GetGSSManager() != null ? logonCred.GetGSSManager() : GSSManager.getInstance();
        SeqPropertyHolder session = new SeqPropertyHolder();
        try
        {
            String host = m_aps.indexOf(':') < 0 ? m_aps : m_aps.substring(0, m_aps.indexOf(':'));
            GSSContext context = gss.createContext(gss.createName("CMS@" + host, GSSName.NT_HOSTBASED_SERVICE),
                new Oid(KERBEROS_MECHANISM), logonCred.GetGSSCredential(), GSSContext.DEFAULT_LIFETIME);
            try
            {
                byte[] token = context.initSecContext(new byte[0], 0, 0);
                logon().ContinueLogon(token, authType, session, new SeqOctetHolder());
            }
            finally
            {
                context.dispose();
            }
        }
        catch (GSSException e)
        {
            throw new SDKException.Unexpected(e);
        }
        catch (oca_abuse e)
        {
            throw SDKException.map(e);
        }
        catch (SystemException e)
        {
            throw unreachable(e);
        }
        return new SecuritySession(m_aps, session.value);
    }

    public ISecuritySession userLogon(GSSCredential cred, GSSManager manager, String authType, IEnterpriseLogonInformation info) throws SDKException
    {
        return userLogon(cred, manager, authType);
    }

    public ISecuritySession userLogon(String username, String password, String authType) throws SDKException
    {
        SeqPropertyHolder session = new SeqPropertyHolder();
        try
        {
            logon().UserLogon(credentials(new LogonCred(username, password)), authType, session, new SeqOctetHolder());
        }
        catch (oca_abuse e)
        {
            throw SDKException.map(e);
        }
        catch (SystemException e)
        {
            throw unreachable(e);
        }
        return new SecuritySession(m_aps, session.value);
    }

    public ISecuritySession userLogon(String username, String password, String authType, IEnterpriseLogonInformation info) throws SDKException
    {
        return userLogon(username, password, authType);
    }

    /**
     * Each CMS has a logon service of its own, so a logon is always made on the CMS named.
     */
    public ISecuritySession userLogonToSpecificCMS(String username, String password, String authType, IEnterpriseLogonInformation info) throws SDKException
    {
        return userLogon(username, password, authType);
    }

    /**
     * The account is the authentication and the user's name, joined by ':'; the application key
     * is the secret that the application shares with the CMS.
     */
    public ISecuritySession trustedLogon(String account, String applicationKey, IEnterpriseLogonInformation info) throws SDKException
    {
        PropertyBag cred = new PropertyBag();
        cred.setProperty("SI_NAME", account);
        if (applicationKey != null)
            cred.setProperty("SI_SHARED_SECRET", applicationKey);
        SeqOctetHolder proofOfLogon = new SeqOctetHolder();
        try
        {
            logon().TrustedLogon(0, new WireOb2Packer().pack(cred, 0, 0, true).getBytes(StandardCharsets.UTF_8), new byte[0], 0,
                proofOfLogon, new SeqOctetHolder());
        }
        catch (oca_abuse e)
        {
            throw SDKException.map(e);
        }
        catch (SystemException e)
        {
            throw unreachable(e);
        }
        PropertyBag props = new PropertyBag();
        WireOb2Unpacker unpacker = new WireOb2Unpacker();
        unpacker.initialize(new String(proofOfLogon.value, StandardCharsets.UTF_8));
        props.unpack(unpacker);
        List<property> session = new ArrayList<property>();
        for (Iterator i = props.allIterator(); i.hasNext();)
        {
            IProperty prop = (IProperty) i.next();
            session.add(new property(IDHelper.idToName(prop.getID()), String.valueOf(prop.getValue())));
        }
        return new SecuritySession(m_aps, session.toArray(new property[session.size()]));
    }
}
