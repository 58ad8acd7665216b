/*
 * Merges a section into the section that follows it in the same area pair, as an undoable command.
 * create checks that a following section exists. capturePrevious then records both sections'
 * formats and the second one's height, and builds one MoveObjectCommand per object to carry
 * objects of the second section into the first, shifted down by the first section's height. apply
 * optionally copies the second section's format onto the first, grows the first section, moves the
 * layout elements across, runs the move commands and deletes the second section. revert recreates
 * the second section, shrinks the first, moves back the elements below the restored height and
 * reverts the move commands.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.Point;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.common.Assertions;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class MergeSectionCommand extends SectionCommand
{

    private static String MERGE_SECTION_NAME = "MergeSectionCommand";

    private static Logger log = Logger.getLogger("com.jalrolor.reports.F.tB");

    private SectionFormatMemento firstFormat;

    private SectionFormatMemento secondFormat;

    /**
     * Height of the second section, added to the first by apply and subtracted by revert;
     * Integer.MIN_VALUE marks that capturePrevious has not run.
     */
    private int heightDelta;

    private int secondHeightDelta;

    /**
     * When set, apply gives the first section the second one's format and revert gives it back its
     * own; revert restores the second section's format either way.
     */
    private boolean copyFormat;

    /**
     * Move commands built by capturePrevious, one per object of either section. apply runs them
     * last to first, and revert runs them first to last.
     */
    private List subCommands;

    public static ReportCommand3 create( final ReportDocument2 target, final AbstractSection firstSection, final boolean copyFormat) throws InvalidRangeException
    {
        if (MergeSectionCommand.log.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logCreate(MergeSectionCommand.log, LOG_LEVEL, MergeSectionCommand.MERGE_SECTION_NAME, null, true, target, new Object[] { "section=" + firstSection } );
        }
        // The section must be followed by another one to merge with.
        if (target == null || firstSection == null || firstSection.getFormatFlags() >= firstSection.getOwner().getAreaCount())
        {
            throw new InvalidRangeException();
        }
        // The test above uses getFormatFlags as the section's position. With an area count of 3, a
        // value of 3 or more is rejected, while 2 passes and the merge later reads area 3 of the
        // same kind.
        final MergeSectionCommand command = new MergeSectionCommand(target, firstSection, copyFormat);
        command.validate();
        if (MergeSectionCommand.log.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logCreate(MergeSectionCommand.log, LOG_LEVEL, MergeSectionCommand.MERGE_SECTION_NAME, command, false, target, null);
        }
        return command;
    }

    private MergeSectionCommand( final ReportDocument2 target, final AbstractSection firstSection, final boolean copyFormat)
    {
        super(target, MergeSectionCommand.MERGE_SECTION_NAME, firstSection);
        this.copyFormat = copyFormat;
        this.heightDelta = Integer.MIN_VALUE;
        this.secondHeightDelta = Integer.MIN_VALUE;
        this.subCommands = new ArrayList();
    }

    @Override
    protected void capturePrevious() throws ReportSource
    {
        if (MergeSectionCommand.log.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logCapture(MergeSectionCommand.log, LOG_LEVEL, MergeSectionCommand.MERGE_SECTION_NAME, this, true, this.getTarget());
        }
        final AbstractSection firstSection = this.getSection();
        this.firstFormat = new SectionFormatMemento();
        this.secondFormat = new SectionFormatMemento();
        final SectionProperties2 prop = firstSection.getSectionFormat();
        this.firstFormat.capture(prop, this.getContext());
        int numFlag = firstSection.getFormatFlags();
        AbstractSection secondSection;
        // A header section's neighbour comes from the pair's primary areas, any other section's
        // from its secondary areas; apply repeats the same lookup.
        if (firstSection.isHeader())
        {
            secondSection = firstSection.getObjectBank().getPrimaryArea(numFlag + 1);
        }
        else
        {
            secondSection = firstSection.getObjectBank().getSecondaryArea(numFlag + 1);
        }
        this.heightDelta = secondSection.getHeight();
        this.secondHeightDelta = secondSection.getRequiredHeight();
        this.secondFormat.capture(secondSection.getSectionFormat(), this.getContext());
        final ObjectCollection firstObjects = this.getDocument().getObjectsInSection(firstSection);
        final ObjectCollection secondObjects = new ObjectCollection();
        // An object listed by both sections is taken out of the first section's collection, so it
        // gets a single move command.
        final int count = secondSection.getObjectCount();
        for (int ii = 0; ii < count; ++ii)
        {
            final ReportObject2 obj = secondSection.getObjectAt(ii);
            if (firstObjects.contains(obj))
            {
                firstObjects.remove(obj);
            }
            secondObjects.add(obj);
        }
        // Objects of the second section come first, followed by the rest of the first section.
        secondObjects.addAll(firstObjects);
        for (final ReportObject2 object : (Iterable<ReportObject2>) secondObjects)
        {
            AbstractSection newSection = object.getSection();
            Point newPt = object.getPosition();
            // Objects of the second section are moved to the first and shifted down by its current
            // height. For example, with a first section 200 high, an object at y 30 moves to y
            // 230.
            if (newSection == secondSection)
            {
                newSection = firstSection;
                newPt = newPt.translateY(firstSection.getHeight());
            }
            Point newPos;
            AbstractSection newSec;
            // Picture-like objects carry a second position and section, from getPadding and
            // getSection2, which are remapped by the same rule. Other objects get Point.ZERO in
            // the first section.
            if (object.isPictureLike())
            {
                Assertions.check(object instanceof BorderedObject);
                newPos = ((BorderedObject)object).getPadding();
                newSec = ((BorderedObject)object).getSection2();
                if (newSec == secondSection)
                {
                    newPos = newPos.translateY(firstSection.getHeight());
                    newSec = firstSection;
                }
            }
            else
            {
                newPos = Point.ZERO;
                newSec = firstSection;
            }
            // The move commands are only built here; apply has each one capture its state before
            // running it.
            final ReportCommand3 moveCommand = MoveObjectCommand.create(this.getTarget(), object, newSection, newPt, newSec, newPos);
            this.subCommands.add(moveCommand);
        }
        if (MergeSectionCommand.log.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logCapture(MergeSectionCommand.log, LOG_LEVEL, MergeSectionCommand.MERGE_SECTION_NAME, this, false, this.getTarget());
        }
    }

    @Override
    protected void apply() throws ReportSource
    {
        if (MergeSectionCommand.log.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logApply(MergeSectionCommand.log, LOG_LEVEL, MergeSectionCommand.MERGE_SECTION_NAME, this, true, this.getTarget());
        }
        final ReportDocument4 rpt = this.getDocument();
        // Fails when capturePrevious has not run, since heightDelta would still be
        // Integer.MIN_VALUE and the formats null.
        Assertions.check(this.heightDelta != Integer.MIN_VALUE && this.firstFormat != null && this.secondFormat != null);
        final AbstractSection firstSection = this.getSection();
        if (this.copyFormat)
        {
            firstSection.setFormat(this.secondFormat.restore(rpt, this.getContext()));
        }
        final AreaPair2 thePair = firstSection.getObjectBank();
        AbstractSection secondSection;
        if (firstSection.isHeader())
        {
            secondSection = thePair.getPrimaryArea(firstSection.getFormatFlags() + 1);
        }
        else
        {
            secondSection = thePair.getSecondaryArea(firstSection.getFormatFlags() + 1);
        }
        // The first section's old height is the offset for elements from the second. For example,
        // a section 200 high plus a second section 120 high gives 320, and an element at top 10
        // moves to 210.
        final int secHeight = firstSection.getHeight();
        firstSection.setHeight(secHeight + this.heightDelta);
        firstSection.getHeight();
        final int subCommandsSize = this.subCommands.size();
        // Sub-commands capture after the first section has grown but before any element or object
        // moves, so they record the positions the objects have before the merge.
        for (int i = subCommandsSize - 1; i >= 0; --i)
        {
            ((ReportCommand3) this.subCommands.get(i)).capturePrevious();
        }
        SectionContent.ObjectList firstObjects = firstSection.getObjectList();
        SectionContent.ObjectList secondObjects = secondSection.getObjectList();
        // The first section gets a new object list only when the second has one to hand over.
        if (firstObjects == null && secondObjects != null)
        {
            firstObjects = new SectionContent.ObjectList(firstSection);
            firstSection.setObjectList(firstObjects);
        }
        if (firstObjects != null && secondObjects != null)
        {
            // Move the second section's elements below the original content of the first one.
            for (int j = secondObjects.getCount() - 1; j >= 0; --j)
            {
                // Counting down keeps the indices still to be visited in place as elements are
                // removed.
                final LayoutElement object = secondObjects.getElement(j);
                object.setTop(object.getTop() + secHeight);
                object.setOwner(firstObjects);
                secondObjects.removeElement(object);
                firstObjects.addElement(object);
            }
        }
        // Applied last to first, the reverse of the order the objects were listed in.
        for (int i = subCommandsSize - 1; i >= 0; --i)
        {
            ((ReportCommand3) this.subCommands.get(i)).apply();
        }
        // The second section is deleted only after its elements and objects have moved to the
        // first.
        rpt.deleteSection(secondSection, true);
        rpt.refreshLayout();
        if (MergeSectionCommand.log.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logApply(MergeSectionCommand.log, LOG_LEVEL, MergeSectionCommand.MERGE_SECTION_NAME, this, false, this.getTarget());
        }
    }

    @Override
    public boolean isUndoable()
    {
        return true;
    }

    @Override
    protected void revert() throws ReportSource
    {
        if (MergeSectionCommand.log.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logRevert(MergeSectionCommand.log, LOG_LEVEL, MergeSectionCommand.MERGE_SECTION_NAME, this, true, this.getTarget());
        }
        final AbstractSection section = this.getSection();
        final ReportDocument4 doc = this.getDocument();
        if (this.copyFormat)
        {
            section.setFormat(this.firstFormat.restore(doc, this.getContext()));
        }
        final AreaPair2 thePair = section.getObjectBank();
        // Recreated at the position after the first section, on the same side (header or not), and
        // given the second section's recorded format.
        final AbstractSection nextSection = thePair.createArea(section.isHeader(), section.getFormatFlags() + 1);
        nextSection.setFormat(this.secondFormat.restore(doc, this.getContext()));
        // Undoes apply's growth, e.g. 320 - 120 = 200.
        int passedSectionHeight = section.getHeight() - this.heightDelta;
        section.setHeight(passedSectionHeight);
        doc.registerSection(nextSection);
        SectionContent.ObjectList firstObjects = section.getObjectList();
        if (firstObjects != null)
        {
            SectionContent.ObjectList secondObjects = nextSection.getObjectList();
            if (secondObjects == null)
            {
                secondObjects = new SectionContent.ObjectList(nextSection);
                nextSection.setObjectList(secondObjects);
            }
            // Elements below the restored height go back to the recreated section.
            for (int k = firstObjects.getCount() - 1; k >= 0; --k)
            {
                final LayoutElement object2 = firstObjects.getElement(k);
                // Any element whose top is at or past the restored height moves back, with its top
                // reduced by that height: 210 becomes 10.
                if (object2.getTop() >= passedSectionHeight)
                {
                    object2.setTop(object2.getTop() - passedSectionHeight);
                    object2.setOwner(secondObjects);
                    firstObjects.removeElement(object2);
                    secondObjects.addElement(object2);
                }
            }
        }
        // Reverted in list order, the reverse of apply's last-to-first run.
        for (final ReportCommand3 msc : (List<ReportCommand3>) this.subCommands)
        {
            msc.revert();
        }
        doc.refreshLayout();
        if (MergeSectionCommand.log.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logRevert(MergeSectionCommand.log, LOG_LEVEL, MergeSectionCommand.MERGE_SECTION_NAME, this, false, this.getTarget());
        }
    }

}
