/*
 * Keeps a text font and colour as named report properties, and lazily builds a ReportFont from
 * them through the FontFactory. The properties are a size stored as one twentieth of its integer
 * value, a style bit mask, and a weight and posture derived from that mask. Each font setter
 * clears cachedFont when its value changes, and getFont rebuilds it on the next call. setFont goes
 * the other way: it copies a font's attributes back into the properties and keeps the cache. The
 * colour, font and six per-property formats are serialised in fixed orders that the matching read
 * method must mirror.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FontDescriptor;
import com.jalrolor.reports.core.FontFactory;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.ReportFont;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

import java.awt.Color;
import java.awt.font.TextAttribute;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class FontColourProperties2 extends BaseProperties
{
    public static final String FONT_NAME_KEY = "fontName";
    public static final String SIZE_KEY = "size";
    public static final String STYLE_KEY = "style";
    public static final String WEIGHT_KEY = "weight";
    public static final String POSTURE_KEY = "posture";
    public static final String UNDERLINE_KEY = "underline";
    public static final String STRIKE_OUT_KEY = "strikeOut";
    public static final String COLOUR_KEY = "colour";
    
    /**
     * Style values are bit flags: bit 1 is bold and bit 2 is italic, so STYLE_BOLD_ITALIC is
     * STYLE_BOLD | STYLE_ITALIC.
     */
    public static final int STYLE_NONE = 0;
    public static final int STYLE_BOLD = 0x1;
    public static final int STYLE_BOLD_ITALIC = 0x3;
    
    public static final int STYLE_ITALIC = 0x2;

    /**
     * TextAttribute defines regular posture as 0 and oblique as 0.2. getFont treats any posture at
     * or above the oblique value as italic.
     */
    private static final double POSTURE_REGULAR_VALUE = TextAttribute.POSTURE_REGULAR.doubleValue();
    private static final double POSTURE_OBLIQUE_VALUE = TextAttribute.POSTURE_OBLIQUE.doubleValue();
        
    private static final Color DEFAULT_COLOUR = Color.green.darker().darker();

    /**
     * Delegates with setDefaults true, so a new instance starts as Verdana, size 200, plain,
     * underlined, not struck out, in DEFAULT_COLOUR.
     */
    public FontColourProperties2(FontFactory fontFactory)
    {
        this(fontFactory, true);
    }


    /**
     * With setDefaults false, no property is set; createInstance and newInstance pass their flag
     * straight through to here.
     */
    public FontColourProperties2(FontFactory fontFactory, boolean setDefaults)
    {
        this.fontFactory = fontFactory;
        if (setDefaults)
        {
            setFontName("Verdana");
            // setSize stores 200 / 20 = 10.0 under "size", and getSize turns that back into 200.
            setSize(200);
            setStyle(0);
            setUnderline(true);
            setStrikeOut(false);
            setColour(DEFAULT_COLOUR);
        }
    }


    /**
     * Posture is not in PROPERTY_NAMES, so it stays internal state that is derived from style.
     */
    @Override
    final Set<String> getPropertyNames()
    {
        return PROPERTY_NAMES;
    }

    public FontColourProperties2(FontFactory fontFactory, ReportFont font, Color colour)
    {
        this.fontFactory = fontFactory;
        // setFont with a null font only clears the cache, so the fallback values below fill every
        // font property. The colour is set after the branch in both cases.
        setFont(font);
        if (cachedFont == null)
        {
            setFontName("Verdana");
            setSize(200);
            setStyle(0x2);
            setUnderline(true);
            setStrikeOut(false);
        }
        setColour(colour);
    }

    /**
     * fontFactory and cachedFont are assigned after copyFrom, so the copy uses the same factory
     * and the same ReportFont object as the source.
     */
    public FontColourProperties2(FontColourProperties2 copy)
    {
        copyFrom(copy);
        fontFactory = copy.fontFactory;
        cachedFont = copy.cachedFont;
    }

    @Override
    BaseProperties createInstance(boolean setDefaults)
    {
        return new FontColourProperties2(fontFactory, setDefaults);
    }

    /**
     * Each name in PROPERTY_NAMES maps to the value kind its formula must produce. Any other name,
     * including posture, gets NONE.
     */
    @Override
    public FormulaKind getPropertyKind(String name)
    {
        if (name.equals("fontName"))
            return FormulaKind.STRING;
        if (name.equals("style"))
            return FormulaKind.INTEGER;
        if (name.equals("size"))
            return FormulaKind.NUMBER;
        if (name.equals("underline") || name.equals("strikeOut"))
        {
            return FormulaKind.BOOLEAN;
        }
        if (name.equals("colour"))
            return FormulaKind.COLOUR;
        if (name.equals("weight"))
        {
            return FormulaKind.INTEGER;
        }
        return FormulaKind.NONE;
    }

    /**
     * The factory is given the current font so it can hand it back unchanged. The identity check
     * then decides whether setFont must copy a new font's attributes into the properties. Returns
     * true only when a different object came back.
     */
    boolean updateFont(FontDescriptor newFontProperties)
    {
        ReportFont newFont = fontFactory.resolveFont(newFontProperties, cachedFont);
        if (newFont != cachedFont)
        {
            setFont(newFont);
            return true;
        }
        return false;
    }

    @Override
    boolean refreshFont(Collection adaptors, ReportDocument4 report, ReportObject2 reportObject)
    {
        boolean changed = super.refreshFont(adaptors, report, reportObject);
        // Runs whether or not anything changed, so weight and posture match the style bits.
        // Through setWeight and setPosture, this may already clear cachedFont.
        applyStyleFlags();
        if (changed)
        {
            boolean fontDirty;
            if (cachedFont == null) {
				// a missing font is built lazily by getFont()
				fontDirty = false;
			}
            else
            {
                FontDescriptor currentAttrs = cachedFont.getDescriptor();
                // Compares the cached font's descriptor with the current property values. Any
                // mismatch means the cache no longer describes the properties.
                fontDirty = !(currentAttrs.name.equalsIgnoreCase(getFontName()) && currentAttrs.size == getSize() && currentAttrs.getStyle().getValue() == getStyle()
                        && currentAttrs.weight == getWeight() && currentAttrs.isUnderline() == getUnderline() && currentAttrs.hasUnderline() == getUnderline());
            }

            if (fontDirty) {
				// Rebuilds the font at once here, instead of waiting for getFont, using the same
				// arguments getFont uses.
				cachedFont = fontFactory.createFont(getFontName(), ReportFont.FontKind.STANDARD, ReportFont.FontMode.STANDARD,
                        getSize(), getPosture() >= POSTURE_OBLIQUE_VALUE, getUnderline(), getStrikeOut(), getWeight());
			}
        }
        return changed;
    }

    public FontFactory getFontFactory() {
		return fontFactory;
	}

    public ReportFont getFont() {
		if (cachedFont != null) {
			return cachedFont;
		}
	
        // Italic comes from posture, not from the style bits. applyStyleFlags keeps posture at the
        // oblique value whenever style bit 2 is set.
        cachedFont = fontFactory.createFont(getFontName(), ReportFont.FontKind.STANDARD, ReportFont.FontMode.STANDARD,
                getSize(), getPosture() >= POSTURE_OBLIQUE_VALUE, getUnderline(), getStrikeOut(), getWeight());
		return cachedFont;
	}

    /**
     * Writes through setString, setDouble and so on rather than through this class's setters,
     * because those setters would null the cachedFont just assigned. Style is derived from the
     * font. For example, weight 700 plus italic gives 1 | 2 = 3, while weight 400 upright gives 0.
     */
    void setFont(ReportFont newFont)
    {
        cachedFont = newFont;
        if (cachedFont != null)
        {
            int fontStyle = 0;
            if(cachedFont.getWeight()>400)
            	fontStyle|=1;
            if (cachedFont.isItalic())
            	fontStyle|=2;
            setString("fontName", cachedFont.getName());
            // Divides by 20 so the font's integer size fits the stored scale. A font of size 240
            // is stored as 12.0.
            setDouble("size", cachedFont.getSize() / 20D);
            setInt("style", fontStyle);
            setInt("weight", cachedFont.getWeight());
            setDouble("posture", cachedFont.isItalic() ? POSTURE_OBLIQUE_VALUE : POSTURE_REGULAR_VALUE);
            setBoolean("underline", cachedFont.isUnderline());
            setBoolean("strikeOut", cachedFont.isStrikeOut());
        }
    }

    public String getFontName()
    {
        return getString("fontName");
    }

    void setFontName(String name)
    {
        // The cache is dropped only on a real change, so setting the same name again keeps the
        // built font.
        if (!getFontName().equals(name))
        {
            cachedFont = null;
        }
        setString("fontName", name);
    }

    public int getStyle()
    {
        return getInt("style");
    }

    /**
     * After storing the style, applyStyleFlags updates weight and posture to match its bits.
     */
    void setStyle(int style)
    {
        if (style != getStyle())
        {
            cachedFont = null;
        }
        setInt("style", style);
        applyStyleFlags();
    }

    public int getWeight()
    {
        return getInt("weight");
    }

    private void setWeight(int weight)
    {
        if (weight != getWeight())
        {
            cachedFont = null;
        }
        setInt("weight", weight);
    }

    private double getPosture()
    {
        return getDouble("posture");
    }

    private void setPosture(double posture)
    {
        if (posture != getPosture())
        {
            cachedFont = null;
        }
        setDouble("posture", posture);
    }

    /**
     * The cast truncates toward zero, so a stored 10.03 returns 200, not 200.6.
     */
    public int getSize()
    {
        return (int)(getDouble("size") * 20D);
    }

    void setSize(int size)
    {
        if (size != getSize())
        {
            cachedFont = null;
        }
        setDouble("size", (double)size / 20D);
    }

    public boolean getUnderline()
    {
        return getBoolean("underline");
    }

    void setUnderline(boolean b)
    {
        if (b != getUnderline())
        {
            cachedFont = null;
        }
        setBoolean("underline", b);
    }

    public boolean getStrikeOut()
    {
        return getBoolean("strikeOut");
    }

    void setStrikeOut(boolean b)
    {
        if (b != getStrikeOut())
        {
            cachedFont = null;
        }
        setBoolean("strikeOut", b);
    }

    public Color getColour()
    {
        return getColorValue("colour");
    }

    /**
     * Colour must never be null. Null is rejected before anything is stored, which leaves the
     * previous colour in place.
     */
    void setColour(Color paint)
    {
        if (paint == null)
        {
            throw new IllegalArgumentException("Colour: null");
        } else
        {
            setColorValue("colour", paint);
            return;
        }
    }

    /**
     * Each property has its own AreaSpacing format, stored under the same key as the property
     * value.
     */
    public AreaSpacing getFontNameFormat()
    {
        return getFormat("fontName");
    }

    void setFontNameFormat(AreaSpacing format)
    {
        setFormat("fontName", format);
    }

    public AreaSpacing getStyleFormat()
    {
        return getFormat("style");
    }

    void setStyleFormat(AreaSpacing format)
    {
        setFormat("style", format);
    }

    public AreaSpacing getSizeFormat()
    {
        return getFormat("size");
    }

    void setSizeFormat(AreaSpacing format)
    {
        setFormat("size", format);
    }

    public AreaSpacing getUnderlineFormat()
    {
        return getFormat("underline");
    }

    void setUnderlineFormat(AreaSpacing format)
    {
        setFormat("underline", format);
    }

    public AreaSpacing getStrikeOutFormat()
    {
        return getFormat("strikeOut");
    }

    void setStrikeOutFormat(AreaSpacing format)
    {
        setFormat("strikeOut", format);
    }

    public AreaSpacing getColourFormat()
    {
        return getFormat("colour");
    }

    void setColourFormat(AreaSpacing format)
    {
        setFormat("colour", format);
    }

    public FontColourProperties2 resolve(PropertyResolver resolver)
        throws EvaluationException
        {
        // resolveBase may return this object or a new one. Only a new one whose style was
        // explicitly set needs its weight and posture re-derived.
        FontColourProperties2 baseProperties = (FontColourProperties2)resolveBase(resolver);
        if (baseProperties != this && isSet("style"))
        {
            baseProperties.applyStyleFlags();
        }
        return baseProperties;
    }

    /**
     * Bold sets weight 700. Without bold, any nonzero weight becomes 400, while a weight of 0
     * stays 0. For example, style 2 with weight 700 gives weight 400 and oblique posture.
     */
    private void applyStyleFlags()
    {

        int style=getStyle();


        boolean bold = (style&1)!=0;
        boolean italic = (style&2)!=0;
        if (bold) {
            setWeight(700);
        } else if (getWeight() != 0) {
            setWeight(400);
        }
        setPosture(italic ? POSTURE_OBLIQUE_VALUE : POSTURE_REGULAR_VALUE);
    }

    @Override
    BaseProperties newInstance(boolean setDefaults)
    {
        return new FontColourProperties2(fontFactory, setDefaults);
    }

    @Override
    void collectChanges(BaseProperties properties)
    {
        // Bit 1 of the mask marks a colour change and bit 2 a font change. Calling getFont on both
        // sides may build fonts that were not yet cached.
        FontColourProperties2 fontColourProperties = (FontColourProperties2)properties;
        int mask = 0;
        if ((getColour() == null) != (fontColourProperties.getColour() == null)
                 || (getColour() != null &&
                            !getColour().equals(fontColourProperties.getColour()))) {
			mask |= 1;
		}
        if (!getFont().equals(fontColourProperties.getFont())) {
			mask |= 2;
		}
        markChanged(mask);
    }

    @Override
    void write(DataWriter writer)
        throws FormatException, SerializationException2
    {
        // The order is colour, font, then the formats for colour, size, strikeOut, underline,
        // style and fontName. readFrom reads in exactly this order, so any change must be made in
        // both places.
        writer.writeColor(getColour());
        fontFactory.writeFont(writer, getFont());
        FormatObject.writeFormat(writer, getColourFormat());
        FormatObject.writeFormat(writer, getSizeFormat());
        FormatObject.writeFormat(writer, getStrikeOutFormat());
        FormatObject.writeFormat(writer, getUnderlineFormat());
        FormatObject.writeFormat(writer, getStyleFormat());
        FormatObject.writeFormat(writer, getFontNameFormat());
    }

    @Override
    void readFrom(InputStreamReader2 reader, ReadContext context)
        throws FormatException, SerializationException2
    {
        assert context != null;
        setColour(reader.readColor());
        setFont(fontFactory.readFont(reader));
        setColourFormat((AreaSpacing)FormatObject.readFormat(reader, context, null));
        setSizeFormat((AreaSpacing)FormatObject.readFormat(reader, context, null));
        setStrikeOutFormat((AreaSpacing)FormatObject.readFormat(reader, context, null));
        setUnderlineFormat((AreaSpacing)FormatObject.readFormat(reader, context, null));
        setStyleFormat((AreaSpacing)FormatObject.readFormat(reader, context, null));
        setFontNameFormat((AreaSpacing)FormatObject.readFormat(reader, context, null));
    }

    void writeStream(BinaryWriter writer, ReportDocument4 document)
        throws FormatException, SerializationException2
    {
        // Record 257 wraps record 256, which holds the colour, and then the six field values. The
        // font follows after 257 closes, and an empty record 258 ends the block. readFields
        // expects this same nesting.
        writer.beginRecord(257, 1792, 1);
        writer.beginRecord(256, 1792, 1);
        writer.writeColor(getColour());
        writer.endRecord();
        FieldManager fieldManager = document.getFieldManager();
        fieldManager.writeFieldValue(getColourFormat(), writer);
        fieldManager.writeFieldValue(getSizeFormat(), writer);
        fieldManager.writeFieldValue(getStrikeOutFormat(), writer);
        fieldManager.writeFieldValue(getUnderlineFormat(), writer);
        fieldManager.writeFieldValue(getStyleFormat(), writer);
        fieldManager.writeFieldValue(getFontNameFormat(), writer);
        writer.endRecord();
        fontFactory.writeFont(writer, getFont());
        writer.beginRecord(258, 1792, 0);
        writer.endRecord();
    }

    /**
     * write and writeTo both produce exactly the writeStream layout.
     */
    void write(BinaryWriter writer, ReportDocument4 document)
        throws FormatException, SerializationException2
    {
        writeStream(writer, document);
    }

    void writeTo(BinaryWriter writer, ReportDocument4 document)
        throws FormatException, SerializationException2
    {
        writeStream(writer, document);
    }

    static FontColourProperties2 read(BinaryReader reader, ReportDocument4 document)
        throws FormatException, SerializationException2
    {
        // The one-argument constructor applies the defaults first, and readFields then overwrites
        // the colour, the formats it finds and the font-derived values.
        FontColourProperties2 properties = new FontColourProperties2(document.getFontFactory());
        properties.readFields(reader, document);
        return properties;
    }

    void readFields(BinaryReader reader, ReportDocument4 document)
        throws FormatException, SerializationException2
    {
        reader.readRecordHeader(257, 1792, 101);
        reader.readRecordHeader(256, 1792, 101);
        setColour(reader.readColor());
        reader.endRecord();
        FieldManager fieldManager = document.getFieldManager();
        // The colour format is always present. The other five are read only when bytes remain in
        // record 257, so a shorter record leaves them unset.
        setFormat("colour", (AreaSpacing)fieldManager.readFieldByIndex(reader));
        if (reader.getRemaining() > 0)
        {
            setSizeFormat((AreaSpacing)fieldManager.readFieldByIndex(reader));
            setStrikeOutFormat((AreaSpacing)fieldManager.readFieldByIndex(reader));
            setUnderlineFormat((AreaSpacing)fieldManager.readFieldByIndex(reader));
            setStyleFormat((AreaSpacing)fieldManager.readFieldByIndex(reader));
            setFontNameFormat((AreaSpacing)fieldManager.readFieldByIndex(reader));
        }
        reader.endRecord();
        // setFont copies the font's attributes into the properties after the formats are read, and
        // also caches that font.
        setFont(fontFactory.readFont(reader));
        reader.readRecordHeader(258, 1792, 101);
        reader.endRecord();
    }

    /**
     * Bit 2 is italic, bit 4 underline and bit 8 strike-out; bold has no flag. For example, style
     * 3 with underline gives 2 | 4 = 6.
     */
    public int getFlags()
    {
        int flags = 0;
        if ((getStyle() & STYLE_ITALIC) != 0) {
			flags |= 2;
		}
        if (getUnderline()) {
			flags |= 4;
		}
        if (getStrikeOut()) {
			flags |= 8;
		}
        return flags;
    }

    /**
     * Equality needs the same class, an identical defaults vector, equal colours and equal fonts.
     * getFont may build either font while comparing.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == this) {
			return true;
		}
        if (o == null || getClass() != o.getClass()) {
			return false;
		}
        FontColourProperties2 field = (FontColourProperties2)o;
        if (getDefaultsVector() != field.getDefaultsVector()) {
			return false;
		}
        if (!getColour().equals(field.getColour())) {
			return false;
		}
        return getFont().equals(field.getFont());
    }

    @Override
    public int hashCode()
    {
        // The hash combines exactly the three values that equals compares, so equal objects hash
        // alike.
        byte PRIME = 37;
        int result = 17;
        result = PRIME * result + getDefaultsVector();
        result = PRIME * result + getFont().hashCode();
        result = PRIME * result + getColour().hashCode();
        return result;
    }

    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("FontColourProperties [");
        buf.append("font=");
        // Goes through getFont, so printing can build and cache a font.
        buf.append(getFont().getBaseFont().toString());
        buf.append(", ");
        buf.append("colour=");
        buf.append(getColour().toString());
        buf.append(", ");
        buf.append("defaultsVector=");
        buf.append(Integer.toHexString(getDefaultsVector()));
        buf.append("]");
        return buf.toString();
    }

    /**
     * fontFactory builds, resolves, reads and writes every font for this object. A null cachedFont
     * means the font must be rebuilt from the properties.
     */
    private FontFactory fontFactory;
    private ReportFont cachedFont;
    public static final Set<String> PROPERTY_NAMES;
    
    static
    {
        // Seven names are registered here; posture is left out.
        PROPERTY_NAMES = new HashSet<String>();
        PROPERTY_NAMES.add("fontName");
        PROPERTY_NAMES.add("size");
        PROPERTY_NAMES.add("style");
        PROPERTY_NAMES.add("underline");
        PROPERTY_NAMES.add("strikeOut");
        PROPERTY_NAMES.add("colour");
        PROPERTY_NAMES.add("weight");
    }


        public int getFormatVersion()
        {
            return 1;
        }


        /**
         * Reads cachedFont directly rather than calling getFont, so no font is built. Without a
         * cached font it returns 16.
         */
        public byte getLineFlags()
        {
            if(cachedFont!=null)
            {
                return (byte)(cachedFont.getPrimaryFlag().getValue()| cachedFont.getSecondaryFlag().getValue());
            }
            else
            {
                return 16;
            }
        }


        public long getExtraFlags()
        {
            return 0;
        }


        public long getStyleLong()
        {
            return getStyle();
        }


        /**
         * Matches the weight that applyStyleFlags gives a nonzero weight when the bold bit is
         * clear.
         */
        public long getDefaultWeight()
        {
            return 400L;
        }


        /**
         * Bit 0 of the defaults vector selects 90; otherwise the result is 0.
         */
        public short getAngle()
        {
            return (short)((getDefaultsVector() & 1) == 1 ? 90 : 0);
        }


        public int getHashValue()
        {
            return  hashCode();
        }
}
