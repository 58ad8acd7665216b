package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.reportdefinition.GroupedObject;

import java.util.Map;

/**
 * Processes the records of one group for an object placed in that group: it reads the parent's
 * data source with the parent's options, starts from the state the parent stored for the group's
 * first record and stops after the group's last record.
 */
public class GroupedObjectDataProcessor extends DataProcessor implements GroupedObjectProcessor {
    private final GroupedObject object;
    private final Map parentStates;
    private int endRecord = Integer.MAX_VALUE;

    GroupedObjectDataProcessor(SourceDefinition source, PrintStates.PrintState printState, boolean canPaginate, GroupedObject object, PositionState positionState, Map parentStates, SavedState savedState, DataProcessor parent) throws DataException {
        super(source, canPaginate, true, printState, positionState, savedState, parent.getDataSource(), parent.getOptions());
        this.object = object;
        this.parentStates = parentStates;
    }

    public GroupedObject getObject() {
        return this.object;
    }

    /**
     * The area states of the parent when this processor was created; they cannot be changed.
     */
    public Map getParentStates() {
        return this.parentStates;
    }

    /**
     * Restores the snapshot, moves to the group's first position and bounds the records read.
     */
    public void initialize(StateSnapshot snapshot, DataPosition position, int pagingGroup, int endRecord) throws DataException {
        this.restoreTo(snapshot, true);
        this.setDataPosition(position);
        this.pagingGroup = pagingGroup;
        this.endRecord = endRecord;
    }

    /**
     * Nothing past the group's last record is read.
     */
    @Override
    protected boolean moveToNextValid(boolean isNext) throws DataException {
        return super.moveToNextValid(isNext) && this.dataPosition.getRecordIndex() < this.endRecord;
    }
}
