package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.reportdefinition.BoxObject;
import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A formatted box object: the box's outline at the size of the object.
 */
public class FormattedBoxObject extends FormattedDrawingObject
{
    public FormattedBoxObject(BoxObject boxObject)
    {
        super(boxObject, boxObject.getSize(), null);
    }

    protected void paintObject(Graphics2D g)
    {
        g.setColor(Color.black);
        g.drawRect(0, 0, getWidth(), getHeight());
    }
}
