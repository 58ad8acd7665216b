package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.impl.engine.ReportEngineContext;
import com.torvevia.rebean.wi.impl.model.env.format.CustomFormatNumberImpl;
import com.torvevia.rebean.wi.impl.model.env.format.FormatNumberImpl;
import com.torvevia.rebean.wi.impl.model.env.format.FormatNumberManager;
import com.torvevia.rebean.wi.impl.model.env.format.RawFormatNumberImpl;
import com.torvevia.rebean.wi.impl.model.env.format.formatlib.FormatLibHelper;
import com.torvevia.rebean.wi.impl.reportspec.CustomFormatNumberHandler;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReportStructure;
import com.torvevia.rebean.wi.impl.xml.parser.ObjectFormatParser;
import com.torvevia.rebean.wi.internal.rom.IDocument;
import com.torvevia.rebean.wi.internal.rom.VisitorWithHandler;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.engine.format.FormatNumberType;
import com.torvevia.rebean.wi.model.engine.format.ICustomFormatNumber;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.server.requests.ObjectFormatRequest;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.IFormatNumberService;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.internal.service.CoreContext;
import com.torvevia.sdk.core.server.CommunicationException;
import com.torvevia.sdk.core.server.IServer;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Provides default formating settings and indexes. Objects provided by this service do not compute values themselves, but
 * are responsible for formatting calculated values and parsing format definitions. Calculation of values is being done server
 * side.
 * 
 */
public class FormatNumberServiceImpl extends AbstractRebeanService implements IFormatNumberService {
    /**
     * Returns the type's default format for the locale from the cached format manager; the first
     * call on a context may load that manager from the server.
     */
    public IFormatNumber getDefaultFormatNumber(IContext ctx, FormatNumberType type, Locale locale) {
        Check.isNotNull(locale, "locale");
        return getFormatManager(ctx, locale).getDefaultFormatNumber(type, locale);
    }

    public IFormatNumber[] getFormatNumbers(IContext ctx, FormatNumberType type, Locale locale) {
        Check.isNotNull(locale, "locale");
        return getFormatManager(ctx, locale).getFormatNumbers(type, locale);
    }

    /**
     * The copy is always typed CUSTOM, whatever the type of the wrapped format.
     */
    public ICustomFormatNumber copy(IContext ctx, IFormatNumber formatnumber, Locale locale) {
        Check.isNotNull(locale, "locale");
        CustomFormatNumberImpl fn = Core.create(CustomFormatNumberImpl.class);
        fn.setFormatNumber(formatnumber);
        fn.setType(FormatNumberType.CUSTOM);
        return fn;
    }

    /**
     * gets a format manager for the specified context and user content locale. if no FormatNumberManager is available, load it
     * from the server
     * 
     * @param ctx
     * @param userContentLocale
     * @return FormatNumberManager
     */
    protected FormatNumberManager getFormatManager(IContext ctx, Locale userContentLocale) {
        // The manager is cached on the ReportEngineContext: only the first call per context
        // reaches the server, and later calls return that manager whatever locale they pass.
        ReportEngineContext rectx = getContext(ctx);
        FormatNumberManager fnMng = rectx.getFormatManager();
        if (fnMng == null) {
            // we have to load it
            IServer webiServer = rectx.getWebiServiceServer();
            // The request carries two locales: the UI locale from the context's shared data and
            // the content locale passed in.
            Locale uiLocale = CoreContext.getSharedData(ctx, ContextParams.LOCALE);
            fnMng = getObjectFormat(webiServer, userContentLocale, uiLocale);
            rectx.setFormatManager(fnMng);
        }
        return fnMng;
    }

    /**
     * Sends one ObjectFormatRequest and parses the reply into a FormatNumberManager for the
     * content locale.
     */
    private FormatNumberManager getObjectFormat(IServer server, Locale userContentLocale, Locale uiLocale) {
        XmlReader reader = sendRequest(server, new ObjectFormatRequest(uiLocale, userContentLocale));
        FormatNumberManager fmng = null;
        try {
            ObjectFormatParser parser = new ObjectFormatParser(reader, userContentLocale);
            fmng = parser.parse();
            return fmng;

        }
        // These exceptions are only thrown if the server returns a response in an invalid format, and so are an error case.
        catch (XmlException e) {
            throw ExceptionBuilder.make(CommunicationException.InvalidServerResponseException.class, e);
        }
    }

