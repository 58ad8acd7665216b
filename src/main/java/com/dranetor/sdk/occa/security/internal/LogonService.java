package com.dranetor.sdk.occa.security.internal;

import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.enterprise.ocaframework.AbstractStubHelper;
import com.dranetor.enterprise.ocaframework.IManagedService;
import com.dranetor.enterprise.ocaframework.OCAFrameworkException;
import com.dranetor.enterprise.ocaframework.ServerSpec;
import com.dranetor.enterprise.ocaframework.ServiceMgrFactory;
import com.dranetor.enterprise.ocaframework.WireOb2Packer;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonExHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonExOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.IEnterpriseLogonInformation;
import com.dranetor.thirdparty.org.omg.CORBA.SystemException;

import java.nio.charset.StandardCharsets;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;

/**
 * The logon service of a CMS: its Logon service, reached through the service manager, checks the
 * user's credentials or logon token and opens a session on the CMS, whose properties it sends
 * back; the user's security session is made from them. The credentials travel as a wire object
 * (SI_NAME, SI_PASSWORD). A CMS that cannot be reached has no logon service to be found.
 */
class LogonService implements ILogonService
{
    private static final IManagedService.IHelperFactory LOGON_HELPER = AbstractStubHelper.narrowingWith(LogonExHelper::narrow);

    private final String m_aps;

    LogonService(String aps)
    {
        m_aps = aps;
    }

    private SDKException unreachable(Throwable cause)
    {
        return new SDKException.ServiceNotFound("Logon@" + m_aps, cause);
    }

    private LogonExOperations logon() throws SDKException
    {
        try
        {
            return new _LogonExProxy(ServiceMgrFactory.getServiceMgr().getManagedService("NO_ID", "Logon",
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
     * Kerberos credentials are checked by the CMS's Windows AD plugin through its domain, which
     * this logon does not reach.
     */
    public ISecuritySession userLogon(GSSCredential cred, GSSManager manager, String authType) throws SDKException
    {
        throw new SDKException.NotImplemented("userLogon(GSSCredential)");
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
     * A trusted logon needs the CMS's trusted authentication, which the LogonEx service does not
     * offer.
     */
    public ISecuritySession trustedLogon(String account, String applicationKey, IEnterpriseLogonInformation info) throws SDKException
    {
        throw new SDKException.NotImplemented("trustedLogon");
    }
}
