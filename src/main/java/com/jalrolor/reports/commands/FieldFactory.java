package com.jalrolor.reports.commands;

public class FieldFactory
{
    /**
     * The kinds of formula the field factory is asked for: a placeholder is a formula of the
     * default kind, as a cross-tab without summaries gets one.
     */
    public static final class Message2
    {
        public static final FormulaFieldBase.Message2 PLACEHOLDER = FormulaFieldBase.Message2.DEFAULT;

        private Message2()
        {
        }
    }
}
