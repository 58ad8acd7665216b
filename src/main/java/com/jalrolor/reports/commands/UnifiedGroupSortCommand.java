/*
 * Builds and runs one command that applies a group-options change and a sort-field change
 * together. create checks the group number and sort field, then copies the report's sort fields
 * into a new list. For a top-N or bottom-N sort it puts the summary sort field into that list.
 * Otherwise it drops the group's summary sort fields. It then builds a group-options command and a
 * sort-fields command from the result. The group change is prepared and executed before the sort
 * change, and undo runs them in the reverse order.
 */
package com.jalrolor.reports.commands;

import java.util.ArrayList;
import java.util.List;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;

/**
 * Changes a group's options and the report's sort fields as one command.
 */
public final class UnifiedGroupSortCommand extends ReportCommand3
{
    /**
     * Both children are set only by create; the null checks below let either one be absent.
     */
    private ReportCommand3 sortCommand;
    private ReportCommand3 groupCommand;

    private UnifiedGroupSortCommand(ReportDocument2 document) {
        super(document, "UnifiedGroupSortCommand");
    }

    @Override
    public boolean isUnified() {
        return true;
    }

    @Override
    protected void prepare() throws ReportSource {
        if (this.groupCommand != null) {
            this.groupCommand.prepare();
        }

        if (this.sortCommand != null) {
            this.sortCommand.prepare();
        }

    }

    @Override
    protected void undo() throws ReportSource {
        if (this.sortCommand != null) {
            this.sortCommand.undo();
        }

        if (this.groupCommand != null) {
            this.groupCommand.undo();
        }

    }

    @Override
    protected void execute() throws ReportSource {
        if (this.groupCommand != null) {
            this.groupCommand.execute();
        }

        if (this.sortCommand != null) {
            this.sortCommand.execute();
        }

    }

    public static ReportCommand3 create(ReportDocument2 document, int groupNumber, SortField2 sortField, TopNOptions topNOptions) throws ReportSource {
        // The document, a group number of at least 1 and a sort field are required, and the number
        // may not exceed the report's group count; any failure throws InvalidRangeException.
        if (document != null && groupNumber >= 1 && sortField != null) {
            ReportDocument4 definition = document.getReportDefinition();
            if (definition.getGroupCount() < groupNumber) {
                throw new InvalidRangeException();
            } else {
                AreaPair2.GroupAreaPair groupAreaPair = definition.getGroupAreaPair(groupNumber - 1);
                ChartGroupOptions groupOptions = new ChartGroupOptions(groupAreaPair.getGroupOptions());
                if (topNOptions != null) {
                    // With top-N options the sort field must be a summary field sorted TOP_N or
                    // BOTTOM_N, and its field index must equal the group number.
                    if (!(sortField.getField() instanceof SummaryField2) || sortField.getDirection() != SortDirection2.TOP_N && sortField.getDirection() != SortDirection2.BOTTOM_N) {
                        throw new InvalidRangeException();
                    }

                    if (((SummaryField2)sortField.getField()).getFieldIndex() != groupNumber) {
                        throw new InvalidRangeException();
                    }
                } else if (!sortField.getField().getFormulaForm().equals(groupOptions.getGroupField().getFormulaForm())) {
                    throw new InvalidRangeException();
                }

                if (topNOptions != null) {
                    groupOptions.setTopNOptions(topNOptions);
                }

                UnifiedGroupSortCommand command = new UnifiedGroupSortCommand(document);
                // A copy of this list is edited and then handed to ChangeSortFieldsCommand.
                List sortFields = new ArrayList(definition.getSortFields());
                int index;
                if (topNOptions != null) {
                    boolean insert = true;

                    // Replace the group's summary sort field, or insert it in group order.
                    for(index = 0; index < sortFields.size(); ++index) {
                        SortField2 existingSortField = (SortField2)sortFields.get(index);
                        SummaryField2 summaryField = (SummaryField2)existingSortField.getField();
                        if (summaryField.getFieldIndex() == groupNumber) {
                            insert = false;
                            sortFields.set(index, sortField);
                            break;
                        }

                        // Sort fields are kept in ascending group order. For group 2 over existing
                        // summary indexes [1, 3], the loop stops at index 1 and the new field is
                        // inserted there, giving [1, 2, 3]. An existing index 2 is replaced
                        // instead.
                        if (groupNumber < summaryField.getFieldIndex()) {
                            break;
                        }
                    }

                    if (insert) {
                        sortFields.add(index, sortField);
                    }
                } else {
                    for(index = 0; index < sortFields.size(); ++index) {
                        SortField2 existingSortField = (SortField2)sortFields.get(index);
                        SummaryField2 summaryField = (SummaryField2)existingSortField.getField();
                        if (summaryField.getFieldIndex() == groupNumber) {
                            sortFields.remove(index);
                            // Stepping back after a removal makes the next pass look at the
                            // element that moved into this slot, so adjacent entries for the same
                            // group are all removed.
                            --index;
                        }
                    }

                    // A fixed-order group keeps its direction; any other group takes the direction
                    // of the given sort field.
                    if (groupOptions.getSortDirection() != SortDirection2.FIXED_ORDER) {
                        groupOptions.setSortDirection(sortField.direction);
                    }
                }

                // The group command carries the pair's current repeat-header, collapsed and
                // row-limit settings; the sort command receives the edited list.
                command.groupCommand = ChangeGroupOptionsCommand.create(document, groupOptions, groupAreaPair.repeatHeader, groupAreaPair.collapsed, groupAreaPair.rowLimit);
                command.sortCommand = ChangeSortFieldsCommand.create(document, sortFields, ChangeSortFieldsCommand.SortType2.GROUP);
                return command;
            }
        } else {
            throw new InvalidRangeException();
        }
    }
}
