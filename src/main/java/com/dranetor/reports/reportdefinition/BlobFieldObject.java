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

    public static BlobFieldObject MakeBlobFieldObject(Section section)
    {
        // TODO: behaviour
        return null;
    }

    public FieldDefinition getFieldDefinition()
    {
        return this.fieldDefinition;
    }

    public void initOriginalSize(TwipSize originalSize)
    {
        // TODO: behaviour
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

    public void setDataSourceName(String text)
    {
        this.dataSourceName = text;
    }


}
