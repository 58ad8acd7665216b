/*
 * Turns repository operations into server requests and turns the flat string map that each
 * response carries into info objects: document search, folder and category browsing, universe
 * listing, imports, and folder and category management. Most request methods follow one route.
 * They fill a request object, send it through getWebIEngine().processRequest with the caller's
 * core context, and read the attributes of the returned MapServerResponse. They then hand those
 * attributes to one of the protected builders, such as getDocumentInfo or getCategoryInfo. Lists
 * arrive as indexed keys like "Folder[0].name" with a count under "Folder[].length", while single
 * items use unindexed keys like "Folder.name". The only state the methods share is the engine
 * reference. Any WIException is logged and rethrown unchanged, and any other exception is logged
 * and wrapped through WIExceptionFactory.
 */
package com.sap.webi.client.toolkit.internal.repository;

import com.torvevia.rebean.wi.server.user.requests.AllUniverseListRequest;
import com.torvevia.rebean.wi.server.user.requests.CategoryInfoRequest;
import com.torvevia.rebean.wi.server.user.requests.ChildCategoryListRequest;
import com.torvevia.rebean.wi.server.user.requests.ChildFolderListRequest;
import com.torvevia.rebean.wi.server.user.requests.DocumentInstanceListRequest;
import com.torvevia.rebean.wi.server.user.requests.FindDocumentsRequest;
import com.torvevia.rebean.wi.server.user.requests.FolderInfoRequest;
import com.torvevia.rebean.wi.server.user.requests.ImportDocumentRequest;
import com.torvevia.rebean.wi.server.user.requests.ImportUniverseRequest;
import com.torvevia.rebean.wi.server.user.requests.ManageCategoryRequest;
import com.torvevia.rebean.wi.server.user.requests.ManageFolderRequest;
import com.torvevia.rebean.wi.server.user.requests.RootCategoryInfoRequest;
import com.torvevia.rebean.wi.server.user.requests.RootFolderInfoRequest;
import com.torvevia.rebean.wi.server.user.requests.UniverseListRequest;
import com.torvevia.rebean.wi.server.user.requests.WIDocumentInfoRequest;
import com.torvevia.rebean.wi.server.user.requests.WIDocumentListInCategoryRequest;
import com.torvevia.rebean.wi.server.user.requests.WIDocumentListRequest;
import com.torvevia.sdk.core.server.internal.MapServerResponse;
import com.sap.webi.client.toolkit.IReleasable;
import com.sap.webi.client.toolkit.IWebIEngine;
import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.exception.WIExceptionFactory;
import com.sap.webi.client.toolkit.logger.WILogger;
import com.sap.webi.client.toolkit.repository.CategoryInfo;
import com.sap.webi.client.toolkit.repository.DocumentFolderInfo;
import com.sap.webi.client.toolkit.repository.DocumentImportStatus;
import com.sap.webi.client.toolkit.repository.DocumentInfo;
import com.sap.webi.client.toolkit.repository.DocumentSearchSpec;
import com.sap.webi.client.toolkit.repository.FolderInfo;
import com.sap.webi.client.toolkit.repository.IRepositoryAccess;
import com.sap.webi.client.toolkit.repository.ItemInfo;
import com.sap.webi.client.toolkit.repository.ItemSpecInfo;
import com.sap.webi.client.toolkit.repository.RepositoryInfo;
import com.sap.webi.client.toolkit.repository.UniverseFolderInfo;
import com.sap.webi.client.toolkit.repository.UniverseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Repository Access commonly served functions.
 */
