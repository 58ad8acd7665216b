package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.value.BinaryValue;

/**
 * A graphic object whose image comes from a database blob field.
 */
public class BlobFieldObject extends GraphicObject
{
    static int zlibStreamOptions;
    private FieldDefinition fieldDefinition;

    static BlobFieldObject MakeBlobFieldObject(Section section)
    {
        // TODO: behaviour
        return null;
    }

    public FieldDefinition getFieldDefinition()
    {
        return this.fieldDefinition;
    }

    void initOriginalSize(TwipSize originalSize)
    {
        // TODO: behaviour
    }

    void setFieldDefinition(FieldDefinition fd)
    {
        this.fieldDefinition = fd;
    }

    private BinaryValue handle;

    void setHandle(BinaryValue handle)
    {
        this.handle = handle;
    }
}
