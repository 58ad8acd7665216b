package com.torvevia.reports.crprompting;

import com.dranetor.reports.common.value.CrystalValue;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import java.util.TimeZone;
import com.torvevia.prompting.objectmodel.common.IPromptValue.IDiscrete;

public class ValueConverter
{
    public static Object getInstance() { return null; }
    public static Object getParameterFieldDiscreteValue(IDiscrete iDiscrete) { return null; }
    public Object convertToEROMParameterValue(CrystalValue crystalValue, (v == null[...]ype() ]ype(), String name, TimeZone timeZone) { return null; }
  public static  public static  public static Object getDiscretePromptValue(PromptValueType promptValueType, Object object) { return null; }
  public static  public static  public static IPromptValue.IDiscrete getDiscretePromptValue(PromptValueType promptValueType, Object object, Object object2, Object object3, Object object4) { return null; }
    public static Object getFieldValueType(PromptValueType promptValueType) { return null; }
    public static Object getNonMemberFormulaValue(PromptValueType promptValueType, Object object) { return null; }
}
