package com.sap.webi.client.toolkit;

import com.bo.repo_proxy.client.ConfigManager;
import com.torvevia.cdz_inproc.client.CollocatedContainer;
import com.torvevia.rebean.wi.model.reportspec.ReadingDirection;
import com.torvevia.sdk.core.context.IContext;
import com.sap.webi.client.toolkit.document.DocumentAccessFactory;
import com.sap.webi.client.toolkit.document.DocumentInstanceWrapper;
import com.sap.webi.client.toolkit.document.IDocumentAccess;
import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.exception.WIExceptionFactory;
import com.sap.webi.client.toolkit.logger.WILogger;
import com.sap.webi.client.toolkit.usersession.IUserSession;
import com.sap.webi.client.toolkit.usersession.UserSessionFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * SessionContext represents a contexte to execute requests to webi engine
 */
public class SessionContext implements IReleasable {
	/** object that access document */
	private IDocumentAccess _docAccess;
	/** object that access user session */
	private IUserSession _userSession;
	
	/** loginInfo */
	private LoginInfo _loginInfo;
	/**
	 * Used only to build the user session in getUserSession.
	 */
	private IWebIEngine _webiEngine;
	
	/** a map that stores an userObject by field */
	private HashMap<String, Object> _contextValues;
	
	/**
	 * SessionContext creates an instance of this class.
	 * 
	 * @param loginInfo
	 *            LoginINfo
	 * @param webiEngine
	 *            IWebIEngine
	 */
	protected SessionContext(LoginInfo loginInfo, IWebIEngine webiEngine) {
		// loginInfo may be null. In that case logon and logonWithSerializedSession return without
		// doing anything, and logoff throws NOTLOGGED.
		_loginInfo = loginInfo;
		_webiEngine = webiEngine;
		_contextValues = new HashMap<String, Object>();
	}
	
	/**
	 * return the LoginInfo
	 * 
	 * @return <code>LoginInfo</code>
	 */
	public LoginInfo getLoginInfo() {
		return _loginInfo;
	}
	
	public void free() {
		// Frees document access, then the LoginInfo (which destroys its stored core context and
		// clears its settings), then the user session. Each field is nulled, so a second call does
		// nothing. The engine and context values are kept.
		WILogger.debug(this,"Freeing SessionContext");
		if (_docAccess != null) {
			_docAccess.free();
			_docAccess = null;
		}
		if (_loginInfo != null) {
			_loginInfo.free();
			_loginInfo = null;
		}
		if (_userSession != null) {
			_userSession.free();
			_userSession = null;
		}
		WILogger.debug(this,"Free SessionContext done");
	}
	
	/**
	 * logon to the server
	 * 
	 * @throws WIException
	 */
	synchronized public void logon() throws WIException{
		
		// Check is User is already logged, if yes, throw an Exception
		if (_loginInfo != null){	
			// A stored serialized session marks an existing logon, so a second logon is refused.
			String serSession = (String) _loginInfo.get(LoginKey.SERIALIZEDSESSION);
			if ( null != serSession) {
				WILogger.error(this,"User already logged");
				throw WIExceptionFactory.ALREADYLOGGED;
			}
			getUserSession().logon();
		}
	}
	
	/**
	 * logon with a serialized session to the server
	 * 
	 * @throws WIException
	 */
	synchronized public void logonWithSerializedSession() throws WIException{
		
		// Throw an Exception if there is neither a serialized session nor a remote info
		if (_loginInfo != null){	
			String serSession = _loginInfo.getString(LoginKey.SERIALIZEDSESSION);
			Object remoteInfo = _loginInfo.get(LoginKey.REMOTEINFO);
			// Either a serialized session or remote info is enough to attempt the logon.
			if ( null == serSession && null == remoteInfo) {
				WILogger.error(this,"Serialized session is null");
				throw WIExceptionFactory.NOTLOGGED;
			}
			getUserSession().logonWithSerializedSession();
		}
	}

	/**
	 * logoff from the server
	 * 
	 * @throws WIException
	 */
	public void logoff() throws WIException{
		// throw exception if user is not logged (null LoginInfo)
		if (null != _loginInfo && isLogged()) {
			// This frees the LoginInfo too, so the instance passed to the constructor has empty
			// settings afterwards and cannot be reused for a new logon.
			getUserSession().logoff();
			
			// free session context
			this.free();
		} else {
			WILogger.error(this,"Logoff failed, user is not logged");
			throw WIExceptionFactory.NOTLOGGED;
		}

	}
	
	/**
	 * Retrun True if is Logged
	 * 
	 * @return boolean
	 */
	public boolean isLogged()
	{
		// False until getUserSession has created the session, e.g. before logon. Until then the
		// document methods return null or do nothing.
		if(_userSession == null)
		{
			return false;
		}
		return _userSession.isLogged();		
	}
	
	/**
	 * Return the IUserSession
	 * 
	 * @return IUserSession
	 * @throws WIException
	 */
	public IUserSession getUserSession() throws WIException{
		if (_userSession == null) {
			// Created once and reused. After free, _loginInfo is null, so a later call builds the
			// session from null.
			_userSession = UserSessionFactory.getUserSession(_loginInfo, _webiEngine);
		}
		return _userSession;
	}