public abstract class RepositoryAccessCommonImpl 
implements IRepositoryAccess, IReleasable
{
	
	///////////////////////////////////////////
	// property for this class
	IWebIEngine _webiEngine;
	
	
	///////////////////////////////////////////
	// definition - protected for inheritance class using
	protected static final String BRACKETSTART = "[";
	/**
	 * DOT and BRACKETDOT join a record prefix to a field name. "Folder" + DOT + NAME gives
	 * "Folder.name" for a single item, and "Folder" + BRACKETSTART + 2 + BRACKETDOT + NAME gives
	 * "Folder[2].name" for the third list entry.
	 */
	protected static final String DOT = ".";
	protected static final String BRACKETDOT = "].";
	
	/**
	 * Record prefixes that the builders put in front of each field key; the same prefixes also
	 * form the list count keys further down.
	 */
	protected static final String CATEGORY = "Category";
	protected static final String UNIVERSE = "Universe";
	protected static final String UNIVERSEBRACKET = "Universe[";
	protected static final String FOLDER = "Folder";
	protected static final String DOCUMENTINSTANCE = "DocumentInstance";
	protected static final String WIDOCUMENT = "WIDocument";
	
	/**
	 * Field names appended to a record prefix; TYPEVALUE and UNIVTYPEVALUE carry their own inner
	 * dot, so they form keys such as "Category.type.value_".
	 */
	protected static final String NAME = "name";
	protected static final String LOCALIZEDNAME = "localizedName";
	protected static final String ID = "id";
	protected static final String CUID = "cuid";
	protected static final String DESCRIPTION = "description";
	protected static final String LOCALIZEDDESCRIPTION = "localizedDescription";
	protected static final String TYPEVALUE = "type.value_";
	protected static final String STATUS = "status";
	protected static final String PATH = "path";
	protected static final String REVISION = "revision";
	protected static final String OWNER = "owner";
	protected static final String RUNBY = "runBy";
	protected static final String DOCSIZE = "docSize";
	protected static final String LASTUPDATEDATE = "lastUpdateDate";
	protected static final String HASINSTANCE = "hasInstance";
	protected static final String INSTANCECOUNT = "instanceCount";
	protected static final String INSTANCETIME = "instanceTime";
	protected static final String ISLOCALIZED = "isLocalized";
	protected static final String UNIVERSEIE = "universeIE";
	protected static final String UNIVTYPEVALUE = "univType.value_";
	protected static final String HASCHILDITEMS = "hasChildItems";
	
	/**
	 * Count keys read before each list loop, e.g. WIDOCUMENTLENGTH is "WIDocument[].length"; a
	 * missing or empty value is taken as zero entries.
	 */
	protected static final String WIDOCUMENTLENGTH = WIDOCUMENT + "[].length";
	protected static final String CATEGORYLENGTH = CATEGORY + "[].length";
	protected static final String FOLDERLENGTH = FOLDER + "[].length";
	protected static final String UNIVERSELENGTH = UNIVERSE + "[].length";
	protected static final String DOCUMENTINSTANCELENGTH = DOCUMENTINSTANCE + "[].length";
	
	/**
	 * Array names under the unindexed WIDocument record, read only by getCategoriesInfo; each
	 * entry's number sits under CATEGORYVALUE, e.g. "WIDocument.corporateCategoryIds[1].value".
	 */
	protected static final String FAVORITESCATEGORIES = "favoritesCategoryIds";
	protected static final String CORPORATECATEGORIES = "corporateCategoryIds";
	protected static final String CATEGORYVALUE = "value";
	
	/**
	 * Sent as the status mask of the document instance list request.
	 */
	int SUCCESS_SCHEDULE_STATUS = 2;
	/**
	 * Used as the doc type mask of the instance list request and as the document type of every
	 * DocumentInfo built in this class.
	 */
	int WEBI_DOCTYPE = 1;
	
	//////////////////////////////////////////////////
	// Constructor
	public
	RepositoryAccessCommonImpl(final IWebIEngine webiEngine) 
	{
		// The engine is kept for the object's lifetime; every request in this class reaches it
		// through getWebIEngine() rather than through the field.
		_webiEngine = webiEngine;
	}
	
	protected
	IWebIEngine getWebIEngine()
	{
		// Every request method calls this instead of reading the field, so a subclass that
		// overrides it changes the engine used by all of them.
		return _webiEngine;
	}

	
	///////////////////////////////////////////////////
	// Access function
	@Override
	public 
	void findDocuments(final LoginInfo loginInfo, final DocumentSearchSpec spec, final List<DocumentInfo> list)
		throws WIException
	{
		// Copies each search setting from the spec into one FindDocumentsRequest, then builds one
		// DocumentInfo per returned "WIDocument[i]." record and appends it to the caller's list
		// with no parent item. Entries go after any the list already holds, and the success
		// message counts those too.
		WILogger.info(this,"Searching documents");
		
		try {
			//build DocumentListRequest
			FindDocumentsRequest request = new FindDocumentsRequest();
			request.setWithACL(spec.getWithACL());
			request.setSelectTop(spec.getSelectTop());
			request.setDocTypeMask(spec.getDocTypeMask());
			request.setAncestorId(spec.getAncestorId());
			request.setFindCriteria(spec.getFindCriteria());
			request.setWhereClauseId(spec.getWhereClauseId());
			request.setWhereClauseCond(spec.getWhereClauseCond());
			request.setWhereClauseValue(spec.getWhereClauseValue());
			request.setCategIds(spec.getCategIds());
			
			MapServerResponse response = (MapServerResponse)getWebIEngine().processRequest(request, loginInfo.getCoreContext());
			Map<String,String> responseAttributes = response.getAttributes(); 
			String length = responseAttributes.get(WIDOCUMENTLENGTH);
			int docCount = 0;
			// The count is parsed only when present and non-empty; a non-numeric count throws
			// NumberFormatException, which the generic catch wraps into a WIException.
			if (length != null && length.length() > 0){
				docCount = Integer.parseInt(length);
			}
			
			for (int i =0; i < docCount; i++) {
				// false selects the "WIDocument" prefix and index i the bracketed key form, so for
				// i = 0 the name is read from "WIDocument[0].name".
				DocumentInfo doc = getDocumentInfo(loginInfo, false, null, responseAttributes, i);
				WILogger.info(this, "Found document", doc.name() );
				list.add (doc);
			}
			if (list.size() > 0) {
				WILogger.info(this,"Search documents succeeded, found", String.valueOf(list.size()), "items");
			} else {
				WILogger.info(this,"No document was found" );
			}
		} 
		catch(WIException e) {
			// WIExceptions, including those raised by the server call, are logged and rethrown as
			// they are; anything else, such as a failed cast of the response, is wrapped in the
			// next catch.
			WILogger.error(this,"Error on search document", e.getMessage());
			throw(e);
		}
		catch(Exception ex) {
			WILogger.error(this,"Error on search document", ex.getMessage());
			throw WIExceptionFactory.create(ex);
		}
	}

	@Override
	public 
	void getChildCategoryList(final LoginInfo loginInfo, final CategoryInfo parent, final List<CategoryInfo> list)
		throws WIException
	{
		// Lists the categories under parent by sending its id and type, then builds each
		// "Category[i]." record with getCategoryInfo. A null parent ends in a NullPointerException
		// at parent.id(), which the generic catch turns into a WIException; the null guards here
		// only shape the log text.
		WILogger.info(this,"Retrieving child categories from", (parent!=null)? parent.name() : "(parent category is null)");
	
		try {
			ChildCategoryListRequest request = new ChildCategoryListRequest();
			request.setParentId(parent.id());
			request.setParentType(parent.getType());
			
			MapServerResponse response = (MapServerResponse)getWebIEngine().processRequest(request, loginInfo.getCoreContext());
			Map<String,String> responseAttributes = response.getAttributes(); 
			String length = responseAttributes.get(CATEGORYLENGTH);
			int categoryCount = 0;
			if (length != null && length.length() > 0){
				categoryCount = Integer.parseInt(length);
			}
			
			for (int i =0; i < categoryCount; i++) {
				CategoryInfo categ = getCategoryInfo(loginInfo, responseAttributes, i);
				WILogger.info(this, "Adding category", categ.name() );
				list.add (categ);
			}
			if (list.size() > 0) {
				WILogger.info(this, "Retrieve child categories succeeded :", String.valueOf(list.size()),"items");
			} else {
				WILogger.info(this,"No category was found");
			}
		} 
		catch(WIException e) {
			WILogger.error(this,"Error when retrieving child categories of", (parent!=null)? parent.name() : "(parent is null)", (parent!=null)?parent.cuid():"", e.getMessage());
			throw(e);
		}
		catch (Exception ex) {
			WILogger.error(this,"Error when retrieving child categories of", (parent!=null)? parent.name() : "(parent is null)", (parent!=null)?parent.cuid():"", ex.getMessage());
			throw WIExceptionFactory.create(ex);
		}
	}
	
	@Override
	public 
	void getChildFolderList(final LoginInfo loginInfo, final FolderInfo parent, final List<FolderInfo> list)
		throws WIException
	{
		WILogger.info(this,"Retrieving child folders from", (parent!=null)? parent.name() : "(parent folder is null)");
	
		try {
			// For a type 2 parent the method returns before any request is made, leaving the
			// caller's list unchanged.
			if (2 == parent.getType()){
				// no child folder under Inbox folder
				return;
			}
			ChildFolderListRequest request = new ChildFolderListRequest();
			request.setParentId(parent.id());
			request.setParentType(parent.getType());
			
			MapServerResponse response = (MapServerResponse)getWebIEngine().processRequest(request, loginInfo.getCoreContext());
			Map<String,String> responseAttributes = response.getAttributes(); 
			String length = responseAttributes.get(FOLDERLENGTH);
			int folderCount = 0;
			if (length != null && length.length() > 0){
				folderCount = Integer.parseInt(length);
			}
			
			// type 3 is the universe folder type
			boolean isUniverseFolder = (parent.getType() == 3);
			
			// Under a type 3 parent each child is built as a UniverseFolderInfo, otherwise as a
			// DocumentFolderInfo, from the "Folder[i]." keys.
			for (int i =0; i < folderCount; i++) {
				FolderInfo folder = getDocumentFolderInfo(loginInfo, isUniverseFolder, responseAttributes, i);
				WILogger.info(this, "Adding folder", folder.name() );
				list.add (folder);
			}
			if (list.size() > 0) {
				WILogger.info(this, "Retrieve child folders succeeded :", String.valueOf(list.size()),"items");
			} else {
				WILogger.info(this,"No folder was found");
			}
		} 
		catch(WIException e) {
			WILogger.error(this,"Error when retrieving child folders of", (parent!=null)? parent.name() : "(parent is null)", (parent!=null)?parent.cuid():"", e.getMessage());
			throw(e);
		}
		catch (Exception ex) {
			WILogger.error(this,"Error when retrieving child folders of", (parent!=null)? parent.name() : "(parent is null)", (parent!=null)?parent.cuid():"", ex.getMessage());
			throw WIExceptionFactory.create(ex);
		}
	}

	@Override
	public 
	void getWIDocumentList(final LoginInfo loginInfo, final DocumentFolderInfo parent, final List<DocumentInfo> list)
		throws WIException
	{
		// Sends only the folder id; each returned document gets parent as its parent item, unlike
		// findDocuments, which passes null.
		WILogger.info(this,"Retrieving WID documents from folder:", (parent!=null)? parent.name() : "(parent folder is null)");
	
		try {
			WIDocumentListRequest request = new WIDocumentListRequest();
			request.setParentId(parent.id());
			
			MapServerResponse response = (MapServerResponse)getWebIEngine().processRequest(request, loginInfo.getCoreContext());
			Map<String,String> responseAttributes = response.getAttributes(); 
			String length = responseAttributes.get(WIDOCUMENTLENGTH);
			int docCount = 0;
			if (length != null && length.length() > 0){
				docCount = Integer.parseInt(length);
			}
			
			for (int i =0; i < docCount; i++) {
				DocumentInfo doc = getDocumentInfo(loginInfo, false, parent, responseAttributes, i);
				WILogger.info(this, "Adding document", doc.name() );
				list.add (doc);
			}
			if (list.size() > 0) {
				WILogger.info(this, "Retrieve WID documents succeeded :", String.valueOf(list.size()),"items");
			} else {
				WILogger.info(this,"No document was found");
			}
		} 
		catch(WIException e) {
			WILogger.error(this,"Error when retrieving wid document list form document folder", (parent!=null)? parent.name() : "(parent is null)", (parent!=null)?parent.cuid():"", e.getMessage());
			throw(e);
		}
		catch (Exception ex) {
			WILogger.error(this,"Error when retrieving wid document list form document folder", (parent!=null)? parent.name() : "(parent is null)", (parent!=null)?parent.cuid():"", ex.getMessage());
			throw WIExceptionFactory.create(ex);
		}
	}

	@Override
	public 
	void getDocumentInstanceList(final LoginInfo loginInfo, final DocumentInfo parent, final List<DocumentInfo> list)
		throws WIException
	{
		// Restricts the request to the WEBI_DOCTYPE mask and the SUCCESS_SCHEDULE_STATUS mask,
		// then reads "DocumentInstance[].length" and gives each instance the document as its
		// parent item.
		WILogger.info(this,"Retrieving WID document intances for document:", (parent!=null)? parent.name() : "(parent document is null)");
	
		try {
			DocumentInstanceListRequest request = new DocumentInstanceListRequest();
			request.setParentId(parent.id());
			request.setDocTypeMask(WEBI_DOCTYPE);
			request.setStatusMask(SUCCESS_SCHEDULE_STATUS);
			
			MapServerResponse response = (MapServerResponse)getWebIEngine().processRequest(request, loginInfo.getCoreContext());
			Map<String,String> responseAttributes = response.getAttributes(); 
			String length = responseAttributes.get(DOCUMENTINSTANCELENGTH);
			int docCount = 0;
			if (length != null && length.length() > 0){
				docCount = Integer.parseInt(length);
			}
			
			for (int i =0; i < docCount; i++) {
				// true switches getDocumentInfo to the "DocumentInstance" prefix and to the
				// constructor that takes runBy and instanceTime.
				DocumentInfo doc = getDocumentInfo(loginInfo, true, parent, responseAttributes, i);
				
				WILogger.info(this, "Adding instance", doc.name() );
				list.add (doc);
			}
			if (list.size() > 0) {
				WILogger.info(this, "Retrieve WID document instances succeeded :", String.valueOf(list.size()),"items");
			} else {
				WILogger.info(this,"No document instance was found");
			}
		} 
		catch(WIException e) {
			WILogger.error(this,"Error when retrieving document instances of", (parent!=null)? parent.name() : "(document is null)", (parent!=null)?parent.cuid():"", e.getMessage());
			throw(e);
		}
		catch (Exception ex) {
			WILogger.error(this,"Error when retrieving document instances of", (parent!=null)? parent.name() : "(document is null)", (parent!=null)?parent.cuid():"", ex.getMessage());
			throw WIExceptionFactory.create(ex);
		}
	}

	@Override
	public 
	DocumentFolderInfo getRootInboxFolder(final LoginInfo id)
		throws WIException
	{
		WILogger.info(this,"Retrieving inbox folders from repository");
		
		// The inbox root uses folder type 2; the cast holds because getRootFolder builds a
		// UniverseFolderInfo only for type 3.
		return (DocumentFolderInfo)getRootFolder(id, 2);
	}

	@Override
	public
	DocumentFolderInfo getPublicFolder(final LoginInfo id, final int folderId)
		throws WIException
	{
		WILogger.info(this,"Searching public folder id =", String.valueOf(folderId), "from repository");
		
		// Public folders use type 0, personal folders type 1 and inbox folders type 2, the same
		// numbers that the root folder methods pass.
		return getFolder(id, folderId, 0);
	}

	@Override
	public 
	DocumentFolderInfo getPersonalFolder(final LoginInfo id, final int folderId)
		throws WIException
	{
		WILogger.info(this,"Searching personal folder id =", String.valueOf(folderId), "from repository");
		
		return getFolder(id, folderId, 1);
	}

	@Override
	public
	DocumentFolderInfo getInboxFolder(final LoginInfo id, final int folderId)
		throws WIException
	{
		WILogger.info(this,"Retrieving inbox folder id =", String.valueOf(folderId), "from repository");
		
		return getFolder(id, folderId, 2);
	}

	@Override
	public 
	CategoryInfo getPublicCategory(final LoginInfo id, final int categoryId)
		throws WIException
	{
		WILogger.info(this,"Retrieving public category id =", String.valueOf(categoryId), "from repository");
		
		// Category types are numbered differently from folder types: public categories use 1 and
		// personal ones 0, in both getCategory and getRootCategory.
		return getCategory(id, categoryId, 1);
	}

	@Override
	public
	CategoryInfo getPersonalCategory(final LoginInfo id, final int categoryId)
		throws WIException
	{
		WILogger.info(this,"Retrieving personal category id =", String.valueOf(categoryId), "from repository");
		
		return getCategory(id, categoryId, 0);
	}

	@Override
	public
	CategoryInfo getRootPublicCategory(final LoginInfo id)
		throws WIException
	{
		WILogger.info(this,"Retrieving root public categories from repository");
		
		return getRootCategory(id, 1);
	}

	@Override
	public
	CategoryInfo getRootPersonalCategory(final LoginInfo id)
		throws WIException
	{
		WILogger.info(this,"Retrieving root personal categories from repository");
		
		return getRootCategory(id, 0);
	}

	@Override
	public 
	DocumentFolderInfo getRootPersonalFolder(final LoginInfo id)
		throws WIException
	{
		WILogger.info(this,"Retrieving root personal folders from repository");
		
		return (DocumentFolderInfo)getRootFolder(id, 1);
	}

	@Override
	public 
	DocumentFolderInfo getRootPublicFolder(final LoginInfo id)
		throws WIException
	{
		WILogger.info(this,"Retrieving root public folders from repository");
		
		return (DocumentFolderInfo)getRootFolder(id, 0);
	}
	
	@Override
	public
	UniverseFolderInfo getRootUniverseFolder(final LoginInfo id)
		throws WIException
	{
		WILogger.info(this,"Retrieving root universe folder");
		
		// Type 3 makes getRootFolder build a UniverseFolderInfo, which is why this cast holds
		// while the other root methods cast to DocumentFolderInfo.
		return (UniverseFolderInfo)getRootFolder(id, 3);
	}

	@Override
	public 
	void getUniverseList(final LoginInfo loginInfo, final UniverseFolderInfo parent, final List<UniverseInfo> list)
		throws WIException
	{
		// Reads "Universe[].length" and builds each entry with getUniverseInfo; unlike folders and
		// documents, universes are created without a parent, repository access or login.
		WILogger.info(this,"Retrieving child universe folders from universe folder:", (parent!=null)? parent.name() : "(parent document is null)");
	
		try {
			UniverseListRequest request = new UniverseListRequest();
			request.setParentId(parent.id());
			
			MapServerResponse response = (MapServerResponse)getWebIEngine().processRequest(request, loginInfo.getCoreContext());
			Map<String,String> responseAttributes = response.getAttributes(); 
			String length = responseAttributes.get(UNIVERSELENGTH);
			int universeCount = 0;
			if (length != null && length.length() > 0){
				universeCount = Integer.parseInt(length);
			}
			
			for (int i =0; i < universeCount; i++) {
				UniverseInfo unv = getUniverseInfo(responseAttributes, i);
				list.add (unv);
				WILogger.info(this, "Adding universe folder", unv.name());
			}
			if (list.size() > 0) {
				WILogger.info(this, "Retrieving child universe folders succeeded", String.valueOf(list.size()), "items");
			} else {
				WILogger.info(this,"No universe folder was found");
			}
		} 
		catch(WIException e) {
			WILogger.error(this,"Error when retrieving universe list from folder", (parent!=null)? parent.name() : "(parent is null)", (parent!=null)?parent.cuid():"", e.getMessage());
			throw(e);
		}
		catch (Exception ex) {
			WILogger.error(this,"Error when retrieving universe list from folder", (parent!=null)? parent.name() : "(parent is null)", (parent!=null)?parent.cuid():"", ex.getMessage());
			throw WIExceptionFactory.create(ex);
		}
	}
	
	@Override
    public 
    void getAllRemoteUniverseList(final LoginInfo id, final boolean refresh, final List<UniverseInfo> list)
    	throws WIException
    {
		WILogger.info(this,"Retrieving all remote universes");
		
		try {
			
			AllUniverseListRequest request = new AllUniverseListRequest();
			// Not tied to any folder: refresh is only forwarded to the request, and results are
			// appended without per-item or summary logging. Failures are logged with the exception
			// object itself rather than just its message.
			request.setDoRefresh(refresh);
			
			MapServerResponse response = (MapServerResponse)getWebIEngine().processRequest(request, id.getCoreContext());
			Map<String,String> responseAttributes = response.getAttributes(); 
			String length = responseAttributes.get(UNIVERSELENGTH);
			int universeCount = 0;
			if (length != null && length.length() > 0){
				universeCount = Integer.parseInt(length);
			}
			
			for (int i =0; i < universeCount; i++) {
				UniverseInfo unv = getUniverseInfo(responseAttributes, i);
				list.add (unv);
			}
		}
		catch(WIException e) {
			WILogger.error(this, e, "Error when retrieving universe list");
			throw(e);
		} 
		catch(Exception e) {
			WILogger.error(this, e, "Error when retrieving universe list");
			throw WIExceptionFactory.create(e);
		}
    }

	@Override
	public 
	void getWIDocumentListInCategory(final LoginInfo loginInfo, final CategoryInfo parent, final List<DocumentInfo> list)
		throws WIException
	{
		WILogger.info(this,"Retrieving WID documents from category:", (parent!=null)? parent.name() : "(parent category is null)");
	
		try {
			// Sends both the category id and its type, as getChildCategoryList does, and gives
			// each document the category as its parent item.
			WIDocumentListInCategoryRequest request = new WIDocumentListInCategoryRequest();
			request.setParentId(parent.id());
			request.setParentType(parent.getType());
			
			MapServerResponse response = (MapServerResponse)getWebIEngine().processRequest(request, loginInfo.getCoreContext());
			Map<String,String> responseAttributes = response.getAttributes(); 
			String length = responseAttributes.get(WIDOCUMENTLENGTH);
			int docCount = 0;
			if (length != null && length.length() > 0){
				docCount = Integer.parseInt(length);
			}
			
			for (int i =0; i < docCount; i++) {
				DocumentInfo doc = getDocumentInfo(loginInfo, false, parent, responseAttributes, i);
				WILogger.info(this, "Adding document", doc.name() );
				list.add (doc);
			}
			if (list.size() > 0) {
				WILogger.info(this, "Retrieve WID documents succeeded :", String.valueOf(list.size()),"items");
			} else {
				WILogger.info(this,"No document was found");
			}
		} 
		catch(WIException e) {
			WILogger.error(this,"Error when retrieving wid document list form document category", (parent!=null)? parent.name() : "(parent is null)", (parent!=null)?parent.cuid():"", e.getMessage());
			throw(e);
		}
		catch (Exception ex) {
			WILogger.error(this,"Error when retrieving wid document list form document category", (parent!=null)? parent.name() : "(parent is null)", (parent!=null)?parent.cuid():"", ex.getMessage());
			throw WIExceptionFactory.create(ex);
		}
	}
	
	@Override
	public 
	DocumentImportStatus importDocument(final LoginInfo loginInfo, final int docId, final String docName, final boolean overwrite)
		throws WIException
	{
		WILogger.info(this, "Importing document:", docName, String.valueOf(docId), "force overwrite:", String.valueOf(overwrite));
    	
		try {
			// A problem reported by the server does not throw here. The method returns a status
			// built from the unindexed "WIDocumentImportStatus." record, and a non-empty error
			// message only changes the log level to warn.
			ImportDocumentRequest request = new ImportDocumentRequest();
			request.setDocId(docId);
			request.setDocName(docName);
			request.setOverwrite(overwrite);
	        
	        MapServerResponse response = (MapServerResponse)getWebIEngine().processRequest(request, loginInfo.getCoreContext());
			Map<String,String> responseAttributes = response.getAttributes();
			String baseName = "WIDocumentImportStatus" + DOT;
			String path = responseAttributes.get(baseName + PATH);
			String errorMessage = responseAttributes.get(baseName + "errormessage");
			// Missing or non-numeric status and error code values become -1 through extractInt, so
			// absent fields reach the caller as -1 rather than as an exception.
			int status = extractInt(responseAttributes.get(baseName + "status"));
			int errorCode = extractInt(responseAttributes.get(baseName + "errorCode"));
			
			
			if ((errorMessage != null) && (errorMessage.length() != 0)) {
				WILogger.warn(this, "Import failed", errorMessage);
			} else {
				WILogger.info(this, "Import succeeded");
			}
			return new DocumentImportStatus(status, path, errorCode, errorMessage);
		} catch(WIException e) {
			WILogger.error(this,"Error on import document", docName, String.valueOf(docId), e.getMessage());
			throw(e);
		}
		catch(Exception ex) {
			WILogger.error(this,"Error on import document", docName, String.valueOf(docId), ex.getMessage());
			throw WIExceptionFactory.create(ex);
		}
	}
	
	@Override
	public
	int manageCategory(final LoginInfo loginInfo, final ItemSpecInfo spec)
		throws WIException
	{
		WILogger.info(this, "Managing category");
    	
		try {
	        ManageCategoryRequest request = new ManageCategoryRequest();
	        // Only actions 0 and 1 are accepted. Any other value throws a WIException before a
	        // request is sent, and the first catch logs it and rethrows it.
	        switch (spec.getAction()) {
	            case 0:
	                request.setAction(0);
	                break;
	            case 1:
	                request.setAction(1);
	                break;
	            default:
	                throw new WIException("Invalid category action");
	        }
	        // The item id is sent only for action 1; for action 0 the request carries just the
	        // parent, type and new name.
	        if (1 == spec.getAction()) {
	        	request.setId(spec.getItemId());
	        }
	        request.setParentId(spec.getParentId());
	        // Category types 2 and 3 pass through unchanged; any other type is rejected the same
	        // way as a bad action.
	        switch (spec.getType()) {
	            case 2:
	                request.setType(2);
	                break;
	            case 3:
	                request.setType(3);
	                break;
	            default:
	                throw new WIException("Invalid category type");
	        }
	        request.setNewName(spec.getNewName());
	        
	        MapServerResponse response = (MapServerResponse)getWebIEngine().processRequest(request, loginInfo.getCoreContext());
	        // The result is the status code of the technical response, not a value from the
	        // attribute map, and is returned as the category id.
	        int categoryId = response.getTechnicalResponse().getStatus().getCode();
	        WILogger.info(this, "Manage category succeeded");
	        return categoryId;
		} catch(WIException e) {
			WILogger.error(this,"Error when managing category", e.getMessage());
			throw(e);
		}
		catch(Exception e) {
			WILogger.error(this,"Error when managing category", e.getMessage());
			throw WIExceptionFactory.create(e);
		}
	}
	
	@Override
	public
	int manageFolder(final LoginInfo loginInfo, final ItemSpecInfo spec)
		throws WIException
	{
		WILogger.info(this, "Managing folder");
    	
		try {
	        ManageFolderRequest request = new ManageFolderRequest();
	        switch (spec.getAction()) {
	            case 0:
	                request.setAction(0);
	                break;
	            case 1:
	                request.setAction(1);
	                break;
	            default:
	                throw new WIException("Invalid folder action");
	        }
	        if (1 == spec.getAction()) {
	        	request.setId(spec.getItemId());
	        }
	        request.setParentId(spec.getParentId());
	        // map item spec folder types to request folder types
	        switch (spec.getType()) {
	        	// Example: a spec type 6 is sent as folder type 2, the number getInboxFolder uses;
	        	// 4 becomes 0, 5 becomes 1 and 7 becomes 3, and anything outside 4 to 7 throws.
	        	case 4:
	                request.setType(0);
	                break;
	            case 5:
	                request.setType(1);
	                break;
	            case 6:
	                request.setType(2);
	                break;
	            case 7:
	                request.setType(3);
	                break;
	            default:
	                throw new WIException("Invalid folder type");
	        }
	        request.setNewName(spec.getNewName());
	        
	        MapServerResponse response = (MapServerResponse)getWebIEngine().processRequest(request, loginInfo.getCoreContext());
	        // As in manageCategory, the returned number is the technical status code of the
	        // response.
	        int folderId = response.getTechnicalResponse().getStatus().getCode();
	        WILogger.info(this, "Manage folder succeeded");
	        return folderId;
		} catch(WIException e) {
			WILogger.error(this,"Error when managing folder", e.getMessage());
			throw(e);
		}
		catch(Exception e) {
			WILogger.error(this,"Error when managing folder", e.getMessage());
			throw WIExceptionFactory.create(e);
		}
	}
	
	@Override
	public
	void importUniverse(final LoginInfo loginInfo, final String cuid, final String name, final int id, final int parentId, final List<UniverseInfo> list)
		throws WIException
	{
		WILogger.info(this,"Import universes");
		
		try {
			// Forwards the universe's cuid, name, id and parent with a fixed type 0, then appends
			// whatever "Universe[i]." records the response lists.
			ImportUniverseRequest request = new ImportUniverseRequest();
			request.setCuid(cuid);
			request.setName(name);
			request.setId(id);
			request.setParentId(parentId);
			request.setType(0);
			
			MapServerResponse response = (MapServerResponse)getWebIEngine().processRequest(request, loginInfo.getCoreContext());
			Map<String,String> responseAttributes = response.getAttributes(); 
			String length = responseAttributes.get(UNIVERSELENGTH);
			int universeCount = 0;
			if (length != null && length.length() > 0){
				universeCount = Integer.parseInt(length);
			}
			
			for (int i =0; i < universeCount; i++) {
				UniverseInfo unv = getUniverseInfo(responseAttributes, i);
				list.add (unv);
			}
		}
		catch(WIException e) {
			WILogger.error(this, e, "Error when importing universes");
			throw(e);
		} 
		catch(Exception e) {
			WILogger.error(this, e, "Error when importing universes");
			throw WIExceptionFactory.create(e);
		}
	}

	@Override
	public 
	List<String> getPersonalCategoriesList(final LoginInfo id, final int docId)
		throws WIException
	{
		throw new UnsupportedOperationException("Not Implemented yet.");
	}

	@Override
	public 
	List<String> getCorporateCategoriesList(final LoginInfo id, final int docId)
		throws WIException
	{
		throw new UnsupportedOperationException("Not Implemented yet.");
	}
	
	@Override
    public 
    RepositoryInfo getRepositoryInfo(LoginInfo loginInfo, int docId)
		throws WIException
    {
		WILogger.info(this,"Get repository info");
		
		try {
			// Uses the same WIDocumentInfoRequest as the id-based getDocumentInfo, but reads only
			// the two category id arrays from the response.
			WIDocumentInfoRequest request = new WIDocumentInfoRequest();
			request.setDocId(docId);
	
			MapServerResponse response = (MapServerResponse)getWebIEngine().processRequest(request, loginInfo.getCoreContext());
			Map<String,String> responseAttributes = response.getAttributes();
			RepositoryInfo repoInfo = getCategoriesInfo(responseAttributes);
			WILogger.info(this, "Get repository info succeeded");
			return repoInfo;
		} catch(WIException e) {
			WILogger.error(this,"Error when getting repository info", e.getMessage());
			throw(e);
		}
		catch(Exception e) {
			WILogger.error(this,"Error when getting repository info", e.getMessage());
			throw WIExceptionFactory.create(e);
		}
    }
	
	@Override
	public 
	DocumentInfo getDocumentInfo(final LoginInfo loginInfo, final int docId)
		throws WIException
	{
		WILogger.info(this,"Get document info");
		
		try {
			WIDocumentInfoRequest request = new WIDocumentInfoRequest();
			request.setDocId(docId);
	
			MapServerResponse response = (MapServerResponse)getWebIEngine().processRequest(request, loginInfo.getCoreContext());
			Map<String,String> responseAttributes = response.getAttributes();
			// -1 selects the unindexed "WIDocument." keys, since a single-document response
			// carries no list; the result has no parent item.
			DocumentInfo docInfo = getDocumentInfo(loginInfo, false, null, responseAttributes, -1);
			WILogger.info(this, "Get document info succeeded");
			return docInfo;
		} catch(WIException e) {
			WILogger.error(this,"Error when getting document info", e.getMessage());
			throw(e);
		}
		catch(Exception e) {
			WILogger.error(this,"Error when getting document info", e.getMessage());
			throw WIExceptionFactory.create(e);
		}
	}

	@Override
	public
	DocumentInfo getDocumentInfo(final LoginInfo loginInfo, final String cuid)
		throws WIException
	{
		WILogger.info(this,"Get document info");
		
		try {
			WIDocumentInfoRequest request = new WIDocumentInfoRequest();
			// Identical to the id-based overload except that the document is looked up by cuid; no
			// doc id is set on the request.
			request.setCuid(cuid);
	
			MapServerResponse response = (MapServerResponse)getWebIEngine().processRequest(request, loginInfo.getCoreContext());
			Map<String,String> responseAttributes = response.getAttributes();
			DocumentInfo docInfo = getDocumentInfo(loginInfo, false, null, responseAttributes, -1);
			WILogger.info(this, "Get document info succeeded");
			return docInfo;
		} catch(WIException e) {
			WILogger.error(this,"Error when getting document info", e.getMessage());
			throw(e);
		}
		catch(Exception e) {
			WILogger.error(this,"Error when getting document info", e.getMessage());
			throw WIExceptionFactory.create(e);
		}
	}

	
	@Override
	public 
	boolean printBOMMParameters(final LoginInfo id, final StringBuffer strBuff)
		throws WIException
	{
		throw new UnsupportedOperationException("Not Implemented yet.");
	}
	

	
	///////////////////////////////////////////////////
	// internal function
	
	/** Get root folder*/
	protected
	FolderInfo getRootFolder(final LoginInfo loginInfo, final int folderType)
		throws WIException
	{
		// Requests the root of one folder type and builds it from the unindexed "Folder." keys.
		// folderType 3 makes the result a UniverseFolderInfo, and each caller casts according to
		// the type it passed.
		try {
			RootFolderInfoRequest request = new RootFolderInfoRequest();
			request.setFolderType(folderType);
	
			MapServerResponse response = (MapServerResponse)getWebIEngine().processRequest(request, loginInfo.getCoreContext());
			Map<String,String> responseAttributes = response.getAttributes();
			return getDocumentFolderInfo(loginInfo, (folderType == 3), responseAttributes, -1);
		} catch(WIException e) {
			WILogger.error(this,"The Root folder is not accessible", e.getMessage());
			throw e;
		}
		catch(Exception ex) {
			WILogger.error(this,"The Root folder is not accessible", ex.getMessage());
			throw WIExceptionFactory.create(ex);
		}
	}
	
	/** Get root category*/
	protected
	CategoryInfo getRootCategory(final LoginInfo loginInfo, final int categoryType)
		throws WIException
	{
		// Builds the root category from the unindexed "Category." keys; the categoryType numbers
		// come from getRootPublicCategory (1) and getRootPersonalCategory (0).
		try{
			RootCategoryInfoRequest request = new RootCategoryInfoRequest();
			request.setCategoryType(categoryType);
			
			MapServerResponse response = (MapServerResponse)getWebIEngine().processRequest(request, loginInfo.getCoreContext());
			Map<String,String> responseAttributes = response.getAttributes();
			return getCategoryInfo(loginInfo, responseAttributes, -1);
		} catch(WIException e) {
			WILogger.error(this,"the Root category is not accessible", e.getMessage());
			throw e;
		}
		catch(Exception ex) {
			WILogger.error(this,"the Root category is not accessible", ex.getMessage());
			throw WIExceptionFactory.create(ex);
		}
	}

	/** Get Inbox,Public and Personal folder */
	protected
	DocumentFolderInfo getFolder(final LoginInfo loginInfo, final int folderId, final int folderType)
		throws WIException
	{
		// isUniverseFolder is fixed to false further down, so the builder returns a
		// DocumentFolderInfo and the cast at the return cannot fail.
		try{
			FolderInfoRequest request = new FolderInfoRequest();
			request.setFolderId(folderId);
			request.setFolderType(folderType);
			
			MapServerResponse response = (MapServerResponse)getWebIEngine().processRequest(request, loginInfo.getCoreContext());
			Map<String,String> responseAttributes = response.getAttributes();
			return (DocumentFolderInfo)getDocumentFolderInfo(loginInfo, false, responseAttributes, -1);
		} catch(WIException e) {
			WILogger.error(this,"The folder is not accessible", e.getMessage());
			throw e;
		}
		catch(Exception ex) {
			WILogger.error(this,"The folder is not accessible", ex.getMessage());
			throw WIExceptionFactory.create(ex);
		}
	}

	/** Get public and Personal category */
	protected
	CategoryInfo getCategory(final LoginInfo loginInfo, final int categoryId, final int categoryType)
		throws WIException
	{
		// Same pattern as getFolder but with a category id and type; the result is built from the
		// unindexed "Category." record.
		try{
			CategoryInfoRequest request = new CategoryInfoRequest();
			request.setCategoryId(categoryId);
			request.setCategoryType(categoryType);
			
			MapServerResponse response = (MapServerResponse)getWebIEngine().processRequest(request, loginInfo.getCoreContext());
			Map<String,String> responseAttributes = response.getAttributes();
			return getCategoryInfo(loginInfo, responseAttributes, -1);
		} catch(WIException e) {
			WILogger.error(this,"the category is not accessible", e.getMessage());
			throw e;
		}
		catch(Exception ex) {
			WILogger.error(this,"the category is not accessible", ex.getMessage());
			throw WIExceptionFactory.create(ex);
		}
	}

	
	/**
	 * Get folder information.
	 */
	protected
	FolderInfo getDocumentFolderInfo(final LoginInfo loginInfo, final boolean isUniverseFolder, final Map<String,String> responseAttributes, final int index)
	{
		// Chooses the key prefix from index: for index 4 the fields come from "Folder[4].id",
		// "Folder[4].cuid" and so on, and for -1 from "Folder.id". Missing numbers become -1, a
		// missing hasChildItems becomes false, and missing strings stay null.
		String baseName = FOLDER ;
		if (index >= 0) {
			baseName = baseName + BRACKETSTART + index + BRACKETDOT;
		} else {
			baseName = baseName + DOT;
		}
		
		int id = extractInt(responseAttributes.get(baseName + ID));
		String cuid = responseAttributes.get(baseName + CUID);
		String name = responseAttributes.get(baseName + NAME);
		String localizedName = responseAttributes.get(baseName + LOCALIZEDNAME);
		String description = responseAttributes.get(baseName + DESCRIPTION);
		boolean hasChildItems = extractBoolean(responseAttributes.get(baseName + HASCHILDITEMS));
		int type = extractInt(responseAttributes.get(baseName + TYPEVALUE));

		FolderInfo folder;
		if (isUniverseFolder) {
			// The same fields feed either class and only isUniverseFolder decides which, so a
			// caller's flag must match any cast it later applies. Both get a null parent and this
			// object as repository access.
			folder = new UniverseFolderInfo(null, this, loginInfo, id, cuid, name, localizedName, description, hasChildItems, type);
		} else {
			folder = new DocumentFolderInfo(null, this, loginInfo, id, cuid, name, localizedName, description, hasChildItems, type);
		}
		return folder;
	}
	
	/**
	 * Get category information.
	 */
	protected
	CategoryInfo getCategoryInfo(final LoginInfo loginInfo, final Map<String,String> responseAttributes, final int index)
	{
		// Same key scheme as getDocumentFolderInfo with the "Category" prefix; for example, index
		// 0 reads the type from "Category[0].type.value_". The category gets a null parent and
		// this object as repository access.
		String baseName = CATEGORY;
		
		if (index >= 0) {
			baseName = baseName + BRACKETSTART + index + BRACKETDOT;
		} else {
			baseName = baseName + DOT;
		}
		
		int id = extractInt(responseAttributes.get(baseName + ID));
		String cuid = responseAttributes.get(baseName + CUID);
		String name = responseAttributes.get(baseName + NAME);
		String localizedName = responseAttributes.get(baseName + LOCALIZEDNAME);
		String description = responseAttributes.get(baseName + DESCRIPTION);
		boolean hasChildItems = extractBoolean(responseAttributes.get(baseName + HASCHILDITEMS));
		int type = extractInt(responseAttributes.get(baseName + TYPEVALUE));
		
		return new CategoryInfo(null, this, loginInfo, id, cuid, name, localizedName, description, hasChildItems, type);
	}
	
	/**
	 * Get Universe information.
	 */
	protected
	UniverseInfo getUniverseInfo(final Map<String,String> responseAttributes, final int index)
	{
		// Callers always pass a loop index starting at 0, so keys always take the "Universe[i]."
		// form. The universe type is parsed to an int and mapped through
		// UniverseInfo.Type.from_int.
		String baseName = UNIVERSE + BRACKETSTART + index + BRACKETDOT;
		String name = responseAttributes.get(baseName + NAME);
		String localizedName = responseAttributes.get(baseName + LOCALIZEDNAME);
		int id = extractInt(responseAttributes.get(baseName + ID));
		String cuid = responseAttributes.get(baseName + CUID);
		String description = responseAttributes.get(baseName + DESCRIPTION);
		int status = extractInt(responseAttributes.get(baseName + STATUS));
		String path = responseAttributes.get(baseName + PATH);
		int revision = extractInt(responseAttributes.get(baseName + REVISION));
		String universeIE = responseAttributes.get(baseName + UNIVERSEIE);
		UniverseInfo.Type type =extractUniverseType(responseAttributes.get(baseName + UNIVTYPEVALUE));
		
		return new UniverseInfo(null, id, cuid, name, localizedName, description, status, path, revision, universeIE, type);
	}
	
	/**
	 * Get WIDocument and DocumentInstance information.
	 */
	protected
	DocumentInfo getDocumentInfo(final LoginInfo loginInfo, final boolean isInstance, final ItemInfo parent, final Map<String,String> responseAttributes, final int index)
	{
		// Reads every document and instance field whatever the kind, then passes on only those
		// that kind uses. An instance takes runBy and instanceTime, while a document takes owner,
		// lastUpdateDate, hasInstance and instanceCount. The document type is always WEBI_DOCTYPE,
		// never a value from the response.
		String baseName = isInstance? DOCUMENTINSTANCE : WIDOCUMENT;
		if (index >= 0) {
			baseName = baseName + BRACKETSTART + index + BRACKETDOT;
		} else {
			baseName = baseName + DOT;
		}
		
		String name = responseAttributes.get(baseName + NAME);
		String localizedName = responseAttributes.get(baseName + LOCALIZEDNAME);
		int docId = extractInt(responseAttributes.get(baseName + ID));
		String cuid = responseAttributes.get(baseName + CUID);
		String description = responseAttributes.get(baseName + DESCRIPTION);
		String localizedDescription = responseAttributes.get(baseName + LOCALIZEDDESCRIPTION);
		String owner = responseAttributes.get(baseName + OWNER);
		String runBy = responseAttributes.get(baseName + RUNBY);
		int docSize = extractInt(responseAttributes.get(baseName + DOCSIZE));
		// The update date is read as an int like the other numeric fields, so a missing or
		// non-numeric value becomes -1.
		int lastUpdateDate = extractInt(responseAttributes.get(baseName + LASTUPDATEDATE));
		boolean hasInstance = extractBoolean(responseAttributes.get(baseName + HASINSTANCE));
		int instanceCount = extractInt(responseAttributes.get(baseName + INSTANCECOUNT));
		int instanceTime = extractInt(responseAttributes.get(baseName + INSTANCETIME));
		boolean isLocalized = extractBoolean(responseAttributes.get(baseName + ISLOCALIZED));
		
		DocumentInfo doc;
		if (isInstance) {
			doc = new DocumentInfo(parent, this, loginInfo, docId, cuid, name, localizedName, description, localizedDescription, runBy, docSize, WEBI_DOCTYPE, instanceTime, isLocalized);
		} else {
			doc = new DocumentInfo(parent, this, loginInfo, docId, cuid, name, localizedName, description, localizedDescription, owner, docSize, WEBI_DOCTYPE, lastUpdateDate, hasInstance, instanceCount, isLocalized);
		}
		return doc;
	}
	
	
	protected
	int extractInt(final String stringValue)
	{
		// Returns -1 for null and for text Integer.parseInt rejects. For example, "12" gives 12,
		// but "" or "1.5" gives -1 with an error logged. A genuine -1 in the data looks the same
		// as a missing value.
		int value = -1;
		
		if (stringValue != null) {
			try {
				value = Integer.parseInt(stringValue);
			} catch (NumberFormatException e) {
				WILogger.error(this, e, "extractInt failed");
			}
		}
		return value;
	}
	
	protected
	boolean extractBoolean(final String stringValue)
	{
		// Null gives false; otherwise Boolean.parseBoolean returns true only for "true" in any
		// letter case, so "1" or "yes" gives false.
		boolean value = false;
		if (stringValue != null) {
			value = Boolean.parseBoolean(stringValue);
		}
		return value;
	}
	
	private 
	UniverseInfo.Type extractUniverseType(final String value)
	{
		// A missing or unparseable type value reaches from_int as -1.
		int intValue = extractInt(value);
		return UniverseInfo.Type.from_int(intValue);
	}
	
	private 
    RepositoryInfo getCategoriesInfo(final Map<String,String> responseAttributes)
    {
		// Reads two arrays from the unindexed WIDocument record, e.g. favorites from
		// "WIDocument.favoritesCategoryIds[].length" and
		// "WIDocument.favoritesCategoryIds[0].value". A missing count gives an empty list, and a
		// missing entry gives -1.
		String base = WIDOCUMENT + DOT + FAVORITESCATEGORIES;
		String length = responseAttributes.get((new StringBuilder()).append(base).append("[].length").toString());
		
		int categoriesCount = 0;
		if (length != null && length.length() > 0) {
			categoriesCount = Integer.parseInt(length);
		}
		
		List<Integer> favorites = new ArrayList<Integer>( categoriesCount );
		for (int i = 0; i < categoriesCount; i++) {
			int value = extractInt(responseAttributes.get((new StringBuilder()).append(base).append("[").append(i).append("]").append(DOT).append(CATEGORYVALUE).toString()));
			favorites.add( new Integer ( value));
		}
		
		// The same variables are reused for the corporate array, which is why the count is reset
		// before its length is parsed.
		base = WIDOCUMENT + DOT + CORPORATECATEGORIES;
		length = responseAttributes.get((new StringBuilder()).append(base).append("[].length").toString());
		
		categoriesCount = 0;
		if (length != null && length.length() > 0) {
			categoriesCount = Integer.parseInt(length);
		}
		
		List<Integer> corporates = new ArrayList<Integer>(categoriesCount);
		for (int i = 0; i < categoriesCount; i++) {
			int value = extractInt(responseAttributes.get((new StringBuilder()).append(base).append("[").append(i).append("]").append(DOT).append(CATEGORYVALUE).toString()));
			corporates.add( new Integer (value));
		}
				
		// Corporate ids are passed first and favorites second.
		return new RepositoryInfo(corporates, favorites);
    }
    
	public
	void free() {
		
		// Only writes two debug lines; the engine reference is left in place.
		WILogger.debug(this, "Freeing RepositoryAccessCommonImpl ...");

		WILogger.debug(this, "Free RepositoryAccessCommonImpl done");
	}	
}
