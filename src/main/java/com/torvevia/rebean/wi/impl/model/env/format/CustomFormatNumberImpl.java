/*
 * Custom format whose four sub-patterns are set one at a time: each setter stores the raw pattern,
 * then re-parses all four through FormatLibHelper for the current locale and replaces patterns,
 * colors and token with the parsed result. The locale must be set before any of these setters is
 * called.
 */
package com.torvevia.rebean.wi.impl.model.env.format;

import com.torvevia.rebean.wi.impl.model.env.format.formatlib.FormatLibHelper;
import com.torvevia.rebean.wi.model.engine.format.FormatNumberType;
import com.torvevia.rebean.wi.model.engine.format.ICustomFormatNumber;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.sdk.core.contract.Check;

public class CustomFormatNumberImpl extends FormatNumberImpl implements
		ICustomFormatNumber {
	private static final long serialVersionUID = 1L;

	public CustomFormatNumberImpl() {
		super();
		setType(FormatNumberType.CUSTOM);
	}

	/**
	 * format must be a FormatNumberImpl; its type is copied unchanged, so clone() sets CUSTOM
	 * afterwards.
	 */
	public CustomFormatNumberImpl(IFormatNumber format) {
		super();
		setFormatNumber(format);
	}

	public void setPositive(String positive) {
		super.positive = positive;
		updateFormatProperties();
	}

	public void setNegative(String negative) {
		super.negative = negative;
		updateFormatProperties();
	}

	public void setZero(String zero) {
		super.zero = zero;
		updateFormatProperties();
	}

	public void setUndefined(String undefined) {
		super.undefined = undefined;
		updateFormatProperties();
	}

	/**
	 * Reads back the field the caller just wrote, so that assignment must come first. Afterwards
	 * the stored patterns are the parser's output, and setToken clears the cached hash for the new
	 * token.
	 */
	private void updateFormatProperties() {
		Check.isNotNull(getLocale(), "locale");
		ICustomFormatNumber fn = FormatLibHelper.getInstance().parseTemplate(
				getFmtLibType(), getLocale(), positive, negative, zero,
				undefined);

		setSubFormats(fn.getPositive(), fn
				.getColor(IFormatNumber.TemplateType.POSITIVE), fn
				.getNegative(),
				fn.getColor(IFormatNumber.TemplateType.NEGATIVE), fn.getZero(),
				fn.getColor(IFormatNumber.TemplateType.NULL), fn.getUndefined(),
				fn.getColor(IFormatNumber.TemplateType.UNDEFINED));

		setToken(fn.getToken());
	}

	public FormatNumberType getRelevantFormatType()
	{
		return getFmtLibType();
	}
}