	/**
	 * return the Core IContext
	 * 
	 * @return IContext
	 * @throws WIException
	 */
	synchronized public IContext getCoreContext() throws WIException{
		// Creates document access on first use.
		return getDocumentAccess().getCoreContext();
	}

	/**
	 * return the DocumentAccess object
	 * 
	 * @return IDocumentAccess
	 * @throws WIException
	 */
	synchronized protected IDocumentAccess getDocumentAccess() throws WIException{
		// Lazy init of document access
		if (_docAccess == null) {
			// Built from the LoginInfo alone; the engine is not passed.
			_docAccess = DocumentAccessFactory.getDocumentAccess(_loginInfo);
		}
		return _docAccess;
	}

	/**
	 * Return a SessionContext that correspond to the LoginInfo
	 * 
	 * @param loginInfo
	 *            LoginInfo
	 * @param webiEngine
	 *            IWebeEngine
	 * @return SessionContext
	 */
	static public SessionContext getSessionContext(LoginInfo loginInfo, IWebIEngine webiEngine) {
		// Always returns a new instance and caches nothing, so two calls with the same LoginInfo
		// share neither sessions nor documents.
		return new SessionContext(loginInfo, webiEngine);

	}

	//
	// REQUEST SERVICES

	/**
	 * Return a List of plugin auth (id and name), return null if failed
	 * 
	 * @return List<?>
	 */
	@SuppressWarnings("unchecked")
	public List<?> getAuthInfo() {
		
		
		try {
			// Needs no logon. Any failure is logged and returned as null, not as an empty list.
			CollocatedContainer container = CollocatedContainer.instance();
			return container.getAuthPluginInfos();
		} catch (Exception e) {
			WILogger.error(SessionContext.class,e,"getAuthInfo failed");
			return null;
		}
	}

	/**
	 * Return a List<?> of repoAccessInfo or null if failed
	 * 
	 * @return List<?>
	 */

	@SuppressWarnings("unchecked")
	public List<?>getSystemInfo() {
		
		List<?> arrayList = new ArrayList<Object>();
		ConfigManager _cfgMgr;
		
		// Loads content from Config Manager file
		try {
			// Resolving the cache path may create the user session as a side effect. Any failure,
			// including a WIException from that call, gives null rather than an empty list.
			_cfgMgr = new ConfigManager(getConnectionCachePath());
			
			// Copied into a new list, so the caller may modify the result.
			arrayList = new ArrayList<Object>(_cfgMgr.getRepoAccessInfoList());
		} catch (Exception e) {
			WILogger.error(SessionContext.class,e,"getAuthInfo failed");
			arrayList = null;
		}

		return arrayList;
	}

	/**
	 * Return the cache path of the user session
	 */
	@SuppressWarnings("unchecked")
	private String getConnectionCachePath() throws WIException {
		
		return getUserSession().getCachePath();
	}
	
	//
	// LOCAL values management
	
	/** <code>getContextValue</code>
	 * Return the the object stored in the context corresponding to key
	 * Null if not set
	 * @param key String
	 * @return Object
	 */
	public Object getContextValue(String key)
	{
		return _contextValues.get(key);
	}
	
	/**
	 * Add the object to the context like a map key/Object
	 * @param key String
	 * @param obj Object
	 */
	public void addContextValue(String key, Object obj)
	{
		_contextValues.put(key,obj);
	}

	/**
	 * Return the the class stored in the context corresponding to key
	 * Null if not set
	 * @param key String
	 * @return Class
	 */
	@SuppressWarnings("unchecked")
	public Class<?> getContextValue(String key,Class<?> clazz)
	{
		// clazz is not used. The stored value must be a Class, or the cast throws
		// ClassCastException.
		return (Class<?>)getContextValue(key);
	}
	/** <code>openLocalDocument</code> return a documentInstance if successful, else null
	 * @param docName name (and path) of the document to open
	 * @return docInstance, null if failed
	 */
	public DocumentInstanceWrapper openLocalDocument(String docName) {
		return openLocalDocument(docName, null);
	}
	
	
	public DocumentInstanceWrapper openLocalDocument(String docName, String pvl) {
		
		// Return null if not logged
		if (!isLogged())
		{
			return null;
		}
		
		// WIException is neither caught nor declared here, so it is unchecked and propagates from
		// getDocumentAccess to the caller.
		DocumentInstanceWrapper docInstance =  getDocumentAccess().openLocalDocument(docName, pvl);
		// Update DocumentInstanceWrapper with a link to that sessionContext
		updateDocinstance(docInstance);
		return docInstance;
	}
	
	/**
	 * return a Document loaded with ID documentId. return null if loading has failed (or !isLogged())
	 * 
	 * 
	 * @param documentId documentId
	 * @return DocumentInstanceWrapper
	 */
	public DocumentInstanceWrapper loadDocument(int documentId) {
		return loadDocument(documentId, null);
	}
	
