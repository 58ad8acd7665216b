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
    DocumentInstanceWrapper loadDocument(int value, String name);
    DocumentInstanceWrapper openLocalDocument(String name, String name2);
    void saveDocument(DocumentInstanceWrapper documentInstanceWrapper, int value, String name, Properties properties, List<Integer> list, List<Integer> list2, boolean flag);
    void saveDocument(DocumentInstanceWrapper documentInstanceWrapper);
    void saveDocumentToPath(DocumentInstanceWrapper documentInstanceWrapper, String name, Properties properties, Properties properties2);
}
