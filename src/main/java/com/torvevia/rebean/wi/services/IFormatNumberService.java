/*
 * Declares number and date format handling: listing built-in formats by type and locale, creating
 * custom formats from patterns and symbols, converting between custom and plain formats, and
 * rendering numbers and dates as text.
 */
package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.engine.format.FormatNumberType;
import com.torvevia.rebean.wi.model.engine.format.ICustomFormatNumber;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.sdk.core.context.IContext;

import java.util.Calendar;
import java.util.Locale;

public interface IFormatNumberService extends IRebeanService
{

  IFormatNumber getDefaultFormatNumber(IContext context,
      FormatNumberType type, Locale locale);

  IFormatNumber[] getFormatNumbers(IContext context,
      FormatNumberType type, Locale locale);

  ICustomFormatNumber create(IContext context, String pattern);

  /**
   * Number formats take explicit decimal and thousand symbols, while createDateFormat takes only a
   * symbol and a pattern.
   */
  ICustomFormatNumber createNumberFormat(IContext context, Locale locale,
      String symbol, String pattern, String decimalSymbol,
      String thousandSymbol);

  ICustomFormatNumber createDateFormat(IContext context, Locale locale,
      String symbol, String pattern);

  /**
   * Resolve and copy convert in opposite directions between ICustomFormatNumber and IFormatNumber,
   * and both need a locale.
   */
  IFormatNumber resolveCustomFormatNumber(IContext context,
      ICustomFormatNumber customFormatNumber, Locale locale);

  ICustomFormatNumber copy(IContext context, IFormatNumber number,
      Locale locale);

  String formatNumber(IContext context, Locale locale, IFormatNumber format,
      Number value);

  String formatDate(IContext context, Locale locale, IFormatNumber format,
      Calendar date);

  ICustomFormatNumber[] getCustomFormatNumbers(IContext context, 
      IDocumentInstance document);

}
