/*
 * Represents one typed constant (number, currency, boolean, date, time, string or date-time) and
 * moves it between CrystalValue objects, two binary stream layouts and display text. fromValue and
 * forType pick the concrete subclass from a value type code, and coerce converts between number
 * and currency or between date and date-time through the value's own coerce methods. readItem
 * picks the subclass from a leading int code, readHighlightingItem from a record type, and each
 * then hands the rest of the stream to the subclass's read or readFields. formatValue and its
 * helpers turn the value into formula-style text such as CDate (1999, 4, 9) for toDisplayString.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.EndOfRecordException;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.RecordHeader;
import com.jalrolor.reports.core.io.RecordReadOptions;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.enums.CurrencyNegativeFormat;
import com.jalrolor.reports.core.enums.FormulaLanguage;
import com.jalrolor.reports.core.enums.NegativeNumberFormat;

/**
 * Subclasses supply the value, its ValueType, both read forms and write; the static methods here
 * only choose which subclass to create.
 */
public abstract class HighlightingItem
{
   /**
    * Creates a {@link HighlightingItem} from a CrystalValue.  If the value does
    * not have a corresponding item, returns null.
    * @param value A CrystalValue
    * @return A HighlightingItem representing the value, or null if no such valid
    * item exists.
    */
  static HighlightingItem fromValue(CrystalValue value)
  {
    // A null value gives a null item, so callers must check the result.
    if (value == null) return null;

    // Only value type codes 6 to 11 and 15 have an item here; every other code, including the
    // number codes other than 6, returns null.
    switch (value.getValueType().value()) {
      case 6:
        return new NumberItem (((NumberValue) value));

      case 7:
        return new CurrencyItem (((CurrencyValue) value));

      case 8:
        return new BooleanItem (((BooleanValue) value));

      case 9:
        return new DateItem (((DateValue) value));

      case 10:
        return new TimeFieldValue (((TimeValue) value));

      case 11:
        return new StringLiteral (((StringValue) value));

      case 15:
        return new DateTimeItem (((DateTimeValue) value));

      default:
        return null;
    }
  }

   /**
    * Creates an uninitialized {@link HighlightingItem} for a valuetype.
    * @param type A ValueType
    * @return a HighlightingItem for that value type.
    */
  static HighlightingItem forType(ValueType type)
  {
    // Unlike fromValue, every type whose isNumber() is true gets a NumberItem, so this test runs
    // before the switch. The returned item holds no value until read or readFields fills it.
    if (type.isNumber()) {
        return new NumberItem ();
    }

    switch (type.value()) {
        case 7:
            return new CurrencyItem ();

        case 8:
            return new BooleanItem ();

        case 9:
            return new DateItem();

        case 10:
            return new TimeFieldValue ();

        case 11:
            return new StringLiteral ();

        case 15:
            return new DateTimeItem ();

        default:
            return null;
    }

  }

