package com.torvevia.reports.crlov;

import com.dranetor.reports.reportdefinition.IRowsetLOV;
import com.dranetor.reports.common.CrystalException;
import com.torvevia.lov.ILOVInfo.ILOVMetadata;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.torvevia.lov.ILOVInfo;
import com.torvevia.lov.ILOVRowsetDescription;
import com.torvevia.reports.datainterface.dataset.IRARowSet;
import com.torvevia.reports.datainterface.fields.IField;
import java.util.List;

public class CRRowsetLOV implements IRowsetLOV
{
    public CRRowsetLOV(ParameterFieldDefinition parameterFieldDefinition, ILOVInfo iLOVInfo) {
        this.parameterFieldDefinition = parameterFieldDefinition;
        this.iLOVInfo = iLOVInfo;
    }
    public List<IField> getFields() { return null; }
    public IRARowSet getFilteredRowset(IRARowSet iRARowSet, ILOVRowsetDescription iLOVRowsetDescription) { return null; }
    public ILOVInfo getLOVInfo() { return null; }
    public Object getLocale() { return null; }
    public Object getParameter() { return null; }
    public Object getReportDefinition() { return null; }
    public String getReportName() { return null; }
    public Object getRowsetManager() { return null; }
    private ParameterFieldDefinition parameterFieldDefinition;
    private ILOVInfo iLOVInfo;
    public ILOVMetadata getLOVMetadata() { return null; }
    public IRARowSet getLOVRowsetInternal(ILOVRowsetDescription inRowsetDescription) throws CrystalException { return null; }
}
