/*
 * Moves a text object to another section as an undoable command. When the move crosses into a
 * different area pair, it also moves the summary and group name fields embedded in the object's
 * text. execute runs the base move and compares the source and target area pairs. For each kind of
 * embedded field it finds, it rejects an unsuitable target or creates and executes a nested
 * command. redo replays the nested commands before the base redo, and undo reverses the base first
 * and then the nested ones; each refreshes the document when a nested command exists. release
 * frees the nested commands before the base.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.Location;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.debug.Assertions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MoveTextObjectCommand
extends MoveObjectCommand {
    /**
     * The nested commands stay null unless execute found that kind of field, so redo, undo and
     * release each check for null.
     */
    private Command2 summaryMoveCommand;
    private Command2 groupNameMoveCommand;
    /**
     * Set whenever a nested command is created, so that redo and undo refresh the document context
     * after replaying.
     */
    private boolean refreshNeeded;

    public static MoveObjectCommand create(ReportDocument2 reportDocument, TextObject2 textObject2, Section2 section2, Location location) throws InvalidRangeException {
        if (reportDocument == null || textObject2 == null || section2 == null || location == null) {
            throw new InvalidRangeException();
        }
        MoveObjectCommand baseCommand = new MoveTextObjectCommand(reportDocument, textObject2, section2, location);
        // Validated at creation, so a bad move throws before the command is returned.
        baseCommand.validate();
        return baseCommand;
    }

    private MoveTextObjectCommand(ReportDocument2 reportDocument, TextObject2 textObject2, Section2 section2, Location location) {
        super("MoveTextObjectCommand", reportDocument, textObject2, section2, location);
        this.refreshNeeded = false;
        this.summaryMoveCommand = null;
        this.groupNameMoveCommand = null;
    }

    @Override
    protected void execute() throws ReportSource {
        super.execute();
        // sectionIndex is inherited; the target bank found here is compared with the bank of the
        // section the text object currently reports.
        Section2 section2 = this.getSectionAt(this.sectionIndex);
        TextObject2 textObject2 = (TextObject2)this.getTarget();
        AreaPair2 sourceAreaPair = textObject2.getSection().getObjectBank();
        AreaPair2 targetAreaPair = section2.getObjectBank();
        Assertions.check(sourceAreaPair != null && targetAreaPair != null);
        // With the same area pair, no nested command is made and refreshNeeded stays false.
        if (sourceAreaPair == targetAreaPair) {
            return;
        }
        Set dependencies = new HashSet();
        // Every collected dependency is cast to FormulaField3 below, so the set is expected to
        // hold only such fields.
        textObject2.collectDependencies(dependencies);
        boolean hasSummaryField = false;
        boolean hasGroupNameField = false;
        Iterator iterator = dependencies.iterator();
        while (iterator.hasNext()) {
            // Because of the continue, a summary field is never also tested as a group name field.
            FormulaField3 formulaField3 = (FormulaField3)iterator.next();
            if (formulaField3.isSummaryField()) {
                hasSummaryField = true;
                continue;
            }
            if (!formulaField3.isGroupNameField()) continue;
            hasGroupNameField = true;
        }
        if (hasSummaryField) {
            // Text that contains a summary field may not move into an indented section.
            if (section2.isIndented()) {
                throw new InvalidRangeException(ResourceMessages.getMessages(), "InvalidTargetAreaForSummaryField");
            }
            this.refreshNeeded = true;
            // The source area index goes in as the nested targetIndex and the target area index as
            // upperBound; the nested redo applies upperBound, and its undo applies targetIndex.
            this.summaryMoveCommand = MoveEmbeddedPercentageSummaryCommand.create(this.getTargetDocument(), textObject2, sourceAreaPair.getAreaIndex(), targetAreaPair.getAreaIndex());
            this.summaryMoveCommand.execute();
        }
        if (hasGroupNameField) {
            // Group name fields may land only in a GroupAreaPair.
            if (!(section2.getObjectBank() instanceof AreaPair2.GroupAreaPair)) {
                throw new InvalidRangeException(ResourceMessages.getMessages(), "InvalidTargetAreaForGroupNameField");
            }
            this.refreshNeeded = true;
            // The source area index becomes the nested targetIndex and the target area index its
            // originalIndex. The nested redo applies originalIndex, pointing the fields at the
            // destination group, and its undo applies targetIndex, pointing them back at the
            // source.
            this.groupNameMoveCommand = MoveEmbeddedGroupNameCommand.create(this.getTargetDocument(), textObject2, sourceAreaPair.getAreaIndex(), targetAreaPair.getAreaIndex());
            this.groupNameMoveCommand.execute();
        }
    }

    @Override
    protected void redo() throws ReportSource {
        // The nested commands run before super.redo() here and after super.undo() in undo, so the
        // two orders mirror each other.
        if (this.summaryMoveCommand != null) {
            this.summaryMoveCommand.redo();
        }
        if (this.groupNameMoveCommand != null) {
            this.groupNameMoveCommand.redo();
        }
        super.redo();
        // The nested commands may already refresh on their own; this refresh follows the base
        // move.
        if (this.refreshNeeded) {
            this.getDocumentContext().refresh();
        }
    }

    @Override
    protected void undo() throws ReportSource {
        super.undo();
        if (this.summaryMoveCommand != null) {
            this.summaryMoveCommand.undo();
        }
        if (this.groupNameMoveCommand != null) {
            this.groupNameMoveCommand.undo();
        }
        if (this.refreshNeeded) {
            this.getDocumentContext().refresh();
        }
    }

    @Override
    protected void release() {
        // Each nested command is released and cleared before super.release(), so a second release
        // skips them.
        if (this.summaryMoveCommand != null) {
            this.summaryMoveCommand.release();
            this.summaryMoveCommand = null;
        }
        if (this.groupNameMoveCommand != null) {
            this.groupNameMoveCommand.release();
            this.groupNameMoveCommand = null;
        }
        super.release();
    }

    /**
     * Re-points the group name fields embedded in a text object's content at another area's group
     * name field. execute only checks the current fields and changes nothing.
     */
    static class MoveEmbeddedGroupNameCommand
    extends TextObjectCommand {
        private int originalIndex;
        private int targetIndex;

        static Command2 create(ReportDocument2 reportDocument, TextObject2 textObject2, int targetIndex, int originalIndex) throws InvalidRangeException {
            // Both area indexes must be at least 1, so area index 0 is rejected here, while the
            // summary command accepts it.
            if (reportDocument == null || textObject2 == null || targetIndex <= 0 || originalIndex <= 0) {
                throw new InvalidRangeException();
            }
            TextObjectCommand command = new MoveEmbeddedGroupNameCommand(reportDocument, textObject2, targetIndex, originalIndex);
            command.validate();
            return command;
        }

        private MoveEmbeddedGroupNameCommand(ReportDocument2 reportDocument, TextObject2 textObject2, int targetIndex, int originalIndex) {
            super(reportDocument, "MoveEmbeddedGroupNameCommand", textObject2);
            this.targetIndex = targetIndex;
            this.originalIndex = originalIndex;
        }

        @Override
        public boolean isUndoable() {
            return true;
        }

        @Override
        protected void execute() throws ReportSource {
            this.validate();
            TextContent textContent = this.getTarget().getContent();
            int paragraphCount = textContent.paragraphCount();
            // Walks every element of every paragraph, skipping elements that are not fields and
            // fields that are not FormulaField2.
            for (int i = 0; i < paragraphCount; ++i) {
                Paragraph paragraph = textContent.getParagraph(i);
                int elementCount = paragraph.getElementCount();
                for (int j = 0; j < elementCount; ++j) {
                    ReportElement2 reportElement2 = paragraph.getElement(j);
                    if (!(reportElement2 instanceof FieldObject2)) continue;
                    FormulaField3 field = ((FieldObject2)reportElement2).getField();
                    if (!(field instanceof FormulaField2)) continue;
                    int groupIndex = ((FormulaField2)field).getGroupIndex();
                    // Each embedded FormulaField2 must report a group index one below targetIndex;
                    // for example, targetIndex 3 requires group index 2.
                    Assertions.check(groupIndex + 1 == this.targetIndex);
                }
            }
        }

        @Override
        protected void redo() throws ReportSource {
            // redo uses originalIndex and undo uses targetIndex, so the two calls swap the field
            // between the two areas.
            this.applyGroupName(this.originalIndex);
        }

        @Override
        protected void undo() throws ReportSource {
            this.applyGroupName(this.targetIndex);
        }

        // Points every embedded group name field at the group name field of the given area.
        private void applyGroupName(int areaIndex) {
            ReportDocument4 reportDocument4 = this.getDocumentContext();
            Assertions.check(reportDocument4 != null);
            ReadContext readContext = reportDocument4.getReadContext();
            Assertions.check(readContext != null);
            AreaPair2 areaPair2 = reportDocument4.getAreaPair(areaIndex);
            // The index must name a GroupAreaPair, because findGroupNameField takes that type.
            Assertions.check(areaPair2 != null && areaPair2 instanceof AreaPair2.GroupAreaPair);
            FormulaField2 groupNameField = readContext.findGroupNameField((AreaPair2.GroupAreaPair)areaPair2);
            Assertions.check(groupNameField != null && groupNameField instanceof FormulaField2);
            FormulaField2 formulaField2 = groupNameField;
            TextContent textContent = this.getTarget().getContent();
            int paragraphCount = textContent.paragraphCount();
            boolean replaced = false;
            for (int i = 0; i < paragraphCount; ++i) {
                Paragraph paragraph = textContent.getParagraph(i);
                int elementCount = paragraph.getElementCount();
                for (int j = 0; j < elementCount; ++j) {
                    ReportElement2 reportElement2 = paragraph.getElement(j);
                    if (!(reportElement2 instanceof FieldObject2)) continue;
                    FieldObject2 fieldObject2 = (FieldObject2)reportElement2;
                    if (!(fieldObject2.getField() instanceof FormulaField2)) continue;
                    // Every FormulaField2 in the text receives the same field, so text that holds
                    // several of them ends with all of them pointing at one group name field.
                    fieldObject2.setField(formulaField2);
                    replaced = true;
                }
            }
            // The refresh is skipped when the text held no FormulaField2.
            if (replaced) {
                this.getDocumentContext().refresh();
            }
        }
    }

    /**
     * Rebuilds each percentage summary field embedded in a text object for another area. execute
     * records each field's value together with a clamped copy, and redo and undo then create
     * replacement fields from those arrays.
     */
    static class MoveEmbeddedPercentageSummaryCommand
    extends TextObjectCommand {
        private int targetIndex;
        private int upperBound;
        private int[] originalValues;
        private int[] clampedValues;

        static Command2 create(ReportDocument2 reportDocument, TextObject2 textObject2, int targetIndex, int upperBound) throws InvalidRangeException {
            // Unlike the group name command, this accepts area index 0 and rejects only negative
            // values.
            if (reportDocument == null || textObject2 == null || targetIndex < 0 || upperBound < 0) {
                throw new InvalidRangeException();
            }
            TextObjectCommand command = new MoveEmbeddedPercentageSummaryCommand(reportDocument, textObject2, targetIndex, upperBound);
            command.validate();
            return command;
        }

        private MoveEmbeddedPercentageSummaryCommand(ReportDocument2 reportDocument, TextObject2 textObject2, int targetIndex, int upperBound) {
            super(reportDocument, "MoveEmbeddedPercentageSummaryCommand", textObject2);
            this.targetIndex = targetIndex;
            this.upperBound = upperBound;
            this.originalValues = null;
            this.clampedValues = null;
        }

        @Override
        public boolean isUndoable() {
            return true;
        }

        @Override
        protected void execute() throws ReportSource {
            this.validate();
            ArrayList originalList = new ArrayList();
            ArrayList clampedList = new ArrayList();
            TextContent textContent = this.getTarget().getContent();
            int paragraphCount = textContent.paragraphCount();
            int count = 0;
            for (int i = 0; i < paragraphCount; ++i) {
                Paragraph paragraph = textContent.getParagraph(i);
                int elementCount = paragraph.getElementCount();
                for (int j = 0; j < elementCount; ++j) {
                    ReportElement2 reportElement2 = paragraph.getElement(j);
                    if (!(reportElement2 instanceof FieldObject2)) continue;
                    FormulaField3 formulaField3 = ((FieldObject2)reportElement2).getField();
                    if (!(formulaField3 instanceof SummaryField2) || !((SummaryField2)formulaField3).isPercentage()) continue;
                    // Each percentage summary field must already report field index targetIndex,
                    // and its value may not exceed targetIndex.
                    Assertions.check(((SummaryField2)formulaField3).getFieldIndex() == this.targetIndex);
                    int originalValue = ((SummaryField2)formulaField3).getOriginalValue();
                    originalList.add(new Integer(originalValue));
                    Assertions.check(this.targetIndex >= originalValue);
                    // keep the value within [0, upperBound - 1]
                    int clampedValue = originalValue;
                    // For example, with upperBound 3 a value of 5 becomes 2. With upperBound 0,
                    // any value first becomes -1 here and then 0 in the next check.
                    if (clampedValue >= this.upperBound) {
                        clampedValue = this.upperBound - 1;
                    }
                    if (clampedValue < 0) {
                        clampedValue = 0;
                    }
                    clampedList.add(new Integer(clampedValue));
                    ++count;
                }
            }
            // With no percentage summary fields both arrays stay null; applyValues then returns at
            // once, so redo and undo do nothing.
            if (count == 0) {
                return;
            }
            this.originalValues = new int[count];
            this.clampedValues = new int[count];
            for (int i = 0; i < count; ++i) {
                // Both lists are filled in the same visit order, so index i in each array refers
                // to the same field.
                this.originalValues[i] = (Integer)originalList.get(i);
                this.clampedValues[i] = (Integer)clampedList.get(i);
            }
        }

        @Override
        protected void redo() throws ReportSource {
            // redo places the clamped values in area upperBound, and undo restores the recorded
            // values in area targetIndex.
            this.applyValues(this.upperBound, this.clampedValues);
        }

        @Override
        protected void undo() throws ReportSource {
            this.applyValues(this.targetIndex, this.originalValues);
        }

        private void applyValues(int areaIndex, int[] values) {
            // Null arrays mean that execute has not run or found no fields.
            if (this.originalValues == null || this.clampedValues == null) {
                return;
            }
            Assertions.check(this.originalValues.length == this.clampedValues.length);
            ReportDocument4 reportDocument4 = this.getDocumentContext();
            Assertions.check(reportDocument4 != null);
            ReadContext readContext = reportDocument4.getReadContext();
            Assertions.check(readContext != null);
            TextContent textContent = this.getTarget().getContent();
            int paragraphCount = textContent.paragraphCount();
            int valueIndex = 0;
            int valueCount = this.originalValues.length;
            // Fields are matched to values by position, walking paragraphs and elements in the
            // same order as execute, so this relies on the field order being unchanged since
            // execute. The outer loop stops once every value is used.
            for (int i = 0; i < paragraphCount && valueIndex < valueCount; ++i) {
                Paragraph paragraph = textContent.getParagraph(i);
                int elementCount = paragraph.getElementCount();
                for (int j = 0; j < elementCount; ++j) {
                    ReportElement2 reportElement2 = paragraph.getElement(j);
                    if (!(reportElement2 instanceof FieldObject2)) continue;
                    FieldObject2 fieldObject2 = (FieldObject2)reportElement2;
                    FormulaField3 formulaField3 = fieldObject2.getField();
                    if (!(formulaField3 instanceof SummaryField2) || !((SummaryField2)formulaField3).isPercentage()) continue;
                    // Each field is replaced by a new summary field in the given area. The new
                    // field copies the summarized field, operation, second field, parameter,
                    // hierarchical type and percentage flag from the old one; only the value changes.
                    fieldObject2.setField(readContext.createSummaryField(reportDocument4.getAreaPair(areaIndex), ((SummaryField2)formulaField3).getField(), ((SummaryField2)formulaField3).getOperation(), ((SummaryField2)formulaField3).getSecondField(), ((SummaryField2)formulaField3).getParameter(), ((SummaryField2)formulaField3).getHierarchicalType(), values[valueIndex], ((SummaryField2)formulaField3).isPercentage()));
                    ++valueIndex;
                }
            }
            // Refreshes whenever the arrays exist, even if no field was replaced.
            this.getDocumentContext().refresh();
        }
    }
}
