/*
 * Holds optional formatting settings for one element, where a null field means the setting is not
 * given. createDefault fills in the border kind, fill kind and both alignments, while createEmpty
 * leaves every field null. merge lays another object's non-null settings over this one. matches
 * treats its argument as a pattern and checks only the fields that the argument sets. The layout
 * kind is neither merged nor compared.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;

import java.awt.Color;

/**
 * Repository for the format attributes of an element.
 */
public final class FormatAttributes {
    /**
     * Kind of border or fill formatting.
     */
    static public final class Kind {
        /**
         * Border or fill kind as integer code.
         */
        static public final int DEFAULT_CODE = 0, INHERIT_CODE = 1, CUSTOM_CODE = 2;
        /**
         * These are shared constants for the three codes. matches compares kinds by identity, so
         * only these instances count as the same kind, and a separately built Kind with an equal
         * code does not.
         */
        static public final Kind
        DEFAULT = new Kind(DEFAULT_CODE), INHERIT = new Kind(INHERIT_CODE), CUSTOM = new Kind(CUSTOM_CODE);

        private final int code;

        public Kind(int code) {
            this.code = code;
        }
        public int getCode() {
            return code;
        }
    }

    /**
     * Create default format attributes. Border kind = default, fill kind = default, alignment = default, vertical
     * alignment = default.
     * 
     * @return a new format attributes object
     */
    static public FormatAttributes createDefault () {
        FormatAttributes attr = new FormatAttributes ();
        attr.setBorderKind (Kind.DEFAULT);
        attr.setFillKind (Kind.DEFAULT);
        attr.setAlignment (HorizontalAlignment.DEFAULT);
        attr.setVerticalAlignment (VerticalAlignment.DEFAULT);
        return attr;
    }

    /**
     * Every field stays null. As the pattern in matches it matches any object when the key is
     * non-null, and passed to merge it changes nothing.
     */
    static public FormatAttributes createEmpty () {
        return new FormatAttributes ();
    }

    //  empty constructor
    FormatAttributes () { }

    /**
	 * Copy constructor allocates itself, copies all field references of "other" except the layout.
	 * @param other
	 */
	public FormatAttributes(FormatAttributes other) {
		// Fields are assigned by reference, so the new object shares the Color and value instances
		// of the source.
		border = other.border;
		borderStyle = other.borderStyle;
		value = other.value;
		defaultValue = other.defaultValue;
		alignment = other.alignment;
		verticalAlignment = other.verticalAlignment;
		fillKind = other.fillKind;
		borderKind = other.borderKind;
		fillColor = other.fillColor;
		borderColor = other.borderColor;
	}

	/**
	 * Merges this FormatAttributes with another FormatAttributes, where "other" fields take precedence
	 * over "this" fields.
	 * @param other
	 */
	public void merge(FormatAttributes other) {
		// Example: this has border B1 and fill kind DEFAULT, and other has a null border and fill
		// kind CUSTOM. Afterwards the border stays B1 and the fill kind becomes CUSTOM. Layout is
		// left untouched.
		if (other.border != null)
			border = other.border;
		if (other.borderStyle != null)
			borderStyle = other.borderStyle;
		if (other.value != null)
			value = other.value;
		if (other.defaultValue != null)
			defaultValue = other.defaultValue;
		if (other.alignment != null)
			alignment = other.alignment;
		if (other.verticalAlignment != null)
			verticalAlignment = other.verticalAlignment;
		if (other.fillKind != null)
			fillKind = other.fillKind;
		if (other.borderKind != null)
			borderKind = other.borderKind;
		if (other.fillColor != null)
			fillColor = other.fillColor;
		if (other.borderColor != null)
			borderColor = other.borderColor;
	}

