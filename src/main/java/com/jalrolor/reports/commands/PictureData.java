package com.jalrolor.reports.commands;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.storage.ImageStorage;
import com.jalrolor.reports.core.storage.LocalImageStorage;
import com.jalrolor.reports.core.storage.SharedImageStorage;

/**
 * Structure used to store a picture's data and storage.
 */
public class PictureData
{
    /**
     * Fields are final, so write returns a new instance instead of changing this one.
     */
    public final String name;
    public final int storageId;
    public final ImageStorage storage;
    public final boolean compressed;
    public final int imageType;
    // The picture objects reach the storage as the picture's image and its id as its index.
    public final ImageStorage image;
    public final int index;


    public PictureData(String name, int storageId, ImageStorage storage, boolean compressed, int imageType)
    {
        this.name = name;
        this.storageId = storageId;
        this.storage = storage;
        this.compressed = compressed;
        this.imageType = imageType;
        this.image = storage;
        this.index = storageId;
        // Only image types 1 and 4 are accepted, and only when assertions are on.
        assert imageType == 1
            || imageType == 4;
    }

    /**
     * Write the picture's metadata into the binary writer and copy its storage.
     *
     * @param bw
     * @param clonedMainDirEntry the directory entry the storage is copied into
     *                           (the storageId will be the same as this->storageId)
     * @return the cloned PictureData object
     */
    PictureData write(BinaryWriter bw, DirectoryEntry clonedMainDirEntry )
    throws FormatException, SerializationException2
    {
        // write the header
        bw.startRecord( 189, 1792, 1 );

        // write the storage ID
        bw.writeInt32( storageId );

        // write if this picture is compressed
        bw.writeBoolean(compressed);
        
        // write the image type
        bw.writeInt32(imageType);

        // write if this picture's storage is local
        bw.writeBoolean( storage instanceof LocalImageStorage );

        // write the picture name
        bw.writeString( name );

        // storage should not be null!
        assert storage != null : "image storage should not be null.";

        // write storage
        ImageStorage outputStorage = null;
        // The storage is copied before endRecord closes the record. With null storage, the
        // returned copy also has null storage.
        if(storage != null)
        {
            outputStorage = storage.copyTo( clonedMainDirEntry, storageId);
        }

        // end of header
        bw.endRecord();

        // return the cloned PictureData object
        return new PictureData(name, storageId, outputStorage, compressed, imageType);
    }

    /**
     * Fields are read in the order write stores them: storage id, compressed flag, image type,
     * local flag, name.
     */
    static PictureData read( BinaryReader br, ReportDocument2 reportDoc )
    throws FormatException, SerializationException2
    {
        // read the header
        br.startRecord( 189, 1792, 101 );

        // read storage Id
        int storageId = br.readInt32();

        // make sure extra image data is resolved during de-serialization.
        reportDoc.resolveImage(storageId);

        // read if the picture is compressed
        boolean compressed = br.readBoolean();

        // read image type
        int imageType = br.readInt32();

        // read isLocal
        DirectoryEntry mainDirEntry = reportDoc.getMainDirectory();
        // The local flag and the name are optional at the end of the record. When they are absent,
        // the storage is opened as shared and the name is empty.
        boolean isLocal = false;
        if(br.bytesRemaining() > 0)
        {
            isLocal = br.readBoolean();
        }

        // picture name
        String pictureName = "";
        if(br.bytesRemaining() > 0)
        {
            pictureName = br.readString();
        }

        // resolve the storage object
        ImageStorage storage = isLocal ? LocalImageStorage.open(mainDirEntry, storageId) : SharedImageStorage.open( mainDirEntry, storageId );

        // end header
        br.endRecord();

        // make a new pictureData object and return
        return new PictureData(pictureName, storageId, storage, compressed, imageType);
    }
}
