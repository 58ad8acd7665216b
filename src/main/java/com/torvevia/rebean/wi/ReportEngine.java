package com.torvevia.rebean.wi;

/**
 * <P>The Report Engine creates and runs reports. The following objects and ReportEngine are parts of the general architecture that is used to create show and print documents.<br>
 * The ReportEngine gives access to the following objects:<br>
 * <ul>
 * <li>Connection objects: The object which receives data from the database with a given login and password.</li>
 * <li>Document by ID or name: The document from which we submit the data in a periodic manner.</li>
 * <li>Information about document: Document height and width, and the name of the user who created it.</li>
 * <li>Render of document: The HTML or XML representation of the document.</li>
 * </ul>
 * <P>The objects mentioned above are managed by a single session (a session is a command from the client to the engine created through the init command).
 *
 */
public interface ReportEngine
{
   /**
    * Query this before use; the init overloads that set up the session are deprecated.
    */
   boolean isReady();

   /**
    * Initializes the ReportEngine session with logon information.
    * @param logonInfo object containing logon information (e.g. uid, pwd, etc).
    * @param locale document locale
    * @throws REException
    *
    */
   @Deprecated
   void init(java.lang.Object logonInfo, java.lang.String locale) throws REException;

   /**
    * Returns the locale the server is currently serving, based on Java Locales.
    *
    */
   java.lang.String getLocale();

   /**
    * Returns the locale of the user. Can be different than the Report Engine locale.
    *
    */
   java.lang.String getUserFormattingLocale();

   /**
    * Initializes the ReportEngine session with logon information.
    * @param logonInfo object containing logon information (e.g. uid, pwd, etc.)
    * @throws REException
    *
    */
   @Deprecated
   void init(java.lang.Object logonInfo) throws REException;

   /**
    * Deprecated, like the init overloads and the name-based openDocument.
    */
   @Deprecated
   java.lang.String getSessionID();

   /**
    * Opens by name, MIME type, password and file path. The int-ID openDocument overloads are the
    * non-deprecated ways to open a document.
    */
   @Deprecated
   DocumentInstance openDocument(java.lang.String docName, java.lang.String mimeType, java.lang.String password, java.lang.String filePath) throws REException;

   /**
    * Opens a document from a token retrieved by the Storage Token Pool
    * @param storageToken the reference to a document stored in the Storage Token Pool
    * @throws REException
    *
    */
   DocumentInstance getDocumentFromStorageToken(java.lang.String storageToken) throws REException;

   /**
    * ReportEngines.close calls this and discards any exception it throws.
    */
   void close() throws REException;

   /**
    * Creates a new document and assigns a document name.Note: the document name is not the document filename on disk but a document name in the ReportEngine space.
    * @throws REException
    *
    */
   DocumentInstance newDocument(java.lang.String documentName) throws REException;

   /**
    * Creates a new document with specified parameters.
    *
    * @param documentName document name
    * @param parameters specified parameter with the new document
    *
    * @return the created document
    */
   DocumentInstance newDocument(java.lang.String documentName, NewDocumentParameters parameters);

   /**
    * Returns names only. The PlatformType overload also reports whether each font can be embedded
    * in PDF.
    */
   java.lang.String[] getInstalledFontNames();

   /**
    * Returns the available (installed) font names on the specified platform along with an indication whether the platform supports embedding within a PDF document.
    * @param platform the <code>platform</code> (GUI or renderer) to retrieve the fonts on
    *
    * @return an array of font names and their embeddability.
    */
   FontMapping[] getInstalledFontNames(PlatformType platform);

   /**
    * Returns an array of formats for one type, while getDefaultFormatNumber returns a single
    * format.
    */
   FormatNumber[] getFormatNumbers(FormatNumberType numberType);

   Skin[] getBackgroundSkins(SkinReportElementType reportElementType);

   /**
    * REException is a RuntimeException, so the overload with parameters can raise it even without
    * a throws clause.
    */
   DocumentInstance openDocument(int documentId) throws REException;

   /**
    * Opens the requested version of the document with specified parameters. <br>Note: the list of Java property names is in the class OpenDocumentParameters.
    *
    * @param documentId the id of the document
    * @param parameters the specified parameters to open the new document
    *
    * @return the opened document
    */
   DocumentInstance openDocument(int documentId, OpenDocumentParameters parameters);

   /**
    * Returns the default format number for the specified report element type. FormatNumberType is used to differentiate between formulas and data elements in layout features such as table cells, crosstab cells and text cells.
    *
    * @param reportElementType report element type
    *
    * @return a format number object for the specified report element type.
    */
   @Deprecated
   FormatNumber getDefaultFormatNumber(FormatNumberType reportElementType);

   /**
    * Returns the version of this report engine.
    *
    * @return the version of this report engine.
    */
   java.lang.String getVersion();


   /**
    * Returns a long string identifying this server instance in the cluster
    */
   java.lang.String createServerInstance();

   /**
    * Returns a string identifying this server instance in the cluster
    */
   java.lang.String createServerInstance(int shortStringMode);

   /**
    * Sets the specified locale on the connection.
    *
    * @param locale a java locale string
    *
    */
   void setLocale(java.lang.String locale);

   /**
    * These permission checks let callers test an action before attempting it: drill, edit, create,
    * track data and preload the output cache.
    */
   boolean getCanDrillInDocument();

   boolean getCanEditDocument();

   boolean getCanCreateNewDocument();

   /**
    * Storage tokens are what getDocumentFromStorageToken accepts. isStorageTokenValid lets a
    * caller test a token before opening it.
    */
   int getStorageTokenStackSize();

   boolean isStorageTokenValid(java.lang.String token);

   boolean getCanTrackData();

   boolean getCanPreloadOutputCache();

   /**
    * The document is identified by its int ID here, matching openDocument(int).
    */
   void preloadOutputCache(int document_id, java.lang.String language, OutputCacheEntry[] cacheEntries);
}
