package com.dranetor.sdk.framework.internal;

import com.torvevia.foundation.commandline.Parameters;
import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.dranetor.celib.classloader.ClassLoaderHelper;
import com.dranetor.celib.collections.SystemPrioritizedProperties;
import com.dranetor.celib.io.PropertiesReader;
import com.dranetor.celib.misc.PlatformHelper;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.exception.SDKRuntimeException;
import com.dranetor.sdk.framework.IEnterprisePrincipal;
import com.dranetor.sdk.framework.IEnterpriseSession;
import com.dranetor.sdk.framework.ILanguageMgr;
import com.dranetor.sdk.framework.ISessionMgr;
import com.dranetor.sdk.framework.ITrustedPrincipal;
import com.dranetor.sdk.occa.pluginmgr.IPluginFactory;
import com.dranetor.sdk.occa.security.IEnterpriseLogonInformation;
import com.dranetor.sdk.occa.security.internal.CMSVersionCacheHelper;
import com.dranetor.sdk.occa.security.internal.ISecurityMgr;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;
import com.dranetor.sdk.occa.security.internal.SecurityFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.Principal;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;

/**
 * This object allows the user to create a connection to an enterprise server.
 */
public class SessionMgr implements ISessionMgr, IInternalSessionMgr
{
    private static final ILogger LOG = LoggerManager.getLogger("com.dranetor.sdk.framework.internal.SessionMgr");
    private final ISecurityMgr m_securityMgr = SecurityFactory.getFactory().makeSecurityMgr();
    /**
     * This is empty until setSOCKSURI is called. Every logon call passes it to the security
     * manager.
     */
    private String m_socksURI = "";

    /** Prefix of the plugin ID keys, followed by an index. */
    private static final String PROGID_BASE = "PluginID";

    /** Prefix of the plugin name keys, followed by an index. */
    private static final String NAME_BASE = "PluginName";

    /** Base property file for meta data info for getting plugins. */
    private static final String AUTH_PLUGINS = "com/dranetor/sdk/plugin/authPlugins.properties";
    /** Extension property file for apps getting plugin's meta data info. */
    private static final String AUTH_PLUGIN_EXTS = "META-INF/authPluginExts.properties";
    /** Exclusion property file for removing plugin's meta data info. */
    private static final String AUTH_PLUGIN_EXCLUDES = "META-INF/authPluginExcludes.properties";

    /**
     * The location of the authentication plugin properties files containing the descriptions for
     * each plugin.
     */
    private static final String PLUGIN_RES_PATH = "META-INF/CrystalEnterprise.Plugins/";

    /**
     * Maps progID to display name. It stays null until the first query builds it.
     */
    private Map<String, String> m_installedAuths;

    /**
     * The maximum ticket valid time in minutes
     */
    private static final int MAXIMUM_TIKCKET_VALID_TIMES = 1440;
    
    /** Relative path to property file. */
    private static final String CONF_FILE_URL = "businessobjects_enterprise.properties";
    /** Relative folder name for configuration file. */
    public static final String CONF_FILE_URL_PACKAGE = "/com/torvevia/resource/";

    /** Relative path to platform.properties */
    private static final String PLATFORM_CONFIG_FILE = "com/dranetor/sdk/framework/internal/platform_config.properties";

    private static boolean s_sessLogging = false;

    /**
     * The resolver is shared by all instances. It is consulted only when a map is first built, so
     * setting it later does not change a map that already exists.
     */
    private static ISecurityPluginResolver s_SecurityPluginResolver = null;
    
    /**
     * SESSION_LOGGING is read once, at class load. It is enabled only when its trimmed value is
     * exactly "1". Any failure while reading it, such as a SecurityException from getenv, leaves
     * it off.
     */
    static
    {
        // read the session logging environment variable
        boolean sessLogging = false;
        try
        {
            String val = System.getenv("SESSION_LOGGING");
            if (val != null)
            {
                if (val.trim().equals("1"))
                {
                    sessLogging = true;
                }
            }
        }
        catch (Throwable t)
        {
            if (LOG.isDebugEnabled())
            {
                LOG.debug("System.getenv(\"SESSION_LOGGING\") failed", t);
            }
        }
        s_sessLogging = sessLogging;
    }



    // Hide the constructor from clients
    SessionMgr() throws SDKException
    {
        // Every construction rereads both configuration files and republishes the values through
        // Parameters.
        initializeSystemProperties();
    }

