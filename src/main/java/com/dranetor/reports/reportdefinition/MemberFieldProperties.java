package com.dranetor.reports.reportdefinition;

import com.priterio.sdk.enums.MemberDisplayType;
import com.torvevia.reports.datainterface.dataset.IRow;
import java.util.Set;
import com.dranetor.reports.common.record.RecordReader;
import com.dranetor.reports.common.record.ReportArchive;

public class MemberFieldProperties extends FormatProperties<MemberFieldPropertiesEnum>
{
    private boolean formattingFormulas;
    private MemberDisplayType displayType;
    private FieldDefinition fieldDefinitionBeingFormatted;
    private ReportObject reportObjectBeingFormatted;

    MemberFieldProperties(MemberFieldProperties memberFieldProperties)
    {
        super((Class<FieldPropertiesEnum>) null);
    }

    void buildDependencyFieldSet(Set<FieldDefinition> set, DependencyFieldSetOptions options)
    {
        // TODO: behaviour
    }

    MemberFieldProperties getCurrentMemberFieldProperties(IRow row)
    {
        // TODO: behaviour
        return null;
    }

    boolean hasFormattingFormulas()
    {
        return this.formattingFormulas;
    }

    boolean needsEvaluating()
    {
        // TODO: behaviour
        return false;
    }

    void setDisplayType(MemberDisplayType memberDisplayType)
    {
        this.displayType = memberDisplayType;
    }

    void setFieldDefinitionBeingFormatted(FieldDefinition definition)
    {
        this.fieldDefinitionBeingFormatted = definition;
    }

    void setReportObjectBeingFormatted(ReportObject reportObject)
    {
        this.reportObjectBeingFormatted = reportObject;
    }

    MemberFieldProperties()
    {
    }

    void load(RecordReader reader, ReportDefinition definition)
    {
        // TODO: behaviour
    }

    void store(ReportArchive archive, ReportDefinition definition)
    {
        // TODO: behaviour
    }
}
