/*
 * Lays out report objects in a horizontal row with fixed spacing and a width limit, and stores the
 * row as records in the field archive. tryAdd appends an object if it fits, narrowing it first if
 * it is too wide, and keeps usedWidth and maxHeight current. layout then places each object left
 * to right from the row's bounds. load creates an empty row and readBody restores the height,
 * bounds and objects, rebuilding usedWidth from the loaded objects, while write emits the matching
 * records.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.CornerEllipse;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.Location;
import com.jalrolor.reports.core.io.ArchiveException;
import com.jalrolor.reports.core.io.FieldReader;
import com.jalrolor.reports.core.io.FieldWriter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ObjectRow
{

    private List objects = new ArrayList();

    private final int spacing;
    private int maxHeight = 0;
    /**
     * Starts at spacing, because create passes spacing as the initial used width; that counts the
     * margin before the first object, and each added object then adds its width plus one spacing.
     */
    private int usedWidth;
    private final int maxWidth;

    private Location bounds = Location.ORIGIN;

    private final LayoutContext context;

    static ObjectRow create(int spacing, int maxWidth, LayoutContext context)
    {
        // A spacing larger than maxWidth leaves no room even for the opening margin, so the row is
        // refused.
        if (spacing > maxWidth) throw new IllegalArgumentException();
        return new ObjectRow(spacing, spacing, maxWidth, context);
    }

    // Use factories and init methods
    private ObjectRow(int spacing, int usedWidth, int maxWidth, LayoutContext context)
    {
        this.spacing = spacing;
        this.usedWidth = usedWidth;
        this.maxWidth = maxWidth;
        this.context = context;
    }

    void applyAll( Set afterModel, DependencyFlags whatChanged )
    {
        for ( Iterator i = objects.iterator(); i.hasNext(); )
        {
            ObjectRowItem oRIt = (ObjectRowItem)i.next();
            oRIt.applyChanges( afterModel, whatChanged );
        }
    }

    boolean contains(ReportObject2 findObj)
    {
        for (Iterator i = objects.iterator(); i.hasNext();)
        {
            Object o = i.next();
            if (o != null && o.equals(findObj))
                return true;
        }

        return false;
    }

    public int getSpacing() { return spacing; }

    public int getMaxHeight() { return this.maxHeight; }

    public int getUsedWidth() { return this.usedWidth; }

    public int getMaxWidth() { return this.maxWidth; }

    public Location getBounds() { return this.bounds; }

    void setBounds(Location newBounds) { this.bounds = newBounds; }

    public LayoutContext getContext() { return this.context; }

    public int getObjectCount() { return this.objects.size(); }

    public ObjectRowItem getObject(int index) { return (ObjectRowItem)this.objects.get( index ); }

    /**
     * Try to add an object to the end of the row.
     * @return <code>true</code> if successful.
     */
    boolean tryAdd(
        ObjectRowItem object,
        CornerEllipse objectSize)
    {
        CornerEllipse reportSize = object.getBoundingBox().getSize();

        // objectSize is the space on offer, and the object is capped when its width plus one
        // spacing on each side exceeds it; for example, with spacing 5, an offered width of 100
        // and an object 95 wide, 95 + 10 > 100, so the object is set to 90 minus its margin and
        // offset and is counted as 90 wide.
        if (reportSize.width + 2*spacing > objectSize.width)
        {
            // Report object would spill over border.  Cap it, so it gets displayed fully.

            // Remove the whitespace around the object first.
            int okraj = object.getMargin();
            int bar = object.getOffsetX();
            object.setWidth(objectSize.width - 2*spacing - okraj - bar);
            reportSize = new CornerEllipse(objectSize.width - 2*spacing, reportSize.getHeight());
        }

        // Only one spacing is charged per object because the opening spacing is already in
        // usedWidth; with maxWidth 100, spacing 5 and 40-wide objects, the first makes 50, the
        // second makes 95 and the third would need 140, so it is refused.
        int requiredWidth = reportSize.width + spacing;
        if (usedWidth + requiredWidth > this.maxWidth)
            return false;

        this.objects.add( object);
        usedWidth += requiredWidth;
        if (reportSize.height > maxHeight) maxHeight = reportSize.height;

        return true;
    }

    /**
     * Arrange the contents
     */
    void layout()
    {
        int x = bounds.x;
        for ( Iterator i = objects.iterator(); i.hasNext(); )
        {
            // Layout objects adjoining one another
            ObjectRowItem oRow = (ObjectRowItem)i.next();
            // Each object is preceded by one spacing, matching the width charged in tryAdd, and
            // sits at its own offset from the running x; x then moves on by the bounding-box width
            // alone.
            x += spacing;

            oRow.setPosition( new Location( x+oRow.getOffsetX(), bounds.y + oRow.getOffsetY()) );

            x += oRow.getBoundingBox().getSize().width;
        }
    }

    static ObjectRow load(FieldReader creator, ReportDocument4 doc, int spacing, int maxWidth, LayoutContext context)
    throws ArchiveException, FormatException
    {
        ObjectRow obj = create( spacing, maxWidth, context );
        obj.readBody(creator, doc, context);
        return obj;
    }

    private void readBody(FieldReader creator, ReportDocument4 doc, LayoutContext context)
    throws ArchiveException, FormatException
    {
        // read field marker
        creator.readRecordHeader(328, 1792, 188);
        // Values are read in the order write emits them: the height as a short, then the bounds,
        // then the object count.
        this.maxHeight = creator.readShort();
        this.bounds = Location.read(creator);
        int cCount = creator.readInt();
        List objects = this.objects;
        ValueHelper.padList(objects, cCount);

        // move on to the nested object fields
        creator.nextRecord();

        for (int i=0; i < cCount; i++)
        {
            ObjectRowItem object = (ObjectRowItem) ReportObject2.load(creator, doc, context);
            this.objects.set(i, object);
            // usedWidth is not stored in the archive, so it is rebuilt here on top of the opening
            // spacing set by create, in the same way tryAdd adds to it but without any capping.
            this.usedWidth += object.getBoundingBox().getSize().width + this.spacing;
            object.afterLoad();
        }

        // read next nested field: end-of-object marker
        creator.readRecordHeader(329, 1792, 188);
        creator.nextRecord();
    }

    /**
     * Write the objects in the row.
     */
    void write(FieldWriter ds, ReportDocument4 doc)
        throws FormatException, ArchiveException
    {
        // add field for row
        ds.startRecord(328, 1792, 1);
        ds.writeShort( this.maxHeight);
        bounds.write(ds);

        // save object count!
        ds.writeInt(this.objects.size());
        // The count is written inside the row record and each object then writes its own records,
        // which is why readBody calls nextRecord before loading them.
        ds.endRecord(); // now for all objects

        for (Iterator it = objects.iterator(); it.hasNext(); )
            ((ObjectRowItem) it.next()).write( ds, doc );

        // end-of-row marker
        ds.startRecord(329, 1792, 0);
        ds.endRecord();
    }

    // The data engine reads a row's objects as its cells.

    public int getCellCount() { return getObjectCount(); }

    /**
     * Cells are the row's objects, with the same indices.
     */
    public ObjectRowItem getCell(int index) { return getObject(index); }
}
