/*
 * Moves a report object to a position in a section and can undo the move. create picks a
 * specialised move command from the object's kind and falls back to this generic one. captureState
 * records the object's current position, may pull the target x back when the section's owner is
 * active, and prepares a nested section-height change for the bottom of the object's new
 * rectangle. execute runs that height change, moves the object and keeps a reference to it. undo
 * moves the object back to its original section, position and index, then undoes the height
 * change.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.Point2;
import com.jalrolor.reports.common.Rectangle2;
import com.jalrolor.reports.common.ReportSource;
import com.jalrolor.reports.common.debug.Assertions;

public class MoveObjectCommand extends BaseCommand
{

    /**
     * The section is stored as an index and resolved again with getSectionAt at each step.
     */
    MoveObjectCommand(String commandName, ReportDocument2 reportDocument, ReportObject2 reportObject, AbstractSection section, Point2 position)
    {
        super(reportDocument, commandName, reportObject);
        this.moveRange = position;
        this.sectionIndex = indexOfSection(section);
        this.savedState = null;
    }

    // The text-object move hands its section and location in as the report reads them.
    MoveObjectCommand(String commandName, ReportDocument2 reportDocument, ReportObject2 reportObject, Section2 section, com.jalrolor.reports.core.Location location)
    {
        // Converts the location to a Point2 and the Section2 to AbstractSection, then delegates to
        // the main constructor.
        this(commandName, reportDocument, reportObject, (AbstractSection) section, new Point2(location.x, location.y));
    }

    @Override
    protected void release()
    {
        this.savedObject = null;
        this.moveRange = null;
        // The nested height command is released together with this one.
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
        ReportObject2 reportObject = this.getTarget();
        Assertions.check(reportObject != null);
        AbstractSection section = this.getSectionAt(this.sectionIndex);
        Assertions.check(section != null);
        // The rectangle is the object's size placed at the requested position. It is inset by the
        // object's adornment properties before its bottom sets the section height.
        Rectangle2 rectangle = new Rectangle2(this.moveRange, reportObject.getSize3());
        AdornmentProperties2 adornmentProperties = reportObject.getFontProperties();
        // Records the position before the move; undo moves the object back to it.
        this.savedObject = reportObject.getPosition();
        this.moveObject(section, adornmentProperties.insetRect(rectangle));
    }

    private void moveObject(AbstractSection section, Rectangle2 rectangle) throws ReportSource
    {
        ReportDocument4 reportDocument = this.getDocument();
        if (section.isOwnerActive())
        {
            MultiColumnInfo2 multiColumnInfo = reportDocument.getMultiColumnInfo();
            int requiredHeight = section.getRequiredHeight();
            int gap = multiColumnInfo.getHorizontalGap();
            Assertions.check(this.moveRange != null);
            // Strip whole repeats (size plus gap) from the offset.
            int k = this.moveRange.x;
            // Example: with x = 500, requiredHeight = 200 and gap = 20, k goes 500, 280, 60, so l
            // = 440 and the new x is 60. With x = 210, k becomes -10 and is clamped to 0, so the
            // new x is 0.
            while (k >= requiredHeight)
            {
                k -= requiredHeight + gap;
            }
            if (k < 0)
            {
                k = 0;
            }
            int l = this.moveRange.x - k;
            this.moveRange = this.moveRange.offset(-l, 0);
        }
        // The result may be null; execute and undo both test for that before using it.
        this.nestedCommand = ChangeSectionHeightCommand.createIfChanged(this.getTargetDocument(), section, rectangle.getBottom());
    }

    @Override
    protected void execute() throws ReportSource
    {
        ReportObject2 reportObject = this.getTarget();
        AbstractSection section = this.getSectionAt(this.sectionIndex);
        Assertions.check(section != null);
        reportObject.clearChildren();
        // The section height is changed before the object is moved into the section.
        if (this.nestedCommand != null)
        {
            this.nestedCommand.execute();
        }
        this.getDocument().moveObject(reportObject, section, this.moveRange, -1);
        Assertions.check(reportObject.getSection() == section);
        // Reference to the object at its new place; undo resolves the object through it.
        this.savedState = this.referenceTo(reportObject);
    }

    @Override
    protected void undo() throws ReportSource
    {
        ReportObject2 reportObject = this.resolveObject(this.savedState);
        AbstractSection originalSection = this.getSectionAt(this.originalReference.sectionNumber);
        Assertions.check(originalSection != null);
        AbstractSection movedSection = this.getSectionAt(this.savedState.sectionNumber);
        Assertions.check(movedSection != null);
        // The object goes back to its original section, position and index before the height
        // change is reversed, which is the reverse of the order used in execute.
        this.getDocument().moveObject(reportObject, originalSection, this.savedObject, this.originalReference.objectIndex);
        if (this.nestedCommand != null)
        {
            this.nestedCommand.undo();
        }
        this.removeFromSection(reportObject);
        this.savedState.sectionNumber = this.indexOfSection(movedSection);
    }
    public static ReportCommand3 create(ReportDocument2 reportDocument, ReportObject2 reportObject, AbstractSection section, Point2 position, AbstractSection abstractsection1, Point2 position1) throws InvalidRangeException
    {
        if (reportDocument == null || reportObject == null || section == null || position == null)
        {
            throw new InvalidRangeException();
        }
        MoveObjectCommand command;
        // The type checks run in this order and the first match wins, so an object that answers
        // true to several goes to the earliest branch. The second section and position are used
        // only by the picture-like branch.
        if (reportObject.isPictureLike())
        {
            command = MoveDrawingObjectCommand.create(reportDocument, (BorderedObject)reportObject, section, position, abstractsection1, position1);
        }
        else if (reportObject.isRotated())
        {
            command = MoveChartAreaCommand.create(reportDocument, (ChartAreaPart)reportObject, section, position);
        }
        else if (reportObject.isBarcode())
        {
            command = MoveCrossTabCommand.create(reportDocument, (CrossTabObject2)reportObject, section, position, false);
        }
        else if (reportObject.isField())
        {
            command = MoveFieldObjectCommand.create(reportDocument, (FieldObject4)reportObject, section, position);
        }
        else if (reportObject.isTextObject())
        {
            command = MoveTextObjectCommand.create(reportDocument, (ReportDocument3)reportObject, section, position);
        }
        else
        {
            MoveObjectCommand genericCommand = new MoveObjectCommand("MoveObjectCommand", reportDocument, reportObject, section, position);
            // The generic command is initialized here before it is returned.
            genericCommand.initialize();
            command = genericCommand;
        }
        return command;
    }
    /**
     * Index of the target section in the document, taken from the constructor's section.
     */
    protected int sectionIndex;
    /**
     * The object's position before the move, captured in captureState.
     */
    protected Point2 savedObject;
    /**
     * Target position; moveObject may shift its x to the left.
     */
    protected Point2 moveRange;
    /**
     * Section height change prepared in captureState, or null.
     */
    protected ReportCommand3 nestedCommand;
    /**
     * Reference to the moved object; it is null until execute has run.
     */
    protected ObjectReference savedState;
}