    /**
     * Reads the enterprise and platform configuration files and publishes the resolved
     * installation paths and platform settings through Parameters.
     */
    private void initializeSystemProperties() {
        // The package-qualified resource is tried first, and the class-path root only if that is
        // absent.
        InputStream propertiesFile = ClassLoaderHelper.getResourceAsStream(CONF_FILE_URL_PACKAGE + CONF_FILE_URL);
        if (propertiesFile==null) {
            propertiesFile = ClassLoaderHelper.getResourceAsStream(CONF_FILE_URL);
        }
        
        SystemPrioritizedProperties props = new SystemPrioritizedProperties();
        if (propertiesFile!=null){
            try {
                Map<String, String> properties = PropertiesReader.readProperties(propertiesFile);
                props.putAll(properties);
            } catch (IOException e) {
                // A read failure is logged only at debug level. Startup continues with whatever
                // the platform file supplies.
                if (LOG.isDebugEnabled())
                {
                    LOG.debug("SessionMgr.initializeSystemProperties(): "+"Failed to read the config file " + CONF_FILE_URL, e);
                }
            } finally {
                try {
                    propertiesFile.close();
                } catch (IOException e) {
                    // no-op
                }
            }

        }
        
        InputStream fis = ClassLoaderHelper.getResourceAsStream(PLATFORM_CONFIG_FILE);
        try {
            // The platform file is loaded into the same properties after the enterprise file.
            props.load(fis);
        } catch (IOException e) {
            if (LOG.isDebugEnabled())
            {
                LOG.debug("SessionMgr.initializeSystemProperties(): "+"Failed to load the config file" + PLATFORM_CONFIG_FILE, e);
            }
        } finally {
            try
            {
                fis.close();
            }
            catch (IOException e)
            {
                // no-op
            }
        }

        String defaultPlatform = props.getProperty("crystal.enterprise.platform", "unknown");
        String platform = PlatformHelper.getPlatform(true, defaultPlatform);
        
        props.setProperty("platform", platform);
        // This is a case-sensitive substring test on the platform string. Any value containing
        // "win" selects the Windows keys below.
        boolean isWindows = (platform.contains("win"));

        // Get the default BOBJ_ROOT
        String bobjDefaultRootDir;
        if (isWindows) {
            bobjDefaultRootDir = props.getResolvedValue("bobj.default.enterprise.windows.home");
        } else {
            bobjDefaultRootDir = props.getResolvedValue("bobj.default.enterprise.unix.home");
        }

        // The root is taken from bobj.enterprise.home first, then crystal.enterprise.home, then
        // the platform default.
        String bobjRootDir = props.getResolvedValue("bobj.enterprise.home", props.getResolvedValue("crystal.enterprise.home"));
        // The literal "%BOBJE_HOME%" is treated as unset and falls back to
        // crystal.enterprise.home.
        if ("%BOBJE_HOME%".equals(bobjRootDir)) {
            bobjRootDir = props.getResolvedValue("crystal.enterprise.home");
        }
        if (bobjRootDir == null) {
            bobjRootDir = bobjDefaultRootDir;
        }
        // The root is normalized before it is stored and published.
        bobjRootDir = standalizedFolderPath(bobjRootDir);
        props.setProperty("bobj.enterprise.home", bobjRootDir);

        // Get the default BOBJ_HOME
        String bobjDir = props.getResolvedValue("bobj.root.internal");
        // An explicit bobj.root.internal takes precedence over the platform-specific default.
        if (bobjDir == null) {
            if (isWindows) {
                bobjDir = props.getResolvedValue("bobj.windows.home");
            } else {
                bobjDir = props.getResolvedValue("bobj.unix.home");
            }
        }
        // The home directory is normalized the same way as the root.
        bobjDir = standalizedFolderPath(bobjDir);

        String reportAddName;
        String reportAddPath;
        String servicemgrPath;
        String languagesDir;
        if (isWindows) {
            reportAddName = props.getResolvedValue("bobj.reportadd.windows.name");
            reportAddPath = props.getResolvedValue("bobj.reportadd.windows.path");
            servicemgrPath = props.getResolvedValue("bobj.servicemgr.windows.path");
            languagesDir = props.getResolvedValue("bobj.enterprise.languages.windows.path");
        } else {
            reportAddName = props.getResolvedValue("bobj.reportadd.unix.name");
            reportAddPath = props.getResolvedValue("bobj.reportadd.unix.path");
            // There is no service manager path off Windows, so null is published for it.
            servicemgrPath = null;
            languagesDir = props.getResolvedValue("bobj.enterprise.languages.unix.path");
        }
        
        // A bobj.product.languages.dir system property overrides the configured languages path.
        String tmpLanguageDir = System.getProperty("bobj.product.languages.dir");
        if (tmpLanguageDir != null) {
            languagesDir = tmpLanguageDir;
        }
        
        // A null path is left null and published as null.
        if (languagesDir != null) {
            languagesDir = standalizedFolderPath(languagesDir);
        }

        // Assign values to parameters
        Parameters p = Parameters.getInstance();
        p.setProperty("crystal.enterprise.javasdk.platform", platform);
        p.setProperty("crystal.enterprise.javasdk.report.add", reportAddPath);
        p.setProperty("crystal.enterprise.javasdk.report.add.name", reportAddName);
        p.setProperty("crystal.enterprise.javasdk.servicemgr.path", servicemgrPath);
        p.setProperty("crystal.home.internal", bobjDir);
        p.setProperty("crystal.enterprise.home.internal", bobjRootDir);
        p.setProperty("bobj.home", bobjDir);
        p.setProperty("bobj.root.internal", bobjDir);
        p.setProperty("bobj.enterprise.home", bobjRootDir);
        p.setProperty("bobj.product.languages.dir", languagesDir);
        p.setProperty("bobj.trustedauth.home", props.getResolvedValue("bobj.trustedauth.home"));
        // The shell defaults to "sh", and surrounding whitespace is removed.
        String bshell = props.getProperty("unix.bshell", "sh").trim();
        p.setProperty("crystal.unix.bshell", bshell);

        // activate is called only after every value has been set.
        p.activate();
    }

