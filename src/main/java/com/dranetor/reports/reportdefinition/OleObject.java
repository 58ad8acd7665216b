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

    public ImageItem getImageItem(int index)
    {
        // TODO: behaviour
        return null;
    }

    public int getNImages()
    {
        return this.nImages;
    }

    public void setImageSequence(List imageSequence)
    {
        this.imageSequence = imageSequence;
    }
}
