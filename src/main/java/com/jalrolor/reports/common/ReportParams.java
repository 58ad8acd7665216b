package com.jalrolor.reports.common;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * The messages of the reports, by id. No message catalog ships with the reports, so a message's
 * text is its id; format fills the {0}-style places of that text with the arguments.
 */
public class ReportParams {

    /**
     * The messages for one locale.
     */
    public static class LocalizedMessages {
        private final Locale locale;

        LocalizedMessages(Locale locale) {
            this.locale = locale;
        }

        public String getString(String id) {
            return id;
        }

        public String format(String id, Object... args) {
            return new MessageFormat(getString(id), this.locale == null ? Locale.getDefault() : this.locale).format(args);
        }
    }

    public LocalizedMessages forLocale(Locale locale) {
        return new LocalizedMessages(locale);
    }
}
