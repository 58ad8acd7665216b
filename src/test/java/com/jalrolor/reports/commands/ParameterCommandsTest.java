package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.InvalidRangeException;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A new parameter is added to the report's fields and removed by undo; a parameter that a sort
 * still refers to cannot be deleted, and once nothing refers to it the delete runs and its undo
 * puts the same parameter back.
 */
class ParameterCommandsTest
{
    @Test
    void parameterIsAddedAndDeletedOnlyWhenNotInUse() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        FieldManager fields = report.getReportDefinition().getFieldManager();

        ReportCommand3 add = (ReportCommand3) NewParameterCommand.createValueTypeParameter(report, "Region", "Pick a region", ValueType.string);
        report.execute(add);
        ParameterDefinition region = fields.findParameterField("Region");
        assertEquals(ValueType.string, region.getValueType());
        assertThrows(InvalidRangeException.class,
            () -> NewParameterCommand.createValueTypeParameter(report, "Region", "Again", ValueType.string));

        SortField2 sort = new SortField2(region, SortDirection2.ASCENDING);
        assertThrows(InvalidRangeException.class, () -> DeleteParameterFieldCommand.create(report, "Region"));
        sort.clear();

        ReportCommand3 delete = (ReportCommand3) DeleteParameterFieldCommand.create(report, "Region");
        report.execute(delete);
        assertNull(fields.findParameterField("Region"));
        delete.runUndo();
        assertSame(region, fields.findParameterField("Region"));

        add.runUndo();
        assertNull(fields.findParameterField("Region"));
    }
}
