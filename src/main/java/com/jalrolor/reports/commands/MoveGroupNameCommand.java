/*
 * Undoable command that points a field object at the group-name formula of a chosen group. create
 * rejects null arguments and negative indexes, and validate requires the target to hold a
 * FormulaField2. prepare revalidates and sets the undo target to the current formula's group index
 * plus one. apply and undo both call moveTo, which looks up the area pair at the given index,
 * finds that group's name formula and sets it on the field.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;

public class MoveGroupNameCommand extends BaseCommand
{
    /**
     * Area pair index to move to on apply.
     */
    private int groupIndex = -1;

    /**
     * Area pair index restored on undo; stays -1 until prepare runs.
     */
    private int newGroupIndex = -1;

    static ReportCommand3 create(ReportDocument2 reportDocument, FieldObject4 fieldObject, int groupIndex)
            throws InvalidRangeException {
        if ((reportDocument == null) || (fieldObject == null) || (groupIndex < 0)) {
            throw new InvalidRangeException();
        }
        BaseCommand command = new MoveGroupNameCommand(reportDocument, fieldObject, groupIndex);
        command.validate();
        return command;
    }

    private MoveGroupNameCommand(ReportDocument2 reportDocument, FieldObject4 fieldObject, int groupIndex) {
        super(reportDocument, "MoveGroupNameCommand", fieldObject);
        this.groupIndex = groupIndex;
    }

    @Override
    public boolean isUndoable() {
        return true;
    }

    @Override
    public void validate()
            throws InvalidRangeException {
        super.validate();
        // Only field objects showing a FormulaField2 can be moved, since prepare and moveTo read
        // its group index.
        if (!(((FieldObject4) this.getTarget()).getFieldObject() instanceof FormulaField2)) {
            throw new InvalidRangeException(ResourceMessages.getBundle(), "InvalidFieldDefinition");
        }
    }

    @Override
    protected void prepare()
            throws ReportSource {
        // Validated again here because the target's field may have changed since creation.
        this.validate();
        // One is added to the group index to get the area pair index that moveTo expects; a
        // formula at group index 0 is restored to area pair 1 on undo.
        this.newGroupIndex = ((FormulaField2) ((FieldObject4) this.getTarget()).getFieldObject()).getGroupIndex() + 1;
        Assertions.check(this.groupIndex >= 1);
    }

    @Override
    protected void apply()
            throws ReportSource {
        this.moveTo(this.groupIndex);
    }

    @Override
    protected void undo()
            throws ReportSource {
        this.moveTo(this.newGroupIndex);
    }

    // points the field object at the group name formula of the given group
    private void moveTo(int group) {
        ReportDocument4 document = this.getDocument();
        Assertions.check(document != null);
        ReadContext codecFactory = document.getDataDefinition();
        Assertions.check(codecFactory != null);
        FieldObject4 fieldObject = (FieldObject4) this.getTarget();
        // The pair at this index must be a group pair, so the index must name a group and not some
        // other kind of area.
        AreaPair2 pair = document.getAreaPairAt(group);
        Assertions.check((pair != null) && (pair instanceof AreaPair2.GroupAreaPair));
        FormulaField2 group_name_formula = codecFactory.findGroupFormula((AreaPair2.GroupAreaPair) pair);
        Assertions.check((group_name_formula != null) && (group_name_formula instanceof FormulaField2));
        fieldObject.setFieldObject(group_name_formula);
        // Marks the document as changed after every move, including an undo.
        this.getDocument().markDirty();
    }
}