    /**
     * Trims the path and normalizes it through File. A null path is returned as null. For example,
     * on Unix " /opt/x//y/ " becomes "/opt/x/y". A separator still left at the end is removed
     * once.
     */
    private String standalizedFolderPath(String folderPath) {
        if (folderPath != null) {
            folderPath = folderPath.trim();
            File f = new File(folderPath);
            folderPath = f.getPath();
            if (folderPath.endsWith(File.separator)) {
                folderPath = folderPath.substring(0, folderPath.length() - 1);
            }
        }
        return folderPath;
    }
    
    /**
     * Sets a security plugin resolver.
     */
    public static void setSecurityPluginResolver(ISecurityPluginResolver resolver)
    {
        // Affects only plugin maps built after this call.
        s_SecurityPluginResolver = resolver;
    }
    
    
    /** ********** ISessionMgr Interface ************* */

    /**
     * Returns a string array of the available authentication plugins installed in this SDK. Returns
     * array of progID's.
     */
    public String[] getInstalledAuthIDs()
    {
        // The map is built once, on first use. Order matters: built-in plugins, then every
        // extension file, then the resolver, then exclusions. Exclusions run last so they can
        // remove entries added by any source. LinkedHashMap keeps first-insertion order, so the
        // returned array follows load order. A progID that is loaded twice keeps its first
        // position and takes the later name.
        if (m_installedAuths == null)
        {
            m_installedAuths = new LinkedHashMap<String, String>();
            
            // load built-in security plugins
            loadSecurityPluginsInfo(AUTH_PLUGINS);
            
            // Loads the plugin extensions (e.g. USER plugins).
            loadSecurityPluginsInfoEx(AUTH_PLUGIN_EXTS);

            // Dynamically loads more plugins if there is a security plugin resolver.
            if (s_SecurityPluginResolver != null)
            {
                s_SecurityPluginResolver.loadSecurityPluginsInfo(m_installedAuths);
            }
            
            // Removes the excluded plugins.
            removeSecurityPluginsInfo(AUTH_PLUGIN_EXCLUDES);
        }
        Set<String> s = m_installedAuths.keySet();
        return s.toArray(new String[s.size()]);
    }

    /**
     * Logs on to a CMS. If the authentication plugin used does not support ID based logon and what
     * is passed in the authType parameter is not a valid Name, a exception is thrown.
     */
    public IEnterpriseSession logon(String userName, String logonMessage, String cmsName, String authType) throws SDKException
    {

        if (LOG.isInfoEnabled())
        {
            LOG.info("logon(): user=" + userName + ",aps=" + cmsName + ",auth=" + authType);
        }

        // if no aps was passed then we cannot connect.
        if (cmsName == null || cmsName.trim().length() == 0)
        {
            // A null or blank CMS name is rejected before the security manager is contacted.
            throw new SDKException.InvalidCMSSyntax(cmsName);
        }

        // now try to log on the session
        ISecuritySession logon = m_securityMgr.userLogon(userName, logonMessage, cmsName, m_socksURI, cmsName, authType);
        
        // set up our IEnterpriseSession with the underlying session
        IEnterpriseSession session = CEFactory.getFactory().makeSession(logon);

        LOG.debug("logon(): exit");
        return session;
    }

    /**
     * Logs into a server using a GSSCredential ticket. If the authentication plugin used does not
     * support ID based logon and what is passed in the authType parameter not a valid Name, a
     * exception is thrown.
     */
    public IEnterpriseSession logon(GSSCredential userCreds, GSSManager manager, String cmsName, String authType) throws SDKException
    {
        // A null LogonInfo makes the full overload use the logon call without logon information.
        return logon(userCreds, manager, cmsName, authType, null);
    }

    /**
     * Logs into a server using a GSSCredential ticket, with additional logon information. If the
     * authentication plugin used does not support ID based logon and what is passed in the authType
     * parameter not a valid Name, a exception is thrown.
     */
    public IEnterpriseSession logon(GSSCredential userCreds, GSSManager manager, String cmsName, String authType,
            IEnterpriseLogonInformation LogonInfo) throws SDKException
    {
        if (LOG.isInfoEnabled())
        {
            LOG.info("aps=" + cmsName + ",auth=" + authType);
        }
        // check the cms syntax.
        if (cmsName == null || cmsName.trim().length() == 0)
        {
            // The same check as the password logon: a null or blank CMS name never reaches the
            // security manager.
            throw new SDKException.InvalidCMSSyntax(cmsName);
        }

        // now try to log on the session
        ISecuritySession logon;
        
        // A null LogonInfo selects the overload without logon information.
        if (LogonInfo==null) {
            logon = m_securityMgr.userLogon(userCreds, manager, cmsName, m_socksURI, cmsName, authType);
        } else {
            logon = m_securityMgr.userLogon(userCreds, manager, cmsName, m_socksURI, cmsName, authType, LogonInfo);
        }
        IEnterpriseSession session = CEFactory.getFactory().makeSession(logon);
        LOG.debug("logon(): exit");
        return session;
    }

