/*
 * Turns fmtlib format patterns into format-number objects and formats values with them.
 * parseTokens starts from a serialized token string and parseTemplate from a template in the
 * locale's language. Both pick the number or date side, parse with the matching pattern manager,
 * and store the serialized token and a display template. They then call setNumberInfo or
 * setDateInfo to fill the per-section templates and colors and a preview sample. Sections come
 * from splitting the token list at separator tokens in getSubNumberTemplates and
 * getSubDateTemplates, while formatNumber and formatDate reparse a stored token on each call and
 * format one value with the locale's settings.
 */
package com.torvevia.rebean.wi.impl.model.env.format.formatlib;

import com.torvevia.i18n.fmtlib.BoDateFormat;
import com.torvevia.i18n.fmtlib.BoDatePatternString;
import com.torvevia.i18n.fmtlib.BoDefaultFormatStyle;
import com.torvevia.i18n.fmtlib.BoFmtPattern;
import com.torvevia.i18n.fmtlib.BoFmtToken;
import com.torvevia.i18n.fmtlib.BoInputNumber;
import com.torvevia.i18n.fmtlib.BoNumberFormat;
import com.torvevia.i18n.fmtlib.BoNumberPatternString;
import com.torvevia.i18n.fmtlib.BoSettings;
import com.torvevia.i18n.fmtlib.BoToken;
import com.torvevia.i18n.locale.BoLocale;
import com.torvevia.i18n.timelib.BoCalendar;
import com.torvevia.i18n.timelib.BoCalendarTime;
import com.torvevia.i18n.timelib.BoFields;
import com.torvevia.i18n.timelib.BoTimeZone;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.impl.model.env.format.CustomFormatNumberImpl;
import com.torvevia.rebean.wi.impl.model.env.format.FormatNumberImpl;
import com.torvevia.rebean.wi.model.engine.format.FormatNumberType;
import com.torvevia.rebean.wi.model.engine.format.ICustomFormatNumber;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.model.reportspec.RGBColor;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.IllegalArgumentException;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * Shared through one instance; its only fields are constants and the two sample inputs, which the
 * code here does not change after construction.
 */
public class FormatLibHelper
{
   /**
    * Keys of the maps returned by getSubNumberTemplates and getSubDateTemplates; the date map only
    * carries the positive and undefined keys.
    */
   public static final String                       POSITIVE_TEMPLATE  = "positive";                         //$NON-NLS-1$

   public static final String                       NEGATIVE_TEMPLATE  = "negative";                         //$NON-NLS-1$

   public static final String                       ZERO_TEMPLATE      = "zero";                             //$NON-NLS-1$

   public static final String                       UNDEFINED_TEMPLATE = "undefined";                        //$NON-NLS-1$

   /**
    * Joins the section previews inside a sample string, between the positive output and each later
    * section's output.
    */
   private final String                             separator          = "; ";

   /**
    * Created when the class loads, so the constructor's sample date is built once and shared by
    * every caller.
    */
   private static FormatLibHelper                   instance           = new FormatLibHelper();

   /**
    * Sample value for number previews; the negative preview uses -1234.567 and the zero preview
    * 0.0.
    */
   private final Double                             defaultInputNumber = 1234.567;

   /**
    * Sample instant for date previews, in the ISO 8601 calendar and UTC, set once by the
    * constructor.
    */
   private final BoCalendarTime                     defaultInputDate;

   public static FormatLibHelper getInstance()
   {
      return instance;
   }

   private FormatLibHelper()
   {
      defaultInputDate = BoCalendarTime.create(BoCalendar.ISO8601, BoTimeZone.utc);
      
      // The java.util.Calendar constants serve only as field keys here; the collected values are
      // applied to the sample in the single reset call below.
      BoFields bf = BoFields.create();
      bf.set(Calendar.ERA, 1);
      bf.set(Calendar.YEAR, 2004);
      bf.set(Calendar.MONTH, 8);
      bf.set(Calendar.DAY_OF_MONTH, 21);
      bf.set(Calendar.HOUR_OF_DAY, 20);
      bf.set(Calendar.MINUTE, 45);
      bf.set(Calendar.SECOND, 30);

      defaultInputDate.reset(bf);
   }

   public Double getDefaultInputNumber()
   {
      return defaultInputNumber;
   }
   
   /**
    * Returns the field itself, so a caller that changes this object changes every later date
    * sample too.
    */
   public BoCalendarTime getDefaultInputDate()
   {
      return defaultInputDate;
   }

   /**
    * Shortcut for a custom format; the cast holds because parseTokens creates a
    * CustomFormatNumberImpl whenever the type is CUSTOM.
    */
   public ICustomFormatNumber parseTokens(String tokens, Locale locale)
   {
      return (ICustomFormatNumber) parseTokens(FormatNumberType.CUSTOM, tokens, locale);
   }

