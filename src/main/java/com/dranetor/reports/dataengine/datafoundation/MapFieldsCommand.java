package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.datafoundation.fieldmapping.FieldMapping;
import com.dranetor.reports.datafoundation.fieldmapping.FieldRef;
import com.dranetor.reports.datafoundation.fieldmapping.TargetFieldRef;
import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Maps the report's fields to other fields, as the field mapping says: the report's references,
 * links and lists of values move to the targets, and fields mapped to DROP are removed. After it
 * was performed it tells the mapped fields that were left unbound (with no target, or one they
 * cannot take) and the SQL expressions that the mapping touched.
 */
public class MapFieldsCommand extends ReportCommand
{
    private final FieldMapping fieldMapping;
    private final Set<String> unMappedSourceFieldNames = new LinkedHashSet<String>();
    private List affectedSQLExpressions = new ArrayList();

    private MapFieldsCommand(ReportDocument reportDocument, FieldMapping fieldMapping)
    {
        super(reportDocument, fieldMapping);
        this.fieldMapping = fieldMapping;
    }

    public Set<String> getUnMappedSourceFieldNames()
    {
        return this.unMappedSourceFieldNames;
    }

    public List getAffectedSQLExpressions()
    {
        return this.affectedSQLExpressions;
    }

    public static MapFieldsCommand CreateCommand(ReportDocument reportDocument, FieldMapping fieldMapping)
    {
        return new MapFieldsCommand(reportDocument, fieldMapping);
    }

    protected void apply()
    {
        try
        {
            List<String> affected = DataFoundationCommands.getAdapter(getDocument()).mapFields(this.fieldMapping);
            this.affectedSQLExpressions = affected == null ? new ArrayList() : affected;
        }
        catch (CrystalException e)
        {
            throw new GeneralException(e.getIdentifier(), e);
        }
        for (Object source : this.fieldMapping.sourceFields())
        {
            FieldRef sourceField = (FieldRef) source;
            TargetFieldRef target = this.fieldMapping.lookup(sourceField);
            if (target == null || target == TargetFieldRef.INVALID || target == TargetFieldRef.NULL)
            {
                this.unMappedSourceFieldNames.add(sourceField.getFullName());
            }
        }
    }
}
