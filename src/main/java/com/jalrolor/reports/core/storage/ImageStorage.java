package com.jalrolor.reports.core.storage;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Where a picture's bytes are kept: a stream of the document's storage named by the picture's
 * storage id ("Image" and the id).
 */
public class ImageStorage implements com.dranetor.reports.common.image.ImageStorage {
    private final DirectoryEntry directory;
    private final int storageId;

    protected ImageStorage(DirectoryEntry directory, int storageId) {
        this.directory = directory;
        this.storageId = storageId;
    }

    /**
     * Whether the picture may grow past its stored size: a picture kept in the storage has fixed
     * bytes, so it never does.
     */
    public boolean canGrow() {
        return false;
    }

    static String streamName(int storageId) {
        return "Image" + storageId;
    }

    /**
     * The picture's bytes; null when the storage holds no stream for it.
     */
    public byte[] loadImageBytes() {
        try {
            InputStream in = new DocumentInputStream((DocumentEntry) this.directory.getEntry(streamName(this.storageId)));
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0;) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Copies the picture's bytes into the other storage under the given id; the copy is a storage
     * of the same kind.
     */
    public ImageStorage copyTo(DirectoryEntry clonedMainDirEntry, int storageId) {
        byte[] bytes = loadImageBytes();
        if (bytes != null) {
            try {
                clonedMainDirEntry.createDocument(streamName(storageId), new ByteArrayInputStream(bytes));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return create(clonedMainDirEntry, storageId);
    }

    protected ImageStorage create(DirectoryEntry directory, int storageId) {
        return new ImageStorage(directory, storageId);
    }
}
