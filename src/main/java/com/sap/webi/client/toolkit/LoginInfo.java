package com.sap.webi.client.toolkit;

import com.bo.repo_proxy.client.RepoAccessInfo;
import com.torvevia.sdk.core.CoreException;
import com.torvevia.sdk.core.context.IContext;
import com.sap.webi.client.toolkit.logger.WILogger;
import com.sap.webi.client.toolkit.preferences.IPreferencesAccess;
import com.sap.webi.client.toolkit.preferences.beans.BeanObjectWrapper;
import com.sap.webi.client.toolkit.preferences.beans.LoginInfoBean;
import com.sap.webi.client.toolkit.resource.MessageFactory;
import com.sap.webi.client.toolkit.resource.message.CommonMessages;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Login settings are held in a map keyed by LoginKey string values, plus an id for each instance.
 * Values keep the type they were stored with (CONNECTION a Connection, DEPLOYMENT a Deployment,
 * MODE an Integer or numeric String), and the readers below rely on those types. equals and
 * hashCode use only getInternalKey.
 */
public class LoginInfo implements IReleasable
{

    private final Map<String, Object> _settings = new HashMap<String, Object>();

    /**
     * Random UUID string assigned by each constructor. createCopy does not copy it, and it
     * plays no part in equals.
     */
    private String _id;

    /**
     * Method that create a private LoginInfo<br>
     * in order to be accessible from static methods
     */
    private LoginInfo()
    {
        // Get a Unique Id;
        _id = getUniqueId();
    }

    /**
     * Returns the unique id assigned when this instance was constructed.
     */
    public String getId()
    {
        return _id;
    }

