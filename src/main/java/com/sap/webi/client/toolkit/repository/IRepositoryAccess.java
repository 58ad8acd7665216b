package com.sap.webi.client.toolkit.repository;

import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.exception.WIException;

import java.util.List;

/**
 * This interface allows retrieval of repository objects such as documents and folders.
 *
 */
public interface IRepositoryAccess
{
    /**
     * The manager classes' free() methods only drop their reference to this object and never call
     * this.
     */
    void free();

    /**
     * Constructs a root public folder information object.
     * @param loginInfo
     * @return DocumentFolderInfo - the root public folder information object.
     * @throws WIException
     */
    DocumentFolderInfo getRootPublicFolder(LoginInfo loginInfo) throws WIException;

    /**
     * Constructs a root personal folder information object.
     * @param loginInfo
     * @return DocumentFolderInfo - the root personal folder information object.
     * @throws WIException
     */
    DocumentFolderInfo getRootPersonalFolder(LoginInfo loginInfo) throws WIException;

    /**
     * Constructs a root inbox folder information object.
     * @param loginInfo
     * @return DocumentFolderInfo - the root inbox folder information object.
     * @throws WIException
     */
    DocumentFolderInfo getRootInboxFolder(LoginInfo loginInfo) throws WIException;

    /**
     * Constructs a public folder information object referenced by the specified id.
     * @param loginInfo
     * @param folderId - folder id (eg. -2)
     * @return DocumentFolderInfo - the public folder information object.
     * @throws WIException
     */
    DocumentFolderInfo getPublicFolder(LoginInfo loginInfo, int folderId) throws WIException;

    /**
     * Constructs a personal folder information object referenced by the specified id.
     * @param loginInfo
     * @param folderId - folder id (eg. -2)
     * @return DocumentFolderInfo - the personal folder information object.
     * @throws WIException
     */
    DocumentFolderInfo getPersonalFolder(LoginInfo loginInfo, int folderId) throws WIException;

    /**
     * Constructs an Inbox folder information object referenced by the specified id.
     * @param loginInfo
     * @param folderId - folder id (eg. -2)
     * @return DocumentFolderInfo - the Inbox folder information object.
     * @throws WIException
     */
    DocumentFolderInfo getInboxFolder(LoginInfo loginInfo, int folderId) throws WIException;

    /**
     * Returns a list of child folders of the specified parent folder.
     * @param loginInfo
     * @param parentFolder - the parent folder information object.
     * @param oCBFolderList - list of child folders.
     * @throws WIException
     */
    void getChildFolderList(LoginInfo loginInfo, FolderInfo parentFolder,
                                      List<FolderInfo> oCBFolderList) throws WIException;

    /**
     * Returns a list of Webi documents in the specified folder.
     * @param loginInfo
     * @param parentFolder - the parent folder information object.
     * @param oCBDocInfoList - list of Webi document objects.
     * @throws WIException
     */
    void getWIDocumentList(LoginInfo loginInfo, DocumentFolderInfo parentFolder,
                                     List<DocumentInfo> oCBDocInfoList) throws WIException;

    /**
     * Manages a folder as described by the specifications.
     * @param loginInfo
     * @param spec - the folder specifications.
     * @return int - the result of the operation.
     * @throws WIException
     */
    int manageFolder(LoginInfo loginInfo, ItemSpecInfo spec) throws WIException;

    /**
     * Constructs a root public category information object.
     * @param loginInfo
     * @return CategoryInfo - the root public category information object.
     * @throws WIException
     */
    CategoryInfo getRootPublicCategory(LoginInfo loginInfo) throws WIException;

    /**
     * Constructs a root personal category information object.
     * @param loginInfo
     * @return CategoryInfo - the root personal category information object.
     * @throws WIException
     */
    CategoryInfo getRootPersonalCategory(LoginInfo loginInfo) throws WIException;

    /**
     * Constructs a public category information object referenced by the specified id.
     * @param loginInfo
     * @param categoryId - category id (SI_ID)
     * @return CategoryInfo - the public category information object.
     * @throws WIException
     */
    CategoryInfo getPublicCategory(LoginInfo loginInfo, int categoryId) throws WIException;

    /**
     * Constructs a personal category information object referenced by the specified id.
     * @param loginInfo
     * @param categoryId - category id (SI_ID)
     * @return CategoryInfo - the personal category information object.
     * @throws WIException
     */
    CategoryInfo getPersonalCategory(LoginInfo loginInfo, int categoryId) throws WIException;

    /**
     * Returns a list of child categories of the specified parent category.
     * @param loginInfo
     * @param parentCategory - the parent category information object.
     * @param oCBFolderList - list of child categories.
     * @throws WIException
     */
    void getChildCategoryList(LoginInfo loginInfo, CategoryInfo parentCategory,
                                      List<CategoryInfo> oCBFolderList) throws WIException;

    /**
     * Returns a list of Webi documents in the specified category.
     * @param loginInfo
     * @param category - the category information object.
     * @param oCBDocInfoList - list of Webi document objects.
     * @throws WIException
     */
    void getWIDocumentListInCategory(LoginInfo loginInfo, CategoryInfo category,
                                     List<DocumentInfo> oCBDocInfoList) throws WIException;

