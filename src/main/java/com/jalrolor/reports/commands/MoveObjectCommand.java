package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.Point2;
import com.jalrolor.reports.common.Rectangle2;
import com.jalrolor.reports.common.ReportSource;
import com.jalrolor.reports.common.debug.Assertions;

/**
 * Moves one report object to a new point in a section. It records enough state to move the object
 * back on undo.
 */
public class MoveObjectCommand extends BaseCommand
{

    MoveObjectCommand(String s, ReportDocument2 reportdocument2, ReportObject2 reportobject2, AbstractSection abstractsection, Point2 position)
    {
        super(reportdocument2, s, reportobject2);
        this.moveRange = position;
        // Only the section's index is stored. captureState and execute look the section up again
        // by that index.
        this.sectionIndex = indexOfSection(abstractsection);
        this.savedState = null;
    }

    // The text-object move hands its section and location in as the report reads them.
    MoveObjectCommand(String s, ReportDocument2 reportdocument2, ReportObject2 reportobject2, Section2 section, com.jalrolor.reports.core.Location location)
    {
        this(s, reportdocument2, reportobject2, (AbstractSection) section, new Point2(location.x, location.y));
    }

    @Override
    protected void release()
    {
        this.savedObject = null;
        this.moveRange = null;
        // The nested height command is released before its reference is dropped.
        if (this.nestedCommand != null)
        {
            this.nestedCommand.release();
            this.nestedCommand = null;
        }
        this.savedState = null;
        this.nestedCommand = null;
        super.release();
    }

    @Override
    public boolean isUndoable()
    {
        return true;
    }

    @Override
    protected void captureState() throws ReportSource
    {
        // Records the object's current position for undo, then works out the target rectangle from
        // the new point and the current size.
        ReportObject2 reportobject2 = this.getTarget();
        Assertions.check(reportobject2 != null);
        AbstractSection abstractsection = this.getSectionAt(this.sectionIndex);
        Assertions.check(abstractsection != null);
        Rectangle2 rectangle2 = new Rectangle2(this.moveRange, reportobject2.getSize3());
        AdornmentProperties2 adornmentproperties2 = reportobject2.getFontProperties();
        this.savedObject = reportobject2.getPosition();
        this.moveObject(abstractsection, adornmentproperties2.insetRect(rectangle2));
    }

    /**
     * When the section's owner is active, the requested point is shifted by whole repeats of the
     * section height plus the horizontal gap.
     */
    private void moveObject(AbstractSection abstractsection, Rectangle2 rectangle2) throws ReportSource
    {
        ReportDocument4 reportdocument4 = this.getDocument();
        if (abstractsection.isOwnerActive())
        {
            MultiColumnInfo2 multicolumninfo2 = reportdocument4.getMultiColumnInfo();
            int i = abstractsection.getRequiredHeight();
            int j = multicolumninfo2.getHorizontalGap();
            Assertions.check(this.moveRange != null);
            // Strip whole repeats (size plus gap) from the offset.
            int k = this.moveRange.x;
            // Worked example with x=2500, required height 1000 and gap 200: k goes 2500 → 1300 →
            // 100, so l is 2400. With x=1100, k becomes -100 and is clamped to 0, so l is 1100.
            while (k >= i)
            {
                k -= i + j;
            }
            if (k < 0)
            {
                k = 0;
            }
            int l = this.moveRange.x - k;
            this.moveRange = this.moveRange.offset(-l, 0);
        }
        // Uses the bottom of the inset rectangle. This may leave nestedCommand null; execute and
        // undo skip it then.
        this.nestedCommand = ChangeSectionHeightCommand.createIfChanged(this.getTargetDocument(), abstractsection, rectangle2.getBottom());
    }

    @Override
    protected void execute() throws ReportSource
    {
        ReportObject2 reportobject2 = this.getTarget();
        AbstractSection abstractsection = this.getSectionAt(this.sectionIndex);
        Assertions.check(abstractsection != null);
        reportobject2.clearChildren();
        // The section height change runs before the move, so the section is already resized when
        // the object lands in it.
        if (this.nestedCommand != null)
        {
            this.nestedCommand.execute();
        }
        // Passes -1 as the index here, while undo passes the original index back.
        this.getDocument().moveObject(reportobject2, abstractsection, this.moveRange, -1);
        Assertions.check(reportobject2.getSection() == abstractsection);
        // Taken after the move, so the reference points at the object's new section.
        this.savedState = this.referenceTo(reportobject2);
    }

    @Override
    protected void undo() throws ReportSource
    {
        ReportObject2 reportobject2 = this.resolveObject(this.savedState);
        AbstractSection abstractsection = this.getSectionAt(this.originalReference.sectionNumber);
        Assertions.check(abstractsection != null);
        AbstractSection abstractsection1 = this.getSectionAt(this.savedState.sectionNumber);
        Assertions.check(abstractsection1 != null);
        // Puts the object back at its saved position and original index before the height change
        // is undone. This is the reverse of the order used in execute.
        this.getDocument().moveObject(reportobject2, abstractsection, this.savedObject, this.originalReference.objectIndex);
        if (this.nestedCommand != null)
        {
            this.nestedCommand.undo();
        }
        this.removeFromSection(reportobject2);
        // Re-reads the index of the section the object was moved into, so a later redo uses where
        // that section sits now.
        this.savedState.sectionNumber = this.indexOfSection(abstractsection1);
    }
    /**
     * Null arguments throw InvalidRangeException. The first matching kind check picks the command
     * class, so the order of the checks decides the outcome. abstractsection1 and position1 reach
     * only the picture-like branch.
     */
    public static ReportCommand3 create(ReportDocument2 reportdocument2, ReportObject2 reportobject2, AbstractSection abstractsection, Point2 position, AbstractSection abstractsection1, Point2 position1) throws InvalidRangeException
    {
        if (reportdocument2 == null || reportobject2 == null || abstractsection == null || position == null)
        {
            throw new InvalidRangeException();
        }
        MoveObjectCommand moveobjectcommand;
        if (reportobject2.isPictureLike())
        {
            moveobjectcommand = MoveDrawingObjectCommand.create(reportdocument2, (BorderedObject)reportobject2, abstractsection, position, abstractsection1, position1);
        }
        else if (reportobject2.isRotated())
        {
            moveobjectcommand = MoveChartAreaCommand.create(reportdocument2, (ChartAreaPart)reportobject2, abstractsection, position);
        }
        else if (reportobject2.isBarcode())
        {
            moveobjectcommand = MoveCrossTabCommand.create(reportdocument2, (CrossTabObject2)reportobject2, abstractsection, position, false);
        }
        else if (reportobject2.isField())
        {
            moveobjectcommand = MoveFieldObjectCommand.create(reportdocument2, (FieldObject4)reportobject2, abstractsection, position);
        }
        else if (reportobject2.isTextObject())
        {
            moveobjectcommand = MoveTextObjectCommand.create(reportdocument2, (ReportDocument3)reportobject2, abstractsection, position);
        }
        else
        {
            // Only this generic branch calls initialize() here.
            MoveObjectCommand moveobjectcommand1 = new MoveObjectCommand("MoveObjectCommand", reportdocument2, reportobject2, abstractsection, position);
            moveobjectcommand1.initialize();
            moveobjectcommand = moveobjectcommand1;
        }
        return moveobjectcommand;
    }
    protected int sectionIndex;
    protected Point2 savedObject;
    protected Point2 moveRange;
    protected ReportCommand3 nestedCommand;
    protected ObjectReference savedState;
}