    /**
     * Logs into a server using a valid, serialized session token to define user credentials.
     */
    public IEnterpriseSession logonWithToken(String token) throws SDKException
    {
        ISecuritySession logon = m_securityMgr.logonWithToken(token, m_socksURI);
        // Each call creates a new security session from the token.
        return CEFactory.getFactory().makeSession(logon);
    }

    public IEnterpriseSession logonWithToken(String trustedCMS, String token) throws SDKException
    {
        ISecuritySession logon = m_securityMgr.logonWithToken(trustedCMS, token, m_socksURI);
        return CEFactory.getFactory().makeSession(logon);
    }
    
    public IEnterpriseSession logonWithTokenEx(String token, IEnterpriseLogonInformation LogonInfo) throws SDKException
    {
        ISecuritySession logon = m_securityMgr.logonWithToken(token, m_socksURI, LogonInfo);
        return CEFactory.getFactory().makeSession(logon);
    }
    
    public IEnterpriseSession logonWithTokenEx(String trustedCMS, String token, IEnterpriseLogonInformation LogonInfo) throws SDKException
    {
        ISecuritySession logon = m_securityMgr.logonWithToken(trustedCMS, token, m_socksURI, LogonInfo);
        return CEFactory.getFactory().makeSession(logon);
    }

    public IEnterpriseSession logonWithSAPLogonToken(String SAPLogonToken, IEnterpriseLogonInformation LogonInfo) throws SDKException
    {
        // Appends a marker to the SAP logon token and logs on with it.
        return logonWithTokenEx(SAPLogonToken + "FAILVR", LogonInfo);
    }

    /**
     * Returns the name of the authentication plugin with the given progID, or null if it is not
     * installed.
     */

    public String nameFromProgID(String progID)
    {
        // This fills the map from the built-in, extension and resolver sources when it has not
        // been built yet. A progID not in the map returns null.
        if (m_installedAuths == null)
        {
            m_installedAuths = new LinkedHashMap<String, String>();
            
            // load built-in security plugins
            loadSecurityPluginsInfo(AUTH_PLUGINS);
            
            // Loads the plugin extensions (e.g. USER plugins).
            loadSecurityPluginsInfoEx(AUTH_PLUGIN_EXTS);

            // Dynamically loads more plugins if there is a security plugin resolver.
            if (s_SecurityPluginResolver != null)
            {
                s_SecurityPluginResolver.loadSecurityPluginsInfo(m_installedAuths);
            }            
            // Removes the excluded plugins.
            removeSecurityPluginsInfo(AUTH_PLUGIN_EXCLUDES);
        }

        return m_installedAuths.get(progID);
    }

    /** Sets the SOCKS URI used for connections. */
    public void setSOCKSURI(String SocksURI)
    {
        m_socksURI = SocksURI;
    }

    /**
     * Adds the plugins listed in the given properties stream whose factory is present.
     */
    private void loadSecurityPluginsInfoHelper(InputStream stream) {
        // A null stream, from a missing resource or a URL that failed to open, adds nothing.
        if (stream != null)
        {
            try
            {
                Properties infoProperties = new Properties();
                infoProperties.load(stream);

                // Keys are read as PluginID0/PluginName0, PluginID1/PluginName1, and so on. The
                // scan stops at the first index where either key is missing. For example, with
                // indexes 0 and 2 present, entry 2 is never read. An entry that fails the factory
                // check is skipped but does not stop the scan.
                int id = 0;
                String progIDKey = PROGID_BASE + id;
                String nameKey = NAME_BASE + id;

                String progID = infoProperties.getProperty(progIDKey);
                String authName = infoProperties.getProperty(nameKey);
                while (progID != null && authName != null)
                {
                    // see if there is a factory for this guy. If yes, then add.
                    if (isPluginFactoryPresent(progID))
                    {
                        m_installedAuths.put(progID, authName);
                    }
                    // get the next guy
                    id++;
                    progIDKey = PROGID_BASE + id;
                    nameKey = NAME_BASE + id;
                    progID = infoProperties.getProperty(progIDKey);
                    authName = infoProperties.getProperty(nameKey);
                }
            } catch (IOException e)
            {
                // A read failure becomes an unchecked SDKRuntimeException.Unexpected. The finally
                // block still closes the stream.
                throw new SDKRuntimeException.Unexpected(e);

            } finally
            {
                try
                {
                    stream.close();
                } catch (IOException e)
                {
                    // no-op
                }
            }
        }
    }

