package com.dranetor.sdk.occa.security.internal;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.dranetor.celib.collections.EmptyCollections;
import com.dranetor.celib.collections.ISupportObjectLocal;
import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.enterprise.ocaframework.AbstractStubHelper;
import com.dranetor.enterprise.ocaframework.IManagedService;
import com.dranetor.enterprise.ocaframework.OCAFrameworkException;
import com.dranetor.enterprise.ocaframework.ServerSpec;
import com.dranetor.enterprise.ocaframework.ServiceMgrFactory;
import com.dranetor.enterprise.ocaframework.WireOb2Packer;
import com.dranetor.enterprise.ocaframework.WireOb2Unpacker;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.SessionBatchHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.property;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.ILogonTokenMgr;
import com.dranetor.sdk.occa.security.ISecCacheController;
import com.dranetor.sdk.occa.security.ISecCacheControllerAdmin;
import com.dranetor.sdk.occa.security.ISecRights;
import com.dranetor.sdk.occa.security.ISecRightsAdmin;
import com.dranetor.sdk.occa.security.ISecurityInfoMgr;
import com.dranetor.sdk.occa.security.IUserInfo;
import com.dranetor.sdk.properties.IProperties;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.SystemException;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Locale;
import java.util.Map;

/**
 * The session of a user on a CMS, made from the properties that the CMS's logon service sent back:
 * the session's URI (SI_USERURI), its default logon token (SI_LOGON_TOKEN), the cluster
 * (SI_CLUSTER_NAME), the session's CUID (SI_SESSION_CUID) and the user's preferred viewing locale
 * (SI_PREFERRED_VIEWING_LOCALE, when the user has one), the properties of the CMS's system
 * (SI_SYSTEM_INFO, a wire object), the client type (SI_CLIENT_TYPE_CUID) and the CMS's clock at the
 * logon (SI_SERVER_TIME), from which the offset of its clock to this one is kept (SI_TIME_OFFSET).
 * The calls on the session go to the CMS's Session service for that URI. Its serialized form (getSessionID) is those properties as a wire
 * object, with the CMS's name under SI_CMS.
 */
class SecuritySession implements ISecuritySession, ISecuritySession2, LogonTokenUpdateEvent, Externalizable, ISupportObjectLocal
{
    private static final ILogger LOG = LoggerManager.getLogger("com.dranetor.sdk.occa.security.internal.SecuritySession");

    private static final IManagedService.IHelperFactory SESSION_HELPER = AbstractStubHelper.narrowingWith(SessionBatchHelper::narrow);

    private PropertyBag m_props;
    private boolean m_newSession;
    private IManagedService m_handler;
    private LogonTokenMgr m_tokenMgr;
    private UserInfo m_userInfo;
    private Locale m_locale;
    private int m_folderID;
    private boolean m_loggedOff;
    private boolean m_expired;
    private Map m_objectLocals = EmptyCollections.MAP;

    /**
     * A session that the CMS has just opened.
     */
    SecuritySession(String aps, property[] sessionProps) throws SDKException
    {
        m_props = new PropertyBag();
        m_props.setProperty("SI_CMS", aps);
        for (int i = 0; i < sessionProps.length; i++)
            m_props.setProperty(sessionProps[i].name, sessionProps[i].value);
        String serverTime = m_props.getString("SI_SERVER_TIME");
        if (serverTime != null)
            m_props.setProperty("SI_TIME_OFFSET", String.valueOf(Long.parseLong(serverTime) - System.currentTimeMillis()));
        m_newSession = true;
        init();
    }

    /**
     * The session of the serialized form that getSessionID gave; the CMS is asked whether it still
     * has it.
     */
    SecuritySession(String serialized) throws SDKException
    {
        read(serialized);
        getUserInfo();
    }

    /**
     * Default constructor for the de-serialisation mechanism.
     */
    public SecuritySession()
    {
    }

    private void read(String serialized) throws SDKException
    {
        m_props = new PropertyBag();
        if (serialized == null || !serialized.startsWith("2:"))
            throw new SDKException.InvalidArg("sessionURI");
        WireOb2Unpacker unpacker = new WireOb2Unpacker();
        unpacker.initialize(serialized);
        m_props.unpack(unpacker);
        if (m_props.getString("SI_CMS") == null || getUserURI() == null)
            throw new SDKException.InvalidArg("sessionURI");
        init();
    }