   /**
    * Builds a format from a serialized token string. The requested type is kept as the format's
    * type, while the fmtlib type records which parser was used: date, date-time and time types use
    * the date parser, CUSTOM asks isNumberPattern, and every other type uses the number parser.
    * The template is the parsed token list rewritten for the locale's language.
    */
   public IFormatNumber parseTokens(FormatNumberType formatType, String tokens, Locale locale)
   {
      FormatNumberImpl fn = null;

      if (formatType == FormatNumberType.CUSTOM)
      {
         fn = Core.create(CustomFormatNumberImpl.class);
      }
      else
      {
         fn = Core.create(FormatNumberImpl.class);
      }
      fn.setType(formatType);
      fn.setToken(tokens);
      fn.setLocale(locale);
      boolean isNumber = true;
      switch (formatType)
      {
         case DATE:
         case DATE_TIME:
         case TIME:
            isNumber = false;
            break;

         case CUSTOM:
            // An empty string counts as a number here, since isNumberPattern returns true when
            // parsing yields no tokens.
            isNumber = isNumberPattern(tokens);
            break;

         default:
            isNumber = true;
            break;
      }

      if (isNumber)
      {
         fn.setFmtLibType(FormatNumberType.NUMBER);
         BoNumberPatternString numberPatternManager = BoNumberPatternString.createSerialInstance();
         BoFmtPattern numberPattern = BoFmtPattern.createNumberInstance();

         numberPatternManager.parse(tokens, numberPattern);
         // getNumberTemplate returns null when the pattern has no tokens, so an empty token string
         // leaves the template null and setNumberInfo falls back to the locale's default format.
         fn.setTemplate(getNumberTemplate(locale, numberPattern));
         setNumberInfo(fn, numberPattern, locale);
      }
      else
      {
         fn.setFmtLibType(FormatNumberType.DATE_TIME);
         BoDatePatternString datePatternManager = BoDatePatternString.createSerialInstance();
         BoFmtPattern datePattern = BoFmtPattern.createDateInstance();
         
         datePatternManager.parse(tokens, datePattern);
         // The plain template keeps a style token as written, while the localized one expands a
         // lone standard style token into the locale's concrete pattern; for any other pattern
         // both strings are produced the same way and match.
         fn.setTemplate(getDateTemplate(locale, datePattern, false));
         String localizedTemplate = getDateTemplate(locale, datePattern, true);
         // only set a localized template if it is different than the regular one
         if (!localizedTemplate.equals(fn.getTemplate()))
            fn.setLocalizedTemplate(localizedTemplate);
         
         // Uses the same parsed pattern, so the sections and sample agree with the template just
         // stored.
         setDateInfo(fn, datePattern, locale);
      }

      return fn;
   }

