package com.torvevia.priterio.platformext.jrc;

import com.torvevia.priterio.platformext.jrc.locale.LocaleInfo;
import com.torvevia.priterio.platformext.jrc.printer.PrinterDeviceBridge;
import com.dranetor.reports.common.CommonResources;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.PrinterDeviceRegistry;
import com.dranetor.reports.common.engine.ConfigurationManager;
import com.dranetor.reports.common.engine.Engine;
import com.dranetor.reports.common.locale.CrystalDateFormatSymbols;
import com.dranetor.reports.common.locale.CrystalDecimalFormatSymbols;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Locale;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class Startup
{
	private static boolean m_isJNILoaded = false;
    private static final Logger logger = Logger.getLogger("com.torvevia.priterio.platformext.jrc.Startup");

	
	public static final String libName = "JRCJNI";
	
	private Startup()
	{
	}
	
	private static class StartupHolder
	{
		/**
		 * Created on the first getInstance call. JVM class initialization makes this happen
		 * exactly once, even with concurrent callers.
		 */
		private static final Startup instance = new Startup();
	}
	
	
	/**
	 * This is the actual singleton creator and provider that retrieves the 
	 * static holder class. This applies lazy instantiation.
	 * 
	 * @return an instance of Startup
	 */
	public static Startup getInstance()
	{
		return StartupHolder.instance;
	}

	/**
	 * This method is the entry point for the initialization of the startup.
	 */
	public static void staticStartup() {
		Startup theStartup = Startup.getInstance();
		theStartup.startup();
	}

    public void startup()
    {
    	// Load the JNI lib.
    	loadJNI();
    }
	
	private void loadJNI ()
	{
		// When the property is off, nothing is extracted or loaded and isJNILoaded stays false.
		if ( ! Engine.getDefault().getConfigurationManager().getValue(ConfigurationManager.jrcJniLibEnabledProperty))
		{
			if (logger.isInfoEnabled())
			{
				logger.info("JRCJNI library is disabled.");
			}
			return;
		}
		
		
		// For example, "libJRCJNI.so" on Linux and "JRCJNI.dll" on Windows. The same name is
		// looked up on the classpath and used as the temp-file template.
		String strExpectedFileName = System.mapLibraryName(libName);
		InputStream is = getResourceAsStream(strExpectedFileName);
		if (is == null)
		{
			if (logger.isEnabledFor(Level.ERROR))
			{
				logger.error("No JRCJNI library found. Failed to load extensions.");
			}
			return;
		}

		try
		{
			String tmpDir = System.getProperty("java.io.tmpdir");
			
			// to ensure there will be a File.seperator. If tmpdir already ends with 
			// a file seperator then set the seperator to empty string.
			String seperator = null;
			if (tmpDir.endsWith(File.separator))
			{
				seperator = "";
			}
			else 
			{
				seperator = File.separator;
			}
			
			// Both "/tmp" and "/tmp/" become "/tmp/JRCJNI".
			tmpDir = tmpDir + seperator+ libName;
			
			// make sure to clean up any old temporary files from other processes.
			long cleanBefore = 300000; // 5 minutes
			// Runs before this process creates its own copy, and only inside the JRCJNI
			// subdirectory, so other files in the system temp directory are never touched.
			deleteOldFiles(tmpDir, cleanBefore);

			// Throws GeneralException if the file cannot be created. The finally below still
			// closes the input stream.
			File libFile = createTmpFile(tmpDir, strExpectedFileName);

			// If createTmpFile returned null, this bare name is never loaded, because extractFile
			// then returns false. It only labels log messages.
			String libFilePath = strExpectedFileName;			// last-ditch effort
			if (libFile != null)
			{
				try
				{
					libFilePath = libFile.getCanonicalPath();
				}
				catch (IOException e)
				{
					String err = "JRC00003965";
	                String errMsg = "Could not get canonical path for " + libFilePath;
					if (logger.isDebugEnabled())
					{
						logger.debug(errMsg + " [" + err + "]");
					}
				}
			}

			// Extract the library to the temporary file
			if (extractFile(is, libFile))
			{
				// Load the native library
				try
				{
					// Loaded by absolute path rather than by library name, so java.library.path is
					// not consulted.
					System.load(libFilePath);
					// Set only after a successful load. LocaleInfo calls native methods, so the
					// extensions must not be registered until the library is in place.
					m_isJNILoaded = true;
				}
				catch (UnsatisfiedLinkError ule)
				{
					String err = "JRC00003702";
	                String errMsg = "Could not load " + libFilePath;
					if (logger.isDebugEnabled())
					{
						logger.debug(errMsg + " [" + err + "]");
					}
				}
			}

			if (m_isJNILoaded)
			{
				// Log only if initial load was successful.
				if (logger.isInfoEnabled())
				{
					logger.info("JRCJNI library loaded successfully from " + libFilePath); 
				}
				// Loading the JNI extensions...
				loadJNIExtensions();
			}
		}
		finally
		{
			try
			{
				if (is != null)
				{
					is.close();
				}
			}
			catch (IOException e)
			{
				logger.error("Failed to cleanup input stream for " + libName +".", e );
			}
		}
	}
   
	/**
     * Clean up all files in the tmp path whose last modified time lies 
     * more than <code>olderThanTime</code> milliseconds in the past.
     * 
     * @param theTmpPath the path where the tmp files are kept.
     * @param olderThanTime the age in milli seconds beyond which 
     * the files should be deleted.
     */
    private void deleteOldFiles(String theTmpPath, long olderThanTime)
	{
    	// the time before which the temporary file will be deleted
    	long currTime = Calendar.getInstance().getTimeInMillis() - olderThanTime;

    	// get the tmp dir
    	File tmpDir = new File(theTmpPath); 
    	
    	// if the tmpDir exists
    	if (tmpDir.exists())
    	{
    		// list all its children
    		File[] children = tmpDir.listFiles();
    		
    		// With the 300000 ms cutoff, a file modified 6 minutes ago is deleted and one modified
    		// 4 minutes ago is kept. The delete result is ignored, so a file or non-empty
    		// directory that cannot be removed is simply left.
    		for (int i = 0; i < children.length; i++)
    		{
    			try 
    			{
    				// get the file
    				File child = children[i];
    				// if the last modified time is less than the current tiem by the given threshold, delete 
                    if (child.lastModified() < currTime)
                    {
                    	child.delete();
                    }
    			} 
    			catch (SecurityException e) 
    			{
    				// should not get here. 
    				logger.error("[JLin]", e);
    			}
    		}
    	}
	}

    /**
     * Creates a temporary file in <code>theTmpPath</code> whose name is based on 
     * <code>theFileName</code>.
     * 
     * @param theTmpPath the temporary path.
     * @param theFileName the name of the file to be temporarily created.
     * @return the temporarily created <code>File</code>. Returns a <code>null</code> if the
     * directory <code>theTmpPath</code> does not exist and cannot be created.
     * @throws GeneralException if the temporary file cannot be created.
     */
	private File createTmpFile (String theTmpPath, String theFileName)
	{
		// formulate a temporary file based on the name passed...
		int indx = theFileName.lastIndexOf(".");
		// the first half of the temporary file
		String fPrefix = 
			-1 == indx ? theFileName : theFileName.substring(0, indx);
		// the last half of the temporary file
		String fSuffix = 
			-1 == indx ? "" : theFileName.substring(indx);
		
		// For example, "libJRCJNI.so" gives prefix "libJRCJNI_" and suffix ".so", so each run gets
		// its own unique name and concurrent processes do not overwrite each other's copy.
		try
		{
			// creates a file system resource with the pathname theTmpPath.
			File outputDir = new File(theTmpPath);
			// if the resource does not exists and cannot be created, then return null
			if (!outputDir.exists() && !outputDir.mkdir())
			{
				return null;
			}
			// if the directory belongs to another user, use a private directory instead
			if (!isOwnedByCurrentUser(outputDir))
			{
				outputDir = Files.createTempDirectory(libName + "_").toFile();
				outputDir.deleteOnExit();
			}
			
			// return the temporary file created based on fPrefix and fSuffix in the directory outputDir
			return File.createTempFile(fPrefix + "_", fSuffix, outputDir);
		}
		catch (IOException e)
		{
            String err = "JRC00003966";
            String errMsg = "Could not create a temporary file for " + theTmpPath + File.separator + theFileName;
			if (logger.isDebugEnabled())
			{
				logger.debug(errMsg + " [" + err + "]");
			}
            System.out.println(errMsg + " [" + err + "]");
            throw new GeneralException(err, null, CommonResources.getFactory(), "CouldNotLoadLibrary", theTmpPath + File.separator + theFileName);
		}
	}
	
	private static boolean isOwnedByCurrentUser(File theDir) throws IOException
	{
		Path probe = Files.createTempFile(null, null);
		try
		{
			return Files.getOwner(theDir.toPath(), LinkOption.NOFOLLOW_LINKS).equals(Files.getOwner(probe));
		}
		finally
		{
			Files.delete(probe);
		}
	}

	/**
	 * Get the input stream for the given resource.
	 * 
	 * @param theResource the name of the resource
	 * @return the inputstream representing the resource
	 */
	private InputStream getResourceAsStream(String theResource)
	{
		// the input stream that will contain the resource....
		InputStream is = null;
		
		// get the location override property, ie. jrcJniLibPathProperty in configuration manager...
		String overridePath = Engine.getDefault().getConfigurationManager().getValue(ConfigurationManager.jrcJniLibPathProperty);

		// Read the input stream representing theResource...
		if ((theResource != null) && (theResource.length() > 0))
		{
			// If there is an override path, get it.
			if (overridePath != null)
			{
				// overridePath names the library file itself, not a directory. If it cannot be
				// opened, the classpath resource is tried instead.
				try
				{
					is = new FileInputStream(overridePath);
				}
				catch (FileNotFoundException e)
				{
					if (logger.isEnabledFor(Level.ERROR))
					{
						logger.error("No JRCJNI file found at location: " + overridePath, e);
					}
				}
			}

			// No override path or exception during stream retrieval, try to grab it from 
			// the resource...
			if (is == null)
			{
				is = Startup.class.getResourceAsStream("/" + theResource);
			}
		}

		// Null when theResource is null or empty, or when neither the override file nor the
		// classpath resource can be opened.
		return is;
	}
	
	/**
	 * Extracts the file and returns true if it was successful.
	 * 
	 * @param theInputStream the input stream of the resource
	 * @param theOutputFile the temporary file to which to resource will be copied over to
	 * @return true if the extraction is successful false otherwise
	 */
	private boolean extractFile(InputStream theInputStream, File theOutputFile)
	{
		if (null == theOutputFile)
		{
			return false;
		}
		FileOutputStream fos = null;
		
		try
		{
			fos = new FileOutputStream(theOutputFile);
			com.dranetor.reports.common.filemanagement.DataPump.pump(theInputStream, fos);
			
			// Set the permissions for *, executable, *, etc
			String osName = System.getProperty("os.name");
			if ((osName != null) && (!osName.toLowerCase(Locale.ENGLISH).startsWith("windows")))
			{
				try
				{
					// Gives the extracted copy mode 755 on every non-Windows system. Waiting for
					// the process makes the mode change finish before System.load runs. A failure
					// is only logged, and extraction still counts as successful.
					Process p = Runtime.getRuntime().exec(new String[] {"chmod", "755", theOutputFile.getCanonicalPath()});
					p.waitFor();
				}
				catch (Exception e)
				{
					logger.error("Failed to change permissions on " + theOutputFile, e);				
				}
			}

			// Registered only after a successful copy. Copies left by a JVM that did not exit
			// normally are removed by deleteOldFiles once they are older than five minutes.
			theOutputFile.deleteOnExit();
			
			return true;
		}
		catch (IOException e)
		{
			logger.error("Failed to extract " + libName + " library", e);
			return false;
		}
		finally
		{
			try
			{
				if (fos != null)
				{
					fos.close();
				}
			}
			catch (IOException e)
			{
				logger.error("Failed to cleanup output stream for " + libName +".", e );
			}
		}
	}

	/**
	 * Loads the JRCJNI resources here...
	 * 
	 * 1. Register ICrystalLocale implementation with the Engine configuration manager.
	 * 2. Register the PrinterDevice implementation with the PrinterDeviceRegistry.
	 */
	private void loadJNIExtensions()
	{
		// 1. Register the native locale implementation
		Engine.getDefault().getConfigurationManager().setProperty(
				ConfigurationManager.LOCALE.getKey(),
				new LocaleInfo());
		
		// 2. Set the native device bridge for printing
        PrinterDeviceRegistry.setPrinterDevice(new PrinterDeviceBridge());
        
        if (logger.isInfoEnabled())
        {
        	logger.info("JRCJNI extensions loaded successfully.");
        }
	}
	
	/**
	 * Returns true if the JRCJNI library has been loaded successfully
	 * 
	 * @return The result of the loading 
	 */
	public boolean isJNILoaded()
	{
		return m_isJNILoaded;
	}

	/***************************************************************************
	 *	Wrapper methods that delegate to a new LocaleInfo instance.
	 */
	CrystalDecimalFormatSymbols getLocaleInfoDecimalFormatSymbols(Locale locale) 
	{ 
		// The LocaleInfo caches are static, so a fresh instance per call still reuses results
		// computed earlier.
		return new LocaleInfo().getDecimalFormatSymbols(locale); 
	}
	
	CrystalDateFormatSymbols getLocaleInfoDateFormatSymbols(Locale locale) 
	{ 
	 	return new LocaleInfo().getDateFormatSymbols(locale); 
	}
	
	String getLocaleInfoShortDatePattern(Locale locale) 
	{ 
	 	return new LocaleInfo().getShortDatePattern(locale); 
	}
	
	String getLocaleInfoLongDatePattern(Locale locale) 
	{ 
	 	return new LocaleInfo().getLongDatePattern(locale); 
	}
	 
	String getLocaleInfoTimePattern(Locale locale) 
	{ 
	 	return new LocaleInfo().getTimePattern(locale); 
	}
	
	String getLocaleInfoNumberPattern(Locale locale) 
	{ 
	 	return new LocaleInfo().getNumberPattern(locale); 
	}
	
	String getLocaleInfoCurrencyPattern(Locale locale) 
	{ 
	 	return new LocaleInfo().getCurrencyPattern(locale); 
	}
	
}