        private void removeSecurityPluginsInfoHelper(InputStream stream)
        {
                if (stream != null)
                {
                        try
                        {
                                Properties infoProperties = new Properties();
                                infoProperties.load(stream);

                                // Exclusion files need only PluginID<n> keys; names are ignored.
                                // The scan stops at the first missing index. Removing an ID that
                                // is not in the map has no effect.
                                int id = 0;
                                String progIDKey = PROGID_BASE + id;

                                String progID = infoProperties.getProperty(progIDKey);
                                while (progID != null)
                                {
                                        // remove the excluded plugin
                                        m_installedAuths.remove(progID);
                                        
                                        // get the next guy
                                        id++;
                                        progIDKey = PROGID_BASE + id;
                                        progID = infoProperties.getProperty(progIDKey);
                                }
                        }
                        catch(IOException e)        
                        {
                                throw new SDKRuntimeException.Unexpected(e);
                        
                        }
                        finally
                        {
                                try
                                {
                                        stream.close();
                                }
                                catch(IOException excep)    
                                {
                                        // no-op
                                }
                        }
                }
        }

        /**
     * Load the plugin meta data from the first resource with the given name.
     */
    private void loadSecurityPluginsInfo(String resourceName)
    {
        InputStream stream = ClassLoaderHelper.getResourceAsStream(resourceName);
        loadSecurityPluginsInfoHelper(stream);
    }

    /**
     * Load the plugin meta data from every resource with the given name on the class path.
     */
    private void loadSecurityPluginsInfoEx(String resourceName)
    {
        Enumeration<URL> enumStream = null;
        try
        {
            // getResources returns every match on the class path, so each jar can contribute its
            // own extension file. If the lookup itself fails, all extensions are skipped.
            enumStream = ClassLoaderHelper.getResources(resourceName);
        } catch (IOException e)
        {
            // Log and move forward without the extensions.
            LOG.error("SessionMgr.loadSecurityPluginsInfoEx: can't load " + resourceName + " message=" + e.getMessage(), e);
            return;
        }

        if (enumStream == null)
        {
            return;
        }

        while (enumStream.hasMoreElements())
        {
            URL url = enumStream.nextElement();
            InputStream stream = null;
            try
            {
                // This can result in null so need to check below...
                stream = url.openStream();
            } catch (IOException e)
            {
                // Log and move forward; a null stream is skipped.
                LOG.error("SessionMgr.loadSecurityPluginsInfoEx: can't open " + url.toString() + " message=" + e.getMessage(), e);
            }

            // A URL that failed to open gives a null stream, which the helper ignores. One bad
            // file does not stop the remaining ones.
            loadSecurityPluginsInfoHelper(stream);

        }
    }
    
        private void removeSecurityPluginsInfo(String resourceName)
        {
                Enumeration<URL> enumStream = null;
            try
            {
                // Every exclusion file on the class path is applied. If the lookup fails, nothing
                // is removed.
                enumStream = ClassLoaderHelper.getResources(resourceName);
            }
            catch(IOException e)
            {
                // Log and move forward without the exclusions.
                LOG.error("SessionMgr.removeSecurityPluginsInfo: can't load " + resourceName + " message=" + e.getMessage(), e);
                return;
            }

                if (enumStream == null) 
                {
                return;
                }

                while (enumStream.hasMoreElements())
                {
                        URL url = enumStream.nextElement(); 
                        InputStream stream = null;
                        try
                        {
                            // This can result in null so need to check below...
                            stream = url.openStream();
                        }
                        catch(IOException e)
                        {
                            // Log and move forward; a null stream is skipped.
                            LOG.error("SessionMgr.removeSecurityPluginsInfo: can't open " + url.toString() + " message=" + e.getMessage(), e);
                        }

                        removeSecurityPluginsInfoHelper(stream);
                }        
        }

    /**
     * See if there is a factory for this guy.
     */
    private boolean isPluginFactoryPresent(String progID)
    {
        boolean retValue = true;
        // The descriptor is looked up by progID. For example, "secEnterprise" maps to
        // "META-INF/CrystalEnterprise.Plugins/secEnterprise.properties".
        String resourceName = PLUGIN_RES_PATH + progID + ".properties";
        InputStream stream = ClassLoaderHelper.getResourceAsStream(resourceName);
        // see if there is a factory for this guy. If yes, then add.
        if (stream != null)
        {
            try
            {
                Properties infoProperties = new Properties();
                infoProperties.load(stream);
                String factory = infoProperties.getProperty("factory");
                Class<?> factoryClass = ClassLoaderHelper.loadClass(factory);
                // The plugin counts as present only if the "factory" class loads and implements
                // IPluginFactory. Since retValue starts true, this acts as a plain assignment.
                retValue &= (factoryClass != null && IPluginFactory.class.isAssignableFrom(factoryClass));
            } catch (IOException e)
            {
                throw new SDKRuntimeException.Unexpected(e);
            } catch (ClassNotFoundException e)
            {
                // A factory class that cannot be found excludes the plugin quietly. Only a read
                // error on the descriptor is thrown.
                retValue = false;
                if (LOG.isDebugEnabled())
                {
                    LOG.debug("SessionMgr.isPluginFactoryPresent(): " + "failed to load the factory class", e);
                }
            } finally
            {
                try
                {
                    stream.close();
                } catch (IOException e)
                {
                    // no-op
                }
            }
        } else
        {
            // A plugin with no descriptor resource is treated as not installed.
            retValue = false;
        }
        return retValue;
    }