  /**
   * Coerce an item to the specified type.
   * If the item already has the specified type, the item itself is returned.
   * @param type The type to coerce to.
   * @param item The item to coerce.
   * @return The coerced item, or null.
   */
  static HighlightingItem coerce(ValueType type, HighlightingItem item)
  {
    if (item == null) return null;   // coercing null still gives a null

    if (type == item.getValueType())
      return item;                   // same type, return this

    // Past the identity check above, the base hasValueType is false, so coercion goes on only when
    // a subclass override accepts a type other than its own.
    assert item.hasValueType(type);
    if (!item.hasValueType(type)) {
      return null;
    }

    HighlightingItem result = null;
    // The value is fetched once, and each branch casts it to the source type that its assert
    // expects.
    CrystalValue value = item.getValue();

    // For a number destination, a currency source is converted by coerceToNumber and wrapped again
    // by fromValue; any other source is returned unchanged.
    if (type.isNumber()) {
      if (item.getValueType() == ValueType.currency) {
        // input is currency, destination is not currency
        result = fromValue(((CurrencyValue) value).coerceToNumber());
      } else {
        result = item;
      }
      assert (result instanceof NumberItem);
    }
    else {
      switch (type.value()) {
        // A currency destination needs a non-currency numeric source, whose NumberValue is
        // converted by coerceToCurrency.
        case 7:
          assert item.getValueType().isNumeric() && item.getValueType() != ValueType.currency;
          result = fromValue(((NumberValue) value).coerceToCurrency());
          assert (result instanceof CurrencyItem);
          return result;

        case 8:
        case 10:
        case 11:
          // there's no way we can handle these cases.
          assert false : "Can't be coerced!";
          // The break reaches the assert after the switch with result still null, so with
          // assertions off these types coerce to null.
          break;

        // A date can be made only from a date-time, and a date-time only from a date; each
        // direction rewraps the converted value with fromValue.
        case 9:
          assert item.getValueType() == ValueType.dateTime;
          result = fromValue(((DateTimeValue) value).coerceToDate());
          assert (result instanceof DateItem);
          return result;

        case 15:
          assert item.getValueType() == ValueType.date;
          result = fromValue(((DateValue) value).coerceToDateTime());
          assert (result instanceof DateTimeItem);
          return result;

        default:
          break;
      }
      assert false : "Case not handled";
    }

    return result;
  }

  public abstract CrystalValue getValue ();

  /**
   * Write this item to a stream.
   * @param dataWriter The stream to write to.
   * @throws FormatException
   * @throws SerializationException2
   */
  public abstract void write(DataWriter dataWriter) throws FormatException, SerializationException2;

  /**
   * Read in this item.
   * @param datareader Stream to read from.
   * @throws SerializationException2
   * @throws FormatException
   */
  public abstract void read(InputStreamReader2 datareader) throws SerializationException2, FormatException;

  // Type codes used by readItem to choose the kind of item to read.
  public static final class HighlightingItemType {
    public static final int NONE_CODE = -1;
    public static final int STRING_CODE = 0;
    public static final int CURRENCY_CODE = 1;
    public static final int NUMBER_CODE = 2;
    public static final int DATE_CODE = 3;
    public static final int DATETIME_CODE = 4;
    public static final int TIME_CODE = 5;
    public static final int BOOLEAN_CODE = 6;

    /**
     * fromCode hands out these shared instances, so one code maps to one object.
     */
    public static final HighlightingItemType NONE = new HighlightingItemType (NONE_CODE);
    public static final HighlightingItemType STRING = new HighlightingItemType (STRING_CODE);
    public static final HighlightingItemType CURRENCY = new HighlightingItemType (CURRENCY_CODE);
    public static final HighlightingItemType NUMBER = new HighlightingItemType (NUMBER_CODE);
    public static final HighlightingItemType DATE = new HighlightingItemType (DATE_CODE);
    public static final HighlightingItemType DATETIME = new HighlightingItemType (DATETIME_CODE);
    public static final HighlightingItemType TIME = new HighlightingItemType (TIME_CODE);
    public static final HighlightingItemType BOOLEAN = new HighlightingItemType (BOOLEAN_CODE);

    private int code = NONE_CODE;

    private HighlightingItemType(int code) {
      this.code = code;
    }

    /**
     * An unknown code fails the assert, and with assertions off it gets a new instance, which
     * readItem then turns away.
     */
    public static final HighlightingItemType fromCode(int code) {
      switch (code) {
        case NONE_CODE:
          return NONE;
        case STRING_CODE:
          return STRING;
        case CURRENCY_CODE:
          return CURRENCY;
        case NUMBER_CODE:
          return NUMBER;
        case DATE_CODE:
          return DATE;
        case DATETIME_CODE:
          return DATETIME;
        case TIME_CODE:
          return TIME;
        case BOOLEAN_CODE:
          return BOOLEAN;
        default:
        assert false;
        return new HighlightingItemType (code);
      }
    }

    public int getCode() {
      return this.code;
    }
  }

