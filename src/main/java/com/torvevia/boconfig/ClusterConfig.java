/*
 * Loads key/value settings from a classpath properties resource into a Properties object, and
 * exposes path and name settings through static getters. It also parses a semicolon-separated
 * clusters list resource into ClusterDescription records. Each getInstance variant builds a fresh
 * ClusterConfig, stores it in _instance and returns it, so every static getter reloads the
 * resource from the classpath on each call. Load failures are swallowed in the constructors, which
 * leaves an empty Properties whose lookups return null. getClustersList and
 * getClustersWithoutORBList read the same list file and split it by the type value: lines with
 * type NONE go only to the latter, and all other lines go only to the former.
 */
package com.torvevia.boconfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class ClusterConfig {

    private static ClusterConfig _instance = null;
	/**
	 * Filled by the constructor; getProperties returns this same object, so changes a caller makes
	 * are seen by anyone holding this instance.
	 */
	private Properties	 		_properties = new Properties();	  // All properties	  
	
	/**
	 * Node type codes stored in ClusterDescription.type; the String constructor maps PRIMARY,
	 * SECONDARY, BACKUP and CLIENT onto them and maps anything else to -1.
	 */
	public static int NODE_PRIMARY = 0;
	public static int NODE_SECONDARY = 1;
	public static int NODE_BACKUP = 2;
	public static int NODE_CLIENT = 3;

	/**
	 * Holds the parsed settings of one clusters-list line: node name and type, whether the node
	 * runs as a service and in which mode, and the service and manager accounts.
	 */
	public static class ClusterDescription {	    
	    /**
	     * Pair of domain and user name returned by the account getters; either value may be null
	     * or an empty string.
	     */
	    public static class UserIdentity {
            public String domain = null;
            public String username = null;
            
            public UserIdentity(String d, String n) {
                domain = d;
                username = n;
            }
	        
	    }
	    private String name = null;
	    /**
	     * -1 means the type text was not one of the four known node names.
	     */
	    private int type = -1;
	    private boolean bService = false;
	    private boolean bAutoStart = false;
	    private boolean bServiceSystem = false;
	    private String domain = null;	    
	    private String username = null;
	    private String password = null;
	    
	    private boolean bBOManagerSystem = false;
	    private String domainBOManager = null;      
	    private String usernameBOManager = null;
	    private String passwordBOManager = null;
	    
	    /**
	     * Takes the node type already as one of the NODE_ constants and stores every argument as
	     * given.
	     */
	    public ClusterDescription(String n, int t, boolean serv, boolean autoStart, boolean bSystem, String dom, String usn, boolean bBOMSystem, String domBOM, String usnBOM) {
	        name = n;
	        type = t;
	        bService = serv;
	        bAutoStart = autoStart;
	        bServiceSystem = bSystem;
	        domain = dom;
	        username = usn;
	        
	        bBOManagerSystem = bBOMSystem;
	        domainBOManager = domBOM;      
	        usernameBOManager = usnBOM;
	        	        	        
	    }

	    /**
	     * Same as the int variant, but maps the type text by exact, case-sensitive match; for
	     * example "Primary" or "NONE" leave type at -1, and a null t throws NullPointerException.
	     */
	    public ClusterDescription(String n, String t, boolean serv, boolean autoStart, boolean bSystem, String dom, String usn, boolean bBOMSystem, String domBOM, String usnBOM) {
	        name = n;	        
	        bService = serv;
	        bAutoStart = autoStart;
	        bServiceSystem = bSystem;
	        domain = dom;
	        username = usn;
	        
	        bBOManagerSystem = bBOMSystem;
	        domainBOManager = domBOM;      
	        usernameBOManager = usnBOM;
	        
	        if (t.equals("PRIMARY"))
	        {
	            type = NODE_PRIMARY;
	        }
	        else if (t.equals("SECONDARY"))
	        {
	            type = NODE_SECONDARY;
	        }
	        else if (t.equals("BACKUP"))
	        {
	            type = NODE_BACKUP;
	        }
	        else if (t.equals("CLIENT"))
	        {
	            type = NODE_CLIENT;
	        }
	        else
	        {
	            type = -1;
	        }
	        	        	        
	    }

	    public String getName() {

	        return name;
	    }
	    
	    public int getType() {
	        
	        return type;
	    }	    
	    
	    public boolean isService() {
	        return bService;
	    }
	    public boolean isServiceAuto() {
	        
	        return bAutoStart;	        
	    }
	    public boolean isServiceSystem() {
	        return bServiceSystem;
	    }
	    
	    /**
	     * Builds a new UserIdentity on each call; for a SYSTEM service account created by
	     * getClustersList, both values stay empty strings.
	     */
	    public UserIdentity getServiceUser() {	        
	        return new UserIdentity(domain, username);
	    }
	    
        public boolean isBOManagerSystem() {
            return bBOManagerSystem;
        }
        
        /**
         * Builds a new UserIdentity from the manager domain and user name on each call; off
         * Windows, getClustersList leaves both as empty strings.
         */
        public UserIdentity getBOManagerUser() {
            return new UserIdentity(domainBOManager, usernameBOManager);
        }
	}

	/**
	 * Keys expected on each line of the clusters list file, where each entry is written as
	 * key=value.
	 */
	static String CLKW_NAME = "name";
	static String CLKW_TYPE = "type";
	static String CLKW_SERVICE = "service";
    static String CLKW_SERVICE_MODE = "mode";	
    static String CLKW_SERVICE_USERTYPE = "userType";
	static String CLKW_SERVICE_USERNAME = "userName";
	static String CLKW_SERVICE_DOMAIN = "domain";
	
	static String CLKW_BOMANAGER_USERTYPE = "boUserType";
    static String CLKW_BOMANAGER_USERNAME = "boUserName";
    static String CLKW_BOMANAGER_DOMAIN = "boDomain";
		
	
	/**
	 * Resource name, looked up from the classpath root by both list readers.
	 */
	static String CLCFG_CLUSTERSLIST_FILE = "clusterlist.dat";

	/**
	 * Loads /configtool.properties; if the resource is missing, load receives null and throws, and
	 * the catch leaves _properties empty.
	 */
	private ClusterConfig() 
	{
		try
		{
			InputStream in = this.getClass().getResourceAsStream("/configtool.properties");
			try {
				this._properties.load(in);
			} finally {
				if (in != null)
					in.close();
			}
		} 
		catch (Exception e)
		{				  
		   // The message is read and discarded, so no error reaches the caller.
		   e.getMessage();
		}

	}

    /**
     * Same as the no-argument constructor, but for the resource named by filename; the leading '/'
     * resolves it from the classpath root rather than from this class's package.
     */
    private ClusterConfig(String filename) {
        try {
            InputStream in = this.getClass().getResourceAsStream(
                    "/" + filename);
            try {
                this._properties.load(in);
            } finally {
                if (in != null)
                    in.close();
            }
        }
        catch (Exception e) {
            e.getMessage();     
        }
    }

	/**
	 * Creates and loads a new instance on every call and overwrites _instance; nothing is cached,
	 * so each static getter below re-reads the file.
	 */
	public static ClusterConfig getInstance()
	{
	   _instance = new ClusterConfig();
	   
	   return _instance;
	}
	
    /**
     * Loads webi.properties instead of configtool.properties.
     */
    public static ClusterConfig getInstanceForClient()
    {       
       _instance = new ClusterConfig("webi.properties");
       
       return _instance;
    }
    
    public static ClusterConfig getInstance(String filename)
    {
        _instance = new ClusterConfig(filename);        
        return _instance;
    }

	public Properties getProperties()
	{
	   return this._properties;
	}

	/**
	 * Like the other static getters, reloads configtool.properties through getInstance and returns
	 * null when the key is absent or the load failed.
	 */
	public static String getCurrentClusterName()
	{
		return getInstance().getProperties().getProperty("IT_DOMAIN_NAME", null);
	}

	public static String getCurrentLocdataDir()
	{
		return getInstance().getProperties().getProperty("LOCDATA_DIR", null);
	}

	public static String getCurrentScriptsDir()
	{
		return getInstance().getProperties().getProperty("SCRIPTS_DIR", null);
	}

	public static String getCurrentDocumentDir()
	{
		return getInstance().getProperties().getProperty("DOCUMENTS_DIR", null);
	}

	public static String getCurrentLibsDir()
	{
		return getInstance().getProperties().getProperty("LIBS_DIR", null);
	}

	public static String getCurrentBQYDir()
	{
		return getInstance().getProperties().getProperty("BQY_DIR", null);
	}

	public static String getCurrentSharedDataDir()
	{
		return getInstance().getProperties().getProperty("SHDATA_DIR", null);
	}

	public static String getCurrentUniverseDir()
	{
		return getInstance().getProperties().getProperty("UNIVERSES_DIR", null);
	}

	public static String getCurrentLogDir()
	{
		return getInstance().getProperties().getProperty("LOGS_DIR", null);
	}

	public static String getCurrentTempDir()
	{
		return getInstance().getProperties().getProperty("TEMP_DIR", null);
	}

    public static String getCurrentStorageDir()
    {
        return getInstance().getProperties().getProperty("STORAGE_DIR", null);
    }

	public static String getLocalImgDir() 
	{
		return getInstance().getProperties().getProperty("IMAGE_DIR", null);
	}

	public static String getCurrentTemplatesDir()
	{
		return getInstance().getProperties().getProperty("TEMPLATES_DIR", null);
	}
	
	public static String getApplicationsConfigPath() 
	{
		return getInstance().getProperties().getProperty("APPSCONFIG_DIR", null);	
	}
	
	/**
	 * Parses each non-blank line that does not start with # as key=value pairs split on ';', skips
	 * lines of type NONE, and returns one ClusterDescription per remaining line in file order;
	 * returns null when the resource is not found.
	 */
	public static Vector getClustersList() throws IOException
	{
	    Vector vect = new Vector();
		 	
		InputStream instream = null;
		
		try 
		{
			instream = ClusterConfig.class.getResourceAsStream("/" + CLCFG_CLUSTERSLIST_FILE);
		} 
		catch (Exception e)
		{
			throw new RuntimeException(" Cannot read " + CLCFG_CLUSTERSLIST_FILE + " :((( ");
		}
		
		if (instream == null)
		    return null;
	 
        // Read as UTF-8; the finally block closes the reader, and with it the underlying stream,
        // on every exit.
        LineNumberReader fileReader = new LineNumberReader(new InputStreamReader(instream, "utf-8"));
		try {
		String s = fileReader.readLine();
		
		// Reading file		
		while (s != null)
		{
			// lignes avec # s'ignorent
			if (s.startsWith("#") || s.length()==0)
			{
			    s = fileReader.readLine();
				continue;
			}
			
			// Example: "name=N1;type=PRIMARY;service=no" yields {name=N1, type=PRIMARY,
			// service=no}. A later duplicate key overwrites the earlier one, and in "a=b=c" only b
			// is kept. A pair without '=' has no second token, so nextToken throws
			// NoSuchElementException.
			Hashtable hashProp = new Hashtable();
			StringTokenizer st = new StringTokenizer(s, ";");
			while (st.hasMoreTokens())
			{
				String s1 = st.nextToken();
				StringTokenizer st2 = new StringTokenizer(s1, "=");
				String n = st2.nextToken();
				String v = st2.nextToken();
				
				hashProp.put(n, v);												
			}

			String name = (String)hashProp.get(CLKW_NAME);
			String sType = (String)hashProp.get(CLKW_TYPE);
			// type must be present on every line, and service on every line not of type NONE; a
			// missing key gives null and the equals call throws NullPointerException.
			if (sType.equals("NONE"))
			{				
				s = fileReader.readLine();
				continue;
			}
				
			boolean bServ = false;
			String sServ = (String)hashProp.get(CLKW_SERVICE);			
			if (sServ.equals("yes"))
				bServ = true;

			// Domain values are read only when os.name starts with Windows; elsewhere they remain
			// empty strings.
			String os = System.getProperty("os.name");
			boolean bWindows = false;
			if (os.startsWith("Windows"))
			    bWindows  = true;
			
			boolean bServAuto = false;
			boolean bServSystem = false;
			// These empty-string defaults are what reach ClusterDescription whenever a value is
			// not read from the line.
			String domain = "";
			String username = "";
			String password = "";
         
			boolean bBOManagerSystem = false;
	        String domainBOManager = "";      
	        String usernameBOManager = "";
	        String passwordBOManager = "";
			// Only service lines need mode and userType. With service=yes, mode=AUTO and
			// userType=SYSTEM, the account stays empty; any other userType reads userName, and
			// also domain on Windows.
			if (bServ)
			{
				String sAuto = (String)hashProp.get(CLKW_SERVICE_MODE);
				if (sAuto.equals("AUTO"))
					bServAuto = true;
				 
				String sSystem = (String)hashProp.get(CLKW_SERVICE_USERTYPE);
				if (sSystem.equals("SYSTEM"))
					bServSystem = true;				
					
				if (!bServSystem)
				{
	                if (bWindows)
	                    domain = (String)hashProp.get(CLKW_SERVICE_DOMAIN);
					username = (String)hashProp.get(CLKW_SERVICE_USERNAME);
				}
			}
	        // On Windows every non-NONE line must also carry boUserType; unless its value is
	        // SYSTEM, boDomain and boUserName are taken, and either is null if absent.
	        if (bWindows)
	        {
	            String sSystem = (String)hashProp.get(CLKW_BOMANAGER_USERTYPE);
	            if (sSystem.equals("SYSTEM"))
	                bBOManagerSystem = true;             
	                
	            if (!bBOManagerSystem)
	            {
	                domainBOManager = (String)hashProp.get(CLKW_BOMANAGER_DOMAIN);
	                usernameBOManager = (String)hashProp.get(CLKW_BOMANAGER_USERNAME);
	            }
	        }
			// The type text is passed on unchanged, so the String constructor maps it to a NODE_
			// code.
			ClusterDescription cDesc = new ClusterDescription(name, sType, bServ, bServAuto, bServSystem, domain, username, bBOManagerSystem, domainBOManager, usernameBOManager);
					
			vect.addElement(cDesc);
			s = fileReader.readLine();
		}
		} finally {
			fileReader.close();
		}
		
		return vect;
	}
    /**
     * Mirror of getClustersList that keeps only lines whose type is NONE and builds descriptions
     * with no service and empty accounts; because NONE matches no node name, each result has type
     * -1.
     */
    public static Vector getClustersWithoutORBList() throws IOException
    {
        Vector vect = new Vector();
             
        InputStream instream = null;
        
        try 
        {
            instream = ClusterConfig.class.getResourceAsStream("/" + CLCFG_CLUSTERSLIST_FILE);
        } 
        catch (Exception e)
        {
            throw new RuntimeException(" Cannot read " + CLCFG_CLUSTERSLIST_FILE + " :((( ");
        }
        
        if (instream == null)
            return null;
     
        LineNumberReader fileReader = new LineNumberReader(new InputStreamReader(instream, "utf-8"));
        try {
        String s = fileReader.readLine();
        
        // Reading file        
        while (s != null)
        {
            // lignes avec # s'ignorent
            if (s.startsWith("#") || s.length()==0)
            {
                s = fileReader.readLine();
                continue;
            }
            
            Hashtable hashProp = new Hashtable();
            StringTokenizer st = new StringTokenizer(s, ";");
            while (st.hasMoreTokens())
            {
                String s1 = st.nextToken();
                StringTokenizer st2 = new StringTokenizer(s1, "=");
                String n = st2.nextToken();
                String v = st2.nextToken();
                
                hashProp.put(n, v);                                                
            }

            String name = (String)hashProp.get(CLKW_NAME);
            String sType = (String)hashProp.get(CLKW_TYPE);
            if (!sType.equals("NONE"))
            {               
                s = fileReader.readLine();
                continue;
            }
                
            ClusterDescription cDesc = new ClusterDescription(name, sType, false, false, false, "", "", false, "", "");
                    
            vect.addElement(cDesc);
            s = fileReader.readLine();
        }
        } finally {
            fileReader.close();
        }
        
        return vect;
    }
	
}
