/*
 * An ImageStorage for image data kept in an OLE object, found through attach from a directory
 * entry; loadImageBytes overrides the interface default.
 */
package com.dranetor.reports.common.image;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;

/**
 * Image data kept in an OLE object.
 */
public class OleImageStorage implements ImageStorage
{
    public static ImageStorage attach(DirectoryEntry directoryEntry, int value)
    {
        return null;
    }

    public byte[] loadImageBytes()
    {
        return null;
    }
}