  /**
   * Read in an abstract HighlightingItem from a stream.
   * Choose the appropriate item based on the code in the stream.
   * Use read to read in the actual item.
   * @param instream The stream to read from.
   * @return The abstract item.
   * @throws com.jalrolor.reports.core.io.SerializationException2
   * @throws com.jalrolor.reports.core.FormatException
   */
  static HighlightingItem readFrom(InputStreamReader2 instream)
          throws SerializationException2, FormatException
  {
    return readItem(instream);
  }

  /**
   * The version 8 format holds every kind of item that readItem reads.
   */
  boolean canBeSavedAsVersion8()
  {
    return true;
  }

  public static HighlightingItem readItem(InputStreamReader2 instream)
          throws SerializationException2, FormatException
  {
    // The first int in the stream is the type code, and the chosen item's read takes everything
    // after it, so the code must sit directly before the item's data.
    final HighlightingItemType type = HighlightingItemType.
            fromCode(instream.readInt());
    HighlightingItem item = null;

    // NONE_CODE and any unknown code match no case and leave item null.
    switch (type.getCode()) {
      case HighlightingItemType.BOOLEAN_CODE:
        item = new BooleanItem ();
        break;
      case HighlightingItemType.CURRENCY_CODE:
        item = new CurrencyItem ();
        break;
      case HighlightingItemType.NUMBER_CODE:
        item = new NumberItem ();
        break;
      case HighlightingItemType.DATETIME_CODE:
        item = new DateTimeItem ();
        break;
      case HighlightingItemType.DATE_CODE:
        item = new DateItem ();
        break;
      case HighlightingItemType.TIME_CODE:
        item = new TimeFieldValue ();
        break;
      case HighlightingItemType.STRING_CODE:
        item = new StringLiteral ();
        break;
      default:
        assert false;
    }

    // Throwing here stops the read before item.read could consume data meant for another item.
    if (item == null) {
      throw new NullPointerException ();
    }

    item.read(instream);

    return item;
  }

  public abstract ValueType getValueType();

  /**
   * Check for a specified value type.
   * @param type test for this type.
   * @return true if the value has the specified type.
   */
  boolean hasValueType(ValueType type) {
    return this.getValueType() == type;
  }


  boolean isNullValue() {
    return false;
  }

  protected void writeHeader (BinaryWriter element)
          throws FormatException, SerializationException2
  {

    // The header is an empty record; readHeader reads it back with the same record type and the
    // same second argument.
    element.beginRecord (343, 1792, 4);

    element.endRecord ();

    return;
  }

  static HighlightingItem readHighlightingItem (BinaryReader reader)
          throws FormatException
  {
    RecordHeader element = null;

    // skip records until one that holds a highlighting item
    for (boolean isDone = false; !isDone;) {
      // Each pass reads one record header with default read options.
      element = reader.readRecordHeader (new RecordReadOptions ());

      // Record types 344 to 350 end the search, type 101 aborts it with EndOfRecordException, and
      // any other record is closed with endRecord and skipped.
      switch (element.recordType) {
        case 344:
        case 345:
        case 346:
        case 347:
        case 348:
        case 349:
        case 350:
          isDone = true;
          break;

        case 101:
          throw new EndOfRecordException ();

        default:
          reader.endRecord ();
          break;
      }
    }

    HighlightingItem item = null;

    // Record types 344 to 350 follow the order of the HighlightingItemType codes 0 to 6, so 347 =
    // 344 + DATE_CODE picks DateItem.
    switch (element.recordType) {
      case 344:
        item = new StringLiteral ();
        break;

      case 345:
        item = new CurrencyItem ();
        break;

      case 346:
        item = new NumberItem ();
        break;

      case 347:
        item = new DateItem ();
        break;

      case 348:
        item = new DateTimeItem ();
        break;

      case 349:
        item = new TimeFieldValue ();
        break;

      case 350:
        item = new BooleanItem ();
        break;

      default:
        throw new FormatException(ResourceMessages.getResources(), "ErrorLoadingHighlightingItem");
    }

    // readFields reads the body of the record whose header the loop stopped at.
    item.readFields (reader);

    return item;
  }

