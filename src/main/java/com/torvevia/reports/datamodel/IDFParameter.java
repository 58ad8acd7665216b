package com.torvevia.reports.datamodel;

import com.dranetor.sdk.occa.report.data.ParameterField;
import com.torvevia.reports.crprompting.ValueConverter;
import com.torvevia.reports.sdk.builder.TypeConverter;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dsl.DSLParameter;
import com.dranetor.reports.dsl.DSLTable;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface IDFParameter
{
    public interface IReplacer
    {
        void replaceParameter(IDFParameter iDFParameter);
    }
    public interface IVerifier
    {
        boolean needVerifyParameters(Collection<DSLParameter> collection, Collection<DSLParameter> collection2, DSLTable dSLTable);
    }
    public class Property
    {
        public static final Object defaultValues = null;
    }
    public class Util
    {
        public static Set<IDFParameter.Property> findChangedProperties(IDFParameter iDFParameter, IDFParameter iDFParameter2) { return null; }
        public static void mergeParameter(ParameterField parameterField, IDFParameter iDFParameter, DFTableType dFTableType, TypeConverter typeConverter, ValueConverter valueConverter) { }
    }
    boolean getAllowMultipleValues();
    boolean getAllowRanges();
    ValueType getBaseValueType();
    List getDefaultValues();
    String getDescription();
    DFParameterDirection getDirection();
    int getFieldSize();
    String getFullName();
    boolean getIsNullable();
    boolean getIsOptional();
    String getName();
    Object getPrecision();
}
