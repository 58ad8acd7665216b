package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The grid formats of a report. A grid stores its format by its index here (OlapGridObject
 * readGridBody and writeProperties).
 */
public class GridStyles
{
    private final List<GridFormat> formats = new ArrayList<GridFormat>();

    /**
     * The format stored under the index; a format first read under an index is created for it.
     */
    public GridFormat lookup(int index)
    {
        if (index < 0)
        {
            return null;
        }
        while (this.formats.size() <= index)
        {
            this.formats.add(new GridFormat());
        }
        return this.formats.get(index);
    }

    /**
     * Writes the index of the format, adding the format to the table when it is new; -1 for none.
     */
    public void write(BinaryWriter writer, GridFormat format)
    {
        int index = -1;
        if (format != null)
        {
            index = this.formats.indexOf(format);
            if (index < 0)
            {
                this.formats.add(format);
                index = this.formats.size() - 1;
            }
        }
        writer.writeInt(index);
    }
}
