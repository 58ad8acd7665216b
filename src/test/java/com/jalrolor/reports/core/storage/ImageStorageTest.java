package com.jalrolor.reports.core.storage;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryNode;
import java.io.ByteArrayInputStream;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.jupiter.api.Test;

/**
 * A picture's bytes kept in the report file's storage, as a picture opens them when it is read
 * (commands.PictureData.read: local or shared storage by id) and copies them when the report is
 * saved into another file (PictureData.write: copyTo under the same id).
 */
class ImageStorageTest
{
    private final byte[] png = { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13 };

    @Test
    void pictureBytesReadFromTheStorageAndCopyIntoAnotherFile() throws Exception
    {
        DirectoryEntry report = new DirectoryNode(new POIFSFileSystem().getRoot());
        report.createDocument("Image3", new ByteArrayInputStream(png));

        com.dranetor.reports.common.image.ImageStorage picture = LocalImageStorage.open(report, 3);
        assertArrayEquals(png, picture.loadImageBytes());
        assertNull(SharedImageStorage.open(report, 4).loadImageBytes());

        DirectoryEntry saved = new DirectoryNode(new POIFSFileSystem().getRoot());
        ImageStorage copy = LocalImageStorage.open(report, 3).copyTo(saved, 3);
        assertTrue(copy instanceof LocalImageStorage);
        assertArrayEquals(png, copy.loadImageBytes());
        assertArrayEquals(png, SharedImageStorage.open(report, 3).copyTo(saved, 8).loadImageBytes());
    }
}
