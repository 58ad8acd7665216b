package com.torvevia.priterio.viewer.core;

public class EMParameterValue
{
    public EMParameterValue(EMParameterValue eMParameterValue, boolean flag, EMParameterValue eMParameterValue2, boolean flag2) {
        this.eMParameterValue = eMParameterValue;
        this.flag = flag;
        this.eMParameterValue2 = eMParameterValue2;
        this.flag2 = flag2;
    }
    public Object getLowerBound() { return null; }
    public Object getUpperBound() { return null; }
    public boolean rangeHasLowerBound() { return false; }
    public boolean rangeHasUpperBound() { return false; }
    public boolean rangeIncludesLowerBound() { return false; }
    public boolean rangeIncludesUpperBound() { return false; }
    private EMParameterValue eMParameterValue;
    private boolean flag;
    private EMParameterValue eMParameterValue2;
    private boolean flag2;
    public Object getInputForm1() { return null; }
    public boolean isOmittedValue() { return false; }
}
