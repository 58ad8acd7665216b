/*
 * Immutable pair of format type and unparsed token string, kept serializable so the manager's
 * catalogue can be serialized; FormatNumberManager parses it for a given locale on request.
 */
package com.torvevia.rebean.wi.impl.model.env.format;

import com.torvevia.rebean.wi.model.engine.format.FormatNumberType;

import java.io.Serializable;

public class RawFormatNumberImpl implements Serializable
{
	private static final long serialVersionUID = 1L;
    private final FormatNumberType formatType;
    private final String formatTokens;

    public RawFormatNumberImpl(FormatNumberType type, String tokens)
    {
        this.formatType = type;
        this.formatTokens = tokens;
    }

    public FormatNumberType getFormatType()
    {
        return formatType;
    }

    public String getFormatTokens()
    {
        return formatTokens;
    }
}
