package com.sap.webi.client.toolkit.inputform;

import com.sap.webi.client.toolkit.logger.WILogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InputFormFormatter {

	/**
	 * Pattern used to parse incoming dates. It is applied with the default locale, unlike the
	 * output pattern.
	 */
	private String _xsDatePattern = "yyyy-MM-dd'T'HH:mm:ss";

	public String getXsDatePattern() {
		return _xsDatePattern;
	}

	public void setXsDatePattern(String pattern) {
		_xsDatePattern = pattern;
	}

	/**
	 * If any argument is null, returns null without error. Any failure, including a parse error,
	 * becomes an IllegalArgumentException with no message; the cause is only logged.
	 */
	public String dateFormat(String xsDate, String pattern, Locale locale)
			throws IllegalArgumentException {
		String formattedDate = null;
		try {
			if (xsDate != null && pattern != null && locale != null) {
				WILogger.info(this, ">> Format date " + xsDate);
				// Parse the date
				SimpleDateFormat sFormat = new SimpleDateFormat(_xsDatePattern);
				// Parsing reads only as much text as the pattern needs, so trailing text such as a
				// zone suffix is ignored.
				Date date = sFormat.parse(xsDate);
				// Format the date
				SimpleDateFormat df = new SimpleDateFormat(pattern, locale);
				formattedDate = df.format(date);
				WILogger.info(this, "<< Formatted date: " + formattedDate);
			}
		} catch (Exception e) {
			WILogger.error(this, e, e.getLocalizedMessage());
			throw new IllegalArgumentException();
		}
		return formattedDate;

	}

}
