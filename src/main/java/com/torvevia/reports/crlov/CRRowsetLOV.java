package com.torvevia.reports.crlov;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.reportdefinition.IReportDataFoundation;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.IRowsetLOV;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.RowsetManager;
import com.torvevia.lov.ILOVInfo;
import com.torvevia.lov.ILOVInfo.ILOVMetadata;
import com.torvevia.lov.ILOVRowsetDescription;
import com.torvevia.reports.datainterface.dataset.IRARowSet;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.datamodel.IDFTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base of the lists of values of a parameter that are filled from a rowset: it knows the
 * parameter, its list of values and the report they belong to, and keeps the static rows that
 * are added to the list. How the rowset is fetched is the subclass's.
 */
public abstract class CRRowsetLOV implements IRowsetLOV
{
    private final ParameterFieldDefinition parameter;
    private final ILOVInfo lovInfo;
    private final List<CrystalValue> staticValues = new ArrayList<CrystalValue>();
    private final List<String> staticDescriptions = new ArrayList<String>();

    public CRRowsetLOV(ParameterFieldDefinition parameter, ILOVInfo lovInfo)
    {
        this.parameter = parameter;
        this.lovInfo = lovInfo;
    }

    public ParameterFieldDefinition getParameter()
    {
        return parameter;
    }

    public ILOVInfo getLOVInfo()
    {
        return lovInfo;
    }

    public IReportDefinition getReportDefinition()
    {
        return parameter.getFieldManager().getReportDefinition();
    }

    public String getReportName()
    {
        return getReportDefinition().getReportName();
    }

    public Locale getLocale()
    {
        return getReportDefinition().getLocale();
    }

    public RowsetManager getRowsetManager()
    {
        return getReportDefinition().getRowsetManager();
    }

    /**
     * The fields of the list's database columns, in column order, as the report's data
     * foundation has them; a column whose table or field the data foundation lacks gives none.
     */
    public List<IField> getFields()
    {
        IReportDataFoundation dataFoundation = getReportDefinition().getReportDataFoundation();
        List<IField> fields = new ArrayList<IField>();
        for (ILOVInfo.IColumn column : lovInfo.getColumns())
        {
            if (column instanceof ILOVInfo.IDBFieldColumn)
            {
                ILOVInfo.IDBFieldColumn dbColumn = (ILOVInfo.IDBFieldColumn) column;
                IDFTable table = dataFoundation.lookupTableByAlias(dbColumn.getTableAlias());
                if (table != null && table.getField(dbColumn.getFieldName()) != null)
                {
                    fields.add(table.getField(dbColumn.getFieldName()));
                }
            }
        }
        return fields;
    }

    /**
     * The rows of the rowset that the description asks for; no filter is applied here, so the
     * rowset is given as it is.
     */
    public IRARowSet getFilteredRowset(IRARowSet rowset, ILOVRowsetDescription rowsetDescription)
    {
        return rowset;
    }

    public abstract ILOVMetadata getLOVMetadata();

    abstract IRARowSet getLOVRowsetInternal(ILOVRowsetDescription rowsetDescription) throws CrystalException;

    public int getNStaticRows()
    {
        return staticValues.size();
    }

    public String getNthStaticDescription(int index)
    {
        return staticDescriptions.get(index);
    }

    public CrystalValue getNthStaticValue(int index)
    {
        return staticValues.get(index);
    }

    public void removeStaticRows()
    {
        staticValues.clear();
        staticDescriptions.clear();
    }

    /**
     * A row holds one value a column: the value column's is the row's value, the first other
     * column's text its description.
     */
    public void addStaticRow(List<FormulaValue> row)
    {
        int valueIndex = lovInfo.getValueIndex();
        String description = null;
        for (int i = 0; i < row.size() && description == null; ++i)
        {
            if (i != valueIndex && row.get(i) != null)
            {
                description = row.get(i).toString();
            }
        }
        staticValues.add(row.get(valueIndex));
        staticDescriptions.add(description);
    }
}
