/*
 * Lets a caller read a driver's parameter list, or replace it with ParameterInfo entries.
 */
package com.torvevia.reports.jdbinterface.common;

import java.util.ArrayList;
import java.util.List;

public interface IParameters
{
    List getParameters() throws DBException;
    void setParameters(List<ParameterInfo> parameters) throws DBException;
    void setParameters(ArrayList<ParameterInfo> parameters) throws DBException;
}