   /**
    * Fills sections and sample for number formats. With no tokens it previews the locale's first
    * default number format and stores an empty positive section; otherwise it splits the pattern
    * into sections and previews each section that exists. When no BoLocale is found, or the
    * default format fails to parse, the method ends with nothing set.
    */
   private void setNumberInfo(FormatNumberImpl fn, BoFmtPattern pattern, Locale locale)
   {
      // if there is no token use the global default
      if (pattern.getTokens().size() == 0)
      {
         // get the default from the locale's default number formats
         String tokens = ""; //$NON-NLS-1$
         BoLocale bolocale = getBoLocaleInstance(locale);
         if (bolocale == null)
            return;
         String[] formats = bolocale.getDefaultNumberFormats();
         // With no default formats the empty string is parsed instead.
         if (formats.length > 0)
            tokens = formats[0];

         BoNumberPatternString numberPatternManager = BoNumberPatternString.createSerialInstance();
         BoFmtPattern numberPattern = BoFmtPattern.createNumberInstance();
         
         // instead of pushing it manually lets use the helper parse of fmtlib
         if (numberPatternManager.parse(tokens, numberPattern))
         {
            if (numberPattern.getTokens().size() > 0)
            {
               BoToken t = (BoToken) numberPattern.getTokens().elementAt(0);
               // An error as the first token means the locale's default format could not be read,
               // which aborts with an IllegalArgumentException.
               if (t.value().ordinal() == BoFmtToken.BO_FT_ERROR.ordinal())
                  throw ExceptionBuilder.make(IllegalArgumentException.class, "formatNumber"); //$NON-NLS-1$
            }

            BoSettings settings = BoSettings.createInstance(getBoLocaleInstance(locale));
            BoNumberFormat numberFormatter = BoNumberFormat.createInstance(settings, numberPattern);
            // pass an empty sub-format
            fn.setSubFormats("", null, null, null, null, null, null, null);
            // The sample here is only the positive sample value formatted with the default
            // pattern, with no separator or other sections.
            fn.setSample(numberFormatter.format(defaultInputNumber.doubleValue()).toString());
         }
      }
      else
      // user defined format
      {
         BoSettings settings = BoSettings.createInstance(getBoLocaleInstance(locale));
         BoNumberFormat numberFormatter = BoNumberFormat.createInstance(settings, pattern);

         // The map always has all four keys here because the pattern is not null; a positive
         // section with no tokens has a null template, which emptyForNull stores as an empty
         // string, while the other sections use nullForEmpty so an absent section is stored as
         // null.
         Map<String, Pattern> templates = getSubNumberTemplates(locale, pattern);
         if (templates.size() > 0)
         {
            Pattern posPattern = templates.get(POSITIVE_TEMPLATE);
            Pattern negPattern = templates.get(NEGATIVE_TEMPLATE);
            Pattern nullPattern = templates.get(ZERO_TEMPLATE);
            Pattern undefPattern = templates.get(UNDEFINED_TEMPLATE);

            // format undefined
            String undef = numberFormatter.format().toString(); // undefined

            fn.setSubFormats(Strings.emptyForNull(posPattern.getTemplate()), posPattern.getColor(), Strings.nullForEmpty(negPattern.getTemplate()),
                  negPattern.getColor(), Strings.nullForEmpty(nullPattern.getTemplate()), nullPattern.getColor(), Strings.nullForEmpty(undef),
                  undefPattern.getColor());
         }

         // Sample pieces follow section order: positive first, then negative, zero and undefined,
         // each prefixed by the separator.
         StringBuilder builder = new StringBuilder();

         // format positive
         builder.append(numberFormatter.format(defaultInputNumber.doubleValue()).toString()); // positive
         // The negative preview is added when the format has a negative section and always for
         // currency formats; the zero preview likewise always appears for boolean formats. For
         // example a pattern with only positive and zero sections gives the positive output, then
         // the separator and the zero output, with no negative part.
         if (fn.getNegative() != null || fn.getType() == FormatNumberType.CURRENCY)
         {
            builder.append(separator);
            builder.append(numberFormatter.format(-1.0 * defaultInputNumber.doubleValue()).toString()); // negative
         }
         if (fn.getZero() != null || fn.getType() == FormatNumberType.BOOLEAN)
         {
            builder.append(separator);
            builder.append(numberFormatter.format(0.0).toString()); // zero
         }
         if (fn.getUndefined() != null)
         {
            builder.append(separator);
            builder.append(numberFormatter.format()); // undefined
         }
         fn.setSample(builder.toString());
      }
   }

   /**
    * Fills sections and sample for date formats. Only positive and undefined sections exist, so
    * the negative and zero slots are passed as null. The sample is the shared sample date
    * formatted by the whole pattern, followed by the undefined output when that section is
    * present.
    */
   private void setDateInfo(FormatNumberImpl fn, BoFmtPattern pattern, Locale locale)
   {
      Map<String, Pattern> templates = getSubDateTemplates(locale, pattern);
      Pattern posPattern = templates.get(POSITIVE_TEMPLATE);
      Pattern undefPattern = templates.get(UNDEFINED_TEMPLATE);

      // Unlike the number path, the undefined section stored here is its template text, not
      // formatter output.
      fn.setSubFormats(Strings.emptyForNull(posPattern.getTemplate()), posPattern.getColor(), null, null, null, null, Strings.nullForEmpty(undefPattern.getTemplate()), undefPattern.getColor());

      BoSettings settings = BoSettings.createInstance(getBoLocaleInstance(locale));
      BoDateFormat dateFormatter = BoDateFormat.createInstance(settings, pattern);

      // The shared sample instance goes to the formatter directly; no copy is made here.
      BoCalendarTime boCalendarTime = defaultInputDate;

      StringBuilder builder = new StringBuilder();

      // format positive
      builder.append(dateFormatter.format(boCalendarTime).toString()); // positive
		if (fn.getUndefined() != null)
      {
			builder.append(separator);
			builder.append(dateFormatter.format()); // undefined
		}

		fn.setSample(builder.toString());
   }

   /**
    * Decides whether a string reads as a number pattern: false when the number parser rejects it
    * or its first token is an error token, true otherwise, including when parsing yields no
    * tokens. Only the first token is examined.
    */
   public boolean isNumberPattern(String tokens)
   {
      BoNumberPatternString numberPatternManager = BoNumberPatternString.createSerialInstance();
      BoFmtPattern numberPattern = BoFmtPattern.createNumberInstance();

      if (numberPatternManager.parse(tokens, numberPattern))
      {
         if (numberPattern.getTokens().size() == 0)
            return true;
         else
         {
            BoToken t = (BoToken) numberPattern.getTokens().elementAt(0);
            if (t.value().ordinal() == BoFmtToken.BO_FT_ERROR.ordinal())
               return false;
            else
               return true;
         }
      }
      return false;
   }

