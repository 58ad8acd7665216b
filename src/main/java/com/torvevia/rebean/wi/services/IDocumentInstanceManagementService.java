package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;

import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Covers the lifecycle of a document instance. newDocument and openDocument create an instance,
 * and an unsaved document uses id 0. Each instance stays in memory until closeDocument is called,
 * even after it is saved, so every open needs a matching close. A storage token records the
 * instance state. That state can later be restored or reopened from the token, and tokens can be
 * checked with isStorageTokenValid. For saveDocument, samFolderId is -1 for files managed by SAM
 * and a folder id otherwise. A null name deletes the document. autoRename adds "(1)", "(2)" and so
 * on to avoid name clashes.
 */
public interface IDocumentInstanceManagementService extends IRebeanService
{

  /**
   * Creates a new document.
   * 
   * @param context a Context
   * @return new document
   */
  IDocumentInstance newDocument(IContext context);

  /**
   * Creates a new document.
   * 
   * @param context a Context
   * @param info see ReportEngines.CONFIG_INFO_DATAPROVIDERS
   * 
   * @return an instance of Document
   */
  IDocumentInstance newDocument(IContext context, Map<String, String> info);

  /**
   * Opens an existing document.
   * 
   * @param context a Context
   * @param documentId Document id (0 if the Document has not been saved).
   * 
   * @return an instance of Document
   */
  IDocumentInstance openDocument(IContext context, int documentId);

  /**
   * Opens an existing document.
   * 
   * @param context a Context
   * @param documentId Document id (0 if the Document has not been saved).
   * @param info contains
   * <ul>
   * <li>"locale (for example "en", "en_US")</li>
   * <li>"cache_id" prior id of the document instance (used to track back document history)</li>
   * </ul>
   * 
   * @return an instance of Document
   */
  IDocumentInstance openDocument(IContext context, int documentId,
      Map<String, String> info);

  /**
   * Opens a local document. The local document can be an xls or Document.
   * 
   * @param context
   * @param documentPath wsx path local No UNC
   * 
   * @return an instance of Document
   */
  IDocumentInstance openLocalDocument(IContext context, String documentPath);

  /**
   * Opens a document using the document path
   * 
   * @param context
   * @param documentPath The document path
   * @param info contains
   * <ul>
   * <li>"locale (for example "en", "en_US")</li>
   * <li>"cache_id" prior id of the document instance (used to track back document history)</li>
   * </ul>
   * @return an instance of Document
   */
  IDocumentInstance openLocalDocument(IContext context, String documentPath,
      Map<String, String> info);

  /**
   * When the engine saves the document instance, it doesn't clean instances. So intances are kept in
   * memory until you call this method. This is important to point out, because if you don't call this
   * method, different document instances instantiated to open the same document will stay in memory
   * 
   * @param context
   * @param document
   * @throws ReportEngineException if there can not assure the proper releasing of the resources
   */
  void closeDocument(IContext context, IDocumentInstance document);

  /**
   * Gets the storage token of the current specified document
   * 
   * @param context
   * @param document
   * @return the storage token
   */
  String getStorageToken(IContext context, IDocumentInstance document);

  /**
   * Gets the document instance from the storage token
   * 
   * @param context
   * @param storageToken
   * @return document the document
   * @throws ReportEngineException if the storage toke is not valid
   */
  IDocumentInstance getDocumentFromStorageToken(IContext context,
      String storageToken);

  /**
   * Restore the document instance to its previous state (stored in storage token)
   * 
   * @param context
   * @param document
   * @param storageToken
   * @throws ReportEngineException if the storage toke is not valid or it is expired
   */
  void restoreDocumentFromStorageToken(IContext context,
      IDocumentInstance document, String storageToken);

  /**
   * Tells if the server state has changed since the last token generation (as getStorageToken is called when you open a
   * document)
   * 
   * @param context
   * @param document
   * @return true if the server state has changed
   */
  boolean hasServerStateChangedSinceLastTokenGeneration(IContext context,
      IDocumentInstance document);

  /**
   * Saves a document to the enterprise file storage
   * 
   * @param context
   * @param document
   * @param samFolderId <ul>
   * <li>if the resulting file is managed by SAM (to be consistent with SAM file management) it must be -1</li>
   * <li>if the resulting file is not managed by SAM it represents the folder ID</li>
   * </ul>
   * @param name the new document name, null to delete the document
   * @param categories
   * @param samProperties
   * @param autoRename true, the name is changed as needed to ensure that it is unique. For example, if there is already
   * a file called MyName.Document in the folder where you are attempting to save a document called MyName.Document,
   * WebiServer will automatically name the new file "MyName(1).Document" or "MyName(2).Document" etc
   */
  void saveDocument(IContext context, IDocumentInstance document,
      int samFolderId, String name, List<Integer> categories,
      List<Integer> samProperties, boolean autoRename);

  /**
   * Saves a document to the enterprise file storage with its current name
   * 
   * @param context
   * @param document
   */
  void saveDocument(IContext context, IDocumentInstance document);

  /**
   * Saves a document in a the local storage as an unmanaged OLAP document
   * 
   * @param context
   * @param document
   * @param localPath the local path as fullpath \server \folder \filename.Documentformat <string to save>
   *          properties properties set on the Document the flags entered in case of local Document
   *          (true(embed data)/false) the file title localCreationMode as in GDS true no download from server, tag
   *          files false download from server in the folder next to local file, warning required tag_Files is a boolean
   *          flag to allow bothtypes of operation the file implied by the file path."path to the tag folders
   *          directory, any existing tab file localPath_tags +(N).localPath N>n of existing tag files. not modified" so
   *          this path and the file implied by the docPath "not less than N use. description of the document
   *          information, any modifications to this does not update. currently only number of existing tag files as a
   *          numeric string
   */
  void saveDocumentToPath(IContext context, IDocumentInstance document,
      String localPath, Properties properties,
      Properties info);

  /**
   * Keeps a Document alive
   * 
   * @param context
   * @param document the Document to be kept alive
   * 
   * @return true if Document is OK, false if document can be closed
   */
  boolean keepAlive(IContext context, IDocumentInstance document);

  /**
   * Cancels a Document
   * 
   * @param context
   * @param document the Document to be cancelled
   */
  void cancel(IContext context, IDocumentInstance document);

  /**
   * Tells if a storage token is valid
   * 
   * @param context
   * @param token the storage token received from a getStorageToken call
   * 
   * @return true if the token is valid
   */
  boolean isStorageTokenValid(IContext context, String token);

  /**
   * Gets all the valid storage tokens of a document.
   * 
   * @param context
   * @param document the document whose tokens are wanted
   * 
   * @return the collection of the valid tokens
   */
  List<String> getAllStorageTokens(IContext context, IDocumentInstance document);
}