    private void init() throws SDKException
    {
        m_userInfo = null;
        try
        {
            m_handler = ServiceMgrFactory.getServiceMgr().getManagedService("NO_ID", "Session",
                new ServerSpec(getAPSName(), "aps", getAPSName(), getClusterName()), getUserURI(), getLogonToken(), SESSION_HELPER);
        }
        catch (OCAFrameworkException e)
        {
            throw SDKException.map(e);
        }
        m_tokenMgr = new LogonTokenMgr(m_handler, this);
    }

    private _SessionBatchProxy session()
    {
        return new _SessionBatchProxy(m_handler);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        out.writeUTF(getSessionID());
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        try
        {
            read(in.readUTF());
        }
        catch (SDKException e)
        {
            throw new SDKException.Serialization(e);
        }
    }

    public String getAPSName()
    {
        return m_props.getString("SI_CMS");
    }

    /**
     * The version of the CMS as a number, as APSVersion11_5 and its like count: 1150 for 11.5.
     */
    public int getAPSVersion() throws SDKException
    {
        String[] parts = getAPSVersionString().split("\\.");
        int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        return Integer.parseInt(parts[0]) * 100 + minor * 10;
    }

    public int getAPSVersion(boolean refresh) throws SDKException
    {
        return getAPSVersion();
    }

    public String getAPSVersionString() throws SDKException
    {
        return CMSVersionCacheHelper.getInstance().getCMSVersion(getAPSName());
    }

    public int getSDKVersion()
    {
        return CURRENT_VERSION;
    }

    public String getClusterName()
    {
        return m_props.getString("SI_CLUSTER_NAME");
    }

    public IRights getRights() throws SDKException
    {
        throw new SDKException.NotImplemented("getRights");
    }

    public IRightsAdmin getRightsAdmin() throws SDKException
    {
        throw new SDKException.NotImplemented("getRightsAdmin");
    }

    public ISecRights getRightsEx() throws SDKException
    {
        throw new SDKException.NotImplemented("getRightsEx");
    }

    public ISecRightsAdmin getRightsAdminEx() throws SDKException
    {
        throw new SDKException.NotImplemented("getRightsAdminEx");
    }

    public ILogonTokenMgr getLogonTokenMgr() throws SDKException
    {
        return m_tokenMgr;
    }

    public ILogonTokenMgr2 getLogonTokenMgr2()
    {
        return m_tokenMgr;
    }

    /**
     * A new default token from the CMS: later calls carry it.
     */
    public void logonTokenNoHostUpdated(String newTokenWithoutHost)
    {
        m_props.setProperty("SI_LOGON_TOKEN", newTokenWithoutHost);
        try
        {
            init();
        }
        catch (SDKException e)
        {
            LOG.warn("logonTokenNoHostUpdated(): the session could not take the new token", e);
        }
    }

    public ICacheController getSecCache() throws SDKException
    {
        throw new SDKException.NotImplemented("getSecCache");
    }

    public ICacheControllerAdmin getSecCacheAdmin() throws SDKException
    {
        throw new SDKException.NotImplemented("getSecCacheAdmin");
    }

    public ISecCacheController getSecCacheEx() throws SDKException
    {
        throw new SDKException.NotImplemented("getSecCacheEx");
    }

    public ISecCacheControllerAdmin getSecCacheAdminEx() throws SDKException
    {
        throw new SDKException.NotImplemented("getSecCacheAdminEx");
    }

    /**
     * The user of the session, as the CMS's session service tells it.
     */
    public IUserInfo getUserInfo() throws SDKException
    {
        if (m_userInfo == null)
        {
            StringHolder name = new StringHolder();
            try
            {
                session().GetUserInfo(name, new StringHolder(), new StringHolder(), new StringHolder());
            }
            catch (oca_abuse e)
            {
                throw SDKException.map(e);
            }
            catch (SystemException e)
            {
                throw new SDKException.ServiceFailure("Session", getAPSName(), e);
            }
            String locale = m_props.getString("SI_PREFERRED_VIEWING_LOCALE");
            m_userInfo = new UserInfo(name.value, locale == null ? null : Locale.forLanguageTag(locale));
        }
        return m_userInfo;
    }

    public String getUserURI()
    {
        return m_props.getString("SI_USERURI");
    }

    /**
     * The default logon token of the session, with the name of its CMS before it.
     */
    public String getLogonToken()
    {
        return getAPSName() + "@" + m_props.getString("SI_LOGON_TOKEN");
    }

