/*
 * Holds, for one v12 report document, the inputs given to its single constructor: the saved record
 * layout, a regeneration's date, user name, server and session ids, a saved-data threshold,
 * field-key indexes, a force-regeneration flag and a field map. Each is stored unchanged in a
 * private field of its own.
 */
package com.torvevia.reports.reportconverter.v12;

import com.torvevia.reports.datainterface.fields.FieldKey;
import com.jalrolor.reports.commands.FormulaField3;

import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.records.layout.SavedRecordLayout;
import java.util.Map;

public class V12RecordProvider
{
    public V12RecordProvider(ReportDocument2 document12, SavedRecordLayout savedRecordLayout, DateTimeValue regenerationDate, String regenerationUserName, int regenerationServerId, int regenerationSessionId, int savedDataThreshold, Map<FieldKey,Integer> fieldKeysToFieldIndex, boolean forceRegenerateRecords, Map<FormulaField3,FieldDefinition> oldFieldToNewField) {
        this.document12 = document12;
        this.savedRecordLayout = savedRecordLayout;
        this.regenerationDate = regenerationDate;
        this.regenerationUserName = regenerationUserName;
        this.regenerationServerId = regenerationServerId;
        this.regenerationSessionId = regenerationSessionId;
        this.savedDataThreshold = savedDataThreshold;
        this.fieldKeysToFieldIndex = fieldKeysToFieldIndex;
        this.forceRegenerateRecords = forceRegenerateRecords;
        this.oldFieldToNewField = oldFieldToNewField;
    }
    private ReportDocument2 document12;
    private SavedRecordLayout savedRecordLayout;
    private DateTimeValue regenerationDate;
    private String regenerationUserName;
    private int regenerationServerId;
    private int regenerationSessionId;
    private int savedDataThreshold;
    /**
     * The caller's map itself is kept, not a copy, so the caller's later changes to it show here.
     */
    private Map<FieldKey,Integer> fieldKeysToFieldIndex;
    private boolean forceRegenerateRecords;
    /**
     * Keyed by v12 formula field with field definitions as values, the reverse of the backward
     * converter's field map.
     */
    private Map<FormulaField3,FieldDefinition> oldFieldToNewField;
}