   /**
    * Joins four section templates into one semicolon-separated template and parses it. An empty
    * section is still written as an empty slot when a later section is present, keeping positions:
    * positive 0.00, empty negative, zero text Z and empty undefined give 0.00;;Z. For date,
    * date-time and time types the negative and zero sections are skipped, giving
    * positive;undefined. The positive template must be non-null and non-empty.
    */
   public ICustomFormatNumber parseTemplate(FormatNumberType formatType, Locale locale, String positiveTemplate, String negativeTemplate, String nullTemplate, String undefinedTemplate)
   {
      Check.isNotNull(positiveTemplate, "positiveTemplate"); //$NON-NLS-1$
      Check.isNotEmpty(positiveTemplate, "positiveTemplate"); //$NON-NLS-1$

      StringBuffer template = new StringBuffer(positiveTemplate);

      if (formatType != FormatNumberType.DATE && formatType != FormatNumberType.DATE_TIME && formatType != FormatNumberType.TIME)
      {
         if (!Strings.isEmpty(negativeTemplate) ||
             (Strings.isEmpty(negativeTemplate) && (!Strings.isEmpty(nullTemplate) || !Strings.isEmpty(undefinedTemplate)) ))
         {
            template.append(';');
            template.append(Strings.emptyForNull(negativeTemplate));
         }
         if (!Strings.isEmpty(nullTemplate) || (Strings.isEmpty(nullTemplate) && !Strings.isEmpty(undefinedTemplate)))
         {
            template.append(';');
            template.append(Strings.emptyForNull(nullTemplate));
         }
      }
      if (!Strings.isEmpty(undefinedTemplate))
      {
         template.append(';');
         template.append(Strings.emptyForNull(undefinedTemplate));
      }

      return getInstance().parseTemplate(formatType, locale, template.toString());
   }

   /**
    * Parses a template written in the locale's language and returns a custom format whose token is
    * the serialized form of the parsed pattern. The result is null for an error first token or an
    * unsupported type. If parsing fails or yields no tokens, the format is returned with only its
    * type, template and locale set.
    */
   public ICustomFormatNumber parseTemplate(FormatNumberType formatType, Locale locale, String template)
   {
      CustomFormatNumberImpl fn = Core.create(CustomFormatNumberImpl.class);

      // The stored type is always CUSTOM; formatType only chooses which parser reads the template.
      fn.setType(FormatNumberType.CUSTOM);
      fn.setTemplate(template);
      fn.setLocale(locale);

      switch (formatType)
      {
         case DATE:
         case DATE_TIME:
         case TIME:
         {
            // Parsing with the language-specific manager and re-serializing with the serial one
            // converts the template into the token form that formatDate later reparses with a
            // serial manager.
            BoDatePatternString datePatternManager = BoDatePatternString.createInstance(locale.getLanguage());
            BoFmtPattern datePattern = BoFmtPattern.createDateInstance();

            if (datePatternManager.parse(template, datePattern))
            {
               // here we need to check if it is truly a Date Time Token
               if (datePattern.getTokens().size() > 0)
               {
                  BoToken t = (BoToken) datePattern.getTokens().elementAt(0);
                  if (t.value().ordinal() == BoFmtToken.BO_FT_ERROR.ordinal())
                     return null;
                  else
                  // valid parsing as a date
                  {
                     fn.setFmtLibType(FormatNumberType.DATE_TIME);
                     BoDatePatternString dateTokenManager = BoDatePatternString.createSerialInstance();
                     fn.setToken(dateTokenManager.toString(datePattern));
                     setDateInfo(fn, datePattern, locale);
                  }
               }
            }
            break;
         }

         case NUMBER:
         case BOOLEAN:
         case CURRENCY:
         case PERCENT:
         {
            // Same conversion as the date branch: the stored token is the serial form that
            // formatNumber later reparses.
            BoNumberPatternString numberPatternManager = BoNumberPatternString.createInstance(locale.getLanguage());
            BoFmtPattern numberPattern = BoFmtPattern.createNumberInstance();

            if (numberPatternManager.parse(template, numberPattern))
            {
               // here we need to check if it is truly a Number Token
               if (numberPattern.getTokens().size() > 0)
               {
                  BoToken t = (BoToken) numberPattern.getTokens().elementAt(0);
                  if (t.value().ordinal() == BoFmtToken.BO_FT_ERROR.ordinal())
                     return null;
                  else
                  // valid parsing as a number
                  {
                     fn.setFmtLibType(FormatNumberType.NUMBER);
                     BoNumberPatternString numberTokenManager = BoNumberPatternString.createSerialInstance();
                     fn.setToken(numberTokenManager.toString(numberPattern));
                     setNumberInfo(fn, numberPattern, locale);
                  }
               }
            }
            break;
         }

         default:
         {
            return null;
         }
      }
      return fn;
   }

