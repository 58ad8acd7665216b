/*
 * A report command that wraps each byte array in an image item backed by in-memory storage and
 * collects the items in order as the image sequence of a new OLE object. apply then inserts the
 * object as a "Picture" in the section. The default size comes from the bounds, the picture format
 * is a new one, and the returned reference is kept in objectRef.
 */
package com.dranetor.reports.reportdefinition;

import java.util.ArrayList;
import com.dranetor.reports.common.image.ImageStorage;
import com.dranetor.reports.common.PictureFormat;
import com.dranetor.reports.common.TwipRect;
import java.util.List;

/**
 * Puts a new picture in a section: a graphic object whose images are the given data, kept with
 * the report under the file names, in the size of its bounds and with no cropping.
 */
public class InsertOleObjectCommandFromRawData extends ReportCommand
{
    final Section section;
    final List<byte[]> imageDataList;
    final List<String> fileNames;
    final TwipRect bounds;
    final String name;

    InsertOleObjectCommandFromRawData(ReportDocument document, Section section, List<byte[]> imageDataList, List<String> fileNames, TwipRect bounds, String name, boolean flag)
    {
        super(document, document, section, imageDataList, fileNames, bounds, name, flag);
        this.section = section;
        this.imageDataList = imageDataList;
        this.fileNames = fileNames;
        this.bounds = bounds;
        this.name = name;
    }

    /**
     * Null until apply runs.
     */
    ReportObjectReference objectRef;

    public static ReportCommand CreateImageCommand(ReportDocument doc, Section section, List<byte[]> imageDataList, List<String> fileNames, TwipRect bounds, String text, boolean flag)
    {
        return new InsertOleObjectCommandFromRawData(doc, section, imageDataList, fileNames, bounds, text, flag);
    }

    /**
     * The object of the document's report that the reference names.
     */
    public ReportObject getObject(ReportObjectReference reportObjectReference)
    {
        return ((ReportDefinition) this.document.getReportDefinition()).referenceToObject(reportObjectReference);
    }

    protected void apply()
    {
        OleObject oleObject = new OleObject(this.section);
        List<ImageItem> images = new ArrayList<ImageItem>();
        for (int i = 0; i < this.imageDataList.size(); i++)
        {
            final byte[] data = this.imageDataList.get(i);
            // Item IDs start at 1, so the third array gets ID 3. The content type is null and the
            // modified ID is 0.
            ImageItem item = new ImageItem(null, i + 1, new ImageStorage()
            {
                public byte[] loadImageBytes()
                {
                    // The storage returns the same array it captured, not a copy, so later changes
                    // to that array show through.
                    return data;
                }
            }, 0);
            // File names pair with images by index; a null list or a shorter list leaves the extra
            // images unnamed. For example, three images with two names leave the third image's
            // name null.
            item.imageName = this.fileNames != null && i < this.fileNames.size() ? this.fileNames.get(i) : null;
            images.add(item);
        }
        oleObject.setImageSequence(images);
        // The bounds must be non-null, since getSize is called on them without a check.
        oleObject.defaultSize = this.bounds.getSize();
        oleObject.pictureFormat = new PictureFormat();
        this.objectRef = this.insertObject(this.section, oleObject, this.name, "Picture", this.bounds);
    }
}
