package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.reportdefinition.LineObject;
import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A formatted line object: a line along the object, across it when it is wider than high and
 * down it otherwise.
 */
public class FormattedLineObject extends FormattedDrawingObject
{
    public FormattedLineObject(LineObject lineObject)
    {
        super(lineObject, lineObject.getSize(), null);
    }

    protected void paintObject(Graphics2D g)
    {
        g.setColor(Color.black);
        if (getWidth() >= getHeight()) {
            g.drawLine(0, 0, getWidth(), 0);
        }
        else {
            g.drawLine(0, 0, 0, getHeight());
        }
    }
}
