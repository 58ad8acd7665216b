package com.dranetor.reports.common.filemanagement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * Several streams written as one: for each stream, in the map's order, its id, its length and
 * its bytes; an id of -1 ends them. Demux takes such a stream apart again.
 */
public class MultiplexedInputStream extends InputStream
{
    private static final int END = -1;

    private final InputStream joined;

    public MultiplexedInputStream(Map<Integer, InputStream> streams) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (Map.Entry<Integer, InputStream> entry : streams.entrySet())
        {
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            DataPump.pump(entry.getValue(), content);
            out.writeInt(entry.getKey().intValue());
            out.writeInt(content.size());
            content.writeTo(out);
        }
        out.writeInt(END);
        out.flush();
        this.joined = new ByteArrayInputStream(bytes.toByteArray());
    }

    @Override
    public int read() throws IOException
    {
        return this.joined.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException
    {
        return this.joined.read(b, off, len);
    }

    /** Copies each stream of the joined input to the output of its id; streams without an output are skipped. */
    public static void Demux(InputStream input, Map<Integer, ? extends OutputStream> outputs) throws IOException
    {
        DataInputStream in = new DataInputStream(input);
        for (int id = in.readInt(); id != END; id = in.readInt())
        {
            byte[] content = new byte[in.readInt()];
            in.readFully(content);
            OutputStream out = outputs.get(Integer.valueOf(id));
            if (out != null)
            {
                out.write(content);
            }
        }
    }

    /** Copies the stream of the given id to the output; fails when the input has none. */
    public static void Demux(InputStream input, int wantedId, OutputStream output) throws IOException
    {
        DataInputStream in = new DataInputStream(input);
        for (int id = in.readInt(); id != END; id = in.readInt())
        {
            byte[] content = new byte[in.readInt()];
            in.readFully(content);
            if (id == wantedId)
            {
                output.write(content);
                return;
            }
        }
        throw new EOFException("no stream " + wantedId);
    }
}
