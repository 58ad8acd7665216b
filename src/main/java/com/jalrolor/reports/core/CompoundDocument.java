package com.jalrolor.reports.core;

import com.jalrolor.reports.commands.ReportDocument2;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryNode;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.records.RecordTable;
import com.jalrolor.reports.core.serialization.SerializationException2;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A report file: a compound file whose root storage holds the main document and one storage
 * per subdocument. The document keeps its subdocuments, its storage and the record table of
 * its contents; subclasses write and read the contents themselves (saveDocument,
 * readContents) and the parts they share here (writePart, readPart). It is also the settings its
 * report's fonts are made from (a DocumentSettings).
 */
public class CompoundDocument extends DocumentSettings implements ReportDocument {
    protected DocumentHost host;
    protected DocumentContext context;
    protected final List children = new ArrayList();
    protected DirectoryEntry rootDirectory;
    protected boolean dirtyFlag;
    protected boolean savingStreams;
    private final CompoundDocument parent;
    private final int id;
    private DirectoryEntry directoryEntry;
    private RecordTable recordTable;
    private SharedStreamData sharedStreamData;
    private String path;
    private final List dataSourceIds = new ArrayList();

    public CompoundDocument(DocumentContext tm) {
        this.context = tm;
        this.parent = null;
        this.id = 0;
    }

    public CompoundDocument(ReportDocument2 parentDoc, int partType, DocumentHost tm, DocumentContext pi) {
        this.parent = parentDoc;
        this.id = partType;
        this.host = tm;
        this.context = pi;
        if (parentDoc != null) {
            this.rootDirectory = ((CompoundDocument) parentDoc).rootDirectory;
        }
    }

    protected CompoundDocument createChildDocument(int index) {
        return null;
    }

    /**
     * Hook for subclasses, called once the document's definition exists.
     */
    protected void onDefinitionCreated() {
    }

    public void notifyStructureChanges(boolean flag) {
        this.dirtyFlag |= flag;
    }

    public boolean isMainDocument() {
        return this.parent == null;
    }

    public CompoundDocument getRootDocument() {
        CompoundDocument document = this;
        while (document.parent != null) {
            document = document.parent;
        }
        return document;
    }

    /**
     * The main document and its subdocuments.
     */
    public int getDocumentCount() {
        return 1 + getRootDocument().children.size();
    }

    public int getId() {
        return this.id;
    }

    /**
     * The name of the document's storage within the compound file.
     */
    public String getStorageName() {
        return "Subdocument" + this.id;
    }

    public String getPath() {
        return isMainDocument() ? this.path : getRootDocument().getPath();
    }

    public int getChildCount() {
        return this.children.size();
    }

    public CompoundDocument getChild(int index) {
        return (CompoundDocument) this.children.get(index);
    }

    public CompoundDocument findChildById(int id) {
        for (int i = 0; i < this.children.size(); ++i) {
            if (getChild(i).getId() == id) {
                return getChild(i);
            }
        }
        return null;
    }

    public void addChild(CompoundDocument child) {
        this.children.add(child);
    }

    public void removeChild(CompoundDocument child) {
        this.children.remove(child);
    }

    protected void detach() {
        this.directoryEntry = null;
    }

    public DirectoryEntry getDirectoryEntry() {
        return this.directoryEntry;
    }

    public void setDirectoryEntry(DirectoryEntry directoryEntry) {
        this.directoryEntry = directoryEntry;
    }

    public RecordTable getRecordTable() {
        return this.recordTable;
    }

    public void setRecordTable(RecordTable recordTable) {
        this.recordTable = recordTable;
    }

    public SharedStreamData getSharedStreamData() {
        return this.sharedStreamData;
    }

    protected void initializeStorage() throws IOException {
    }

    /**
     * The data sources the contents refer to, by id.
     */
    protected void registerDataSource(int dataSourceId) {
        this.dataSourceIds.add(Integer.valueOf(dataSourceId));
    }

