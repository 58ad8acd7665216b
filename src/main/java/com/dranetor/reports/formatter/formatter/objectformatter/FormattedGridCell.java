package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipSize;

/**
 * The formatted grid cell of the report engine.
 */
public interface FormattedGridCell
{
    TwipPoint getPosition();

    int getNFields();

    IFormattedObject getNthField(int value);

    int getHeight();

    int getWidth();

    FormattedGridGroup getRow();

    FormattedGridGroup getColumn();

    void setSize(TwipSize twipSize);

    void addField(IFormattedObject formattedObject);

    void addObject(IFormattedObject formattedObject, TwipPoint twipPoint);

    IFormattedObject getCellObject();

    void setRowIndex(int value);

    void setColumnIndex(int value);
}
