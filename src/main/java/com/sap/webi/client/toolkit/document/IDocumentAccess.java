/*
 * Declares what DocumentAccessFactory returns for either deployment: creating, loading by
 * repository id, opening a local file, keeping alive, saving and closing documents, each passed as
 * a DocumentInstanceWrapper, plus free() for the access itself.
 */
package com.sap.webi.client.toolkit.document;

import com.torvevia.rebean.wi.model.reportspec.ReadingDirection;
import com.torvevia.sdk.core.context.IContext;
import java.util.List;
import java.util.Properties;

public interface IDocumentAccess
{
    void closeDocument(DocumentInstanceWrapper documentInstanceWrapper);
    DocumentInstanceWrapper createDocument(String name, ReadingDirection readingDirection);
    void free();
    IContext getCoreContext();
    DocumentInstanceWrapper getDocumentFromStorageToken(String name);
    boolean keepAlive(DocumentInstanceWrapper documentInstanceWrapper);
    DocumentInstanceWrapper loadDocument(int documentId, String pvl);
    DocumentInstanceWrapper openLocalDocument(String documentPath, String pvl);
    /**
     * The repository save takes the target folder id, the name, the properties, the category and
     * personal category id lists, and whether an existing item is overwritten.
     */
    void saveDocument(DocumentInstanceWrapper documentInstanceWrapper, int folderId, String name, Properties properties, List<Integer> categs, List<Integer> personalCategs, boolean overwrite);
    void saveDocument(DocumentInstanceWrapper documentInstanceWrapper);
    void saveDocumentToPath(DocumentInstanceWrapper documentInstanceWrapper, String documentPath, Properties documentProperties, Properties securityProperties);
}
