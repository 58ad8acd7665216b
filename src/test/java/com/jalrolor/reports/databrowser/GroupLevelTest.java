/*
 * Writes a GroupLevel through a BinaryWriter, reads it back with a BinaryReader and checks that
 * the copy is equal, keeps the same index token and leaves no unread bytes. It also checks that a
 * new group and a copy made with the copy constructor each get a token different from the
 * original's.
 */
package com.jalrolor.reports.databrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.jalrolor.reports.commands.DataSourceStorage;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import org.junit.jupiter.api.Test;

/**
 * A group of report parameter entries that the data source manager keeps with the document
 * (GroupLevel): saved with the document and read back, and copied under a token of its own.
 */
class GroupLevelTest
{
    private final ReportDocument2 document =
            ReportDocument2.tryCreate(new DataSourceStorage(), java.util.Locale.US, null);

    /**
     * Links a new data source manager and the document in both directions before any test runs, so
     * GroupLevel.create works on a document that already has its own manager.
     */
    GroupLevelTest()
    {
        DataSourceManager2 manager = new DataSourceManager2();
        manager.setReportDocument(document);
        document.setDataSourceManager(manager);
    }

    @Test
    void savedGroupReadsBackEqualWithItsToken() throws Exception
    {
        GroupLevel group = GroupLevel.create(document);
        group.setExpanded(true);
        assertEquals(1, group.getColumnCount());
        assertSame(document, ((DataSourceParameters) group.getElement(0)).getReport());

        // Writer and reader are given the same number, 1792, so the bytes are read back under the
        // same setting they were written with.
        BinaryWriter writer = new BinaryWriter(new java.io.ByteArrayOutputStream(), 1792);
        group.write(writer, document);
        BinaryReader reader = new BinaryReader(writer.toByteArray(), 1792);
        GroupLevel read = GroupLevel.read(reader, document);

        assertEquals(group, read);
        assertEquals(group.getIndex(), read.getIndex());
        // Nothing left in the reader means read consumed exactly the bytes that write produced.
        assertEquals(0, reader.bytesRemaining());
        // Tokens are not taken from the group's contents: a fresh group and a copy of this one
        // both get tokens of their own.
        assertNotEquals(group.getIndex(), GroupLevel.create(document).getIndex());
        assertNotEquals(group.getIndex(), new GroupLevel(group).getIndex());
    }
}