    /** * IInternalSessionMgrInterface ** */

    /**
     * Restores a session from its serialized form.
     */
    public IEnterpriseSession getSession(String serializedSessionString) throws SDKException
    {
        if (LOG.isInfoEnabled())
            LOG.info("getSession()");

        if (s_sessLogging)
        {
            // The full serialized session string is written only when SESSION_LOGGING was "1" at
            // class load.
            LOG.error("getSession(): serialized=" + serializedSessionString);
        }

        ISecuritySession logon = m_securityMgr.getSession(serializedSessionString);

        // wrap the security session in an enterprise session
        return CEFactory.getFactory().makeSession(logon);
    }

    /**
     * Logs on, creates a logon token valid for the given number of minutes, logs off again and
     * returns a principal holding the token.
     */
    public IEnterprisePrincipal authenticate(String userName, String logonMessage, String cmsName, String authType,// eg. "secEnterprise"
            int validMinutes) throws SDKException
    {
        // The valid range is 1 to 1440 minutes, so at most 24 hours. For example, 0 and 1441 both
        // throw OutOfRange before any logon happens.
        if (validMinutes <=0 || validMinutes > MAXIMUM_TIKCKET_VALID_TIMES)
        {
            throw new SDKException.OutOfRange(validMinutes,1,MAXIMUM_TIKCKET_VALID_TIMES);
        }
        ISecuritySession session = m_securityMgr.userLogon(userName, logonMessage, cmsName, m_socksURI, cmsName, authType);
        // The token has to be created while the session is still logged on. The empty string and
        // -1 are passed through unchanged.
        String ticket = session.getLogonTokenMgr().createLogonToken("", validMinutes, -1);
        String unencryptedUserName = session.getUserInfo().getUserName();
        // The user name is read before logoff because it comes from the live session. The returned
        // principal holds only the token, and logon(Principal) later uses that token to open a new
        // security session.
        session.logoff();
        return new EnterprisePrincipal(ticket, unencryptedUserName, session.getClusterName());

    }

    /**
     * Creates a trusted principal with userName and cmsName
     * The authentication type being setup is "secEnterprise"
     * 
     * @param userName     the user name
     * @param cmsName the cms server name
     */
    public ITrustedPrincipal createTrustedPrincipal(String userName, String cmsName) throws SDKException
    {
        // Passes the user and CMS names through unchanged.
        return new TrustedPrincipal(userName,cmsName);
    }
     /**
     * Creates a trusted principal with userName and cmsName
     * The authentication type being setup is "secEnterprise"
     * 
     * @param userName     the user name
     * @param cmsName the cms server name
     * @param sharedSecret   the shared secret
     */
    public ITrustedPrincipal createTrustedPrincipal(String userName, String cmsName,String sharedSecret)  throws SDKException
    {
        // Passes the user name, CMS name and shared secret through unchanged.
        return new TrustedPrincipal(userName,cmsName, sharedSecret);
    }

    /**
     * Creates a trusted principal with default authType: secExternal.
     * @see #createTrustedPrincipalEx(String, String, String)
     * 
     * @param userName     the user name
     * @param cmsName the cms server name
     */
	public ITrustedPrincipal createTrustedPrincipalEx(String userName, String cmsName) throws SDKException {
    	// The default "secExternal" always passes validation, even with no installed plugins.
    	return createTrustedPrincipalEx(userName, cmsName, "secExternal");
	}

	/**
     * Creates a trusted principal with user name, cms name and authentication type.
     * The authentication type is case-insensitive.
     * for example the authentication type "SecEnterprise" or "secenterprise" are the same as "secEnterprise".
     * 
     * @param userName     the user name
     * @param cmsName the cms server name
     * @param authType     the authentication plugin type. May not be null or empty
     */
    public ITrustedPrincipal createTrustedPrincipalEx(String userName, String cmsName, String authType) throws SDKException {
    	if (!validateTrustedPrincipalExAuth(authType)) throw new SDKException.InvalidArg("authType");
    	// The auth type is kept in the caller's spelling and prefixed to the user name. For
    	// example, authType "secLDAP" and userName "user1" give the principal name
    	// "secLDAP:user1".
    	return new TrustedPrincipalEx(authType + ":" + userName, cmsName);
    }
    
    /**
     * Creates a trusted principal with user name, cms name, authentication type and shared secret.
     * The authentication type is case-insensitive.
     * for example the authentication type "SecEnterprise" or "secenterprise" are the same as "secEnterprise".
     * 
     * @param userName     the user name
     * @param cmsName the cms server name
     * @param authType     the authentication plugin type. May not be null or empty
     * @param sharedSecret   the shared secret
     */
	public ITrustedPrincipal createTrustedPrincipalEx(String userName, String cmsName, String authType, String sharedSecret) throws SDKException {
    	if (!validateTrustedPrincipalExAuth(authType)) throw new SDKException.InvalidArg("authType");
    	// Same validation and name prefixing as the overload without a shared secret.
    	return new TrustedPrincipalEx(authType + ":" + userName, cmsName, sharedSecret);
	}

