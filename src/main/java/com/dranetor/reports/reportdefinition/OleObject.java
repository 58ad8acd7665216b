package com.dranetor.reports.reportdefinition;

import com.torvevia.rebean.wi.Image;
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
    }

    public Image getImage(int index)
    {
        // TODO: behaviour
        return null;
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
