/*
 * Moves a bordered drawing object (a line or a box) between report sections as an undoable
 * command. create checks the arguments and the section order, then prepare runs. execute records
 * the object's current section, position and padding for undo and derives the target section and
 * offset when none were given. It queues section-height changes and then calls redo, so the first
 * move and every replay go through the same steps. undo reverses redo in the opposite order, and
 * release drops the held points and the secondary command.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.common.Point2;
import com.jalrolor.reports.core.Rectangle2;
import com.jalrolor.reports.core.ReportException;
import com.jalrolor.reports.core.debug.Assertions;

class MoveDrawingObjectCommand extends MoveObjectCommand
{
    /**
     * Section index the object sat in before execute; undo puts it back here.
     */
    private int originalIndex;
    /**
     * Negative when no target section was resolved, which makes execute compute it from the
     * object's height.
     */
    private int targetIndex;
    private Point2 originalLocation;
    private Point2 newLocation;
    /**
     * Height change for the target section, created only for boxes whose new offset is smaller
     * than the border width.
     */
    private ReportCommand3 secondaryCommand;

    public static MoveObjectCommand create(ReportDocument2 _rdoc, BorderedObject bordobj, AbstractSection originalSection, Point2 originalLocation, AbstractSection targetSection, Point2 newLocation) throws InvalidRangeException
    {
        if (_rdoc == null || bordobj == null ||
            originalSection == null || originalLocation == null)
        {
            throw new InvalidRangeException();
        }
        ReportDocument4 oreportdef4 = _rdoc.getReportDefinition();
        // The top-left section may not come after the bottom-right one, so a move that ends above
        // where it starts is rejected.
        if (targetSection != null && oreportdef4.indexOfSection(originalSection) > oreportdef4.indexOfSection(targetSection))
        {
            throw new InvalidRangeException(ResourceMessages.getInstance(), "TopLeftSectionGTBottomRightSection");
        }
        MoveDrawingObjectCommand moveobjcmd = new MoveDrawingObjectCommand(_rdoc, bordobj, originalSection, originalLocation, targetSection, newLocation);
        // prepare runs before the command is handed out, so callers never get an unprepared
        // command.
        moveobjcmd.prepare();
        return moveobjcmd;
    }

    private MoveDrawingObjectCommand(ReportDocument2 _rdoc, BorderedObject bordobj, AbstractSection originalSection, Point2 originalLocation, AbstractSection targetSection, Point2 newLocation)
    {
        super("MoveDrawingObjectCommand", _rdoc, bordobj, originalSection, originalLocation);
        this.targetIndex = this.indexOfSection(targetSection);
        this.newLocation = newLocation;
        this.secondaryCommand = null;
    }

    @Override
    protected void release()
    {
        this.originalLocation = null;
        this.newLocation = null;
        if (this.secondaryCommand != null)
        {
            this.secondaryCommand.release();
            this.secondaryCommand = null;
        }
        super.release();
    }

    @Override
    protected void execute() throws ReportException
    {
        BorderedObject drawingObject = (BorderedObject)this.getTarget();
        AdornmentProperties2 objectlineStyle = drawingObject.getAdornmentProperties();
        AbstractSection originalSection = this.getSectionAt(this.sectionIndex);
        Rectangle2 rectToPlace = objectlineStyle.insetRect(new Rectangle2(this.moveRange, drawingObject.getSize3()));
        AbstractSection currentSection = drawingObject.getSection2();
        Assertions.assertTrue(currentSection != null);
        // Position, section index and padding are captured here, before any change, so undo can
        // restore them.
        this.savedObject = drawingObject.getPosition();
        this.originalIndex = this.indexOfSection(currentSection);
        this.originalLocation = drawingObject.getPadding();
        // With no target given, the bottom section is found by how far the object's height runs
        // past its original section.
        if (this.targetIndex < 0 || this.newLocation == null)
        {
            // Height still to place below the original section; for example, rect height 300,
            // section height 200 and y 50 leave 300 - 150 = 150.
            int spanLeft = rectToPlace.getHeight() - (originalSection.getHeight() - this.moveRange.y);
            this.targetIndex = this.indexOfSection(originalSection);
            int bsize = 0;
            int sectionCount = this.getSectionList().size();
            // walk down the following sections until the object's remaining height is covered
            int j = this.targetIndex + 1;
            for (; spanLeft > 0 && j < sectionCount; ++j)
            {
                AbstractSection section = this.getSectionAt(j);
                // In the section where the remaining height ends, bsize becomes the offset inside
                // it; continuing the example, a next section of 100 leaves 50, then one of 80
                // gives bsize 50.
                if (spanLeft <= section.getHeight())
                {
                    bsize = spanLeft;
                }
                spanLeft -= section.getHeight();
            }
            // The loop overshoots by one, so j - 1 is the last section visited; if the object fits
            // in its own section, this is the original index and bsize stays 0.
            this.targetIndex = j - 1;
            AbstractSection bottomSection = this.getSectionAt(this.targetIndex);
            // When the sections run out first, the object is clamped to the full height of the
            // last section.
            if (spanLeft > 0)
            {
                bsize = bottomSection.getHeight();
            }
            // Lines take their offset from the width and boxes from the depth, capped at the
            // bottom section's required height.
            int leftOffset = drawingObject.isLine() ? rectToPlace.getWidth() : rectToPlace.getDepth();
            if (leftOffset > bottomSection.getRequiredHeight())
            {
                leftOffset = bottomSection.getRequiredHeight();
            }
            this.newLocation = new Point2(leftOffset, bsize);
        }
        if (drawingObject.isLine())
        {
            if (((SpanningObject)drawingObject).isSpanning())
            {
                // Only spanning lines change the original section's height.
                this.nestedCommand = ChangeSectionHeightCommand.createIfChanged(this.getTargetDocument(), originalSection, rectToPlace.getHeight());
            }
        }
        else if (drawingObject.isBox())
        {
            int borderWidth = objectlineStyle.getLineWidth();
            if (rectToPlace.getHeight() > 2 * borderWidth)
            {
                int newBottom = rectToPlace.getBottom() + borderWidth;
            }
            else
            {
                rectToPlace.reset();
            }
            // The box border must fit in the original section, so its height is raised toward
            // borderWidth if that changes anything.
            this.nestedCommand = ChangeSectionHeightCommand.createIfChanged(this.getTargetDocument(), originalSection, borderWidth);
            // A bottom edge closer than borderWidth to the section's top is pushed down to
            // borderWidth, and the target section is grown to match.
            if (this.newLocation.y < borderWidth)
            {
                AbstractSection targetSection = this.getSectionAt(this.targetIndex);
                rectToPlace.adjust(0, borderWidth - this.newLocation.y);
                this.newLocation = new Point2(this.newLocation.x, borderWidth);
                this.secondaryCommand = ChangeSectionHeightCommand.createIfChanged(this.getTargetDocument(), targetSection, borderWidth);
            }
        }
        else
        {
            Assertions.assertTrue(false, "unknown drawing object?");
        }
        // Then the move itself, as redo makes it again.
        this.redo();
    }

    @Override
    protected void redo() throws ReportException
    {
        // The target section is resized before the object is placed, so the new offset fits.
        if (this.secondaryCommand != null)
        {
            this.secondaryCommand.redo();
        }
        BorderedObject drawingObject = (BorderedObject)this.getTarget();
        AbstractSection originalSection = this.getSectionAt(this.sectionIndex);
        AbstractSection targetSection = this.getSectionAt(this.targetIndex);
        Assertions.assertTrue(originalSection != null && targetSection != null);
        drawingObject.setSection2(targetSection);
        drawingObject.setPadding(this.newLocation);
        // The object is placed by its original section and moveRange, while setSection2 records
        // where it ends.
        drawingObject.placeIn(originalSection, this.moveRange);
        // The object's move into its section: MoveObjectCommand's own step, not this execute.
        super.execute();
    }

    @Override
    protected void undo() throws ReportException
    {
        // Steps run in the reverse of redo, so the base move is undone first and the target
        // section's height last.
        super.undo();
        BorderedObject drawingObject = (BorderedObject)this.getTarget();
        AbstractSection originalSection = this.getSectionAt(this.originalIndex);
        Assertions.assertTrue(originalSection != null);
        drawingObject.setPadding(this.originalLocation);
        drawingObject.setSection2(originalSection);
        // The object goes back to the position saved in execute.
        drawingObject.placeIn(drawingObject.getSection(), this.savedObject);
        if (this.secondaryCommand != null)
        {
            this.secondaryCommand.undo();
        }
    }
}
