package com.dranetor.reports.common.filemanagement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The temporary files of the data engine; disposing of the manager deletes them.
 */
public class TempFileManager2
{
    /**
     * A kind of temporary file: its short id, its description, and whether its data is read
     * back in the order it was written.
     */
    public static final class TempFileType
    {
        private final String id;
        private final String description;
        private final boolean sequential;

        public TempFileType(String id, String description, boolean sequential)
        {
            this.id = id;
            this.description = description;
            this.sequential = sequential;
        }
    }

    private final List<RandomAccessStorage> storages = new ArrayList<RandomAccessStorage>();

    /** A new temporary storage of the kind, read and written as data. */
    public synchronized DataRandomAccessStorage getDataStream(TempFileType type) throws IOException
    {
        TempRandomAccessStorage storage = new TempRandomAccessStorage();
        this.storages.add(storage);
        return new DataRandomAccessStorage(storage);
    }

    public synchronized void dispose()
    {
        for (RandomAccessStorage storage : this.storages)
        {
            try
            {
                storage.close();
            }
            catch (IOException e)
            {
                // the file is deleted on exit anyway
            }
        }
        this.storages.clear();
    }
}
