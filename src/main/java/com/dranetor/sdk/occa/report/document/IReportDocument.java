package com.dranetor.sdk.occa.report.document;

import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.xml.serialization.IXMLSerializable;

public interface IReportDocument
{

    public Object getDataDefinition();

    public IXMLSerializable getDatabase();

    public void setDataDefinition(Object value);

    public void setDatabase(IXMLSerializable value);

    public void setOptions(int value);

    public void setRemoteID(String value);

    public void setReportDefinition(IReportDefinition value);

    public void setUID(PropertyBag value);
}
