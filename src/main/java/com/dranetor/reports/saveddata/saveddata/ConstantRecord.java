package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.filemanagement.BDPPmtFileHolder;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.processingplan.ConstantValueField;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.ContextProcessingOptions;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import java.io.IOException;
import java.util.List;

/**
 * The constant record of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class ConstantRecord implements IRow
{
    private List<ConstantValueField> constantValueFields;

    public ConstantRecord()
    {
    }

    public DateTimeValue getDateTime()
    {
        return null;
    }

    public void dispose()
    {
    }

    public void setConstantValueFields(List<ConstantValueField> list)
    {
        this.constantValueFields = list;
    }

    public ConstantRecord(ContextProcessingOptions contextProcessingOptions, Object objectValue, GlobalFormulaState globalFormulaState)
    {
    }

    public void setConstantFormulaValue(FormulaFieldBase formulaFieldBase, CrystalValue crystalValue)
    {
    }

    public void store(BDPPmtFileHolder bDPPmtFileHolder, ReportArchive reportArchive, ContextDefinition contextDefinition) throws IOException
    {
    }

    public void load(BDPPmtFileHolder bDPPmtFileHolder, RecordReader recordReader, ContextDefinition contextDefinition) throws CrystalException
    {
    }

    public CrystalValue getValue(IField field) throws FieldFetchException
    {
        return null;
    }
}