  protected abstract void readFields(BinaryReader reader)
          throws FormatException;

  void readHeader(BinaryReader reader)
          throws FormatException
  {
    reader.beginRecord (343, 1792, 101);
    reader.endRecord ();

    return;
  }

  /*
   * Text of this item for display, in the default formula language.
   */
  public String toDisplayString()
  {
    final ValueType type = this.getValueType();
    final CrystalValue value = this.getValue();
    // Display text is built in the default formula language, whatever language a caller's formulas
    // use.
    return formatValue(type,value, FormulaLanguage.DEFAULT);
  }

  /*
   *  Examples of the produced strings:
   *  Date (1999, 4, 9)
   *  Time (13, 41, 32.5)
   *  True, False
   *  DateTime (1968, 4, 5, 14, 31, 45.0)
   */
  private static String formatValue(ValueType valueType, CrystalValue crystalValue, FormulaLanguage language)
  {
    String destString = null;

    // Convert the value
    if (crystalValue == null)
    {
      // A missing value gives an empty string before the type is looked at.
      return "";
    }

    // Depending on type of object get display string
    if (!isDisplayableType(valueType))
    {
      // Type codes outside isDisplayableType also give an empty string.
      return "";
    }

    // After the displayable check, only codes 0 to 7 fall into the default branch, which casts the
    // value to NumericValue.
    switch (valueType.value())
    {
      default:
         destString=formatNumeric(valueType, (NumericValue) crystalValue, language);
         break;
      case 11:
      // Code 13 is read as a StringValue and shown as its raw text, the same as code 11.
      case 13:
         destString = ((StringValue)crystalValue).getString();
         break;
      case 8:
         boolean b = ((BooleanValue)crystalValue).getBoolean();
         // Booleans print as True or False in every formula language.
         destString = b ? "True":"False";
         break;
      case 9:
         destString = formatDate((DateValue)crystalValue, language);
         break;
      case 10:
         destString = formatTime((TimeValue)crystalValue, language);
         break;
      case 15:
         destString = formatDateTime((DateTimeValue)crystalValue, language);
         break;
    }
    return destString;
  }

private static String formatNumeric(ValueType valueType, NumericValue crystalValue, FormulaLanguage language)
{
   String destString = null;
   // Each call builds its own FieldProperties2, so the settings below apply only to this one
   // formatting.
   FieldProperties2 fp = new FieldProperties2();
   NumberFormat2 nfp = null;

   nfp = fp.getStringProperties();
   nfp.setThousandsSeparatorEnabled(false);
   nfp.setNegativeFormat(NegativeNumberFormat.LEADING_MINUS);
   nfp.setLeadingZeroEnabled(false);
   nfp.setReverseSign(false);
   // Decimals use a period and no thousands separator, with a leading minus for negatives.
   String lit2 = ".";
   nfp.setDecimalSymbol(lit2);
   // For 12.0 the long is 12 and the two are equal, so the string properties get zero decimal
   // places; for 12.5 the long is 12 and the settings stay as they were.
   double doubleVal = crystalValue.getDouble();
   long longVal = crystalValue.getLong();
   // whole numbers are shown without decimals
   if (doubleVal == (double)longVal)
   {
      nfp.setDecimalPlaces(0);
   }

   // The number properties get the same settings plus a $ currency symbol and the leading currency
   // negative format.
   nfp = fp.getNumberProperties();
   nfp.setThousandsSeparatorEnabled(false);
   nfp.setNegativeFormat(NegativeNumberFormat.LEADING_MINUS);
   nfp.setLeadingZeroEnabled(false);
   nfp.setReverseSign(false);
   nfp.setDecimalSymbol(lit2);
   nfp.setCurrencySymbol("$");
   nfp.setOneCurrencySymbolPerPage(false);
   nfp.setCurrencyNegativeFormat(CurrencyNegativeFormat.LEADING_CURRENCY_OUTSIDE_NEGATIVE_OBJ);

   NumericFormatter f = NumericFormatter.create(crystalValue,valueType,fp,null,true);
   destString = f.getFormattedString();

   boolean needsPrefix = false;

   // we want CCur to show up, not Currency
   if(valueType.value()==7)
   {
     // Only a currency value (code 7) in the language whose value is 2 gets the prefix; if the
     // formatter returns $12.5 the result becomes CCur (12.5).
     if(language.value()==2)
       needsPrefix=true;
   }

   // replace the leading currency symbol with a "CCur (...)" wrapper
   if(needsPrefix)
     destString = "CCur ("+destString.substring(1)+")";

   return destString;
}

private static String formatDateTime(DateTimeValue dateTime, FormulaLanguage language)
{
   String result = "";

   // Language value 0 gives DateTime (, values 1 and 2 give CDateTime (, and any other value
   // leaves the prefix empty.
   switch(language.value())
   {
      case 0:
         result = "DateTime (";
         break;
      case 1:
      case 2:
         result = "CDateTime (";
         break;
   }

   DateValue dateVal = dateTime.getDateValue();
   // A null date, or one equal to DateValue.fromCRDate(-1), prints as 0, 0, 0 so the text still
   // has three date parts.
   if (dateVal==null || dateVal.equals(DateValue.fromCRDate(-1)))
   {
      result = result + "0, 0, 0, ";
   }
   else
   {
      int year = dateVal.getYear();
      int month = dateVal.getMonth();
      int day = dateVal.getDay();
      result = result + year + ", " + month + ", " + day + ", ";
   }

   TimeValue timeVal = dateTime.getTimeValue();
   if (timeVal==null || timeVal.equals(TimeValue.fromCRTime(-1)))
   {
      result = result + "0, 0, 0)";
   }
   else
   {
      int hour = timeVal.getHours();
      int min = timeVal.getMinutes();
      double sec = timeVal.getSeconds();
      // Seconds are a double, so whole seconds print with a fraction, as in 45.0.
      result = result + hour + ", " + min + ", " + sec + ")";
   }

   return result;
}

private static String formatTime(TimeValue timeVal, FormulaLanguage language)
{
   String result = null;

   // A null time, or one equal to TimeValue.fromCRTime(-1), prints as Time (0, 0, 0).
   if (timeVal==null || timeVal.equals(TimeValue.fromCRTime(-1)))
   {
      result = "Time (0, 0, 0" + ")";
   }
   else
   {
      int hour = timeVal.getHours();
      int min = timeVal.getMinutes();
      double sec = timeVal.getSeconds();
      result = "Time (" + hour + ", " + min + ", " + sec + ")";
   }

   // ALTERNATE and DEFAULT add a leading C, so 13:41:32.5 becomes CTime (13, 41, 32.5); other
   // languages keep Time (13, 41, 32.5).
   if (language==FormulaLanguage.ALTERNATE || language==FormulaLanguage.DEFAULT)
   {
      result = 'C'+result;
   }

   return result;
}

private static String formatDate(DateValue dateVal, FormulaLanguage language)
{
   String result = null;

   if (dateVal==null || dateVal.equals(DateValue.fromCRDate(-1)))
   {
      result = "Date (0, 0, 0" + ")";
   }
   else
   {
      int year = dateVal.getYear();
      int month = dateVal.getMonth();
      int day = dateVal.getDay();
      result = "Date (" + year + ", " + month + ", " + day + ")";
   }

   // As in formatTime, ALTERNATE and DEFAULT turn Date (1999, 4, 9) into CDate (1999, 4, 9).
   if (language==FormulaLanguage.ALTERNATE || language==FormulaLanguage.DEFAULT)
   {
      result = 'C'+result;
   }

   return result;
}

  private static boolean isDisplayableType(ValueType vt)
  {
    // Codes 0 to 11, 13 and 15 are displayable; 12, 14 and every other code make formatValue
    // return an empty string.
    switch (vt.value())
    {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
      case 13:
      case 15:
        return true;

      default:
        return false;
    }
  }

}
