/*
 * Models a picture report object holding a list of PictureData entries, with a fixed type name and
 * code. It is built empty through create or readPicture, or with a checked non-empty list through
 * the package constructors. writeProperties stores the flags and picture count, then the
 * formatting, then each picture's data against the main document's directory, and then a closing
 * record. readProperties reads the same sequence back and fills the list.
 */
package com.jalrolor.reports.commands;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.jalrolor.reports.core.CornerEllipse;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.diagnostics.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

import java.util.ArrayList;
import java.util.List;

public class PictureObject2 extends BorderedReportObject
{

    @Override
    protected String getTypeName()
    {
        return "Picture";
    }

    @Override
    protected int getTypeCode()
    {
        return 6;
    }

    /**
     * Returns true only if every entry has a non-null image that reports it can grow. With no
     * pictures the count is 0 == 0, so the result is true.
     */
    @Override
    boolean canGrow()
    {
        int nPictures = pictures.size();
        int imgGrowthPossibility = 0;
        try
        {
            for(int i = 0; i < nPictures; i++)
            {
                PictureData data = pictures.get(i);
                if(data.image != null)
                {
                    if(data.image.canGrow())
                    {
                        imgGrowthPossibility++;
                    }
                }
            }
        }
        finally
        {
            // the picture list is always emptied once it has been checked
            pictures.clear();
        }
        return imgGrowthPossibility == nPictures;
    }

    @Override
    public boolean isOleObject()
    {
        return true;
    }

    @Override
    public CornerEllipse getDefaultSize()
    {
        return getFormatting().convertSize(size);
    }

    public int getPictureCount()
    {
        return pictures.size();
    }

    public PictureData getPicture(int index)
    {
        return pictures.get(index);
    }

    boolean hasPictureWithIndex(int pictureIndex)
    {
        for(PictureData data : pictures)
        {
            if(data.index == pictureIndex)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The assertion reports a null section, and the explicit throw rejects it even when
     * Assertions.check does not stop execution.
     */
    public static PictureObject2 create(AbstractSection section)
    {
        Assertions.check(section != null);
        if(section == null)
        {
            throw new NullPointerException();
        }
        return new PictureObject2(section);
    }

    /**
     * Every concrete section is an AbstractSection.
     */
    PictureObject2(Section2 section, List<PictureData> picturesList)
    {
        this((AbstractSection) section, picturesList);
    }

    PictureObject2(AbstractSection section, List<PictureData> picturesList)
    {
        // The list must be non-empty and every entry must have an image. The entries are copied
        // into this object's own list, so later changes to picturesList do not reach it.
        super(section);
        if(picturesList == null || picturesList.isEmpty())
        {
            throw new IllegalArgumentException();
        }
        for(PictureData data : picturesList)
        {
            if(data == null || data.image == null)
            {
                throw new IllegalArgumentException();
            }
        }
        pictures.addAll(picturesList);
    }

    private PictureObject2(AbstractSection newSection)
    {
        super(newSection);
    }

    @Override
    void writeProperties(BinaryWriter writer, ReportDocument4 doc)
        throws FormatException, SerializationException2
    {
        // Opens the properties record: the superclass properties, then the flags and picture count
        // that readProperties reads back in the same order.
        writer.startRecord(175, 1792, 1);
        super.writeProperties(writer, doc);
        writer.writeInt(pictureFlags);
        writer.writeInt(pictures.size());
        writer.endRecord();
        super.writeFormatting(writer, doc);
        // The pictures go to the main report's storage, which PictureData.read reads them from, a
        // subreport's too.
        DirectoryEntry storage = getReport().getDocument().getMainDirectory();
        for(int pic = 0; pic < pictures.size(); pic++)
        {
            PictureData data = pictures.get(pic);
            // write returns a PictureData that replaces the old entry, unless the report is
            // read-only, in which case the list keeps the entries it had.
            data = data.write(writer, storage);
            if(!getReport().isReadOnly())
            {
                pictures.set(pic, data);
            }
        }
        // The empty closing record matches the readRecordHeader call at the end of readProperties.
        writer.startRecord(176, 1792, 0);
        writer.endRecord();
    }

    static ReportObject2 readPicture(BinaryReader reader, ReportDocument4 doc, AbstractSection section)
        throws FormatException, SerializationException2
    {
        PictureObject2 picture = new PictureObject2(section);
        picture.readProperties(reader, doc);
        return picture;
    }

    @Override
    void readProperties(BinaryReader reader, ReportDocument4 doc)
        throws FormatException, SerializationException2
    {
        super.readProperties(reader, doc);
        // Flags and count are optional at the end of the record. A record without them gives flags
        // 0 and one picture.
        if(reader.bytesLeft() > 0)
        {
            pictureFlags = reader.readInt();
        }
        int picCount = 1;
        if(reader.bytesLeft() > 0)
        {
            picCount = reader.readInt();
        }
        reader.endRecord();
        // The formatting section comes between the properties record and the picture data,
        // mirroring the writeFormatting call in writeProperties.
        super.readInSection(reader, doc, getSection());
        for(int i = 0; i < picCount; i++)
        {
            PictureData picData = PictureData.read(reader, getReport().getDocument());
            pictures.add(picData);
        }
        reader.readRecordHeader(176, 1792, 101);
        reader.endRecord();
    }

    @Override
    public boolean isFormattable()
    {
        return false;
    }

    @Override
    public String getDisplayText()
    {
        // Falls back to localized text when the base text is null or empty, and stores it with
        // setFallbackText before returning it.
        String displayText = super.getDisplayText();
        if(displayText != null && displayText.length() > 0)
        {
            return displayText;
        }
        String fallbackText = localize("OLECAPITAL");
        this.setFallbackText(fallbackText);
        return fallbackText;
    }

    private static final String TYPE_NAME = "Picture";
    private int pictureFlags = 0;
    public static final int TYPE_BASIC = 1;
    public static final int TYPE_EXTENDED = 4;
    private final List<PictureData> pictures = new ArrayList<PictureData>();
}
