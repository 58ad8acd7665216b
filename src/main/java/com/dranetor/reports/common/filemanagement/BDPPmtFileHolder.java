package com.dranetor.reports.common.filemanagement;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import com.dranetor.reports.saveddata.SavedDataException;

/**
 * A permanent file of the data engine: the file of one kind, kept in a temporary file while the
 * document is open. Its streams are written at its end, and read from where they were written.
 */
public class BDPPmtFileHolder
{
    /**
     * The kinds of permanent files.
     */
    public enum BDPPmtFileType
    {
        ContentDefinition,
        DBRecords,
        DBSpilledRecords,
        DBBatchIndex,
        DBBurstValues,
        FormulaRecords,
        FormulaSpilledRecords,
        FormulaBatchIndex,
        FormulaBurstValues,
        ConstantFormulaRecords,
        RecordFilter,
        SortIndex,
        Totaller,
        ServerAggregates,
        SpilledServerAggregates;

    /** The id that the saved data stores for the kind: its place in this list. */
    public int getID()
    {
        return ordinal();
    }

    public static BDPPmtFileHolder.BDPPmtFileType valueOf(int value)
    {
        return values()[value];
    }
}

    private final BDPPmtFileHolder.BDPPmtFileType fileType;

    private TempRandomAccessStorage storage;

    private DataRandomAccessStorage file;

    /** The file of the kind, empty until it is written. */
    public BDPPmtFileHolder(BDPPmtFileHolder.BDPPmtFileType fileType)
    {
        this.fileType = fileType;
    }

    /**
     * A stream that writes the file from its start: a file that is loaded again gets the bytes
     * that were stored.
     */
    public OutputStream createOutputStream() throws SavedDataException
    {
        final DataRandomAccessStorage target = this.reset();
        return new OutputStream()
        {
            @Override
            public void write(int b) throws IOException
            {
                target.write(new byte[] {(byte) b});
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException
            {
                target.write(Arrays.copyOfRange(b, off, off + len));
            }
        };
    }

    /** A stream of the file's bytes from the offset to its end. */
    public InputStream createInputStream(long value)
    {
        final DataRandomAccessStorage source = new DataRandomAccessStorage(this.getStorage());
        source.seek(value);
        return new InputStream()
        {
            @Override
            public int read() throws IOException
            {
                byte[] one = new byte[1];
                return this.read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException
            {
                int n = (int) Math.min(len, source.length() - source.getFilePointer());
                if (n <= 0)
                {
                    return len == 0 ? 0 : -1;
                }
                source.readFully(b, off, n);
                return n;
            }
        };
    }

    /** The file, its pointer at its end, so that what is written goes after what it holds. */
    public DataRandomAccessStorage getFile()
    {
        if (this.file == null)
        {
            this.file = new DataRandomAccessStorage(this.getStorage());
        }
        try
        {
            this.file.seek(this.file.length());
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        return this.file;
    }

    public BDPPmtFileHolder.BDPPmtFileType getFileType()
    {
        return this.fileType;
    }

    public Object getID()
    {
        return Integer.valueOf(this.fileType.getID());
    }

    /** Empties the file; a new one takes its place. */
    DataRandomAccessStorage reset()
    {
        this.dispose();
        this.getFile();
        return this.file;
    }

    void dispose()
    {
        if (this.storage != null)
        {
            try
            {
                this.storage.close();
            }
            catch (IOException e)
            {
                // the temporary file is deleted on exit anyway
            }
        }
        this.storage = null;
        this.file = null;
    }

    private TempRandomAccessStorage getStorage()
    {
        if (this.storage == null)
        {
            this.storage = new TempRandomAccessStorage();
        }
        return this.storage;
    }
}