    /**
     * Creates a ICustomFormatNumber of DateTime type with the specified parameters. The format of specified pattern strings is
     * supposed to be in lowercase ycds(y:year; c:century; d:day; s:second). Possible examples: cccc mm -> 1986 11 yy.M.d ->
     * 86.11.5 yy y.M.d -> 200186.11.5 dd -> 5 dd.MMMM -> 05.November
     * 
     * @param ctx
     * @param locale
     * @param dateTemplate
     * @param undefinedTemplate displayed when value is undefined/uncalculated
     * @return ICustomFormatNumber
     */
    public ICustomFormatNumber createDateFormat(IContext ctx, Locale locale, String dateTemplate, String undefinedTemplate) {
        Check.isNotNull(locale, "locale");
        // Only the date and undefined templates apply to dates, so the negative and null template
        // slots are passed as null.
        return FormatLibHelper.getInstance().parseTemplate(FormatNumberType.DATE_TIME, locale, dateTemplate, null, null, undefinedTemplate);
    }

    /**
     * Creates a ICustomFormatNumber of Number, Currency, Percent or Boolean type with the specified parameters. The format of
     * specified pattern strings is supposed to be in standard NumberFormat format.
     * 
     * @param ctx
     * @param locale
     * @param positiveTemplate values >= 0 are formated using this template
     * @param negativeTemplate values < 0 are formated using this template
     * @param nullTemplate displayed when value is null
     * @param undefinedTemplate displayed when value is undefined/uncalculated
     * @return ICustomFormatNumber
     */
    public ICustomFormatNumber createNumberFormat(IContext ctx, Locale locale, String positiveTemplate, String negativeTemplate, String nullTemplate, String undefinedTemplate) {
        Check.isNotNull(locale, "locale");
        // positiveTemplate must be non-null and non-empty; the negative, null and undefined
        // templates are passed on unchecked.
        Check.isNotNull(positiveTemplate, "positiveTemplate"); //$NON-NLS-1$
        Check.isNotEmpty(positiveTemplate, "positiveTemplate"); //$NON-NLS-1$
        // Always parsed as NUMBER, also for currency, percent or boolean patterns.
        return FormatLibHelper.getInstance().parseTemplate(FormatNumberType.NUMBER, locale, positiveTemplate, negativeTemplate, nullTemplate, undefinedTemplate);
    }

    /**
     * Formats a date value using the specified ICustomFormatNumber
     * 
     * @param ctx
     * @param locale
     * @param formatNumber
     * @param calendar
     * @return String
     */
    public String formatDate(IContext ctx, Locale locale, IFormatNumber formatNumber, Calendar calendar) {
        Check.isNotNull(locale, "locale");
        return FormatLibHelper.getInstance().formatDate(locale, formatNumber, calendar);
    }

    /**
     * Formats a number value using the specified ICustomFormatNumber There is no currency or boolean equivalent of this method
     * because currency and boolean types must be specified using an ISO pattern, which can be obtained and localized using
     * getDefaultFormatNumber or getFormatNumbers
     * 
     * @param ctx
     * @param locale
     * @param formatNumber
     * @param number
     * @return String
     */
    public String formatNumber(IContext ctx, Locale locale, IFormatNumber formatNumber, Number number) {
        Check.isNotNull(locale, "locale");
        return FormatLibHelper.getInstance().formatNumber(locale, formatNumber, number);
    }