   /**
    * Formats one number with a stored format, reparsing its token on every call. An empty token
    * falls back to the locale's first default number format, and a null number gives the
    * formatter's no-argument output, the same call used for undefined sections. Throws
    * IllegalArgumentException when no BoLocale is found for a tokenless format, when parsing
    * fails, or when the first token is an error.
    */
   public String formatNumber(Locale locale, IFormatNumber formatNumber, Number number)
   {
      // verify pattern format;
      BoNumberPatternString numberPatternManager = BoNumberPatternString.createSerialInstance();
      BoFmtPattern numberPattern = BoFmtPattern.createNumberInstance();

      String tokens = formatNumber.getToken();
      if (Strings.isEmpty(tokens))
      {
         // get the default from the locale's default number formats
         BoLocale bolocale = getBoLocaleInstance(locale);
         if (bolocale == null)
            throw ExceptionBuilder.make(IllegalArgumentException.class, "locale"); //$NON-NLS-1$
         String[] formats = bolocale.getDefaultNumberFormats();
         // With no default formats the token stays empty and is parsed as is.
         if (formats.length > 0)
            tokens = formats[0];
      }
      if (numberPatternManager.parse(tokens, numberPattern))
      {
         if (numberPattern.getTokens().size() > 0)
         {
            BoToken t = (BoToken) numberPattern.getTokens().elementAt(0);
            if (t.value().ordinal() == BoFmtToken.BO_FT_ERROR.ordinal())
               throw ExceptionBuilder.make(IllegalArgumentException.class, "formatNumber"); //$NON-NLS-1$
         }

         BoSettings settings = BoSettings.createInstance(getBoLocaleInstance(locale));
         BoNumberFormat numberFormatter = BoNumberFormat.createInstance(settings, numberPattern);

      if (null != number)
      {
         return numberFormatter.format(number.doubleValue()).toString();
      }
      return numberFormatter.format().toString();
      }
      else
         throw ExceptionBuilder.make(IllegalArgumentException.class, "formatNumber"); //$NON-NLS-1$
   }

   public String formatDate(Locale locale, IFormatNumber formatNumber, Calendar calendar)
   {
      // A null calendar stays null so the delegate produces the formatter's no-argument output.
      BoCalendarTime boCalendar = calendar == null ? null : BoCalendarTime.create(calendar);
      return formatDate(locale, formatNumber, boCalendar);
   }

   /**
    * Formats one date with a stored format, reparsing its token with the serial parser on every
    * call. Errors are raised as in formatNumber, but an empty token has no locale fallback here. A
    * null calendar gives the formatter's no-argument output.
    */
   public String formatDate(Locale locale, IFormatNumber formatNumber, BoCalendarTime calendar)
   {
      BoDatePatternString datePatternManager = BoDatePatternString.createSerialInstance();
      BoFmtPattern datePattern = BoFmtPattern.createDateInstance();

      if (datePatternManager.parse(formatNumber.getToken(), datePattern))
      {
         if (datePattern.getTokens().size() > 0)
         {
            BoToken t = (BoToken) datePattern.getTokens().elementAt(0);
            if (t.value().ordinal() == BoFmtToken.BO_FT_ERROR.ordinal())
               throw ExceptionBuilder.make(IllegalArgumentException.class, "formatNumber"); //$NON-NLS-1$
         }

         BoSettings settings = BoSettings.createInstance(getBoLocaleInstance(locale));
         BoDateFormat dateFormatter = BoDateFormat.createInstance(settings, datePattern);
         if (null != calendar)
         {
            return dateFormatter.format(calendar).toString();
         }
         return dateFormatter.format().toString();
      }
      else
         throw ExceptionBuilder.make(IllegalArgumentException.class, "formatNumber"); //$NON-NLS-1$
   }

   /**
    * Detects number or date through getTokens, then splits the result as a number pattern even
    * when the string parsed as a date; a string that parses as neither gives four empty sections.
    */
   public Map<String, Pattern> getSubNumberTemplates(Locale locale, String numberTokens)
   {
      BoFmtPattern numberPattern = getTokens(numberTokens);
      return getSubNumberTemplates(locale, numberPattern);
   }

