/*
 * The report state that a request carries: database logons, parameter fields and two selection
 * formulas, each with a getter and a setter, plus clone with a deep-copy flag. ReportStateInfo
 * implements it, and IRequestContextBase and IReportPrinter use the same four properties.
 */
package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.sdk.occa.report.data.ConnectionInfos;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IParameterField;

public interface IReportStateInfo
{

    public Object clone(boolean deepCopy);

    public ConnectionInfos getDatabaseLogOnInfos();

    public void setDatabaseLogOnInfos(ConnectionInfos logons);

    public Fields<IParameterField> getParameterFields();

    public void setParameterFields(Fields<IParameterField> parameters);

    public String getSelectionFormula();

    public void setSelectionFormula(String formulaText);

    public String getViewTimeSelectionFormula();

    public void setViewTimeSelectionFormula(String formulaText);
}