	/**
	 * return a Document loaded with ID documentId. return null if loading has failed (or !isLogged())
	 * 
	 * 
	 * @param documentId documentId
	 * @param pvl Prompt value list
	 * @return DocumentInstanceWrapper
	 */
	public DocumentInstanceWrapper loadDocument(int documentId, String pvl) {
		
		// Return null if not logged
		if (!isLogged())
		{
			return null;
		}
		
		// Create the DocumentInstance
		DocumentInstanceWrapper docInstance = getDocumentAccess().loadDocument(documentId, pvl);
		
		// Update DocumentInstanceWrapper with a link to that sessionContext
		updateDocinstance(docInstance);
		
		return docInstance;
	}
	
	/**
	 * returns a new document
	 * @return DocumentInstanceWrapper
	 */
	public DocumentInstanceWrapper createDocument() {
		return createDocument(null);
	}
	
	/**
	 * returns a new document
	 * @param pvl prompt parameter
	 * @return DocumentInstanceWrapper
	 */
	public DocumentInstanceWrapper createDocument(String pvl){
		// Defaults to left-to-right. Unlike open, load and storage-token lookup, creation does not
		// check isLogged.
		return createDocument(pvl, ReadingDirection.LTR);
	}
	
	/**
	 * returns a new document
	 * @param pvl prompt parameter
	 * @param direction reading direction
	 * @return DocumentInstanceWrapper
	 */
	public DocumentInstanceWrapper createDocument(String pvl, ReadingDirection direction){
		
		// Create the DocumentInstance
		DocumentInstanceWrapper docInstance =  getDocumentAccess().createDocument(pvl, direction);
		
		// Update DocumentInstanceWrapper with a link to that sessionContext
		updateDocinstance(docInstance);
		return docInstance;
	}
	
	/**
	 * returns the document corresponding to a storage token, null if not logged
	 * 
	 * @param token Document storage token
	 * @return DocumentInstanceWrapper
	 */
	public DocumentInstanceWrapper getDocumentFromStorageToken(String token) {
		// return DocumendInstance with its sessionContext id if logged
		if (!isLogged())
		{
			return null;
		}
		// Create the DocumentInstance
		DocumentInstanceWrapper docInstance =  getDocumentAccess().getDocumentFromStorageToken(token);
		
		// Update DocumentInstanceWrapper with a link to that sessionContext
		updateDocinstance(docInstance);
		return docInstance;
	}
	
	/**
	 * closes the document if logged
	 * 
	 * @param document DocumentInstanceWrapper
	 */
	public void closeDocument(DocumentInstanceWrapper document) {
		// close the document only if logged
		if (isLogged())
			getDocumentAccess().closeDocument(document);
	}
	
	
	/**
	 * Set the SessionContext to the DocumentInstance
	 * 
	 * @param docInstance DocumentInstanceWrapper
	 */
	private void updateDocinstance(DocumentInstanceWrapper docInstance)
	{
		// docInstance must not be null; every caller passes the document-access result straight
		// in.
		docInstance.setSessionContext(this);	
	}

	/**
	 * Save the document to the document, using the folderId and name passed in argument.
	 * 
	 * @param document DocumentInstanceWrapper
	 * @param folderId used for the destination
	 * @param name name of the document
	 * @param properties document properties
	 * @param categs List refCatlist
	 * @param personalCategs List FavoriteFolders
	 * @param overwrite boolean
	 */
	@SuppressWarnings("unchecked")
	public void saveDocument(DocumentInstanceWrapper document, int folderId, String name, Properties properties, 
							 List<Integer> categs, List<Integer> personalCategs, boolean overwrite) {

		// save document only if logged
		if (isLogged())
			getDocumentAccess().saveDocument(document, folderId, name, properties, categs, personalCategs, overwrite);
	}
	
	/**
	 * Save the document to the document, using the values in DocumentParameters document
	 * @param document DocumentParameters
	 */
	@SuppressWarnings("unchecked")
	public void saveDocument(DocumentInstanceWrapper document) {

		// save document only if logged
		if (isLogged())
			getDocumentAccess().saveDocument(document);
	}
	
	/**
	 * Save the document to the given path, using the properties passed in argument
	 * @param document DocumentInstanceWrapper
	 * @param documentPath String
	 * @param documentProperties Properties
	 * @param securityProperties Properties
	 */
	public void saveDocumentToPath(DocumentInstanceWrapper document, String documentPath,
			Properties documentProperties, Properties securityProperties) {
		
		// save document only if logged
		if (isLogged())
			getDocumentAccess().saveDocumentToPath(document, documentPath, documentProperties, securityProperties);
	}
	
	/**
	 * Keep the document Alive, put it at the end of the cache
	 * 
	 * @param document DocumentInstanceWrapper
	 * @return boolean
	 */
	public boolean keepAlive(DocumentInstanceWrapper document) {
		// When not logged, returns false without touching the cache.
		if (isLogged())
		{
			return getDocumentAccess().keepAlive(document);
		}
		else
		{
			return false;
		}
	}

	

}