   /**
    * Splits a pattern into positive, negative, zero and undefined sections at separator tokens and
    * renders each for the locale's language with its color. Sections with no tokens become an
    * empty Pattern with no color, except positive, whose Pattern then holds a null template.
    */
   public Map<String, Pattern> getSubNumberTemplates(Locale locale, BoFmtPattern numberPattern)
   {
      Map<String, Pattern> patterns = new HashMap<String, Pattern>();
      
      if (numberPattern == null)
      {
         patterns.put(POSITIVE_TEMPLATE, new Pattern("", null));
         patterns.put(NEGATIVE_TEMPLATE, new Pattern("", null));
         patterns.put(ZERO_TEMPLATE, new Pattern("", null));
         patterns.put(UNDEFINED_TEMPLATE, new Pattern("", null));
      }
      else
      {
         BoFmtPattern posPattern = BoFmtPattern.createNumberInstance();
         BoFmtPattern negPattern = BoFmtPattern.createNumberInstance();
         BoFmtPattern nulPattern = BoFmtPattern.createNumberInstance();
         BoFmtPattern unDefinedPattern = BoFmtPattern.createNumberInstance();
   
         // state counts separators seen so far, capped at 3: 0 is positive, 1 negative, 2 zero and
         // 3 undefined. Separators are dropped until the third; after it state 3 keeps every
         // token, further separators included. For example A ; B ; ; C gives positive A, negative
         // B, an empty zero section and undefined C.
         int state = 0;
   
         Iterator itTokens = numberPattern.getTokens().iterator();
         while (itTokens.hasNext())
         {
            BoToken tk = (BoToken) itTokens.next();
            switch (state)
            {
               // default shares case 0, so any state outside 1 to 3 would feed the positive
               // section.
               default:
               case 0:
                  if (BoFmtToken.BO_FT_SEPARATOR == tk.value())
                  {
                     state = 1;
                     continue;
                  }
         
                  posPattern.push_back(tk);
                  continue;
         
               case 1:
                  if (BoFmtToken.BO_FT_SEPARATOR == tk.value())
                  {
                     state = 2;
                     continue;
                  }
         
                  negPattern.push_back(tk);
                  continue;
         
               case 2:
                  if (BoFmtToken.BO_FT_SEPARATOR == tk.value())
                  {
                     state = 3;
                     continue;
                  }
         
                  nulPattern.push_back(tk);
                  continue;
         
               case 3:
                  unDefinedPattern.push_back(tk);
                  continue;
            }
         }
   
         patterns.put(POSITIVE_TEMPLATE, new Pattern(getNumberTemplate(locale, posPattern), getColor(posPattern)));
   
         String template = getNumberTemplate(locale, negPattern);
         patterns.put(NEGATIVE_TEMPLATE, template != null ? new Pattern(template, getColor(negPattern)) : new Pattern("", null));
   
         template = getNumberTemplate(locale, nulPattern);
         patterns.put(ZERO_TEMPLATE, template != null ? new Pattern(template, getColor(nulPattern)) : new Pattern("", null));
         
         template = getNumberTemplate(locale, unDefinedPattern);
         patterns.put(UNDEFINED_TEMPLATE, template != null ? new Pattern(template, getColor(unDefinedPattern)) : new Pattern("", null));
      }
      return patterns;
   }

   /**
    * getTokens tries the number parser first, so a string valid as both kinds is split from its
    * number parse.
    */
   public Map<String, Pattern> getSubDateTemplates(Locale locale, String dateTokens)
   {
      BoFmtPattern datePattern = getTokens(dateTokens);
      return getSubDateTemplates(locale, datePattern);

   }

   /**
    * Splits a date pattern at the first separator into positive and undefined sections; in state 1
    * every later token is kept, separators included. Both sections are rendered with a lone style
    * token expanded to the locale's concrete pattern, unlike the plain template that parseTokens
    * stores.
    */
   public Map<String, Pattern> getSubDateTemplates(Locale locale, BoFmtPattern datePattern)
   {
      Map<String, Pattern> patterns = new HashMap<String, Pattern>();
      BoFmtPattern posPattern = BoFmtPattern.createNumberInstance();
      BoFmtPattern unDefinedPattern = BoFmtPattern.createNumberInstance();

      int state = 0;

      Iterator itTokens = datePattern.getTokens().iterator();
      while (itTokens.hasNext())
      {
         BoToken tk = (BoToken) itTokens.next();

         switch (state)
         {
            default:
            case 0:
               if (BoFmtToken.BO_FT_SEPARATOR == tk.value())
               {
                  state = 1;
                  continue;
               }

               posPattern.push_back(tk);
               continue;

            case 1:
               unDefinedPattern.push_back(tk);
               continue;
         }
      }

      patterns.put(POSITIVE_TEMPLATE, new Pattern(getDateTemplate(locale, posPattern, true), getColor(posPattern)));
      
      String template = getDateTemplate(locale, unDefinedPattern, true);
      patterns.put(UNDEFINED_TEMPLATE, template != null ? new Pattern(template, getColor(unDefinedPattern)) : new Pattern("", null));
      
      return patterns;
   }

   /**
    * Renders a number pattern in the locale's language; null means the section had no tokens,
    * which callers turn into an empty section.
    */
   private String getNumberTemplate(Locale locale, BoFmtPattern numberPattern)
   {
      if (numberPattern.getTokens().size() > 0)
      {
         BoNumberPatternString numberPatternManagerForTemplate = BoNumberPatternString.createInstance(locale.getLanguage());
         return numberPatternManagerForTemplate.toString(numberPattern);
      }
      else
         return null;
   }

