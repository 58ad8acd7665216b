/*
 * Describes the allowed values of a report parameter as a value type plus optional lower and upper
 * bounds or, for strings, a match text, and tests values against it. Instances come only from the
 * static factories. The bounded factories throw InvalidRangeException for a bound outside the
 * ValueLimits constants or for min above max, and a null bound leaves that side open. isInRange
 * first demands an exact value-type match. It then checks string length or text, accepts any
 * boolean, and compares other values against the stored bounds, falling back to the type's limits.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.diagnostics.Assertions;

public class ValueRange2
{
   /**
    * Type that every tested value must have; a string range holds either length bounds or a match
    * text.
    */
   private final ValueType valueType;
   private final CrystalValue minValue;
   private final CrystalValue maxValue;
   /**
    * Match text that isInRange uses for strings when no bounds are set; it is empty for every
    * factory except createText.
    */
   private final String text;
   
   private ValueRange2(final ValueType _valueType, final CrystalValue _minValue, final CrystalValue _maxValue, final String _text)
   {
      this.valueType = _valueType;
      this.minValue = _minValue;
      this.maxValue = _maxValue;
      this.text = _text;
   }
   
   public static ValueRange2 createBoolRange()
   {
      return new ValueRange2(ValueType.bool, null, null, "");
   }
   
   public static ValueRange2 createCurrencyRange(final CurrencyValue min, final CurrencyValue max) throws InvalidRangeException
   {
      // Each bound is checked against the type's limits before the two bounds are checked against
      // each other, and either failure gives the same message key.
      final boolean invalid = (min != null && min.compareTo(ValueLimits.MIN_CURRENCY) < 0) || (max != null && max.compareTo(ValueLimits.MAX_CURRENCY) > 0);
      if (invalid)
      {
         throw new InvalidRangeException(ResourceMessages.getDefault(), "InvalidParameterValueRange");
      }
      // With both bounds set, equal bounds are allowed and give a one-value range; only min above
      // max is rejected.
      if (min != null && max != null && min.compareTo(max) > 0)
      {
         throw new InvalidRangeException(ResourceMessages.getDefault(), "InvalidParameterValueRange");
      }
      return new ValueRange2(ValueType.currency, min, max, "");
   }
   
   public static ValueRange2 createDateRange(final DateValue min, final DateValue max) throws InvalidRangeException
   {
      final boolean invalid = (min != null && min.compareTo(ValueLimits.MIN_DATE) < 0) || (max != null && max.compareTo(ValueLimits.MAX_DATE) > 0);
      if (invalid)
      {
         throw new InvalidRangeException(ResourceMessages.getDefault(), "InvalidParameterValueRange");
      }
      if (min != null && max != null && min.compareTo(max) > 0)
      {
         throw new InvalidRangeException(ResourceMessages.getDefault(), "InvalidParameterValueRange");
      }
      return new ValueRange2(ValueType.date, min, max, "");
   }
   
   public static ValueRange2 createDateTimeRange(final DateTimeValue min, final DateTimeValue max) throws InvalidRangeException
   {
      final boolean invalid = (min != null && min.compareTo(ValueLimits.MIN_DATE_TIME) < 0) || (max != null && max.compareTo(ValueLimits.MAX_DATE_TIME) > 0);
      if (invalid)
      {
         throw new InvalidRangeException(ResourceMessages.getDefault(), "InvalidParameterValueRange");
      }
      if (min != null && max != null && min.compareTo(max) > 0)
      {
         throw new InvalidRangeException(ResourceMessages.getDefault(), "InvalidParameterValueRange");
      }
      return new ValueRange2(ValueType.dateTime, min, max, "");
   }
   
   public static ValueRange2 createNumberRange(final NumberValue min, final NumberValue max) throws InvalidRangeException
   {
      final boolean invalid = (min != null && min.compareTo(ValueLimits.MIN_NUMBER) < 0) || (max != null && max.compareTo(ValueLimits.MAX_NUMBER) > 0);
      if (invalid)
      {
         throw new InvalidRangeException(ResourceMessages.getDefault(), "InvalidParameterValueRange");
      }
      if (min != null && max != null && min.compareTo(max) > 0)
      {
         throw new InvalidRangeException(ResourceMessages.getDefault(), "InvalidParameterValueRange");
      }
      return new ValueRange2(ValueType.number, min, max, "");
   }
   
   /**
    * Stores a string range whose bounds are lengths, not values, and each bound must lie within 0
    * to 65534 by getInt. So bounds of 1 and 10 accept strings of 1 to 10 characters, while a max
    * of 65535 throws.
    */
   public static ValueRange2 createLengthRange(final NumberValue min, final NumberValue max) throws InvalidRangeException
   {
      if ((min != null && min.getInt() < 0) || (max != null && max.getInt() > 65534))
      {
         throw new InvalidRangeException(ResourceMessages.getDefault(), "InvalidParameterValueRange");
      }
      if (min != null && max != null && min.compareTo(max) > 0)
      {
         throw new InvalidRangeException(ResourceMessages.getDefault(), "InvalidParameterValueRange");
      }
      return new ValueRange2(ValueType.string, min, max, "");
   }
   
   public static ValueRange2 createText(final String text)
   {
      // With no bounds set, isInRange hands strings of this type to StringMatcher together with
      // this text.
      return new ValueRange2(ValueType.string, null, null, text);
   }
   
   public static ValueRange2 createTimeRange(final TimeValue min, final TimeValue max) throws InvalidRangeException
   {
      final boolean invalid = (min != null && min.compareTo(ValueLimits.MIN_TIME) < 0) || (max != null && max.compareTo(ValueLimits.MAX_TIME) > 0);
      if (invalid)
      {
         throw new InvalidRangeException(ResourceMessages.getDefault(), "InvalidParameterValueRange");
      }
      if (min != null && max != null && min.compareTo(max) > 0)
      {
         throw new InvalidRangeException(ResourceMessages.getDefault(), "InvalidParameterValueRange");
      }
      return new ValueRange2(ValueType.time, min, max, "");
   }
   
   public static ValueRange2 createOfType(final ValueType valueType)
   {
      // Unbounded range of any type. For bounded types isInRange then uses the ValueLimits
      // defaults, and for the string type it matches against the empty text.
      return new ValueRange2(valueType, null, null, "");
   }
   
   public boolean isInRange(final CrystalValue crystalValue)
   {
      final ValueType testValueType = crystalValue.getValueType();
      // Types must match exactly, so a number is not in a currency range even when its value fits.
      if (testValueType != this.valueType)
      {
         return false;
      }
      if (testValueType == ValueType.string)
      {
         final StringValue sv = (StringValue)crystalValue;
         final int len = sv.getLength();
         // Only createLengthRange sets bounds on a string range, and it stores NumberValue bounds,
         // so the casts below hold.
         if (this.minValue != null || this.maxValue != null)
         {
            // a length range is checked by length only
            final NumberValue minLen = (NumberValue)this.minValue;
            final NumberValue maxLen = (NumberValue)this.maxValue;
            if ((minLen != null && len < minLen.getInt()) || (maxLen != null && len > maxLen.getInt()))
            {
               return false;
            }
            return true;
         }
         else if (len < 0 || len > 65534)
         {
            return false;
         }
         // Reached only for unbounded strings of length 0 to 65534; here the stored text decides
         // the match.
         return StringMatcher.matches(this.text, sv.getString());
      }
      if (testValueType == ValueType.bool)
      {
         return true;
      }
      // A missing bound takes the type's limit, and both ends are inclusive. For example,
      // createNumberRange(null, 10) accepts 5 because MIN_NUMBER <= 5 <= 10.
      final CrystalValue min = this.defaultMin();
      final CrystalValue max = this.defaultMax();
      return crystalValue.compareTo(min, null) >= 0 && crystalValue.compareTo(max, null) <= 0;
   }
   
   private CrystalValue defaultMin()
   {
      // A stored lower bound takes priority; otherwise the limit for the type's value() code is
      // returned.
      if (this.minValue != null)
      {
         return this.minValue;
      }
      switch (this.valueType.value())
      {
         case 15: {
            return ValueLimits.MIN_DATE_TIME;
         }
         case 9: {
            return ValueLimits.MIN_DATE;
         }
         case 6: {
            return ValueLimits.MIN_NUMBER;
         }
         case 7: {
            return ValueLimits.MIN_CURRENCY;
         }
         case 10: {
            return ValueLimits.MIN_TIME;
         }
         default: {
            // Reached only by types with no listed code, such as one given to createOfType;
            // isInRange handles strings and booleans before calling this method.
            Assertions.assertTrue(false);
            return null;
         }
      }
   }
   
   private CrystalValue defaultMax()
   {
      // Same as defaultMin but for the upper bound, falling back to the MAX limits.
      if (this.maxValue != null)
      {
         return this.maxValue;
      }
      switch (this.valueType.value())
      {
         case 15: {
            return ValueLimits.MAX_DATE_TIME;
         }
         case 9: {
            return ValueLimits.MAX_DATE;
         }
         case 6: {
            return ValueLimits.MAX_NUMBER;
         }
         case 7: {
            return ValueLimits.MAX_CURRENCY;
         }
         case 10: {
            return ValueLimits.MAX_TIME;
         }
         default: {
            Assertions.assertTrue(false);
            return null;
         }
      }
   }
   
   ValueType getValueType()
   {
      return this.valueType;
   }
   
   CrystalValue getMinValue()
   {
      return this.minValue;
   }
   
   CrystalValue getMaxValue()
   {
      return this.maxValue;
   }
   
   String getText()
   {
      return this.text;
   }
}