    private static String getUniqueId()
    {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    /**
     * Method that create a LoginInfo object from a LoginInfoBean <br>
     * For internal use only !! Use instance.saveToPreferences()/createFromPreferences()
     * instead !!
     * 
     * @param bean LoginInfoBean
     */
    public LoginInfo(LoginInfoBean bean)
    {
        // Get a Unique Id;
        _id = getUniqueId();
        // Initialize the Map that will contains the logininfo values
        _settings.put(LoginKey.DEPLOYMENT.getValue(), bean.getDeployment());
        _settings.put(LoginKey.USERNAME.getValue(), bean.getUsername());
        _settings.put(LoginKey.SERVER.getValue(), bean.getServer());
        _settings.put(LoginKey.PORT.getValue(), bean.getPort());
        _settings.put(LoginKey.AUTHENTICATION.getValue(), bean.getAuthentification());
        _settings.put(LoginKey.LOCALE.getValue(), bean.getLocale());
        _settings.put(LoginKey.CONNECTION.getValue(), bean.getConnection());
    }

    /**
     * Method that create a Copy of the current LoginInfo object <br>
     * For internal use only
     * 
     * @return the new LoginInfo with the Copy
     */
    public LoginInfo createCopy()
    {
        // The copy gets a new id and only the eight keys below. USERPASS, MODE, CACHEDIR,
        // SERIALIZEDSESSION, CORECONTEXT and the other keys stay unset. Values are shared by
        // reference, not duplicated. With no serialized session, the copy's internal key is empty.
        LoginInfo loginInfo = LoginInfo.createEmpty();
        loginInfo.set(LoginKey.DEPLOYMENT, this.get(LoginKey.DEPLOYMENT));
        loginInfo.set(LoginKey.USERNAME, this.get(LoginKey.USERNAME));
        loginInfo.set(LoginKey.SERVER, this.get(LoginKey.SERVER));
        loginInfo.set(LoginKey.PORT, this.get(LoginKey.PORT));
        loginInfo.set(LoginKey.AUTHENTICATION, this.get(LoginKey.AUTHENTICATION));
        loginInfo.set(LoginKey.LOCALE, this.get(LoginKey.LOCALE));
        loginInfo.set(LoginKey.CONNECTION, this.get(LoginKey.CONNECTION));
        loginInfo.set(LoginKey.DOMAIN, this.get(LoginKey.DOMAIN));
        
        return loginInfo;
    }

    
    /**
     * Method that create a new LoginInfo without any setting<br>
     * All values need to be set using set(key,value) ! 
     * 
     * @return the LoginInfo
     */
    public static LoginInfo createEmpty()
    {
        return new LoginInfo();
    }

    /**
     * Method that create a LoginInfo with a SerializedSession String</br> It's initialize with the
     * Serialized session and the deployment </br> All the other parameters are resolved from it
     * 
     * @param deploy <code>Deployment</code>
     * @param serSession The Serialiazed session
     * @return the LoginInfo object
     */
    public static LoginInfo createWithSerializedSession(Deployment deploy, String serSession)
    {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.set(LoginKey.DEPLOYMENT, deploy);
        loginInfo.set(LoginKey.SERIALIZEDSESSION, serSession);

        return loginInfo;
    }

    
    /**
     * Method that create a LoginInfo from all preferences <br>
     * This method read the last login info stored in preferences
     * @param pref the Persitence mechanism
     * @return loginInfo that represent the user last login info
     */
    public static LoginInfo createFromPreferences(IPreferencesAccess pref)
    {
    	// A null store returns null, and so does a store with no "lastlogin" entry.
    	if (pref == null)
    	{
    		return null;
        }
    	LoginInfo loginInfo = null;
    	// Extracted and return lastlog preference
    	BeanObjectWrapper beanObject = pref.read("lastlogin", null);
    	if (beanObject != null)
    	{
    		// The stored object must be a LoginInfoBean, or the cast throws ClassCastException.
    		// Only the seven bean fields read by that constructor are restored, so USERPASS,
    		// DOMAIN and SERIALIZEDSESSION stay unset.
    		loginInfo = new LoginInfo((LoginInfoBean)beanObject.getObject());
        }
        return loginInfo;
    }

	/**
     * Method that create a LoginInfo from a properties file stored in resources (
     * /workspace/xxxPluginProject/properties/xxxx.Properties)
     * 
     * @param propertiesPath The Path of the properties file (/properties/userlogininfo.properties)
     * @return loginInfo that represent the user properties logininfo
     * @throws IOException
     */
    public static LoginInfo createFromProperties(String propertiesPath) throws IOException
    {
        // Get the properties File and creates the loginInfo
        InputStream is = LoginInfo.class.getResourceAsStream("/" +propertiesPath);
        if (is == null)
        {
            throw new IOException("Properties resource not found: " + propertiesPath);
        }
        try
        {
            return LoginInfo.createFromProperties(is);
        }
        finally
        {
            is.close();
        }
    }

    /**
     * Method that save a loginInfo into all preferences :
     * Insures that the info is stored in the general preferences Store
     * @param logininfo The LoginInfo that need to be stored
     */
    public static void saveToPreferences(IPreferencesAccess pref, LoginInfo logininfo)
    {
    	
       
        // The loginInfo must not be in standalone mode
        if (!logininfo.isStandaloneMode())
        {
        	// Means that the store is done in the general store
        	LoginInfoBean loginInfoBean = new LoginInfoBean(logininfo);
        	// Only reached for non-WORKGROUP logins, so the single "lastlogin" entry keeps the
        	// most recent non-standalone login. createFromPreferences reads the same key. A null
        	// logininfo throws NullPointerException at the isStandaloneMode check.
        	BeanObjectWrapper rbow = new BeanObjectWrapper(loginInfoBean);
        	pref.write("lastlogin", rbow,null);
        }
      
    }
  

    /**
     * Method that create a LoginInfo from a properties File
     * 
     * @param is InputStream associated to the properties file
     * @return the LoginInfo
     * @throws IOException
     */
    public static LoginInfo createFromProperties(InputStream is) throws IOException
    {
        // Creates a properties object
        Properties prop = new Properties();
        // Load properties with input stream
        prop.load(is);
        // create loginInfo
        return LoginInfo.createFromProperties(prop);
    }

    /**
     * Method that create a LoginInfo from system properties
     * 
     * @return the LoginInfo
     */
    public static LoginInfo createFromSystemProperties()
    {
        // Creates a properties object for System properties
        Properties prop = System.getProperties();
        // create loginInfo
        return LoginInfo.createFromProperties(prop);
    }

    /**
     * Method that create a LoginInfo from a properties
     * 
     * @param prop Properties
     * @return the LoginInfo
     */
    public static LoginInfo createFromProperties(Properties prop)
    {
        // Creates a LoginInfo
        LoginInfo loginInfo = new LoginInfo();

        // Read the Deployment
        String deployment = prop.getProperty(LoginKey.DEPLOYMENT.getValue());
        // DEPLOYMENT is stored as a Deployment rather than as the property text. This matches the
        // type set by createWithSerializedSession and createStandAloneLoginInfo.
        loginInfo.set(LoginKey.DEPLOYMENT, Deployment.fromValue(deployment));

        // Read parameters
        loginInfo.set(LoginKey.USERNAME, prop.getProperty(LoginKey.USERNAME.getValue()));
        // The password comes in as plain text; cleanPassword later removes it from the map.
        loginInfo.set(LoginKey.USERPASS, prop.getProperty(LoginKey.USERPASS.getValue()));
        loginInfo.set(LoginKey.SERVER, prop.getProperty(LoginKey.SERVER.getValue()));
        // PORT stays as the property text, e.g. the String "6400", not an Integer.
        loginInfo.set(LoginKey.PORT, prop.getProperty(LoginKey.PORT.getValue()));
        loginInfo.set(LoginKey.AUTHENTICATION, prop.getProperty(LoginKey.AUTHENTICATION.getValue()));

        // Read Connection
        String connection = prop.getProperty(LoginKey.CONNECTION.getValue());
        // CONNECTION must be a Connection object. isStandaloneMode and getFormatedKey compare it
        // with Connection.WORKGROUP using equals, so the raw string would never match.
        loginInfo.set(LoginKey.CONNECTION, Connection.fromValue(connection));
        
        // Read Cache Directory (null if not set)
        loginInfo.set(LoginKey.CACHEDIR, prop.getProperty(LoginKey.CACHEDIR.getValue()));

        // Standalone ?
        if ((Connection.fromValue(connection) != null) && (Connection.fromValue(connection).equals(Connection.WORKGROUP)))
        {
            // In standalone mode, the server and authentication read above are overwritten with
            // empty strings. Username, password and port keep the values read.
            loginInfo.set(LoginKey.SERVER, "");
            loginInfo.set(LoginKey.AUTHENTICATION, "");
        }

        return loginInfo;
    }

    /**
     * Method that create a standalone loginInfo<br/>
     * Just need to overwrite the username and userpass
     * PORT AND SERVER are useless in that case
     * @return the LoginInfo
     */
    public static LoginInfo createStandAloneLoginInfo()
    {
        // Creates a LoginInfo
        LoginInfo loginInfo = new LoginInfo();
        // No SERIALIZEDSESSION is set, so getFormatedKey and getInternalKey return an empty string
        // until one is added. Until then, all such instances are equal to one another.
        loginInfo.set(LoginKey.DEPLOYMENT, Deployment.RICHCLIENT);
        loginInfo.set(LoginKey.CONNECTION, Connection.WORKGROUP);
        loginInfo.set(LoginKey.SERVER, "");
        loginInfo.set(LoginKey.AUTHENTICATION, "");
        loginInfo.set(LoginKey.USERNAME, "");
        loginInfo.set(LoginKey.USERPASS, "");
        loginInfo.set(LoginKey.PORT,"");
        return loginInfo;
    }

    /**
	 * Return the setting value coressponding to the key
	 * @param key
	 * @return
	 */
	public Object get(LoginKey key) {
		// Returns null for keys never set, for keys set to null, and for every key after free
		// clears the map.
		return _settings.get(key.getValue());
	}

	/**
	 * Return the setting, as string, value corresponding to the key
	 * @param key
	 * @return
	 */
	public String getString(LoginKey key) {
		// Throws ClassCastException when the value is not a String, e.g. for DEPLOYMENT,
		// CONNECTION or an Integer MODE.
		return (String) get(key);
	}
	
	public IContext getCoreContext()
	{
	    return (IContext) get(LoginKey.CORECONTEXT);
	}

	/**
	 * Set the setting value for the key
	 * @param key
	 */
	public void set(LoginKey key, Object value) {
		// Keys are stored by their string value. Setting null keeps the key present with a null
		// value.
		_settings.put(key.getValue(), value);
	}

	/**
	 * Remove the key value
	 * @param key
	 */
	public void remove(LoginKey key) {
		_settings.remove(key.getValue());
	}

	/**
	 * Return String coding all Params values in that form :
	 * username=xxxx;authentication=yyyy;....
     *
	 * Note: it doesn't return the Password (USERPASS)
     */
    public String toString()
    {
        // USERPASS and CORECONTEXT are left out; SERIALIZEDSESSION is included.
        StringBuffer buffer = new StringBuffer();
        buffer.append(LoginKey.USERNAME.getValue()).append("=").append(get(LoginKey.USERNAME)).append(";");
        buffer.append(LoginKey.AUTHENTICATION.getValue()).append("=").append(get(LoginKey.AUTHENTICATION)).append(";");
        buffer.append(LoginKey.SERVER.getValue()).append("=").append(get(LoginKey.SERVER)).append(";");
        buffer.append(LoginKey.PORT.getValue()).append("=").append(get(LoginKey.PORT)).append(";");
        buffer.append(LoginKey.DOMAIN.getValue()).append("=").append(get(LoginKey.DOMAIN)).append(";");
        buffer.append(LoginKey.LOCALE.getValue()).append("=").append(get(LoginKey.LOCALE)).append(";");
        buffer.append(LoginKey.DEPLOYMENT.getValue()).append("=").append(get(LoginKey.DEPLOYMENT)).append(";");
        buffer.append(LoginKey.CONNECTION.getValue()).append("=").append(get(LoginKey.CONNECTION)).append(";");
        // An unset MODE is shown as null. A set MODE's toString must parse as an int, or
        // NumberFormatException is thrown.
        Object mode = get(LoginKey.MODE);
        buffer.append(LoginKey.MODE.getValue()).append("=").append(mode != null ? RepoAccessInfo.mode_to_str(Integer.parseInt(mode.toString())) : null).append(";");
        buffer.append(LoginKey.CACHEDIR.getValue()).append("=").append(get(LoginKey.CACHEDIR)).append(";");
        buffer.append(LoginKey.SERIALIZEDSESSION.getValue()).append("=").append(get(LoginKey.SERIALIZEDSESSION));
        return buffer.toString();
    }

    /**
     * Method that returns a string suitable for public use
     * Format the key per field and add the connection mode and if connected or not
     * @return the formated key
     */
    public String getFormatedKey()
    {
        StringBuffer buffer = new StringBuffer();
        CommonMessages messages = MessageFactory.create(CommonMessages.class);

        // Without a serialized session the result is always empty, whatever else is set.
        if (get(LoginKey.SERIALIZEDSESSION) == null)
        {
            return buffer.toString();
        }
        // Standalone ?
        if (!Connection.WORKGROUP.equals(get(LoginKey.CONNECTION)))
        {
            // add username and domain
            buffer.append("[");
            String userName = getString(LoginKey.USERNAME);
            // Locale.ENGLISH keeps upper-casing independent of the default locale, so "i" never
            // becomes a dotted capital I.
            buffer.append(userName != null ? userName.toUpperCase(Locale.ENGLISH) : "");
            buffer.append(" - @");
            String domain = getString(LoginKey.DOMAIN);
            buffer.append(domain != null ? domain.toUpperCase(Locale.ENGLISH) : "");
            buffer.append(" ");
            
            Object objMode = get(LoginKey.MODE);
            Integer mode=null;
            // MODE may be an Integer or a numeric String; any other type leaves mode null.
            if (objMode instanceof Integer)
            	mode=(Integer)objMode;
            else if (objMode instanceof String)
            {
            	try
            	{
            			
            		mode=Integer.parseInt((String)objMode);
            	}
            	catch(Exception ex)
            	{
            		// A bad MODE is logged, not thrown, and mode stays null.
            		WILogger.error(this, ex, "Error : The Mode", (String)objMode, " is not an valide Integer value");
            	}
            }          
            // The status text and the closing "] " are appended only when mode was resolved. 6, 4
            // and 1 pick the disconnected, HTTP-connected and connected messages; other values add
            // no status.
            if (mode instanceof Integer)
            {
                // set the connection status
               if( mode.intValue() == 6)
               {
                   buffer.append(messages.rc_LOGININFO_DISCONNECTED);
               }

               if( mode.intValue() == 4)
               {
                   buffer.append(messages.rc_LOGININFO_CONNECTEDHTTP);
               }

               if( mode.intValue() == 1)
               {
                   buffer.append(messages.rc_LOGININFO_CONNECTED);
               }

               buffer.append("] ");
            }
              
        }
        else
        {
        	buffer.append(messages.rc_LOGININFO_STANDALONE);
        }
        
        return buffer.toString();
    }

    /**
     * Key format for internal use
     * example : 
     * mode :[username - @domain]
     * or if standalone mode : [Local]
     * @return a String that contains user infos
     */
    protected String getInternalKey()
    {
        // Basis of equals and hashCode. Only these count: whether a serialized session is present,
        // the connection, and the upper-cased username and domain. Server, port, mode and the
        // session text are ignored, so "user1"@"corp" and "USER1"@"CORP" both give "[USER1 -
        // @CORP]".
        StringBuffer buffer = new StringBuffer();
        CommonMessages messages = MessageFactory.create(CommonMessages.class);

        if (get(LoginKey.SERIALIZEDSESSION) == null)
        {
            return buffer.toString();
        }
        // Standalone ?
        if (!Connection.WORKGROUP.equals(get(LoginKey.CONNECTION)))
        {
            // add username and domain
            buffer.append("[");
            String userName = getString(LoginKey.USERNAME);
            buffer.append(userName!=null?userName.toUpperCase(Locale.ENGLISH):"");
            buffer.append(" - @");
            String domain = getString(LoginKey.DOMAIN);
            buffer.append(domain!=null?domain.toUpperCase(Locale.ENGLISH):"");
            buffer.append("]");
        }
        else
        {
            buffer.append(messages.rc_LOGININFO_STANDALONE);
        }
        return buffer.toString();
    }

    /*
     * (non-Javadoc)
     * @see com.sap.webi.client.toolkit.IReleasable#free()
     */
    public void free()
    {
    	
        // Logger info
        WILogger.debug(this, "Free on LoginInfo - ", getFormatedKey());

        // Free the Core Context (if exists)
        IContext ctx = getCoreContext();
        // Destroy failures are logged and swallowed, so the settings below are always cleared.
        if (ctx != null)
        {
        	try {
				
        		ctx.destroy();
			}
        	catch (CoreException coex)
			{
				// Nothing more can be done than logging the failure and its causes
				WILogger.error(this, coex, "Error on calling destroy on a not null IContext: CoreException>>>"+coex.toString()+"<<<");
				coex.printStackTrace();
				List<Throwable> causes = coex.getAttachedCauses();
				
				for (Throwable cause : causes)
				{
					WILogger.error(this, cause, "Error on calling destroy on a not null IContext: CoreException - cause>>>"+cause.toString()+"<<<");
					
					cause.printStackTrace();
				}
			}
			catch(Exception ex)
			{
				WILogger.error(this, ex, "Error on calling destroy on a not null IContext:" + ex.getMessage()+ex.getLocalizedMessage()+ex.toString()+"<<<");
			}
        }

        // Clears settings 
        if (_settings != null)
        {
            // After this, every get returns null, the formatted and internal keys are empty, and
            // the core context can no longer be reached from this object.
            _settings.clear();
              
        }
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object loginInfo)
    {
        // Initialize
        boolean equals = false;
        // We should check that is a LoginInfo Object
        if (loginInfo instanceof LoginInfo)
        {
        	// Two instances with no serialized session are equal, since both internal keys are
        	// empty.
        	equals = this.getInternalKey().equals(((LoginInfo) loginInfo).getInternalKey());
        }
        // Return
        return equals;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
    	// Consistent with equals. Changing USERNAME, DOMAIN, CONNECTION or SERIALIZEDSESSION
    	// changes the hash, so do not change them while the instance is a key in a hash-based
    	// collection.
    	return this.getInternalKey().hashCode();
    }

    /**
     * Method that replace each char of the password (USERPASS) by a X
     */
	public void cleanPassword() {
		Object obj = this.get(LoginKey.USERPASS);
		if (obj instanceof String) {
			String password = (String) obj;
			// replace each char by a X
			for (int i = 0; i < password.length(); i++) {
				char c = password.charAt(i);
				password = password.replace(c, 'X');
			}
			password = null;
		}
		obj = null;
		// USERPASS remains as a key mapped to null, so get returns null afterwards.
		this.set(LoginKey.USERPASS, null);
	}
	
	/**
	 * Return true if the connection is Standalone
	 * 
	 * @return
	 */
	public boolean isStandaloneMode() 
	{
		// True only when CONNECTION holds the Connection.WORKGROUP object; a null or String value
		// counts as not standalone.
		final Object obj = this.get(LoginKey.CONNECTION);
		
		if (obj instanceof Connection )
			return Connection.WORKGROUP.equals((Connection)obj);
		else
			return false;
	}
}