    /**
     * Turns a customized IFormatNumber object into a predifined one if possible.
     * 
     * @param ctx
     * @param formatNumber to check locale, format tokens, pattern
     * @param locale context locale
     * @return formatNumber Predifined IFormatNumber object if matches and otherwise the specified formatNumber.
     */
    public IFormatNumber resolveCustomFormatNumber(IContext ctx, ICustomFormatNumber formatNumber, Locale locale) {
        Check.isNotNull(locale, "locale");
        Check.isNotNull(formatNumber, "formatNumber");
        // Only FormatNumberImpl instances are accepted, since the fmtlib type, locale and tokens
        // are read from that class.
        FormatNumberImpl fn = Check.isInstanceOf(formatNumber, FormatNumberImpl.class, "formatNumber");
        FormatNumberType fntype = fn.getFmtLibType();
        // Candidates are tried in a fixed order and the first match wins: NUMBER, CURRENCY,
        // PERCENT, BOOLEAN for number formats, and DATE_TIME, DATE, TIME for any other fmtlib
        // type. Reordering changes which predefined format a shared pattern resolves to.
        IFormatNumber stdFormat = null;
        if (fntype == FormatNumberType.NUMBER) {
            stdFormat = getStandardFormat(ctx, formatNumber, FormatNumberType.NUMBER, locale);
            if (stdFormat != null) {
                return stdFormat;
            }
            stdFormat = getStandardFormat(ctx, formatNumber, FormatNumberType.CURRENCY, locale);
            if (stdFormat != null) {
                return stdFormat;
            }
            stdFormat = getStandardFormat(ctx, formatNumber, FormatNumberType.PERCENT, locale);
            if (stdFormat != null) {
                return stdFormat;
            }
            stdFormat = getStandardFormat(ctx, formatNumber, FormatNumberType.BOOLEAN, locale);
            if (stdFormat != null) {
                return stdFormat;
            }
        }
        else {
            stdFormat = getStandardFormat(ctx, formatNumber, FormatNumberType.DATE_TIME, locale);
            if (stdFormat != null) {
                return stdFormat;
            }

            stdFormat = getStandardFormat(ctx, formatNumber, FormatNumberType.DATE, locale);
            if (stdFormat != null) {
                return stdFormat;
            }

            stdFormat = getStandardFormat(ctx, formatNumber, FormatNumberType.TIME, locale);
            if (stdFormat != null) {
                return stdFormat;
            }

        }

        // If we reach this step no standard format has been found
        // We only check if the context locale and custom format locale match
        if (!(fn.getLocale()).equals(locale)) {
            ICustomFormatNumber cfn = FormatLibHelper.getInstance().parseTokens(fn.getToken(), locale);
            fn.setFormatNumber(cfn);
        }

        // No match in predefined list
        return formatNumber;
    }

    private IFormatNumber getStandardFormat(IContext ctx, ICustomFormatNumber formatNumber, FormatNumberType fnType, Locale locale) {
        // Compares first with the type's default format, then with each raw format of that type by
        // tokens; returns null when neither matches.
        IFormatNumber defaultFormat = getDefaultFormatNumber(ctx, fnType, locale);
        if (defaultFormat != null && defaultFormat.equals(formatNumber)) {
            return defaultFormat;
        }

        // Look in format manager
        FormatNumberManager fmng = getFormatManager(ctx, locale);
        List<RawFormatNumberImpl> formats = fmng.getInternalList(fnType);
        for (RawFormatNumberImpl rfn : formats) {
            // A match is by equal format tokens; the returned object is built by the manager for
            // the requested locale rather than being the raw entry.
            if (rfn.getFormatTokens().equals(formatNumber.getToken())) {
                return fmng.getFormatNumber(rfn, locale);
            }
        }

        return null;
    }

    /**
     * Creates a custom IFormatNumber object from format tokens. Format tokens are a good way to
     * serialize/deserialize IFormatNumber objects
     * @param ctx
     * @param serializedTokenForm
     * @return the created IFormatNumber object. Most of times this call should be followed by the {@link #resolveCustomFormatNumber} method to check if the created IFormatNumber is a predefined one 
     */
    public ICustomFormatNumber create(IContext ctx, String serializedTokenForm) {
        // The locale comes from the context's shared LOCALE entry, not from a parameter, so the
        // same tokens can parse differently under another user locale.
        Locale locale = CoreContext.getSharedData(ctx, ContextParams.LOCALE);
        return FormatLibHelper.getInstance().parseTokens(serializedTokenForm, locale);
    }

    /**
     * Extracts {@link ICustomFormatNumber} objects from the specified document.
     * @param context
     * @param document
     * @return an array of {@link ICustomFormatNumber} objects. Returned array can be empty but not <code>null</code>.
     */
    public ICustomFormatNumber[] getCustomFormatNumbers(IContext context, IDocumentInstance document) {
        Check.isNotNull(context, "context");
        Check.isNotNull(document, "document");

        //Retrieve Locale
        IDocumentInstanceService doi = Core.getService(IDocumentInstanceService.class);
        Locale locale = doi.getDocumentLocale(context, document);

        //Get ROM document
        IReportSpecService rsServ = Core.getService(IReportSpecService.class);
        // Only RSReportStructure exposes the wrapped ROM document; any other structure fails the
        // check, reported against document.
        RSReportStructure structure = Check.isInstanceOf(rsServ.getReportStructure(context, document), RSReportStructure.class, "document");
        IDocument romDoc = structure.getWrapped();

        //Compute visitor
        VisitorWithHandler visitor = new VisitorWithHandler();
        // The handler collects custom formats while the visitor walks the whole ROM document; its
        // results are read only after accept returns.
        CustomFormatNumberHandler handler = new CustomFormatNumberHandler(context, locale);
        visitor.getHandlers().add(handler);
        romDoc.accept(visitor);

        //Return ICustomFormatNumber list
        return handler.getCustomFormatNumbers();
    }

}