   /**
    * Renders a date pattern in the locale's language. When localized is true and the pattern is
    * one standard style token, such as short date or full date-time, it renders the concrete
    * pattern of fmtlib's default format for that style in this locale instead. Several tokens, any
    * other lone token or localized false render the pattern as is; no tokens give null.
    */
   private String getDateTemplate(Locale locale, BoFmtPattern datePattern, boolean localized)
   {
      if (datePattern.getTokens().size() > 0)
      {
         if ( localized && 1 == datePattern.getTokens().size() )
         {
            // single token detected
            // lets check if we have a standard date time format
            BoToken token = (BoToken) datePattern.getTokens().get(0);
            int tv = token.value().ordinal();
            BoDefaultFormatStyle defaultFormat = null;
            if ( tv == BoFmtToken.BO_FT_DATE_FULL.ordinal() )
            {
               defaultFormat = BoDefaultFormatStyle.DF_DATE_FULL;
            }
            else if ( tv == BoFmtToken.BO_FT_DATE_LONG.ordinal() )
            {
               defaultFormat = BoDefaultFormatStyle.DF_DATE_LONG;
            }
            else if ( tv == BoFmtToken.BO_FT_DATE_MEDIUM.ordinal() )
            {
               defaultFormat = BoDefaultFormatStyle.DF_DATE_MEDIUM;
            }
            else if ( tv == BoFmtToken.BO_FT_DATE_SHORT.ordinal() )
            {
               defaultFormat = BoDefaultFormatStyle.DF_DATE_SHORT;
            }
            else if ( tv == BoFmtToken.BO_FT_TIME_FULL.ordinal() )
            {
               defaultFormat = BoDefaultFormatStyle.DF_TIME_FULL;
            }
            else if ( tv == BoFmtToken.BO_FT_TIME_LONG.ordinal() )
            {
               defaultFormat = BoDefaultFormatStyle.DF_TIME_LONG;
            }
            else if ( tv == BoFmtToken.BO_FT_TIME_MEDIUM.ordinal() )
            {
               defaultFormat = BoDefaultFormatStyle.DF_TIME_MEDIUM;
            }
            else if ( tv == BoFmtToken.BO_FT_TIME_SHORT.ordinal() )
            {
               defaultFormat = BoDefaultFormatStyle.DF_TIME_SHORT;
            }
            else if ( tv == BoFmtToken.BO_FT_DATETIME_FULL.ordinal() )
            {
               defaultFormat = BoDefaultFormatStyle.DF_DATE_TIME_FULL;
            }
            else if ( tv == BoFmtToken.BO_FT_DATETIME_LONG.ordinal() )
            {
               defaultFormat = BoDefaultFormatStyle.DF_DATE_TIME_LONG;
            }
            else if ( tv == BoFmtToken.BO_FT_DATETIME_MEDIUM.ordinal() )
            {
               defaultFormat = BoDefaultFormatStyle.DF_DATE_TIME_MEDIUM;
            }
            else if ( tv == BoFmtToken.BO_FT_DATETIME_SHORT.ordinal() )
            {
               defaultFormat = BoDefaultFormatStyle.DF_DATE_TIME_SHORT;
            }
            else if ( tv == BoFmtToken.BO_FT_DATE_INPUT.ordinal() )
            {
               defaultFormat = BoDefaultFormatStyle.DF_DATE_INPUT;
            }
            else if ( tv == BoFmtToken.BO_FT_TIME_INPUT.ordinal() )
            {
               defaultFormat = BoDefaultFormatStyle.DF_TIME_INPUT;
            }
            else if ( tv == BoFmtToken.BO_FT_DATETIME_INPUT.ordinal() )
            {
               defaultFormat = BoDefaultFormatStyle.DF_DATE_TIME_INPUT;
            }
            // A lone token outside the fifteen styles above leaves defaultFormat null and falls
            // through to the plain rendering.
            if ( null != defaultFormat )
            {
               BoLocale boloc = getBoLocaleInstance(locale);
               BoSettings settings = BoSettings.createInstance(boloc);
               BoDateFormat format = BoDateFormat.createInstance(settings, defaultFormat);
               
               BoDatePatternString datePatternManagerForTemplate = BoDatePatternString.createInstance(locale.getLanguage());
               return datePatternManagerForTemplate.toString(format.getPattern());
            }
         }
         BoDatePatternString datePatternManagerForTemplate = BoDatePatternString.createInstance(locale.getLanguage());
         return datePatternManagerForTemplate.toString(datePattern);
      }
      else
         return null;
   }

   /**
    * Parses a serialized string as a number pattern, then as a date pattern, returning the first
    * whose parse succeeds with a non-error first token. Zero tokens count as failure on both
    * sides, so an empty string returns null.
    */
   private BoFmtPattern getTokens(String tokens)
   {
      // verify pattern format
      BoNumberPatternString numberPatternManager = BoNumberPatternString.createSerialInstance();
      BoFmtPattern numberPattern = BoFmtPattern.createNumberInstance();

      if (numberPatternManager.parse(tokens, numberPattern))
      {
         if (numberPattern.getTokens().size() > 0)
         {
            BoToken t = (BoToken) numberPattern.getTokens().elementAt(0);
            if (t.value().ordinal() != BoFmtToken.BO_FT_ERROR.ordinal())
            {
               return numberPattern;
            }
         }
      }

      BoDatePatternString datePatternManager = BoDatePatternString.createSerialInstance();
      BoFmtPattern datePattern = BoFmtPattern.createDateInstance();

      if (datePatternManager.parse(tokens, datePattern))
      {
         if (datePattern.getTokens().size() > 0)
         {
            BoToken t = (BoToken) datePattern.getTokens().elementAt(0);
            if (t.value().ordinal() != BoFmtToken.BO_FT_ERROR.ordinal())
            {
               return datePattern;
            }
         }
      }
      return null;
   }