	private boolean validateTrustedPrincipalExAuth(String authType)
	{
		// A null or blank auth type is rejected before the plugin map is built.
		if (authType == null || authType.trim().length() == 0) return false;
    	
    	String [] installedAuthIDs = getInstalledAuthIDs();
    	HashSet<String> supportedAuthSet = new HashSet<String>(installedAuthIDs.length + 1);
    	// "secexternal" is always accepted, even when no installed plugin lists it. The set is
    	// sized one larger than the ID array to hold this extra entry.
    	supportedAuthSet.add("secExternal".toLowerCase(Locale.ENGLISH));
    	for (String authID: installedAuthIDs) supportedAuthSet.add(authID.toLowerCase(Locale.ENGLISH));
    	
    	// Both sides are lowercased with Locale.ENGLISH, so the match does not depend on the
    	// default locale. "SecEnterprise" and "secenterprise" both match an installed
    	// "secEnterprise".
    	return supportedAuthSet.contains(authType.toLowerCase(Locale.ENGLISH));
	}

	/**
     * Release a principal acquired via authentication
     */
    public void release(Principal principal) throws SDKException
    {
        // Principals of any other type are ignored without error.
        if (principal instanceof EnterprisePrincipal)
        {
            EnterprisePrincipal enterprisePrincipal = (EnterprisePrincipal) principal;
            String token = enterprisePrincipal.getToken();
            ISecuritySession session = enterprisePrincipal.getSession();
            // A principal that was never used to log on gets a session from its token first, so
            // the token can be released through it.
            if (session == null)
            {
                IEnterpriseSession es = logon(principal);
                IEnterpriseSessionSecurity sec = (IEnterpriseSessionSecurity) es;
                session = sec.getSecuritySession();
            }
            session.getLogonTokenMgr().releaseToken(token);
            // The cached session is cleared before logoff, so the principal no longer refers to a
            // logged-off session.
            enterprisePrincipal.setSession(null);
            session.logoff();
        }

    }

    /**
     * Accepts a principal object(Enterprise or Trusted)to authenticate and returns a logged on ISession object.
     */
    public IEnterpriseSession logon(Principal principal) throws SDKException
    {
        // A null LogonInfo means the token logon is made without logon information.
        return logon(principal, null);
    }
    
    /**
     * Accepts a principal object(Enterprise or Trusted) and logon information to authenticate and returns a logged on ISession object.
     */
    public IEnterpriseSession logon(Principal principal, IEnterpriseLogonInformation LogonInfo) throws SDKException
    {
        ISecuritySession session;
        IEnterpriseSession result;

        // The principal caches its security session. The first logon opens one from the token and
        // stores it; later calls reuse it, and then LogonInfo is ignored.
        if (principal instanceof EnterprisePrincipal)
        {
            EnterprisePrincipal enterprisePrincipal = (EnterprisePrincipal) principal;
            session = enterprisePrincipal.getSession();
            if (session == null)
            {
                String token = enterprisePrincipal.getToken();
                if (LogonInfo==null) {
                    session = m_securityMgr.logonWithToken(token, m_socksURI);
                } else {
                    session = m_securityMgr.logonWithToken(token, m_socksURI, LogonInfo);
                }
                enterprisePrincipal.setSession(session);
            }
            result = CEFactory.getFactory().makeSession(session);
        } else if (principal instanceof TrustedPrincipal)
        {
            TrustedPrincipal trustedPricipal = (TrustedPrincipal) principal;
            // Only the name and CMS are logged.
            if (LOG.isInfoEnabled())
            {
                LOG.info("logon(): trusted user=" + trustedPricipal.getName() + ",cms=" + trustedPricipal.getCMSName());
            }
            if (principal instanceof TrustedPrincipal)
            {
                // TrustedPrincipalEx is tested first because it is also a TrustedPrincipal.
                // Swapping the order would send Ex principals to the password logon with
                // "secEnterprise" instead of trustedLogon.
                if (principal instanceof TrustedPrincipalEx)
                    result = trustedLogon(trustedPricipal, LogonInfo);
                else if (LogonInfo == null) 
                	result = logon(trustedPricipal.getName(),
                    				trustedPricipal.getPassword(),
    								trustedPricipal.getCMSName(),
    								"secEnterprise");
                else
                	result = logonEx(trustedPricipal.getName(),
                    				trustedPricipal.getPassword(),
    								trustedPricipal.getCMSName(),
    								"secEnterprise",
    								LogonInfo);
            } else
            {
                throw new SDKException.InvalidArg("principal");
            }
        } else
        {
            // Any Principal type other than EnterprisePrincipal or TrustedPrincipal is rejected.
            throw new SDKException.InvalidArg();
        }
        return result;
    }

