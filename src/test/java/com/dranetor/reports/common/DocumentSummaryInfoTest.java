/*
 * Checks that summary information survives a round trip through an OLE compound file. The first
 * test writes it into a new POI file system and serializes that to bytes. It then opens those
 * bytes through the report loader, so the values arrive on a report. The second test writes and
 * reads against the same in-memory storage without serializing it. Both tests assert that
 * writeToStorage returned true before anything is read back.
 */
package com.dranetor.reports.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryNode;
import com.dranetor.jakarta.rpoifs.POIFSFileSystemWrapper;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.reportdefinition.ReportDocument;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.Locale;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.jupiter.api.Test;

/**
 * A report's summary information is written to the report file's OLE storage as its summary
 * information stream, and read back from it when the file is opened.
 */
class DocumentSummaryInfoTest
{
    @Test
    void summaryInfoIsWrittenToStorageAndReadBack() throws Exception
    {
        // Subject is deliberately left unset, so its read-back default can be checked below.
        DocumentSummaryInfo written = new DocumentSummaryInfo();
        written.setTitle("Orders by region");
        written.setAuthor("Ann");
        written.setComments("Quarterly");
        written.setRevNum(7);
        written.setNumWords(42);
        // A fixed instant in milliseconds, so the Date read back can be compared with equals.
        Date created = new Date(1700000000000L);
        written.setCreateDate(created);
        // Five bytes; the checks below compare the length and the byte at index 2, which holds 3.
        written.setThumbnail(new byte[] {1, 2, 3, 4, 5});

        POIFSFileSystem storage = new POIFSFileSystem();
        // writeToStorage reports success as a boolean; asserting it stops the test before a failed
        // write could be mistaken for a read problem.
        assertTrue(written.writeToStorage(new DirectoryNode(storage.getRoot())));
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // Serializing the whole file system to bytes makes the read parse a fresh file, as when a
        // saved report is opened.
        storage.writeFilesystem(file);

        // opening the report file reads the summary information of the document
        ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.US, Locale.US, "Orders", "Orders", DocumentProgress.create());
        POIFSFileSystemWrapper opened = new POIFSFileSystemWrapper(new ByteArrayInputStream(file.toByteArray()));
        // setFileSystem reads from the root of the opened file and fills the report, including its
        // summary information and document title.
        new DocumentLoader().setFileSystem(opened, opened.getRoot(), report);
        DocumentSummaryInfo read = report.getSummInfo();
        // The document title is checked apart from the summary's title, showing that loading also
        // puts the title on the report.
        assertEquals("Orders by region", report.getDocumentTitle());
        assertEquals("Orders by region", read.getTitle());
        assertEquals("Ann", read.getAuthor());
        assertEquals("Quarterly", read.getComments());
        // Subject was never set, yet it reads back as an empty string, not null.
        assertEquals("", read.getSubject());
        assertEquals(7, read.getRevNumInteger());
        assertEquals(42, read.getNumWordsInteger());
        assertEquals(created, read.getCreateDatetime());
        assertEquals(5, read.getThumbnail().length);
        assertEquals(3, read.getThumbnail()[2]);
    }

    @Test
    void aClearedPrintDateIsSavedAsNone() throws Exception
    {
        DocumentSummaryInfo written = new DocumentSummaryInfo();
        written.setLastPrintDatetime(new Date(1700000000000L));
        // Setting a print date and then clearing it checks that null replaces the earlier value
        // and is written as no date.
        written.setLastPrintDatetime(null);
        POIFSFileSystem storage = new POIFSFileSystem();
        assertTrue(written.writeToStorage(new DirectoryNode(storage.getRoot())));

        // A fresh object reads from the same in-memory storage; nothing is serialized to bytes in
        // this test.
        DocumentSummaryInfo read = new DocumentSummaryInfo();
        assertTrue(read.readFromStorage(new DirectoryNode(storage.getRoot())));
        assertNull(read.getLastPrintDatetime());
    }
}