   /**
    * Returns the color of the first color token in the pattern as RGB components, for example 128,
    * 0, 0 for the dark red token; other tokens are skipped, and the result is null when the
    * pattern has no color token.
    */
   public RGBColor getColor(BoFmtPattern pattern)
   {
      Vector tokens = pattern.getTokens();
      Iterator itTokens = tokens.iterator();
      while (itTokens.hasNext())
      {
         BoToken t = (BoToken) itTokens.next();
         int tv = t.value().ordinal();
         if (tv == BoFmtToken.BO_FT_CLR_BLACK.ordinal())
            return new RGBColor(0, 0, 0);
         if (tv == BoFmtToken.BO_FT_CLR_WHITE.ordinal())
            return new RGBColor(255, 255, 255);
         if (tv == BoFmtToken.BO_FT_CLR_RED.ordinal())
            return new RGBColor(255, 0, 0);
         if (tv == BoFmtToken.BO_FT_CLR_GREEN.ordinal())
            return new RGBColor(0, 255, 0);
         if (tv == BoFmtToken.BO_FT_CLR_BLUE.ordinal())
            return new RGBColor(0, 0, 255);
         if (tv == BoFmtToken.BO_FT_CLR_YELLOW.ordinal())
            return new RGBColor(255, 255, 0);
         if (tv == BoFmtToken.BO_FT_CLR_MAGENTA.ordinal())
            return new RGBColor(255, 0, 255);
         if (tv == BoFmtToken.BO_FT_CLR_CYAN.ordinal())
            return new RGBColor(0, 255, 255);
         if (tv == BoFmtToken.BO_FT_CLR_DARK_RED.ordinal())
            return new RGBColor(128, 0, 0);
         if (tv == BoFmtToken.BO_FT_CLR_DARK_GREEN.ordinal())
            return new RGBColor(0, 128, 0);
         if (tv == BoFmtToken.BO_FT_CLR_DARK_BLUE.ordinal())
            return new RGBColor(0, 0, 128);
         if (tv == BoFmtToken.BO_FT_CLR_DARK_YELLOW.ordinal())
            return new RGBColor(128, 128, 0);
         if (tv == BoFmtToken.BO_FT_CLR_DARK_MAGENTA.ordinal())
            return new RGBColor(128, 0, 128);
         if (tv == BoFmtToken.BO_FT_CLR_DARK_CYAN.ordinal())
            return new RGBColor(0, 128, 128);
         if (tv == BoFmtToken.BO_FT_CLR_LIGHT_GRAY.ordinal())
            return new RGBColor(192, 192, 192);
         if (tv == BoFmtToken.BO_FT_CLR_GRAY.ordinal())
            return new RGBColor(128, 128, 128);
      }
      return null;
   }

   protected static BoLocale getBoLocaleInstance(Locale locale)
   {
      // A locale without a country, such as Locale.FRENCH whose toString is fr, is looked up as a
      // language code; one with a country, such as fr_FR, by its full name. setNumberInfo and
      // formatNumber treat a null result as a missing locale.
      if (locale.getCountry().isEmpty())
      {
         return BoLocale.getInstanceFromBoLanguageCode(locale.toString());
      }
      else
      {
         return BoLocale.getInstance(locale.toString());
      }
   }

   /**
    * Formats a number with the locale's input-number formatter instead of a stored pattern.
    */
   public String format(Locale locale, Number number)
   {
      com.torvevia.i18n.fmtlib.BoSettings settings = BoSettings.createInstance(getBoLocaleInstance(locale));
      com.torvevia.i18n.fmtlib.BoInputNumber numberFormatter = BoInputNumber.createInstance(settings);
      return numberFormatter.format(number).toString();
   }

   /**
    * Pair, fixed at construction, of a rendered section template and its color as stored in the
    * section maps; an absent negative, zero or undefined section holds an empty template and a
    * null color.
    */
   public class Pattern
   {
      /**
       * Null for a positive section that has no tokens.
       */
      public final String formatPattern;
     
      /**
       * Null when the section has no color token.
       */
      public final RGBColor   formatColor;

      public Pattern(String pattern, RGBColor color)
      {
         this.formatPattern = pattern;
         this.formatColor = color;
      }

      public String getTemplate()
      {
         return formatPattern;
      }

      public RGBColor getColor()
      {
         return formatColor;
      }
   }
}
