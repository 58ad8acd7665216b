package com.torvevia.priterio.viewer.core;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the viewer's record stream of a request: each record is its tag (a compressed short), the
 * length of its value (a compressed int) and its value, read by the EM object of its tag (see
 * TSLVRecord). Each object read is handed to the consumer with the message that the records
 * build, and an EEndOfFile follows the last one; the request then ends. A record of a tag that
 * this viewer does not know is skipped. A stream that ends inside a record, or a record that its
 * object cannot read, ends the request with an IOException. The source is disposed of either way.
 */
public class TSLVReader
{
    public static final int pageNumberTag = 1;
    public static final int groupPathTag = 2;
    public static final int boolSearchTag = 3;
    public static final int logonInfoHeaderTag = 4;
    public static final int logonInfoTag = 5;
    public static final int cmsLogonInfoTag = 6;
    public static final int authenticationTypeTag = 7;
    public static final int cookieInfoHeaderTag = 8;
    public static final int cookieInfoTag = 9;
    public static final int exportFormatHeaderTag = 10;
    public static final int exportFormatTag = 11;
    public static final int printerInfoTag = 12;
    public static final int textTag = 20;
    public static final int lineTag = 21;

    public TSLVReader(RecordRequest request, RecordSource source, RecordConsumer consumer, CoreStrings coreStrings)
    {
        try
        {
            InputStream stream = source.openInputStream();
            if (stream == null)
            {
                // the source has ended the request with its reason
                return;
            }
            ServerMessage message = new ServerMessage();
            TSLVRecord record;
            while ((record = readRecord(stream)) != null)
            {
                EM_Object object = makeObject(record.getTag());
                if (object == null)
                {
                    continue;
                }
                if (!object.init(record, message))
                {
                    throw new IOException("Record " + record.getTag() + " of the record stream cannot be read");
                }
                consumer.consume(object, message);
            }
            consumer.consume(new EEndOfFile(), message);
            request.end();
        }
        catch (IOException e)
        {
            request.end(e);
        }
        finally
        {
            source.dispose();
        }
    }

    private static EM_Object makeObject(int tag)
    {
        switch (tag)
        {
        case pageNumberTag:
            return new EMPageNumber();
        case groupPathTag:
            return new EMGroupPath();
        case boolSearchTag:
            return new EMBoolSearch();
        case logonInfoHeaderTag:
            return new EMLogonInfoHeader();
        case logonInfoTag:
            return new EMLogonInfo();
        case cmsLogonInfoTag:
            return new EMCMSLogonInfo();
        case authenticationTypeTag:
            return new EMAuthenticationType();
        case cookieInfoHeaderTag:
            return new EMCookieInfoHeader();
        case cookieInfoTag:
            return new EMCookieInfo();
        case exportFormatHeaderTag:
            return new EMExportFormatHeader();
        case exportFormatTag:
            return new EMExportFormat();
        case printerInfoTag:
            return new EMPrinterInfo();
        case textTag:
            return new EMText();
        case lineTag:
            return new EMLine();
        default:
            return null;
        }
    }

    /**
     * The next record, or null at the end of the stream.
     */
    private static TSLVRecord readRecord(InputStream stream) throws IOException
    {
        int first = stream.read();
        if (first < 0)
        {
            return null;
        }
        int tag = first < 0xFF ? first : new TSLVRecord(0, readFully(stream, 2)).readShort();
        int length = readCompressedInt(stream);
        if (length < 0)
        {
            throw new IOException("Record " + tag + " has a negative length");
        }
        return new TSLVRecord(tag, readFully(stream, length));
    }

    private static int readCompressedInt(InputStream stream) throws IOException
    {
        byte[] first = readFully(stream, 1);
        int b = first[0] & 0xFF;
        int more = b < 0xFE ? 0 : b == 0xFE ? 2 : 4;
        byte[] bytes = new byte[1 + more];
        bytes[0] = first[0];
        System.arraycopy(readFully(stream, more), 0, bytes, 1, more);
        return new TSLVRecord(0, bytes).readCompressedInt();
    }

    private static byte[] readFully(InputStream stream, int n) throws IOException
    {
        byte[] bytes = new byte[n];
        int read = 0;
        while (read < n)
        {
            int r = stream.read(bytes, read, n - read);
            if (r < 0)
            {
                throw new EOFException("The record stream ends inside a record");
            }
            read += r;
        }
        return bytes;
    }
}
