package com.torvevia.reports.datamodel;

import java.util.Collection;

public interface IDFParameterizedTable
{
    Collection<IDFParameter> getParameters();
    Object needVerifyParameters(IDFParameter.IVerifier iVerifier);
}
