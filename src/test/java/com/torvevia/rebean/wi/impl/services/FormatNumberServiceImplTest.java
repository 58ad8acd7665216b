/*
 * Checks the number format service on the in-process CMS scheme for two locales. One is a French
 * context with no document open, the other an English context after a document has been created.
 * Formats are compared mostly as template strings in listed order. The test also checks that
 * resolveCustomFormatNumber gives a custom format whose template is listed the listed format's
 * type, and returns an unlisted one as the same object.
 */
package com.torvevia.rebean.wi.impl.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvevia.rebean.wi.model.engine.format.FormatNumberType;
import com.torvevia.rebean.wi.model.engine.format.ICustomFormatNumber;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.services.IDocumentInstanceManagementService;
import com.torvevia.rebean.wi.services.IFormatNumberService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.session.cms.CmsInprocScheme;
import com.torvevia.sdk.core.session.scheme.IScheme;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The format lists of a locale, as the report server stand-in gives them: to a context with no document through the
 * object format request, to one with a document through the document server's initialization.
 */
class FormatNumberServiceImplTest {

    @TempDir
    Path folder;

    /**
     * Each call builds a new context, so the French and English checks use separate contexts that
     * share one initialized core.
     */
    private static IContext context(Locale locale) {
        ContextParams params = new ContextParams();
        params.put(IScheme.KEY, CmsInprocScheme.SCHEME);
        params.put(ContextParams.LOCALE, locale);
        return params.createContext();
    }

    /**
     * Keeps the array order, so assertions check both which templates are listed and their order.
     */
    private static List<String> templates(IFormatNumber[] formats) {
        List<String> templates = new ArrayList<String>();
        for (IFormatNumber format : formats) {
            templates.add(format.getTemplate());
        }
        return templates;
    }

    @Test
    void theFormatsOfALocaleAreListedAndACustomFormatResolvesToTheListedOne() {
        Properties properties = new Properties();
        properties.setProperty("sdk.core.server.standin.folder", folder.toString());
        // The core is initialized once here, before either context is created.
        Core.init(properties);
        IFormatNumberService formats = Core.getService(IFormatNumberService.class);

        IContext french = context(Locale.FRENCH);
        // France lists a single currency template. The sample check after it uses matches, where
        // each '.' in the pattern stands for any one character, so the grouping mark after the 1
        // passes whichever character the locale uses.
        assertEquals(List.of("#,##0.00 €"), templates(formats.getFormatNumbers(french, FormatNumberType.CURRENCY, Locale.FRANCE)));
        // French groups thousands with a space of its own and writes a decimal comma
        assertTrue(formats.getDefaultFormatNumber(french, FormatNumberType.CURRENCY, Locale.FRANCE).getSample()
                .matches("1.234,57 €; -1.234,57 €"));
        assertEquals("dd/MM/yyyy", formats.getDefaultFormatNumber(french, FormatNumberType.DATE, Locale.FRANCE).getTemplate());
        // Index 1 picks the second listed boolean format, whose sample has three
        // semicolon-separated parts.
        assertEquals("Oui; Oui; Non", formats.getFormatNumbers(french, FormatNumberType.BOOLEAN, Locale.FRANCE)[1].getSample());
        // A custom format with the same template as the listed currency format resolves to a
        // format of type CURRENCY.
        IFormatNumber resolved = formats.resolveCustomFormatNumber(french,
                formats.createNumberFormat(french, Locale.FRANCE, "#,##0.00 €", null, null, null), Locale.FRANCE);
        assertEquals(FormatNumberType.CURRENCY, resolved.getType());
        ICustomFormatNumber unlisted = formats.createNumberFormat(french, Locale.FRANCE, "0.000", null, null, null);
        // A template found in no list comes back as the very object passed in, which is checked by
        // identity.
        assertSame(unlisted, formats.resolveCustomFormatNumber(french, unlisted, Locale.FRANCE));

        IContext english = context(Locale.ENGLISH);
        // The returned document is not kept, because only its creation on the English context
        // comes before the English lists are read.
        Core.getService(IDocumentInstanceManagementService.class).newDocument(english, new HashMap<String, String>());
        // The three number templates come in listed order, and the default date-time template uses
        // a 12-hour clock with an AM/PM marker.
        assertEquals(List.of("#,##0.##", "0", "#,##0.00;-#,##0.00"),
                templates(formats.getFormatNumbers(english, FormatNumberType.NUMBER, Locale.ENGLISH)));
        assertEquals("M/d/yyyy h:mm:ss a", formats.getDefaultFormatNumber(english, FormatNumberType.DATE_TIME, Locale.ENGLISH).getTemplate());
    }
}
