package com.dranetor.reports.common;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.jakarta.rpoifs.POIFSFileSystemWrapper;
import com.dranetor.reports.common.records.RecordReader;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Loads a document from its storage. Loaders fill the fields of the objects they build,
 * final ones included, by name.
 */
public class DocumentLoader
{
    protected POIFSFileSystemWrapper fileSystem;
    protected DirectoryEntry rootStorage;

    public DirectoryEntry getRootStorage()
    {
        return this.rootStorage;
    }

    /**
     * The file system and root storage the document is read from; the document keeps the root
     * as its storage, and reads its summary information from there when the storage has it.
     */
    protected void setFileSystem(POIFSFileSystemWrapper fileSystem, DirectoryEntry rootStorage, Document document) throws SaveLoadException
    {
        this.fileSystem = fileSystem;
        this.rootStorage = rootStorage;
        setFinalFieldValue(document, "storage", rootStorage);
        try
        {
            DocumentSummaryInfo summInfo = new DocumentSummaryInfo();
            if (summInfo.readFromStorage(rootStorage))
            {
                setFinalFieldValue(document, "summInfo", summInfo);
            }
        }
        catch (IOException e)
        {
            throw new SaveLoadException(null, "Failed to read the document summary information", e);
        }
    }

    /** Reads the document from the root storage; each kind of document has its own loader. */
    protected void loadFromStorage(Document document, boolean discardSavedData) throws IOException, SaveLoadException
    {
        throw new UnsupportedOperationException(getClass().getName() + " does not load documents");
    }

    /**
     * Reads the part of the contents record that every document shares. A document of this
     * kind keeps nothing there beyond what its own loader reads.
     */
    protected void loadDocumentContent(RecordReader recordReader, Document document) throws SaveLoadException
    {
    }

    /**
     * Reads a subdocument: its streams lie in the storage of the document that holds it, which
     * it keeps as its own.
     */
    public void loadFromSubstorage(DirectoryEntry parentStorage, Document document, boolean discardSavedData) throws IOException, SaveLoadException
    {
        this.rootStorage = parentStorage;
        setFinalFieldValue(document, "storage", parentStorage);
        loadFromStorage(document, discardSavedData);
    }

    private static Field findField(Object target, String fieldName)
    {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass())
        {
            try
            {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            }
            catch (NoSuchFieldException e)
            {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("no field " + fieldName + " in " + target.getClass().getName());
    }

    /** Sets a field of the object, final or not, by its name. */
    public static void setFinalFieldValue(Object target, String fieldName, Object value)
    {
        try
        {
            findField(target, fieldName).set(target, value);
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException("cannot set " + fieldName, e);
        }
    }

    /** The value of a field of the object, by its name. */
    public static Object GetFieldValue(Object target, String fieldName)
    {
        try
        {
            return findField(target, fieldName).get(target);
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException("cannot read " + fieldName, e);
        }
    }
}
