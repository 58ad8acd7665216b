/*
 * Describes one template field: its name, description, value type, the formula of the report field
 * it maps to, and sample values. load and store read and write these through the archive
 * interfaces, field by field in one fixed order, with each sample encoded according to the field's
 * type.
 */
package com.dranetor.reports.common;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;

import java.util.ArrayList;
import java.util.List;
import com.dranetor.sdk.occa.report.data.ConstantValue;

/**
 * A field of a report template: its name, description and type, the formula of the report
 * field it is mapped to, and sample data.
 */
public class FieldInfo
{
    private String fieldName;
    /**
     * Defaults are empty strings and the unknown type, so a new instance stores cleanly without
     * any setters called.
     */
    private String description = "";
    private ValueType fieldType = ValueType.unknown;
    private String reportFieldFormulaForm = "";
    /**
     * Final and returned directly by getSampleData, so callers add or remove samples on this list
     * itself.
     */
    private final List<CrystalValue> sampleData = new ArrayList<CrystalValue>();

    public FieldInfo()
    {
        this("");
    }

    public FieldInfo(String fieldName)
    {
        this.fieldName = fieldName;
    }

    public String getFieldName()
    {
        return this.fieldName;
    }

    public String getDescription()
    {
        return this.description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public ValueType getFieldType()
    {
        return this.fieldType;
    }

    public void setFieldType(ValueType fieldType)
    {
        this.fieldType = fieldType;
    }

    public String getReportFieldFormulaForm()
    {
        return this.reportFieldFormulaForm;
    }

    public void setReportFieldFormulaForm(String reportFieldFormulaForm)
    {
        this.reportFieldFormulaForm = reportFieldFormulaForm;
    }

    public List<CrystalValue> getSampleData()
    {
        return this.sampleData;
    }

    void load(IInputArchive archive) throws ArchiveException
    {
        // The order of reads must match the order of writes in store exactly, since the archive
        // has no field tags.
        this.fieldName = archive.loadString();
        this.description = archive.loadString();
        this.fieldType = ValueType.fromInt(archive.loadEnum());
        this.reportFieldFormulaForm = archive.loadString();
        int nSamples = archive.loadInt32();
        // Existing samples are dropped first, so loading into a used instance replaces its samples
        // instead of appending to them.
        this.sampleData.clear();
        for (int i = 0; i < nSamples; ++i)
        {
            // Samples are decoded with the type that was just read, so the type must be loaded
            // before any sample.
            this.sampleData.add(CrystalValue.LoadFromArchive(this.fieldType, archive));
        }
    }

    void store(IOutputArchive archive) throws ArchiveException
    {
        archive.storeString(this.fieldName);
        archive.storeString(this.description);
        archive.storeInt32(this.fieldType.value());
        archive.storeString(this.reportFieldFormulaForm);
        archive.storeInt32(this.sampleData.size());
        for (CrystalValue sample : this.sampleData)
        {
            // Each sample is encoded with the field's current type, which load later reads back to
            // decode it. Changing the type after adding samples changes how they are written.
            CrystalValue.StoreToArchive(sample, this.fieldType, archive);
        }
    }

    public void setFieldName(String fieldName)
    {
        this.fieldName = fieldName;
    }

    public Object addSampleData(ConstantValue constantValue)
    {
        return null;
    }
}