    /**
     * Manages a category as described by the specifications.
     * @param loginInfo
     * @param spec - the category specifications.
     * @return int - the result of the operation.
     * @throws WIException
     */
    int manageCategory(LoginInfo loginInfo, ItemSpecInfo spec) throws WIException;

    /**
     * Returns a list of document instances of the specified document.
     * @param loginInfo
     * @param document - the parent document information object.
     * @param oCBDocInfoList - list of document instances.
     * @throws WIException
     */
    void getDocumentInstanceList(LoginInfo loginInfo, DocumentInfo document,
                                           List<DocumentInfo> oCBDocInfoList) throws WIException;

    /**
     * Finds a list of Webi documents that meet the search specifications.
     * @param loginInfo
     * @param oSpec - documents search specifications.
     * @param infoList - list of Webi document objects.
     * @throws WIException
     */
    void findDocuments(LoginInfo loginInfo, DocumentSearchSpec oSpec,
                       List<DocumentInfo> infoList) throws WIException;

    /**
     * Imports the Webi document whose id is matching the specified docId.
     * @param loginInfo
     * @param docId - document id (DIID)
     * @param docName - document name.
     * @param overwrite - true to overwrite an existing document.
     * @return DocumentImportStatus - object that contains the import results.
     * @throws WIException
     */
    DocumentImportStatus importDocument(LoginInfo loginInfo, int docId, String docName, boolean overwrite) throws WIException;

    /**
     * Constructs a list of personal category names that contain the Webi document whose id is matching
     * the specified docId.
     * @param loginInfo
     * @param docId - document id (DIID)
     * @return List - list of personal category names.
     * @throws WIException
     */
    List<String> getPersonalCategoriesList(LoginInfo loginInfo, int docId) throws WIException;

    /**
     * Constructs a list of corporate category names that contain the Webi document whose id is matching
     * the specified docId.
     * @param loginInfo
     * @param docId - document id (DIID)
     * @return List - list of corporate category names.
     * @throws WIException
     */
    List<String> getCorporateCategoriesList(LoginInfo loginInfo, int docId) throws WIException;

    /**
     * Returns repository info for a Webi document referenced by the specified docId.
     * @param loginInfo
     * @param docId - document id (DIID)
     * @return RepositoryInfo - repository info object.
     * @throws WIException
     */
    RepositoryInfo getRepositoryInfo(LoginInfo loginInfo, int docId) throws WIException;

    /**
     * Constructs a Webi document info object referenced by the specified id.
     * @param loginInfo
     * @param docId - document id (DIID)
     * @return DocumentInfo - Webi document info object.
     * @throws WIException
     */
    DocumentInfo getDocumentInfo(LoginInfo loginInfo, int docId) throws WIException;

    /**
     * Constructs a Webi document info object referenced by the specified CUID.
     * @param loginInfo
     * @param cuid - document CUID (global ID)
     * @return DocumentInfo - Webi document info object.
     * @throws WIException
     */
    DocumentInfo getDocumentInfo(LoginInfo loginInfo, String cuid) throws WIException;

    /**
     * Constructs a root universe folder information object.
     * @param loginInfo
     * @return UniverseFolderInfo - the root universe folder information object.
     * @throws WIException
     */
    UniverseFolderInfo getRootUniverseFolder(LoginInfo loginInfo) throws WIException;

    /**
     * Returns a list of universes in the specified universe folder.
     * @param loginInfo
     * @param parentFolder - the parent folder information object.
     * @param oCBUniInfoList - list of universe objects.
     * @throws WIException
     */
    void getUniverseList(LoginInfo loginInfo, UniverseFolderInfo parentFolder,
                                     List<UniverseInfo> oCBUniInfoList) throws WIException;

    /**
     * Constructs a list of all universes in the universes catalog.
     * @param loginInfo
     * @param extendedInfo - flag specifying if extended information needs to be retrieved or not.
     * @param oCBUniInfoList - list of universe info objects.
     * @throws WIException
     */
    void getAllRemoteUniverseList(LoginInfo loginInfo, boolean extendedInfo,
                                     List<UniverseInfo> oCBUniInfoList) throws WIException;

    /**
     * Imports a universe into the repository.
     * @param loginInfo
     * @param installFilePath   - the file path of the universe file.
     * @param universeFileName  - the universe filename.
     * @param destId            - id of the destination folder.
     * @param flags             - import flags.
     * @param oCBUniInfoList    - list of all the universe info objects.
     * @throws WIException
     */
    void importUniverse(LoginInfo loginInfo, String installFilePath, String universeFileName,
                                      int destId, int flags, List<UniverseInfo> oCBUniInfoList) throws WIException;

    /**
     * Gets the BOMM parameters used by the repository.
     * @param loginInfo
     * @param repoParams - buffer receiving the BOMM params.
     * @return boolean - the result reported by the repository.
     * @throws WIException
     */
    boolean printBOMMParameters(LoginInfo loginInfo, StringBuffer repoParams) throws WIException;

}
