package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * What a saved report refers to by code: a field by its kind and index in the field manager, a
 * section handler by the kind AbstractSectionHandler.create makes it from.
 */
class FieldReferenceStorageTest
{
    private final ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
    private final FieldManager fields = report.getReportDefinition().getFieldManager();

    /**
     * The report's first named formula sits at index 0 and reads back from both layouts.
     */
    @Test
    void namedFormulaReadsBackFromItsStoredIndex() throws Exception
    {
        FormatObject total = fields.getOrCreateFormulaField("Total", FormulaFieldBase.Message2.FORMULA);

        BinaryWriter writer = new BinaryWriter(new java.io.ByteArrayOutputStream(), 1792);
        fields.writeFieldDefinition(total, writer);
        assertSame(total, fields.readFieldByIndex(new BinaryReader(writer.toByteArray(), 1792)));

        writer = new BinaryWriter(new java.io.ByteArrayOutputStream(), 1792);
        fields.writeFieldReference(total, writer);
        assertSame(total, fields.readFieldReference(new InputStreamReader2(writer.toByteArray(), 0)));
    }

    @Test
    void sectionHandlerIsMadeAgainFromItsKind()
    {
        for (int code = 0; code <= 2; code++)
        {
            AbstractSectionHandler handler = AbstractSectionHandler.create(ObjectState.fromValue(code), report.getReportDefinition());
            assertEquals(code, handler.getType().getValue());
        }
    }
}