    /**
     * Writes the document to a new compound file.
     */
    public void saveToFile(String fileName, int saveType, boolean checkPointsOnly) throws DocumentException {
        final POIFSFileSystem fileSystem = new POIFSFileSystem();
        this.path = fileName;
        this.rootDirectory = new DirectoryNode(fileSystem.getRoot());
        this.directoryEntry = this.rootDirectory;
        // The subdocuments get their storages in the new file, not in the one they were last
        // saved to or read from.
        for (int i = 0; i < this.children.size(); ++i) {
            getChild(i).directoryEntry = null;
        }
        try {
            saveDocument(saveType, checkPointsOnly);
            try (OutputStream out = new FileOutputStream(fileName)) {
                fileSystem.writeFilesystem(out);
            }
            // The file system stays open: it is the document's storage from now on, which its
            // pictures are read from.
        } catch (IOException e) {
            throw new DocumentException(e);
        }
    }

    public void load(String fileName, OpenMode mode, boolean loadRetainingTempName) throws FileNotFoundException, DocumentException, SerializationException2 {
        this.path = fileName;
        try (InputStream in = new FileInputStream(fileName)) {
            loadFromStream(in, loadRetainingTempName);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw new DocumentException(e);
        }
    }

    /**
     * Reads the document from a compound file.
     */
    public void loadFromStream(InputStream stream, boolean loadRetainingTempName) throws DocumentException, SerializationException2 {
        try {
            final POIFSFileSystem fileSystem = new POIFSFileSystem(stream);
            this.rootDirectory = new DirectoryNode(fileSystem.getRoot());
            this.directoryEntry = this.rootDirectory;
        } catch (IOException e) {
            throw new DocumentException(e);
        }
        readContents(false);
    }

    protected void saveDocument(int saveType, boolean checkPointsOnly) throws DocumentException, SerializationException2 {
    }

    protected void readContents(boolean checkPointsOnly) throws DocumentException, SerializationException2 {
    }

    /**
     * Saves each subdocument into its storage.
     */
    protected void saveParts(int saveType, boolean checkPointsOnly) throws DocumentException, SerializationException2 {
        for (int i = 0; i < this.children.size(); ++i) {
            final CompoundDocument child = getChild(i);
            if (child.directoryEntry == null) {
                try {
                    child.directoryEntry = this.rootDirectory.createDirectory(child.getStorageName());
                } catch (IOException e) {
                    throw new DocumentException(e);
                }
            }
            child.saveDocument(saveType, checkPointsOnly);
        }
    }

    /**
     * The part of the contents this class keeps: the ids of the subdocuments.
     */
    protected void writePart(BinaryWriter writer) {
        writer.writeInt(this.children.size());
        for (int i = 0; i < this.children.size(); ++i) {
            writer.writeInt(getChild(i).getId());
        }
    }

    protected void readPart(BinaryReader reader) {
        this.subdocumentIds.clear();
        final int count = reader.readInt();
        for (int i = 0; i < count; ++i) {
            this.subdocumentIds.add(Integer.valueOf(reader.readInt()));
        }
    }

    private final List subdocumentIds = new ArrayList();

    /**
     * Creates the subdocuments read by readPart and reads each from its storage.
     */
    protected void loadSubdocuments(boolean checkPointsOnly) throws DocumentException, SerializationException2 {
        for (int i = 0; i < this.subdocumentIds.size(); ++i) {
            final CompoundDocument child = createChildDocument(((Integer) this.subdocumentIds.get(i)).intValue());
            if (child == null) {
                continue;
            }
            try {
                child.directoryEntry = (DirectoryEntry) this.rootDirectory.getEntry(child.getStorageName());
            } catch (FileNotFoundException e) {
                throw new DocumentException(e);
            }
            addChild(child);
            child.readContents(checkPointsOnly);
        }
    }

    public void dispose() {
        this.children.clear();
    }
}
