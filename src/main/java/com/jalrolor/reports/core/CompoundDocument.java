package com.jalrolor.reports.core;

import com.jalrolor.reports.commands.ReportDocument2;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.jalrolor.reports.core.serialization.SerializationException2;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CompoundDocument {
    private DocumentHost tm;
    private ReportDocument2 parentDoc;
    private int partType;
    private DocumentContext pi;
    public CompoundDocument(DocumentContext tm) {
        this.tm = tm;
    }

    public CompoundDocument(ReportDocument2 parentDoc, int partType, DocumentHost tm, DocumentContext pi) {
        this.parentDoc = parentDoc;
        this.partType = partType;
        this.tm = tm;
        this.pi = pi;
    }

    protected CompoundDocument createChildDocument(int index) {
        return null;
    }

    public void notifyStructureChanges(boolean flag) {
    }

    protected void detach() {
    }

    protected void initializeStorage() throws IOException {
    }

    public void load(String fileName, OpenMode mode, boolean loadRetainingTempName) throws FileNotFoundException, DocumentException, SerializationException2 {
    }

    protected void saveDocument(int saveType, boolean checkPointsOnly) throws DocumentException, SerializationException2 {
    }

    protected void readContents(boolean checkPointsOnly) throws DocumentException, SerializationException2 {
    }

    public DirectoryEntry getDirectoryEntry() {
        return null;
    }

    public void dispose() {
    }
}
