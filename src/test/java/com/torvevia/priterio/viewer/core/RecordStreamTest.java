/*
 * Writes record files with RecordFileWriter into a temporary directory and reads them back through
 * a file-based ReportChannel. The consumer collects every object and keeps the last ServerMessage,
 * whose fields the tests then check. One test covers the kinds of record the reader knows, plus a
 * tag of 99 that is read past. The other covers a file cut off inside a record, and a page whose
 * file is absent.
 */
package com.torvevia.priterio.viewer.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.EOFException;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A report's record file, opened through its channel, is read record by record into the EM
 * objects of their tags.
 */
class RecordStreamTest
{
    @TempDir
    File dir;

    private final List<E_Object> objects = new ArrayList<E_Object>();
    private ServerMessage message;

    /**
     * Keeps every consumed object and the latest message for the assertions.
     */
    private final RecordConsumer consumer = new RecordConsumer()
    {
        public void setRequest(RecordRequest request)
        {
        }

        public void setProducer(RecordSource producer)
        {
        }

        public void consume(E_Object object, ServerMessage message_)
        {
            objects.add(object);
            message = message_;
        }
    };

    private RecordRequest read(String fileName, int pageN)
    {
        ReportClient client = () -> new CoreStrings(Locale.ENGLISH);
        ReportChannel channel = ReportChannel.getReportChannel(client,
            new ReportChannel.Specification(null, new File(dir, fileName).getPath(), null, null, null, null), true);
        // The third argument is the page to read. As the missing-file message shows, page N is
        // read from the file whose trailing number is N.
        RecordRequest request = new RecordRequest(1, null, pageN);
        channel.startRequest(request, consumer);
        return request;
    }

    @Test
    void recordsAreReadIntoTheirObjects() throws Exception
    {
        // The page number 300 is at least 0xFE, so it exercises the FE form, and 70000 exercises
        // the FF form. Tag 99 is read past without breaking the records after it.
        new RecordFileWriter()
            .record(TSLVReader.pageNumberTag).compressedInt(300)
            .record(TSLVReader.groupPathTag).compressedInt(2).compressedInt(2).compressedInt(70000).utf8("Europe")
            .record(TSLVReader.logonInfoTag).bool(true).utf8("srv").utf8("shop").utf8("").unsignedByte(0)
            .record(TSLVReader.cmsLogonInfoTag).utf8("cms.example").unsignedByte(0).unsignedByte(0).utf8("ann")
            .record(TSLVReader.authenticationTypeTag).utf8("secEnterprise").utf8("Enterprise")
            .record(99).utf8("a record of a later viewer")
            .record(TSLVReader.cookieInfoTag).utf8("session").utf8("a b")
            .text(1440, 720, 4000, 300, "Total: 1,234.50")
            .writeTo(new File(dir, "sales1.epf"));

        RecordRequest request = read("sales1.epf", 1);

        assertTrue(request.isEnded());
        assertNull(request.getErrorMessage());
        assertEquals(300, message.getPageN());
        // The group path record holds a count (2) and then that many ints, so the path is {2,
        // 70000}.
        assertArrayEquals(new int[] {2, 70000}, message.getGroupPath());
        assertEquals("Europe", message.getGroupName());
        EMLogonInfo logon = message.getLogonInfos().get(0);
        assertEquals(Arrays.asList("srv", "shop", 0, true),
            Arrays.asList(logon.getServerName(), logon.getDatabaseName(), logon.getIndex(), logon.needsInfo()));
        EMCMSLogonInfo cmsLogon = message.getCMSLogonInfos().get(0);
        assertEquals("cms.example", cmsLogon.getCMSName());
        assertEquals("ann", cmsLogon.getUserName());
        assertEquals("Enterprise", cmsLogon.getAuthenticationType().getDescription());
        // A cookie's value is form-encoded, so the space in "a b" becomes '+'.
        assertEquals("session=a+b", message.getCookieInfos().get(0).toString());
        assertEquals("Total: 1,234.50", ((EMText) objects.get(objects.size() - 2)).getText());
        assertTrue(objects.get(objects.size() - 1) instanceof EEndOfFile);
        // Eight records plus the end-of-file marker yield eight consumed objects, with the text
        // and then EEndOfFile last.
        assertEquals(8, objects.size());
    }

    @Test
    void aStreamEndingInsideARecordEndsTheRequestWithItsError() throws Exception
    {
        byte[] whole = new RecordFileWriter().record(TSLVReader.cookieInfoTag).utf8("session").utf8("abc").toBytes();
        // Cutting off the last two bytes ends the stream inside the "abc" value, so the read fails
        // with an EOFException and no EEndOfFile is consumed.
        Files.write(new File(dir, "short1.epf").toPath(), Arrays.copyOf(whole, whole.length - 2));

        RecordRequest request = read("short1.epf", 1);

        assertTrue(request.getException() instanceof EOFException);
        assertFalse(objects.stream().anyMatch(o -> o instanceof EEndOfFile));
        // Page 2 of "short1.epf" maps to "short2.epf", and that file is absent.
        assertEquals("\"short2.epf\" does not exist.", read("short1.epf", 2).getErrorMessage());
    }
}
