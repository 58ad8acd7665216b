package com.torvevia.reports.crprompting;

import com.dranetor.sdk.occa.report.data.IValue;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.reportconverter2.XMLSerializablePromptingObjects.IValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import java.util.TimeZone;
import com.torvevia.prompting.objectmodel.common.IPromptValue.IDiscrete;

public class ValueConverter
{
    private static final ValueConverter instance = new ValueConverter();

    public static ValueConverter getInstance() { return instance; }
    public static Object getParameterFieldDiscreteValue(IDiscrete iDiscrete) { return null; }
    public static IValue convertToEROMParameterValue(CrystalValue value, ValueType valueType, String name, TimeZone timeZone) { return null; }
  public static Object getDiscretePromptValue(PromptValueType promptValueType, Object object) { return null; }
  public static IPromptValue.IDiscrete getDiscretePromptValue(PromptValueType promptValueType, Object object, Object object2, Object object3, Object object4) { return null; }
    public static Object getFieldValueType(PromptValueType promptValueType) { return null; }
    public static Object getNonMemberFormulaValue(PromptValueType promptValueType, Object object) { return null; }
    public static FormulaValue getFormulaValueFromEROMParamValue(ValueType valueType, IValue iValue) { return null; }
    public static IPromptValue.IRange getRangePromptValue(PromptValueType promptValueType, Object object, Object object2, Object object3, Object object4, boolean flag, boolean flag2, Object object5) { return null; }
    public static IPromptValue.IPromptValueList getPromptValues(Object object, FieldValueType fieldValueType) { return null; }
    public static IPromptValue.IPromptValueList getPromptValues(Values values, FieldValueType fieldValueType) { return null; }
}
