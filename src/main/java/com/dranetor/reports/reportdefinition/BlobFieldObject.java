package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.value.BinaryValue;

/**
 * A graphic object whose image comes from a database blob field.
 */
public class BlobFieldObject extends GraphicObject
{
    static int zlibStreamOptions;
    FieldDefinition fieldDefinition;
    int implodeStreamID;
    int zlibStreamID;
    boolean usingZlib;

    public static BlobFieldObject MakeBlobFieldObject(Section section)
    {
        BlobFieldObject blobFieldObject = new BlobFieldObject();
        blobFieldObject.placeIn(section);
        return blobFieldObject;
    }

    public FieldDefinition getFieldDefinition()
    {
        return this.fieldDefinition;
    }

    public void initOriginalSize(TwipSize originalSize)
    {
        // The picture of a blob field is sized as the one that the report was designed with.
        this.defaultSize = originalSize;
    }

    public void setFieldDefinition(FieldDefinition fd)
    {
        this.fieldDefinition = fd;
    }

    BinaryValue handle;

    public void setHandle(BinaryValue handle)
    {
        this.handle = handle;
    }

    String dataSourceName;

    public void setDataSourceName(String dataSourceName)
    {
        this.dataSourceName = dataSourceName;
    }


}
