package com.dranetor.sdk.framework;

import com.torvevia.sdk.cluster.IClusterInformation;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.pluginmgr.IPluginMgr;
import com.dranetor.sdk.occa.security.ILogonTokenMgr;
import com.dranetor.sdk.occa.security.ISecurityInfoMgr;
import com.dranetor.sdk.occa.security.IUserInfo;
import com.dranetor.sdk.properties.IProperties;

import java.util.Locale;

/**
 * The session represents a user's interaction with the Enterprise system.
 * Each time a user logs onto a CMS server, a different IEnterpriseSession object
 * is returned.
 *
 * @see ISessionMgr
 */
public interface IEnterpriseSession
{
    /** Enterprise version numbers. */
    public interface CeEnterpriseVersion
    {
        /**
         * Each value is the release number times 100, for example 8.5 becomes 850 and 11.5 becomes
         * 1150. The values grow with the release, so numeric comparisons put versions in order.
         */
        int VERSION8_0 = 800;
        int VERSION8_5 = 850;
        int VERSION9_0 = 900;
        int VERSION10_0 = 1000;
        int VERSION11_0 = 1100;
        int VERSION11_5 = 1150;
        int VERSION12_0 = 1200;
        /**
         * This value follows 1200 directly. No constant in this set lies between them.
         */
        int VERSION14_0 = 1400;
    }

    /**
     * These are the values accepted for the CeSrvType argument of getServiceNames. 0 asks for all
     * services, and 1 asks for admin services only.
     */
    public static final int CE_SERVICE_ALL_SERVICES = 0;
    public static final int CE_SERVICE_ADMIN_SERVICES = 1;
    /**
     * This has the same value as CeEnterpriseVersion.VERSION8_5, so an APS version can be compared
     * with either constant.
     */
    public static final int CE_APS_VERSION_850 = 850;

    /**
     * This method is used for determining the APS name.
     * @return The APS name.
     */
    public String getAPSName();

    /**
     * This method is used for determining the CMS name.
     * @return The CMS name.
     */
    public String getCMSName();

    /**
     * Returns the effective preferred viewing locale.
     * @return the preferred viewing locale.
     */
    public Locale getEffectivePreferredViewingLocale() throws SDKException;

    /**
     * This method returns the current enterprise version for the session.
     *
     * @return The version number as an integer.
     */
    public int getEnterpriseVersion() throws SDKException;

    /**
     * This method returns the current enterprise version for the session.
     *
     * @return The enterprise version.
     */
    public EnterpriseVersion getEnterpriseVersionEx() throws SDKException;

    /**
     * This method returns the APS version for the session.
     *
     * @return The version number as an integer.
     *
     * @see IEnterpriseSession#CE_APS_VERSION_850
     */
    public int getAPSVersion() throws SDKException;

    /**
     * This method returns the servers available in the CMS cluster.
     * @return The set of server names.
     */
    public String[] getClusterMembers() throws SDKException;

    /**
     * This method returns the active servers in the CMS cluster.
     * @return The set of active server names.
     */
    public String[] getActiveClusterMembers() throws SDKException;

    /**
     * This method is used to return the name that is being used
     * to refer to the cluster as a whole.
     * @return The name of this enterprise "cluster".
     */
    public String getClusterName();

    /**
      * This method returns information about servers available in the system.
     *
      * @return The list of server names available in the system.
      */
    public String[] getServerNames() throws SDKException;

    /**
     * This method returns the names of the services
     * within a particular server context in the enterprise system.
     *
     * @param serverName The name of the server is queried.
     * @param CeSrvType The type of server. Specify either full services or admin services.
     *
     * @return The list of services available on the queried server.
     *
     * @see IEnterpriseSession#CE_SERVICE_ALL_SERVICES
     * @see IEnterpriseSession#CE_SERVICE_ADMIN_SERVICES
     */
    public String[] getServiceNames(String serverName, int CeSrvType) throws SDKException;

    /**
     * This method returns the service specified by the
     * client within a particular server context.
     * @param serverName The name of the server is queried.
     * @param serviceName The service name.
     *
     * @return The service.
     */
    public Object getService(String serverName, String serviceName) throws SDKException;

    /**
     * This method returns the service specified by the
     * client.
     *
     * @param serviceName The service name.
     * @return The service.
     */
    public Object getService(String serviceName) throws SDKException;

    /**
     * Get properties of the cluster.
     * @return An IProperties reference to the properties of the cluster.
     */
    public IProperties getSystemInfoProperties() throws SDKException;

    /**
     * This method retrieves an IUserInfo object. This object provides detailed
     * information for the current user.
     *
     * @return IUserInfo The object containing information on the current user.
     */
    public IUserInfo getUserInfo() throws SDKException;

    /**
     * Logoff method must be called when the user is through with the session.
     * Problems encountered when terminating the session are not thrown.
     */
    public void logoff();

    /**
     * This method is to get a String representation of the EnterpriseSession
     * object.
     *
     * @return String object
     */
    public String getSerializedSession() throws SDKException;

    /**
     * This method returns the ISecurityInfoMgr interface. Use this to get information
     * about the security properties.
     * @return an ISecurityInfoMgr interface pointer.
     */
    public ISecurityInfoMgr getSecurityInfoMgr() throws SDKException;

    public ILogonTokenMgr getLogonTokenMgr() throws SDKException;

    /**
     * This method returns the IPluginMgr interface. Use this to get information
     * about the plugins properties.
     *
     * @return IPluginMgr A pointer to plugin manager Interface
     */
    public IPluginMgr getPluginManager() throws SDKException;

    /**
     * This method returns whether the session uses the user's default locale.
     *
     * @return If the locale is default locale of the user.
     */
    public boolean isUserDefaultLocale() throws SDKException;

    /**
     * This method sets the user default locale.
     */
    public void setUserDefaultLocale() throws SDKException;

    /**
     * This method returns the locale associated with the session.
     *
     * @return the locale
     */
    public Locale getLocale() throws SDKException;


    /**
     * This method sets the locale.
     */
    public void setLocale(Locale loc) throws SDKException;

    /**
     * Returns whether this is a new session.
     * @return Whether the session is new.
     */
    public boolean isNewSession();

    /**
     * This method returns the ClusterInformation object associated with this
     * <code>EnterpriseSession</code>.
     *
     * @return an IClusterInformation object providing access to the cluster
     * 		   information.
     */
    public IClusterInformation getClusterInformation() throws SDKException;

	/**
	 * Returns the session CUID of this session.
	 */
	public String getSessionCUID() throws SDKException;
}
