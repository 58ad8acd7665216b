package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.sdk.occa.report.definition.IFieldHeadingObject;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.jalrolor.xml.serialization.IXMLSerializable;
import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.TextObject;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.dranetor.sdk.occa.report.definition.IReportObject;

public class ReportObjectRequestHandlerBase
{
    public ReportObjectRequestHandlerBase(ReportDocument reportDocument) {
        this.reportDocument = reportDocument;
    }
    public VisualizationObject findReportObjectByName(String name) { return null; }
    public Object requestDocument = null;
    public TextObject findObjectInSection(Section section, String name) { return null; }
    public FieldDefinition getFieldDefinitionByFormulaForm(String name) { return null; }
    public void setRequestDocument(Object requestDocument) { this.requestDocument = requestDocument; }
    public void syncReportObjectProperties(ReportObject reportObject, IReportObject iReportObject) { }
    private ReportDocument reportDocument;
    protected Object requestDocument;
    public IXMLSerializable handleModifyObjectRequest(GenericRequest in_genericRequest) throws CrystalException { return null; }
    public IXMLSerializable handleInsertObjectRequest(GenericRequest in_genericRequest) throws CrystalException { return null; }
    public TwipRect makeReportObjectContentRect(IFieldHeadingObject iFieldHeadingObject, Object object) { return null; }
    public TwipRect makeReportObjectContentRect(ITextObject iTextObject, Object object) { return null; }
    public LogicalFont getLogicalFont(Object object) { return null; }
}
