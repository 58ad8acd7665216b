package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.sdk.occa.report.data.IConverter;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.torvevia.reports.crprompting.ValueConverter;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * A parameter of a data foundation table or connection (a stored procedure or command parameter).
 */
public interface IDFParameter
{
    /**
     * Takes a parameter in place of the one of the same name.
     */
    public interface IReplacer
    {
        void replaceParameter(IDFParameter parameter);
    }

    /**
     * Decides whether the parameters of a table, as the report keeps them and as the data source
     * now has them, need to be verified again.
     */
    public interface IVerifier
    {
        boolean needVerifyParameters(Collection<? extends IDFParameter> reportParameters, Collection<? extends IDFParameter> sourceParameters, IReplacer replacer);
    }

    /**
     * The properties of a parameter that can differ between two versions of it.
     */
    public enum Property
    {
        name, description, baseValueType, fieldSize, precision, direction, allowMultipleValues, allowRanges, isNullable, isOptional, defaultValues
    }

    public class Util
    {
        private static boolean differ(Object a, Object b)
        {
            return a == null ? b != null : !a.equals(b);
        }

        /**
         * The properties whose values differ between the two parameters.
         */
        public static Set<IDFParameter.Property> findChangedProperties(IDFParameter a, IDFParameter b)
        {
            Set<Property> changed = EnumSet.noneOf(Property.class);
            if (differ(a.getName(), b.getName())) changed.add(Property.name);
            if (differ(a.getDescription(), b.getDescription())) changed.add(Property.description);
            if (differ(a.getBaseValueType(), b.getBaseValueType())) changed.add(Property.baseValueType);
            if (a.getFieldSize() != b.getFieldSize()) changed.add(Property.fieldSize);
            if (a.getPrecision() != b.getPrecision()) changed.add(Property.precision);
            if (differ(a.getDirection(), b.getDirection())) changed.add(Property.direction);
            if (a.getAllowMultipleValues() != b.getAllowMultipleValues()) changed.add(Property.allowMultipleValues);
            if (a.getAllowRanges() != b.getAllowRanges()) changed.add(Property.allowRanges);
            if (a.getIsNullable() != b.getIsNullable()) changed.add(Property.isNullable);
            if (a.getIsOptional() != b.getIsOptional()) changed.add(Property.isOptional);
            if (differ(a.getDefaultValues(), b.getDefaultValues())) changed.add(Property.defaultValues);
            return changed;
        }

        /**
         * Fills the report's parameter field from the data foundation parameter: its name,
         * description, value type, and whether it takes several values, null and no value.
         */
        public static void mergeParameter(ParameterField field, IDFParameter parameter, DFTableType tableType, IConverter.IValueTypeConverter typeConverter, ValueConverter valueConverter)
        {
            field.setName(parameter.getName());
            field.setDescription(parameter.getDescription());
            field.setType(typeConverter.valueTypeToFieldValueType(parameter.getBaseValueType()));
            field.setAllowMultiValue(parameter.getAllowMultipleValues());
            field.setAllowNullValue(parameter.getIsNullable());
            field.setIsOptionalPrompt(parameter.getIsOptional());
        }
    }

    boolean getAllowMultipleValues();
    boolean getAllowRanges();
    ValueType getBaseValueType();
    List<CrystalValue> getDefaultValues();
    String getDescription();
    DFParameterDirection getDirection();
    int getFieldSize();
    String getFullName();
    boolean getIsNullable();
    boolean getIsOptional();
    String getName();
    int getPrecision();
}