    /**
     * Only sessions of the new style have session tokens.
     */
    public String getSessionToken()
    {
        return "";
    }

    public String getSessionID()
    {
        return new WireOb2Packer().pack(m_props, 0, 0, true);
    }

    public String getSessionCUID() throws SDKException
    {
        return m_props.getString("SI_SESSION_CUID");
    }

    /**
     * How far the CMS's clock is ahead of this one, in milliseconds, as it was at the logon.
     */
    public long getTimeOffset() throws SDKException
    {
        String offset = m_props.getString("SI_TIME_OFFSET");
        return offset == null ? 0 : Long.parseLong(offset);
    }

    public String getClientTypeCUID() throws SDKException
    {
        return m_props.getString("SI_CLIENT_TYPE_CUID");
    }

    /**
     * Ends the session on the CMS. A logoff that the CMS refuses is logged: the session counts as
     * logged off here all the same.
     */
    public void logoff()
    {
        logoff(LogoffType.SESSION);
    }

    /**
     * SESSION ends the session on the CMS; COMPONENT only lets this object go, and the session
     * lives on for its other users.
     */
    public void logoff(LogoffType type)
    {
        if (m_loggedOff)
            return;
        m_loggedOff = true;
        if (type == LogoffType.SESSION)
        {
            try
            {
                session().UserLogoff();
            }
            catch (oca_abuse e)
            {
                LOG.warn("logoff(): the CMS refused the logoff", e);
            }
            catch (SystemException e)
            {
                LOG.warn("logoff(): the CMS could not be reached", e);
            }
        }
    }

    public int getSessionFolderID() throws SDKException
    {
        return m_folderID;
    }

    public void setSessionFolderID(int folderID)
    {
        m_folderID = folderID;
    }

    public boolean isServerLogonSession()
    {
        return false;
    }

    public boolean isSessionLoggedOff()
    {
        return m_loggedOff;
    }

    public boolean isSessionExpired()
    {
        return m_expired;
    }

    public void expire()
    {
        m_expired = true;
    }

    public boolean isNewSession()
    {
        return m_newSession;
    }

    public ISecurityInfoMgr getSecurityInfoMgr() throws SDKException
    {
        throw new SDKException.NotImplemented("getSecurityInfoMgr");
    }

    public boolean isUserDefaultLocale() throws SDKException
    {
        return m_locale == null;
    }

    public void setUserDefaultLocale() throws SDKException
    {
        m_locale = null;
    }

    /**
     * The locale set on this session, else the user's preferred viewing locale, else this
     * machine's.
     */
    public Locale getLocale() throws SDKException
    {
        if (m_locale != null)
            return m_locale;
        Locale preferred = getUserInfo().getPreferredViewingLocale();
        return preferred != null ? preferred : Locale.getDefault();
    }

    public void setLocale(Locale locale) throws SDKException
    {
        m_locale = locale;
    }

    public Locale getEffectivePreferredViewingLocale() throws SDKException
    {
        Locale preferred = getUserInfo().getPreferredViewingLocale();
        return preferred != null ? preferred : getLocale();
    }

    public Map getExecutionInfo() throws SDKException
    {
        throw new SDKException.NotImplemented("getExecutionInfo");
    }

    public String getTrustedToken(String[] values, String value) throws SDKException
    {
        throw new SDKException.NotImplemented("getTrustedToken");
    }

    /**
     * The properties of the CMS's system, as it sent them at the logon.
     */
    public IProperties getSystemInfoProperties() throws SDKException
    {
        PropertyBag info = new PropertyBag();
        String packed = m_props.getString("SI_SYSTEM_INFO");
        if (packed != null)
        {
            WireOb2Unpacker unpacker = new WireOb2Unpacker();
            unpacker.initialize(packed);
            info.unpack(unpacker);
        }
        return info;
    }

    /**
     * No key is agreed with the CMS: its tokens come in clear.
     */
    public byte[] getSessionKey()
    {
        return null;
    }

    public Map getObjectLocals()
    {
        return m_objectLocals;
    }

    public void setObjectLocals(Map objectLocals)
    {
        m_objectLocals = objectLocals;
    }

    public String toString()
    {
        return "(SecuritySession:cms=" + getAPSName() + ",uri=" + getUserURI() + ")";
    }
}
