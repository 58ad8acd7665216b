/*
 * Deletes a report section as an undoable, redoable command and keeps the layout around it
 * consistent. execute first deletes the section's subreports, barcodes and fields through a child
 * command and serializes the section into memory. It then moves or relinks the objects and lines
 * of other sections that end in it, runs the prepared moves and deletes the section. undo reloads
 * the section from the stored bytes, undoes the moves, restores each relink and line end, and
 * undoes the object deletion last. redo reruns that deletion and then execute.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.Point2;
import com.jalrolor.reports.common.ReportCommand;
import com.jalrolor.reports.common.ReportException;
import com.jalrolor.reports.common.SavedReportData;
import com.jalrolor.reports.common.io.MemoryStream;
import com.jalrolor.reports.common.serialization.BufferedDataReader;
import com.jalrolor.reports.common.serialization.BufferedDataWriter;
import com.jalrolor.reports.core.io.DataWriter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class DeleteSectionCommand extends ReportCommand3
{
    private static String commandName = "DeleteSectionCommand";
    private static Logger log = Logger.getLogger("com.jalrolor.reports.F.rG");
    /**
     * Position of the section's area pair, taken at construction. getSectionFormat reads the pair
     * at this index when undo reloads the section.
     */
    int sectionIndex;
    SectionCode2 sectionCode;
    /**
     * Whether the section was a header. If so, undo loads it into the primary area set; otherwise
     * it uses the secondary one.
     */
    boolean isSplit;
    /**
     * For each picture-like object of the section, in object order, the index of the section its
     * second link pointed to.
     */
    ReportObjectReferenceList pageList;
    SectionLayout sectionLayout;
    
    public static ReportCommand create(final ReportDocument2 reportDocument2, final SectionCode2 sectionCode) throws InvalidRangeException {
        if (DeleteSectionCommand.log.isEnabledFor(DeleteSectionCommand.traceLevel)) {
            final Object[] actualParams = { "sectionCode=" + sectionCode };
            CommandLogger.logExecute(DeleteSectionCommand.log, DeleteSectionCommand.traceLevel, DeleteSectionCommand.commandName, null, true, reportDocument2, actualParams);
        }
        // The section must exist both here and, through validate, on the report document;
        // otherwise no command is made.
        if (reportDocument2 == null || reportDocument2.getReportDefinition().getSection(sectionCode) == null) {
            throw new InvalidRangeException();
        }
        final DeleteSectionCommand deleteSectionCommand = new DeleteSectionCommand(reportDocument2, sectionCode);
        deleteSectionCommand.validate();
        if (DeleteSectionCommand.log.isEnabledFor(DeleteSectionCommand.traceLevel)) {
            CommandLogger.logExecute(DeleteSectionCommand.log, DeleteSectionCommand.traceLevel, DeleteSectionCommand.commandName, deleteSectionCommand, false, reportDocument2, null);
        }
        return deleteSectionCommand;
    }
    
    private DeleteSectionCommand(final ReportDocument2 reportDocument2, final SectionCode2 sectionCode) {
        super(reportDocument2, DeleteSectionCommand.commandName);
        final AbstractSection section = reportDocument2.getReportDefinition().getSection(sectionCode);
        // Index of the section's object bank among the report definition's sections.
        this.sectionIndex = reportDocument2.getReportDefinition().getSectionIndex(section.getObjectBank());
        this.sectionCode = sectionCode;
        this.isSplit = section.isHeader();
        this.childCommands = new ArrayList();
    }
    
    /**
     * Package-private switch that lets execute delete a section whose owner is at level 1, which
     * it otherwise refuses.
     */
    void setAllowDelete(final boolean allowDelete) {
        this.allowDelete = allowDelete;
    }
    
    public void validate() throws InvalidRangeException {
        if (this.getReportDocument().getSection(this.sectionCode) == null) {
            throw new InvalidRangeException(ResourceMessages.getMessages(), "SectionCannotBeDeleted", this.sectionCode.toString());
        }
    }
    
    @Override
    protected void execute() throws ReportException {
        if (DeleteSectionCommand.log.isEnabledFor(DeleteSectionCommand.traceLevel)) {
            CommandLogger.logExecute(DeleteSectionCommand.log, DeleteSectionCommand.traceLevel, DeleteSectionCommand.commandName, this, true, this.getDocument());
        }
        final AbstractSection section = this.getDocument().getReportDefinition().getSection(this.sectionCode);
        if (section == null) {
            final String[] args = { String.valueOf(this.sectionCode) };
            throw new CommandException(ResourceMessages.getMessages(), "SectionCannotBeDeleted", args);
        }
        // Without allowDelete, sections whose owner is at level 1 are refused, with the section's
        // name in the message.
        if (section.getOwner().getOwnerLevel() == 1 && !this.allowDelete) {
            final String[] args2 = { section.getSectionName() };
            throw new CommandException(ResourceMessages.getMessages(), "SectionCannotBeDeleted", args2);
        }
        // Subreports, barcodes and fields are collected for a separate delete command. That
        // command runs before the section is serialized, and its undo runs last in undo.
        final ObjectCollection objectCollection = new ObjectCollection();
        for (int i = 0; i < section.getObjectCount(); ++i) {
            final ReportObject2 objectAt = section.getObjectAt(i);
            if (objectAt.isSubreport() || objectAt.isBarcode() || objectAt.isField()) {
                objectCollection.add(objectAt);
            }
        }
        if (objectCollection.size() > 0) {
            this.subCommand = DeleteObjectsCommand.create(this.getDocument(), objectCollection);
            this.subCommand.prepare();
            this.subCommand.execute();
        }
        final MemoryStream memoryStream = new MemoryStream();
        // The writer's buffer size matches the reader that undo builds over savedReport.
        final BufferedDataWriter dw = new BufferedDataWriter(memoryStream, 1792);
        try {
            section.save((DataWriter)dw);
            dw.close();
            // Replaced on each execute, so after a redo, undo reloads the latest snapshot.
            this.savedReport = memoryStream.toStream();
        }
        catch (IOException ex) {
            final String[] args3 = { this.getCommandName(), section.getSectionName() };
            throw new ReportModificationException2(ResourceMessages.getMessages(), "ReportModificationError2", args3);
        }
        finally {
            try {
                if (memoryStream != null) {
                    memoryStream.close();
                }
            }
            catch (IOException ex2) {
                final String[] args4 = { this.getCommandName(), section.getSectionName() };
                throw new ReportModificationException2(ResourceMessages.getMessages(), "ReportModificationError2", args4);
            }
        }
        final ReportDocument4 reportDefinition = this.getReportDocument();
        // A redo makes the moves anew, from the report as it is now.
        this.childCommands.clear();
        this.relinked.clear();
        final int objectCount = section.getObjectCount();
        this.pageList = new ReportObjectReferenceList();
        // Only indexes are stored, not sections, because undo resolves them in the report after
        // the section is back.
        for (int j = 0; j < objectCount; ++j) {
            final ReportObject2 objectAt2 = section.getObjectAt(j);
            if (objectAt2.isPictureLike()) {
                final int indexOfSection = this.indexOfSection(((BorderedObject)objectAt2).getSection2());
                final ReportObjectReference2 reportObjectReference2 = new ReportObjectReference2();
                reportObjectReference2.sectionNumber = indexOfSection;
                this.pageList.add(reportObjectReference2);
            }
        }
        // For objects whose border is tied to this section, find the nearest section above it that
        // is not frozen. Objects anchored before that section are moved to its bottom edge,
        // keeping their padding x. Picture-like objects that stay only have their second link
        // repointed, which can be null when no such section was found.
        // A copy: the moves and setSection2 below change the section's list of ending objects.
        for (final BorderedObject borderedObject : new ArrayList<BorderedObject>((List<BorderedObject>)reportDefinition.getBorderedObjects(section))) {
            final AbstractSection section2 = borderedObject.getSection();
            final int indexOfSection2 = this.indexOfSection(section2);
            int indexOfSection3 = this.indexOfSection(section);
            final Point2 position = borderedObject.getPosition();
            final Point2 padding = borderedObject.getPadding();
            AbstractSection sectionAt = null;
            // walk back to the nearest preceding section that is not frozen
            --indexOfSection3;
            for (; indexOfSection3 >= 0; --indexOfSection3) {
                final AbstractSection sectionAt2 = reportDefinition.getSectionAt(indexOfSection3);
                if (!sectionAt2.isFrozen()) {
                    sectionAt = sectionAt2;
                    break;
                }
            }
            // Example: deleting section 5 when section 4 is frozen and section 3 is not makes
            // sectionAt section 3. An object starting in section 1 gets a move to (padding.x,
            // height of section 3), while one starting in section 3 or later is not moved. If
            // every preceding section is frozen, indexOfSection3 ends at -1 and nothing is moved.
            if (indexOfSection2 < indexOfSection3 && sectionAt != null) {
                final Point2 point2 = new Point2(padding.x, sectionAt.getHeight());
                final ReportCommand3 deleteSectionCommand = MoveObjectCommand.create(this.getTargetDocument(), borderedObject, section2, position, sectionAt, point2);
                // Moves are only prepared here; they run after the line ends below have been
                // changed.
                deleteSectionCommand.prepare();
                this.childCommands.add(deleteSectionCommand);
            }
            else if (borderedObject.isPictureLike()) {
                if (section2 != section) {
                    // Only objects of other sections are recorded, since the section's own objects
                    // are restored from the saved bytes and pageList.
                    this.relinked.add(borderedObject);
                }
                borderedObject.setSection2(sectionAt);
            }
        }
        // The lines of other sections that end in this one end where such a box would: at the
        // bottom of the nearest section above that is not frozen, or in it where they start there.
        int above = this.indexOfSection(section) - 1;
        while (above >= 0 && reportDefinition.getSectionAt(above).isFrozen()) {
            --above;
        }
        final AbstractSection end = above >= 0 ? reportDefinition.getSectionAt(above) : null;
        this.movedLines.clear();
        for (int i = 0; i < reportDefinition.getSectionCount(); ++i) {
            for (final ReportObject2 object : reportDefinition.getSectionAt(i).getObjectsView()) {
                // A line is taken once, from the section it belongs to, and only if it ends in the
                // deleted section.
                if (object instanceof LineObject && object.getSection() == reportDefinition.getSectionAt(i) && ((LineObject)object).getEndSection() == section) {
                    final LineObject line = (LineObject)object;
                    // Its reference and end point are kept so undo can find the line again and
                    // restore where it ended.
                    this.movedLines.add(new Object[] { line, this.referenceTo(line), line.getEndPoint() });
                    // Example: with end at index 2, a line starting in section 1 keeps its old x
                    // and ends at the bottom of section 2. A line starting in section 2 or below
                    // keeps its end point and only changes its end section. end is null when every
                    // section above is frozen.
                    if (i < above && end != null) {
                        line.setEndPoint(new com.jalrolor.reports.core.Point2(line.getEndPoint().x, end.getHeight()));
                    }
                    line.setEndSection(end);
                }
            }
        }
        for (final ReportCommand3 reportCommand3 : (List<ReportCommand3>)this.childCommands) {
            reportCommand3.execute();
        }
        // The section's own drawing objects go with it: no section keeps them as ending objects.
        for (int j = 0; j < objectCount; ++j) {
            if (section.getObjectAt(j).isPictureLike()) {
                ((BorderedObject)section.getObjectAt(j)).setSection2(null);
            }
        }
        reportDefinition.deleteSection(section, true);
        this.getDocument().getStateHolder().flush();
        final SavedReportData savedData = this.getDocument().getSavedData();
        if (savedData != null) {
            // Any saved data held for the document is cleared after the structural change.
            savedData.setData((byte[])null);
        }
        if (DeleteSectionCommand.log.isEnabledFor(DeleteSectionCommand.traceLevel)) {
            CommandLogger.logExecute(DeleteSectionCommand.log, DeleteSectionCommand.traceLevel, DeleteSectionCommand.commandName, this, false, this.getDocument());
        }
    }
    
    @Override
    protected void undo() throws ReportException {
        if (DeleteSectionCommand.log.isEnabledFor(DeleteSectionCommand.traceLevel)) {
            CommandLogger.logUndo(DeleteSectionCommand.log, DeleteSectionCommand.traceLevel, DeleteSectionCommand.commandName, this, true, this.getDocument());
        }
        final ReportDocument4 reportDocument = this.getReportDocument();
        final AreaPair2 areaPair = this.getSectionFormat();
        // The section's area set is picked with isSplit, and its area pair comes from the index
        // taken at construction.
        final AbstractSection section = AbstractSection.loadSection(new BufferedDataReader(this.savedReport, 1792), this.getReportDocument().getReadContext(), this.isSplit ? areaPair.getPrimaryAreaSet() : areaPair.getSecondaryAreaSet());
        // The section is added before the moves are undone and the links restored, since those
        // point objects back at it.
        reportDocument.addSection(section);
        for (final ReportCommand3 reportCommand3 : (List<ReportCommand3>)this.childCommands) {
            reportCommand3.undo();
        }
        for (final BorderedObject borderedObject : this.relinked) {
            borderedObject.setSection2(section);
        }
        for (int i = 0, picture = 0; i < section.getObjectCount(); ++i) {
            final ReportObject2 objectAt = section.getObjectAt(i);
            // pageList is read in the same object order in which execute filled it, one entry per
            // picture-like object.
            if (objectAt.isPictureLike()) {
                ((BorderedObject)objectAt).setSection2(reportDocument.getSectionAt(this.pageList.get(picture++).getSectionNumber()));
            }
        }
        // The lines that ended in the deleted section end in the one made anew, where they ended.
        for (final Object[] moved : this.movedLines) {
            // findAgain is given both the kept line and its kept reference, and returns the line
            // that gets its end restored.
            final LineObject line = (LineObject)this.findAgain((LineObject)moved[0], (ObjectReference)moved[1]);
            line.setEndSection(section);
            line.setEndPoint((com.jalrolor.reports.core.Point2)moved[2]);
        }
        // The deleted subreports, barcodes and fields come back last, once their section exists
        // again.
        if (this.subCommand != null) {
            this.subCommand.undo();
        }
        // Rebuilds the section's sorted list after every object is back in it.
        section.rebuildSortedList();
        if (DeleteSectionCommand.log.isEnabledFor(DeleteSectionCommand.traceLevel)) {
            CommandLogger.logUndo(DeleteSectionCommand.log, DeleteSectionCommand.traceLevel, DeleteSectionCommand.commandName, this, false, this.getDocument());
        }
    }
    
    @Override
    protected void redo() throws ReportException {
        if (DeleteSectionCommand.log.isEnabledFor(DeleteSectionCommand.traceLevel)) {
            CommandLogger.logRedo(DeleteSectionCommand.log, DeleteSectionCommand.traceLevel, DeleteSectionCommand.commandName, this, true, this.getDocument());
        }
        // The object deletion is redone first. execute then replaces subCommand only if the
        // section still holds such objects.
        if (this.subCommand != null) {
            this.subCommand.redo();
        }
        this.execute();
        if (DeleteSectionCommand.log.isEnabledFor(DeleteSectionCommand.traceLevel)) {
            CommandLogger.logRedo(DeleteSectionCommand.log, DeleteSectionCommand.traceLevel, DeleteSectionCommand.commandName, this, false, this.getDocument());
        }
    }
    
    /**
     * Serialized section from the last execute; undo reads it to build the section again.
     */
    private InputStream savedReport = null;
    /** the lines that ended in the section: each line, its place and its end point */
    private final List<Object[]> movedLines = new ArrayList<Object[]>();
    /** picture-like objects of other sections whose second link pointed to the section */
    private final List<BorderedObject> relinked = new ArrayList<BorderedObject>();
    /**
     * Null unless an execute found a subreport, barcode or field in the section.
     */
    private ReportCommand3 subCommand;
    /**
     * Move commands prepared by the latest execute; undo undoes them in list order.
     */
    private List childCommands;
    private boolean allowDelete;
    
    protected AreaPair2 getSectionFormat() {
        return this.getReportDocument().getAllAreaPairs().get(this.sectionIndex);
    }
    
    @Override
    public boolean isRollbackable() {
        return true;
    }
}
