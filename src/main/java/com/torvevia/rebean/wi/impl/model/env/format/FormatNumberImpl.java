/*
 * Holds one display format: a locale, a type, four sub-patterns (positive, negative, zero,
 * undefined) each with a color, and a token that, with the type, defines equality and the cached
 * hash. Setters that change the type, the token or the sub-formats reset that cache so hashCode
 * recomputes. The library type used for parsing and samples is inferred lazily from the token
 * through FormatLibHelper. getSample formats a fixed default input with this format as a preview,
 * and clone and toCustomFormatNumber both return an editable CustomFormatNumberImpl copy.
 */
package com.torvevia.rebean.wi.impl.model.env.format;

import com.torvevia.i18n.timelib.BoCalendarTime;
import com.torvevia.rebean.wi.impl.model.env.format.formatlib.FormatLibHelper;
import com.torvevia.rebean.wi.model.engine.format.FormatNumberType;
import com.torvevia.rebean.wi.model.engine.format.ICustomFormatNumber;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.model.reportspec.RGBColor;
import com.torvevia.sdk.core.model.Instanciable;

import java.io.Serializable;
import java.util.Locale;

public class FormatNumberImpl implements IFormatNumber, Instanciable,
		Serializable {
	private static final long serialVersionUID = 1L;
	private Locale locale;
	private FormatNumberType type;
	protected String positive;
	protected String negative;
	protected String zero;
	protected String undefined;
	private String token;
	private String template;
	private String sample;
	/**
	 * Transient, so a deserialized object reads 0 here. hashCode treats both 0 and -1 as not yet
	 * computed, which also means a real hash of 0 or -1 is recomputed on each call.
	 */
	private transient int hashcode = -1;
    /**
     * Library type used for parsing and samples; null until set or inferred by getFmtLibType.
     */
    private FormatNumberType fmtLibType;
    private RGBColor positiveColor;
    private RGBColor negativeColor;
    private RGBColor zeroColor;
    private RGBColor undefinedColor;
    private String localizedTemplate;

	public FormatNumberImpl() {
	}

	/**
	 * The argument must be a FormatNumberImpl, since locale and library type are read through the
	 * cast. Its type and token must be non-null, because its hashCode is called to seed this
	 * cache. localizedTemplate is not copied.
	 */
	public void setFormatNumber(IFormatNumber formatnumber) {
		final FormatNumberImpl fni = (FormatNumberImpl) formatnumber;
		this.locale = fni.getLocale();
		this.fmtLibType = fni.getFmtLibType();

		type = formatnumber.getType();
		positive = formatnumber.getPositive();
		negative = formatnumber.getNegative();
		zero = formatnumber.getZero();
		undefined = formatnumber.getUndefined();
		token = formatnumber.getToken();
		template = formatnumber.getTemplate();
		sample = formatnumber.getSample();
		hashcode = formatnumber.hashCode();

        positiveColor = formatnumber.getColor(IFormatNumber.TemplateType.POSITIVE);
        negativeColor = formatnumber.getColor(IFormatNumber.TemplateType.NEGATIVE);
        undefinedColor = formatnumber.getColor(IFormatNumber.TemplateType.UNDEFINED);
        zeroColor = formatnumber.getColor(IFormatNumber.TemplateType.NULL);
	}

	public void setLocale(Locale loc) {
		this.locale = loc;
	}

	public Locale getLocale() {
		return locale;
	}

	public FormatNumberType getType() {
		return type;
	}

	public String getPositive() {
		return positive;
	}

	public String getNegative() {
		return negative;
	}

	public String getZero() {
		return zero;
	}

	public String getUndefined() {
		return undefined;
	}

	public String getSample() {
		return sample;
	}

	@Override
	public synchronized boolean equals(Object o) {
		// Only type and token take part, so two formats with the same type and token are equal
		// even if patterns, colors, locale or template differ. The other object's token must be
		// non-null.
		if (!(o instanceof FormatNumberImpl))
			return false;

		final FormatNumberImpl formatnumber = (FormatNumberImpl) o;

		// Enum constants compare by identity, so a CUSTOM clone never equals an original of
		// another type with the same token.
		if (formatnumber.type != this.type)
			return false;

		if (!formatnumber.token.equals(this.token)) {
			return false;
		}

		return true;
	}

	@Override
	public synchronized int hashCode() {
		// Computed once and cached until setSubFormats, setToken or setType resets it to -1. Type
		// and token must be non-null here.
		if (hashcode == -1 || hashcode == 0) {
			/* Generating a code */
			hashcode = this.type.hashCode();
			hashcode ^= this.token.hashCode();
		}

		return hashcode;
	}

	public String getToken() {
		return token;
	}

	public String getTemplate() {
		return template;
	}

	public void setToken(String token) {
		this.token = token;
		hashcode = -1;
	}

	public void setTemplate(String template) {
		this.template = template;
	}
	
	public void setLocalizedTemplate(String template) {
		this.localizedTemplate = template;
	}

	public void setSample(String sample) {
		this.sample = sample;
	}

	public void setType(FormatNumberType type) {
		this.type = type;
		hashcode = -1;
	}

	public ICustomFormatNumber toCustomFormatNumber() {
		return this.clone();
	}

	/**
	 * Returns a CustomFormatNumberImpl copied from this one with type CUSTOM; setType clears the
	 * copied hash so it is rebuilt from the new type.
	 */
	public ICustomFormatNumber clone() {
		CustomFormatNumberImpl clone = new CustomFormatNumberImpl(this);
		clone.setType(FormatNumberType.CUSTOM);

		return clone;
	}

	@Override
	public String toString() {
		final String COMMA = ", ";
		final StringBuilder res = new StringBuilder();
		
		// The hashcode printed is the cached field, which reads -1 or 0 until hashCode has run.
		res.append("{FormatNumberImpl, ").append("type: ").append(type).append(
				COMMA).append("positive: ").append(positive).append(COMMA)
				.append("negative: ").append(negative).append(COMMA).append(
						"zero: ").append(zero).append(COMMA).append(
						"undefined: ").append(undefined).append(COMMA).append(
						"token: ").append(token).append(COMMA).append(
						"template: ").append(template).append(COMMA).append(
						"sample: ").append(sample).append(COMMA).append(
						"hashcode: ").append(hashcode).append(COMMA).append(
						"}");

		return res.toString();
	}
	
	public void setFmtLibType(FormatNumberType formatType)
	{
		this.fmtLibType = formatType;
	}

	/**
	 * The inferred value is cached in the field, so a later setToken does not change it. A token
	 * the helper does not recognise as a number pattern is classed as DATE_TIME.
	 */
	public FormatNumberType getFmtLibType()
	{
		// When not set, infer number or date/time from the token
		if (this.fmtLibType == null)
		{
			if (FormatLibHelper.getInstance().isNumberPattern(getToken()))
			{
			    this.fmtLibType = FormatNumberType.NUMBER;
			}
			else
			{
				this.fmtLibType = FormatNumberType.DATE_TIME;
			}
		}
		return this.fmtLibType;
	}

    public void setSubFormats(String posPattern, RGBColor posColor, String negPattern, RGBColor negColor, String nullPattern, RGBColor nullColor, String undefPattern, RGBColor undefColor)
    {
        this.positive = posPattern;
        this.positiveColor = posColor;
        this.negative = negPattern;
        this.negativeColor = negColor;
        this.zero = nullPattern;
        this.zeroColor = nullColor;
        this.undefined = undefPattern;
        this.undefinedColor = undefColor;
        
        hashcode = -1;
    }
    
	public RGBColor getNegativeColor()
    {
        return this.negativeColor;
    }

    public RGBColor getPositiveColor()
    {
        return this.positiveColor;
    }

    public RGBColor getUndefinedColor()
    {
        return this.undefinedColor;
    }

    public RGBColor getZeroColor()
    {
        return this.zeroColor;
    }
	
	/**
	 * NULL maps to the zero color; UNDEFINED and any other value fall to the undefined color.
	 */
	public RGBColor getColor(IFormatNumber.TemplateType templateType) {
        RGBColor result = null;
        switch (templateType) {
        case POSITIVE:
            result = positiveColor;
            break;
        case NEGATIVE:
            result = negativeColor;
            break;
        case NULL:
            result = zeroColor;
            break;
        default:
            result = undefinedColor;
        }
        return result;
	}

    /**
     * Builds a preview by formatting a fixed input with this format. For NUMBER, POSITIVE uses the
     * helper's default number, NEGATIVE its negation (a default of 1234.5 gives -1234.5), NULL
     * uses 0 and any other kind uses null. Every other library type takes the date path, where
     * only POSITIVE (default date) and UNDEFINED (null date) give text; NEGATIVE and NULL return
     * null.
     */
    public String getSample(IFormatNumber.TemplateType templateType)
    {
        FormatLibHelper helper = FormatLibHelper.getInstance();
        String result;
   
        switch (getFmtLibType())
        {
            case NUMBER:
                switch (templateType) {
                case POSITIVE:
                    result = helper.formatNumber(
                            getLocale(), this, helper.getDefaultInputNumber());
                    break;
                case NEGATIVE:
                    result = helper.formatNumber(
                            getLocale(), this, -1.0 * helper.getDefaultInputNumber());
                    break;
                case NULL:
                    result = helper.formatNumber(getLocale(), this, 0);
                    break;
                default:
                    result = helper.formatNumber(getLocale(), this, null);
                }
                break;

            default:
                switch (templateType) {
            case POSITIVE:
                result = helper.formatDate(
                        getLocale(), this, helper.getDefaultInputDate());
                break;
            case UNDEFINED:
                // The cast selects which formatDate overload receives the null.
                result = helper.formatDate(getLocale(), this, (BoCalendarTime) null);
                break;
            default:
                result = null;
            }
                break;
        }
        return result;
    }

    public String getLocalizedTemplate() {
        return this.localizedTemplate;
    }
    
    public boolean isTemplateLocalizable() {
        return this.localizedTemplate != null;
    }
}