	public boolean matches(FormatAttributes other, ReadContext key) {
		// A null pattern or a null key never matches.
		if (other == null || key == null)
			return false;
		if (other.border != null) {
			if (border == null)
				return false;
			// Borders are compared through the key: both are resolved, and the results must be the
			// same reference, not merely equal.
			if (key.resolve(border) != key.resolve(other.border))
				return false;
		}
		if (other.borderStyle != null) {
			// Border style, both alignments and both kinds are compared by identity, while values
			// and colours are compared with equals.
			if (borderStyle != other.borderStyle)
				return false;
		}
		if (other.value != null) {
			if (value == null)
				return false;
			if (!value.equals(other.value))
				return false;
		}
		if (other.defaultValue != null) {
			if (defaultValue == null)
				return false;
			if (!defaultValue.equals(other.defaultValue))
				return false;
		}
		if (other.borderKind != null) {
			if (borderKind == null)
				return false;
			if (borderKind != other.borderKind)
				return false;
			// Border colour counts only when the pattern's border kind is CUSTOM, and two nulls or
			// the same instance pass before equals is reached. Example: a pattern with border kind
			// DEFAULT and colour red matches a DEFAULT border of any colour.
			if (other.borderKind == Kind.CUSTOM) {
				if (borderColor != other.borderColor) {
					if (borderColor == null || other.borderColor == null)
						return false;
					if (!borderColor.equals(other.borderColor))
						return false;
				}
			}
		}
		if (other.fillKind != null) {
			if (fillKind == null)
				return false;
			if (fillKind != other.fillKind)
				return false;
			// Fill colour follows the same rule as border colour: it is ignored unless the
			// pattern's fill kind is CUSTOM.
			if (other.fillKind == Kind.CUSTOM) {
				if (fillColor != other.fillColor) {
					if (fillColor == null || other.fillColor == null)
						return false;
					if (!fillColor.equals(other.fillColor))
						return false;
				}
			}
		}
		if (other.alignment != null) {
			if (alignment != other.alignment)
				return false;
		}
		if (other.verticalAlignment != null) {
			if (verticalAlignment != other.verticalAlignment)
				return false;
		}
		return true;
	}

    /**
     * Starts null; the package-private setLayout and setItemKind are the only writers.
     */
    private HighlightingItem2.ItemKind layout = null;
    /**
     * Returns the layout kind.
     * 
     * @return layout kind
     */

    public HighlightingItem2.ItemKind getLayout() {
        return layout;
    }

    /**
     * Sets the layout kind.
     * 
     * @param layout
     */
    void setLayout (HighlightingItem2.ItemKind layout) {
        this.layout = layout;
    }

    private ReportObjectCodec border = null;

    public ReportObjectCodec getBorder () {
        return border;
    }

    public void setBorder (ReportObjectCodec border) {
        this.border = border;
    }

    private HighlightRangeCondition borderStyle = null;

    public HighlightRangeCondition getBorderStyle () {
        return borderStyle;
    }

    public void setBorderStyle (HighlightRangeCondition borderStyle) {
        this.borderStyle = borderStyle;
    }

    private CrystalValue value = null;

    public CrystalValue getValue () {
        return value;
    }

    public void setValue (CrystalValue value) {
        this.value = value;
    }

    private CrystalValue defaultValue = null;

    public CrystalValue getDefaultValue () {
        return defaultValue;
    }

    public void setDefaultValue (CrystalValue defaultValue) {
        this.defaultValue = defaultValue;
    }

    private Color fillColor = null;

    public Color getFillColor () {
        return fillColor;
    }

    public void setFillColor (Color fillColor) {
        this.fillColor = fillColor;
    }

    private HorizontalAlignment alignment = null;

    public HorizontalAlignment getAlignment () {
        return alignment;
    }

    public void setAlignment (HorizontalAlignment alignment) {
        this.alignment = alignment;
    }

    // Highlighting items keep their alignments under the interface types.
    public void setAlignment (CellAlignment alignment) {
        // The cast throws ClassCastException for any CellAlignment that is not a
        // HorizontalAlignment; null passes through and clears the setting.
        this.alignment = (HorizontalAlignment) alignment;
    }

    public void setVerticalAlignment (EdgeStyle verticalAlignment) {
        // The same cast rule applies here: only a VerticalAlignment or null is accepted.
        this.verticalAlignment = (VerticalAlignment) verticalAlignment;
    }

    void setItemKind (HighlightingItem2.ItemKind layout) {
        // Alias of setLayout; both write the same field.
        setLayout(layout);
    }

    private Color borderColor = null;

    public Color getBorderColor () {
        return borderColor;
    }

    public void setBorderColor (Color borderColor) {
        this.borderColor = borderColor;
    }

    private VerticalAlignment verticalAlignment = null;

    public VerticalAlignment getVerticalAlignment () {
        return verticalAlignment;
    }

    public void setVerticalAlignment (VerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    private Kind fillKind = null;

    public Kind getFillKind () {
        return fillKind;
    }

    public void setFillKind (Kind fillKind) {
        this.fillKind = fillKind;
    }

    private Kind borderKind = null;

    public Kind getBorderKind () {
        return borderKind;
    }

    public void setBorderKind (Kind borderKind) {
        this.borderKind = borderKind;
    }
}
