package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.CrystalImage;
import com.dranetor.reports.common.ICrystalImage;
import java.util.List;

/**
 * A graphic object whose image is stored with the report.
 */
public class OleObject extends GraphicObject
{
    int nImages;
    List imageSequence;

    OleObject(Section section)
    {
        this.placeIn(section);
    }

    /**
     * The index-th image of the sequence, made from the data that its storage keeps; null where
     * there is no item or no data.
     */
    public ICrystalImage getImage(int index)
    {
        ImageItem item = this.getImageItem(index);
        byte[] data = item == null || item.imageStorage == null ? null : item.imageStorage.loadImageBytes();
        return data == null ? null : CrystalImage.createImage(data);
    }

    /**
     * The index-th image of the sequence; null past its end.
     */
    public ImageItem getImageItem(int index)
    {
        return this.imageSequence != null && index >= 0 && index < this.imageSequence.size() ? (ImageItem) this.imageSequence.get(index) : null;
    }

    /**
     * The number of images in the sequence, which may be fewer than the stored count.
     */
    public int getNImages()
    {
        return this.imageSequence == null ? this.nImages : this.imageSequence.size();
    }

    public void setImageSequence(List imageSequence)
    {
        this.imageSequence = imageSequence;
    }
}