    /**
     * Create an IEnterpriseLogonInformation.
     */
    public IEnterpriseLogonInformation createLogonInfo()
    {
        // The returned object can be passed to the LogonInfo overloads.
        return m_securityMgr.createLogonInfo();
    }
    /*
     * (non-Javadoc)
     * 
     * @see com.dranetor.sdk.framework.ISessionMgr#logonEx(java.lang.String,
     *      java.lang.String, java.lang.String, java.lang.String,
     *      com.dranetor.sdk.occa.security.IEnterpriseLogonInformation)
     */
    public IEnterpriseSession logonEx(String userName, String logonMessage, String cmsName, String authType, IEnterpriseLogonInformation logonInfo)
            throws SDKException
    {
        // false selects the ordinary logon rather than the CMS-specific one.
        return (logonEx(userName, logonMessage, cmsName, authType, logonInfo, false));    
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dranetor.sdk.framework.ISessionMgr#logonToSpecificCMS(java.lang.String,
     *      java.lang.String, java.lang.String, java.lang.String,
     *      com.dranetor.sdk.occa.security.IEnterpriseLogonInformation)
     */
    public IEnterpriseSession logonToSpecificCMS(String userName, String logonMessage, String cmsName, String authType, IEnterpriseLogonInformation logonInfo)
            throws SDKException
    {
        // true routes the logon to userLogonToSpecificCMS.
        return (logonEx(userName, logonMessage, cmsName, authType, logonInfo, true));
    }

    /**
     * Logs on to a CMS. If the authentication plugin used does not support ID based logon and what
     * is passed in the authType parameter is not a valid Name, a exception is thrown.
     * @param UserName The User name
     * @param Password Password
     * @param CMSName The CMS name
     * @param Authentication Authentication type (secEnterprise, secLDAP, etc.), or ProgID of the authentication plugin, or Name of the authentication plugin (which are now called enterprise authentication)
     * @param LogonInfo Logon information
     * @return The Enterprise Session
     */
    private IEnterpriseSession logonEx(String UserName, String Password, String CMSName, String Authentication, IEnterpriseLogonInformation LogonInfo, boolean isCMSSpecific) throws SDKException
    {
        if (LOG.isInfoEnabled())
        {
            LOG.info("logon(): user=" + UserName + ",aps=" + CMSName + ",auth=" + Authentication + ",isCMSSpecific=" + isCMSSpecific + ",with logon info.");
        }

        // if no aps was passed then we cannot connect.
        if (CMSName == null || CMSName.trim().length() == 0)
        {
            throw new SDKException.InvalidCMSSyntax(CMSName);
        }

        // now try to log on the session
        ISecuritySession logon;
        // isCMSSpecific picks userLogonToSpecificCMS; otherwise the ordinary userLogon is used.
        // The other arguments are the same.
        if (isCMSSpecific) {
            logon = m_securityMgr.userLogonToSpecificCMS(UserName, Password, CMSName, m_socksURI, CMSName, Authentication, LogonInfo);
        } else {
            logon = m_securityMgr.userLogon(UserName, Password, CMSName, m_socksURI, CMSName, Authentication, LogonInfo);
        }
        // set up our ICMSSession up with the underlying session
        IEnterpriseSession session = CEFactory.getFactory().makeSession(logon);
        LOG.debug("logon(): exit");
        return session;
    }

    private IEnterpriseSession trustedLogon(ITrustedPrincipal principal, IEnterpriseLogonInformation logonInfo)
            throws SDKException
    {
        if (LOG.isInfoEnabled())
        {
            LOG.info("logon(): user=" + principal.getName() + ",cms=" + principal.getCMSName());
        }
        // A null or empty CMS name is rejected before the trusted logon is attempted.
        if (principal.getCMSName() == null || principal.getCMSName().length() == 0)
        {
            throw new SDKException.InvalidCMSSyntax(principal.getCMSName());
        }

        // The outer method only passes TrustedPrincipalEx here, which is a TrustedPrincipal, so
        // this branch is the one taken.
        if (principal instanceof TrustedPrincipal)
        {
            TrustedPrincipal realCred = (TrustedPrincipal) principal;
            ISecuritySession logonSesion = m_securityMgr.trustedLogon(realCred.getName(), realCred.getPassword(), realCred.getCMSName(), m_socksURI,
                    realCred.getCMSName(), logonInfo);
            IEnterpriseSession session = CEFactory.getFactory().makeSession(logonSesion);
            LOG.debug("logon(): exit");
            return session;
        } else
        {
            throw new SDKException.InvalidArg("principal");
        }
    }
    
    /**
     * Gets a language manager.
     */
    public ILanguageMgr getLanguageMgr() 
    {
        // A new language manager comes from LanguageMgr on each call.
        return LanguageMgr.makeLanguageMgr();
    }

    /**
     * Splits on a literal dot and parses the first part. For example, "14.2.3" gives 14. A version
     * made only of dots, such as ".", splits into no parts and gives -1. A non-numeric first part
     * makes parseInt throw NumberFormatException.
     */
    public int getCMSMajorVersion(String cms) throws SDKException {
    	String version = CMSVersionCacheHelper.getInstance().getCMSVersion(cms);
    	String[] versionArray = version.split("\\.");
    	if (versionArray.length == 0) {
    		return -1;
    	}
    	String majorVersion = versionArray[0];
    	return Integer.parseInt(majorVersion);
    }
}
