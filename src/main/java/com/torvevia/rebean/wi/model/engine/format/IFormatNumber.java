/*
 * Reads a number format: its type, its texts for positive, negative, zero and undefined values, a
 * template, sample and token, and a color for each template type.
 */
package com.torvevia.rebean.wi.model.engine.format;

import com.torvevia.rebean.wi.model.reportspec.RGBColor;

public interface IFormatNumber {

    public enum TemplateType {
        POSITIVE, NEGATIVE, NULL, UNDEFINED;
    }

    RGBColor getColor(IFormatNumber.TemplateType templateType);

    String getNegative();

    String getPositive();

    String getSample();

    String getTemplate();

    String getToken();

    FormatNumberType getType();

    String getUndefined();

    String getZero();
}
