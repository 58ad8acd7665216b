/*
 * Holds a report object's border, fill, colour, corner and shadow settings as named properties
 * stored through BaseProperties, and turns them into layout sizes. The line width feeds
 * recalculate, which fills several cached width fields. getInsets then combines those widths with
 * the drawing type, the four side line styles, the padding flag and the drop shadow into per-side
 * insets, cached until invalidateInsets runs. writeFields and readFields use a BinaryWriter record
 * layout with a reserved flag and a reserved formula slot, while writeData and readData use a flat
 * layout without them; each reader must take fields in its own writer's order. readFrom returns a
 * shared, frozen DEFAULT instance for records that equal it and carry no formulas.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.CornerEllipse;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.common.Insets2;
import com.jalrolor.reports.common.Rectangle2;
import com.jalrolor.reports.enums.FillPattern;
import com.jalrolor.reports.enums.LineStyle2;
import com.jalrolor.reports.enums.ValueValidator;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;
import java.awt.Color;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class AdornmentProperties2 extends BaseProperties
{
    /**
     * Property keys. The methods below use the same string literals directly rather than these
     * constants, so editing a constant's text alone does not change the key that is stored or
     * looked up.
     */
    public static final String LEFT_LINE_STYLE = "leftLineStyle";
    public static final String RIGHT_LINE_STYLE = "rightLineStyle";
    public static final String TOP_LINE_STYLE = "topLineStyle";
    public static final String BOTTOM_LINE_STYLE = "bottomLineStyle";
    public static final String TIGHT_HORIZONTAL = "tightHorizontal";
    public static final String DROP_SHADOW = "dropShadow";
    public static final String FORE_COLOUR = "foreColour";
    public static final String BACK_COLOUR = "backColour";
    public static final String CORNER_ELLIPSE_W = "cornerEllipseW";
    public static final String CORNER_ELLIPSE_H = "cornerEllipseH";
    public static final String LINE_WIDTH = "lineWidth";
    public static final String FILL_STYLE = "fillStyle";
    public static final String DRAWING_TYPE = "drawingType";
    public static final String PAD_CONTENT_RECT = "padContentRect";
    public static final String CUSTOMIZE_FLAG = "customizeFlag";
    private static final int DEFAULT_SIZE = 60;
    /**
     * Names of the fifteen properties this class stores, one per key constant, returned by
     * propertyNames. It is filled in the static block after DEFAULT has been built.
     */
    public static final Set<String> KEYS;
    /**
     * Derived from the line width by recalculate and read by the getters and getInsets. They are
     * not properties, so they must be recomputed whenever the line width changes.
     */
    private int padding;
    private int lineWidthValue;
    private int lineOffset;
    private int paddedWidth;
    private int totalWidth;
    /**
     * Built lazily by getInsets and cleared by invalidateInsets or reset; null means the insets
     * have not been computed yet.
     */
    private Insets2 cachedInsets = null;
    /**
     * Shared instance with the constructor defaults. readFrom hands it out in place of a fresh
     * equal object, and isSharedDefault recognises it by reference.
     */
    private static final AdornmentProperties2 DEFAULT;
    /**
     * True when assertions are disabled for this class; it gates the duplicate-key checks in the
     * static block.
     */
    static final boolean $assertionsDisabled$;
    
    /**
     * Builds an instance with every default applied.
     */
    public AdornmentProperties2() {
        this(true);
    }
    
    /**
     * With withDefaults false, no property is set and the derived widths stay zero until
     * recalculate runs; createInstance passes its flag straight through. With true, the four side
     * styles and the drawing type are set to 0, the fore colour to black, the back colour to null,
     * the fill style to 1, content padding on, and the corner ellipse to CornerEllipse.DEFAULT.
     * setLineWidth(20) also runs recalculate, giving padding 20 and total width 60. Tight
     * horizontal and drop shadow are not set here.
     */
    public AdornmentProperties2(final boolean withDefaults) {
        if (withDefaults) {
            this.setIntProperty("leftLineStyle", 0);
            this.setIntProperty("rightLineStyle", 0);
            this.setIntProperty("topLineStyle", 0);
            this.setIntProperty("bottomLineStyle", 0);
            this.setForeColour(Color.black);
            this.setColourProperty("backColour", (Color)null);
            this.setLineWidth(20);
            this.setIntProperty("fillStyle", 1);
            this.setBooleanProperty("padContentRect", true);
            this.setIntProperty("drawingType", 0);
            this.applyCornerEllipse(CornerEllipse.DEFAULT);
            this.setCustomizeFlag(0);
        }
    }
    
    /**
     * Copies the properties of tmplt through copyFrom, then rebuilds the derived width fields from
     * the copied line width so getPadding and getTotalWidth agree with it.
     */
    public AdornmentProperties2(final AdornmentProperties2 tmplt) {
        this.copyFrom(tmplt);
        this.recalculate();
    }
    
    /**
     * Starts from a copy of baseProps, then resets each side style whose flag is true to 0, the
     * drop shadow to false, and the back colour to null. The line width is untouched, so the
     * widths the copy constructor computed stay valid.
     */
    public AdornmentProperties2(final boolean clearLeftLineStyle, final boolean clearRightLineStyle, final boolean clearTopLineStyle, final boolean clearBottomLineStyle, final boolean clearDropShadow, final boolean clearBackColour, final AdornmentProperties2 baseProps) {
        this(baseProps);
        if (clearLeftLineStyle) {
            this.setIntProperty("leftLineStyle", 0);
        }
        if (clearRightLineStyle) {
            this.setIntProperty("rightLineStyle", 0);
        }
        if (clearTopLineStyle) {
            this.setIntProperty("topLineStyle", 0);
        }
        if (clearBottomLineStyle) {
            this.setIntProperty("bottomLineStyle", 0);
        }
        if (clearDropShadow) {
            this.setBooleanProperty("dropShadow", false);
        }
        if (clearBackColour) {
            this.setColourProperty("backColour", (Color)null);
        }
    }
    
    /**
     * Every instance reports the same static key set.
     */
    @Override
    final Set<String> propertyNames() {
        return AdornmentProperties2.KEYS;
    }
    
    /**
     * When the base class reports that formula updates changed something, this rebuilds the
     * derived widths and drops the cached insets, because a formula may have changed the line
     * width or a line style. The base result is passed back unchanged.
     */
    @Override
    boolean updateFormulas(final Collection omittedFormulas, final ReportDocument4 document, final ReportObject2 backColourContainer) {
        if (super.updateFormulas(omittedFormulas, document, backColourContainer)) {
            this.recalculate();
            this.invalidateInsets();
            return true;
        }
        return false;
    }
    
    /**
     * Classifies each key by the type of its formula result. The ten integer-valued keys (side
     * styles, line width, fill style, drawing type, both corner ellipse parts, customize flag)
     * give INTEGER, the three flags give BOOLEAN, and the two colours give COLOUR. Any other name,
     * including an unknown one, gives OTHER.
     */
    @Override
    public FormulaKind getFormulaKind(final String name) {
        if (name.equals("leftLineStyle") || name.equals("rightLineStyle") || name.equals("topLineStyle") || name.equals("bottomLineStyle") || name.equals("lineWidth") || name.equals("fillStyle") || name.equals("drawingType") || name.equals("cornerEllipseW") || name.equals("cornerEllipseH") || name.equals("customizeFlag")) {
            return FormulaKind.INTEGER;
        }
        if (name.equals("dropShadow") || name.equals("tightHorizontal") || name.equals("padContentRect")) {
            return FormulaKind.BOOLEAN;
        }
        if (name.equals("foreColour") || name.equals("backColour")) {
            return FormulaKind.COLOUR;
        }
        return FormulaKind.OTHER;
    }
    
    /**
     * Derives every layout width from the stored line width. Example: line width 20 gives
     * lineWidthValue 20, padding 20, lineOffset 20, paddedWidth 40 and totalWidth 60. Line width 0
     * keeps padding at 20, giving lineOffset 0, paddedWidth 20 and totalWidth 20. A negative width
     * also falls back to padding 20.
     */
    private void recalculate() {
        this.lineWidthValue = this.getLineWidth();
        this.padding = ((this.lineWidthValue > 0) ? this.lineWidthValue : 20);
        this.lineOffset = this.lineWidthValue;
        this.paddedWidth = this.padding + this.lineWidthValue;
        this.totalWidth = this.lineOffset + this.paddedWidth;
    }
    
    /**
     * Converts the stored int through LineStyle2.fromValue on each call; nothing is cached.
     */
    public LineStyle2 getLeftLineStyle() {
        return LineStyle2.fromValue(this.getIntProperty("leftLineStyle"));
    }
    
    /**
     * Stores the style's numeric value through withIntProperty and returns the resulting object.
     * The derived widths do not depend on line styles, so no recalculate is needed.
     */
    AdornmentProperties2 setLeftLineStyle(final LineStyle2 lineStyle) {
        return (AdornmentProperties2)this.withIntProperty("leftLineStyle", lineStyle.getValue());
    }
    
    public LineStyle2 getRightLineStyle() {
        return LineStyle2.fromValue(this.getIntProperty("rightLineStyle"));
    }
    
    AdornmentProperties2 setRightLineStyle(final LineStyle2 lineStyle) {
        return (AdornmentProperties2)this.withIntProperty("rightLineStyle", lineStyle.getValue());
    }
    
    public LineStyle2 getTopLineStyle() {
        return LineStyle2.fromValue(this.getIntProperty("topLineStyle"));
    }
    
    AdornmentProperties2 setTopLineStyle(final LineStyle2 lineStyle) {
        return (AdornmentProperties2)this.withIntProperty("topLineStyle", lineStyle.getValue());
    }
    
    public LineStyle2 getBottomLineStyle() {
        return LineStyle2.fromValue(this.getIntProperty("bottomLineStyle"));
    }
    
    /**
     * Which sides have a border line.
     */
    public com.jalrolor.reports.core.LineSpec getBorder() {
        // Both flags are read once here, so the returned LineSpec reflects the top and bottom
        // styles at call time and does not follow later property changes.
        final boolean top = this.getTopLineStyle() != LineStyle2.NO_LINE;
        final boolean bottom = this.getBottomLineStyle() != LineStyle2.NO_LINE;
        return new com.jalrolor.reports.core.LineSpec() {
            public boolean hasTop() {
                return top;
            }

            public boolean hasBottom() {
                return bottom;
            }
        };
    }
    
    AdornmentProperties2 setBottomLineStyle(final LineStyle2 lineStyle) {
        return (AdornmentProperties2)this.withIntProperty("bottomLineStyle", lineStyle.getValue());
    }
    
    public boolean isTightHorizontal() {
        return this.getBooleanProperty("tightHorizontal");
    }
    
    AdornmentProperties2 setTightHorizontal(final boolean tightHorizontal) {
        return (AdornmentProperties2)this.withBooleanProperty("tightHorizontal", tightHorizontal);
    }
    
    public boolean isDropShadow() {
        return this.getBooleanProperty("dropShadow");
    }
    
    AdornmentProperties2 setDropShadow(final boolean dropShadow) {
        return (AdornmentProperties2)this.withBooleanProperty("dropShadow", dropShadow);
    }
    
    public Color getForeColour() {
        return this.getColourProperty("foreColour");
    }
    
    /**
     * Used by the constructors and readers. It rejects null because equals, hashCode and
     * computeDefaultsVector call methods on the fore colour without a null check.
     */
    private void setForeColour(final Color foreColour) {
        if (foreColour == null) {
            throw new IllegalArgumentException("ForeColour: null");
        }
        this.setColourProperty("foreColour", foreColour);
    }
    
    /**
     * Applies the same null rule as setForeColour, but goes through withColourProperty and returns
     * that call's result.
     */
    AdornmentProperties2 withForeColour(final Color foreColour) {
        if (foreColour == null) {
            throw new IllegalArgumentException("ForeColour: null");
        }
        return (AdornmentProperties2)this.withColourProperty("foreColour", foreColour);
    }
    
    public Color getBackColour() {
        return this.getColourProperty("backColour");
    }
    
    /**
     * Null is allowed here and means no back colour; equals, hashCode and computeDefaultsVector
     * each handle a null back colour explicitly.
     */
    AdornmentProperties2 withBackColour(final Color backColour) {
        return (AdornmentProperties2)this.withColourProperty("backColour", backColour);
    }
    
    public int getLineWidth() {
        return this.getIntProperty("lineWidth");
    }
    
    /**
     * Stores the width and recalculates at once, so the derived fields never lag behind the
     * property on this object.
     */
    private void setLineWidth(final int lineWidth) {
        this.setIntProperty("lineWidth", lineWidth);
        this.recalculate();
    }
    
    /**
     * Recalculate runs on the object returned by withIntProperty, because later getters on that
     * object read its derived fields, not the property.
     */
    AdornmentProperties2 withLineWidth(final int lineWidth) {
        final AdornmentProperties2 audp = (AdornmentProperties2)this.withIntProperty("lineWidth", lineWidth);
        audp.recalculate();
        return audp;
    }
    
    public FillPattern getFillStyle() {
        return FillPattern.fromValue(this.getIntProperty("fillStyle"));
    }
    
    AdornmentProperties2 setFillStyle(final FillPattern fillStyle) {
        return (AdornmentProperties2)this.withIntProperty("fillStyle", fillStyle.getValue());
    }
    
    public boolean isPadContentRect() {
        return this.getBooleanProperty("padContentRect");
    }
    
    AdornmentProperties2 setPadContentRect(final boolean padContentRect) {
        return (AdornmentProperties2)this.withBooleanProperty("padContentRect", padContentRect);
    }
    
    /**
     * An unknown stored code yields a DrawingType that is none of the three shared instances when
     * assertions are off; see fromCode.
     */
    public DrawingType getDrawingType() {
        return DrawingType.fromCode(this.getIntProperty("drawingType"));
    }
    
    AdornmentProperties2 setDrawingType(final DrawingType type) {
        return (AdornmentProperties2)this.withIntProperty("drawingType", type.getCode());
    }
    
    public int getCustomizeFlag() {
        return this.getIntProperty("customizeFlag");
    }
    
    void setCustomizeFlag(final int customizeFlag) {
        this.setIntProperty("customizeFlag", customizeFlag);
    }
    
    /**
     * Builds a new CornerEllipse from the two stored parts on each call.
     */
    public CornerEllipse getCornerEllipse() {
        return new CornerEllipse(this.getIntProperty("cornerEllipseW"), this.getIntProperty("cornerEllipseH"));
    }
    
    /**
     * Writes both parts in place on this object; it is private, so only the constructors and
     * readers use it.
     */
    private void applyCornerEllipse(final CornerEllipse cornerEllipse) {
        this.setIntProperty("cornerEllipseW", cornerEllipse.width);
        this.setIntProperty("cornerEllipseH", cornerEllipse.height);
    }
    
    /**
     * Chains two withIntProperty calls, width first, and returns the object produced by the
     * second.
     */
    AdornmentProperties2 setCornerEllipse(final CornerEllipse cornerEllipse) {
        return (AdornmentProperties2)((AdornmentProperties2)this.withIntProperty("cornerEllipseW", cornerEllipse.width)).withIntProperty("cornerEllipseH", cornerEllipse.height);
    }
    
    /**
     * Returns the value last computed by recalculate, not a fresh reading of the line width
     * property.
     */
    public int getPadding() {
        return this.padding;
    }
    
    public int getTotalWidth() {
        return this.totalWidth;
    }
    
    /**
     * Fixed at 60, the same amount getInsets adds to the right and bottom for a drop shadow.
     */
    public int getBaseLength() {
        return 60;
    }
    
    public int getBaseThickness() {
        return 60;
    }
    
    /**
     * Example with line width 20: totalWidth 60 plus padding 20 plus base length 60 gives 140.
     */
    public int getOuterWidth() {
        return this.getTotalWidth() + this.getPadding() + this.getBaseLength();
    }
    
    /**
     * Example with line width 20: totalWidth 60 plus padding 20 gives 80. Unlike getOuterWidth, it
     * adds no base length.
     */
    public int getOuterHeight() {
        return this.getTotalWidth() + this.getPadding();
    }
    
    /**
     * Computes the per-side insets once and caches them; later calls return the same Insets2 until
     * invalidateInsets runs. Changing a line style, the padding flag, the drawing type or the drop
     * shadow on this same object without invalidating leaves the cached value as it was.
     */
    public Insets2 getInsets() {
        if (this.cachedInsets != null) {
            return this.cachedInsets;
        }
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        final DrawingType drawingType = this.getDrawingType();
        final LineStyle2 leftLS = this.getLeftLineStyle();
        final LineStyle2 rightLS = this.getRightLineStyle();
        final LineStyle2 topLS = this.getTopLineStyle();
        final LineStyle2 bottomLS = this.getBottomLineStyle();
        final boolean dropShadow = this.isDropShadow();
        // Code 0 (OUTSIDE) adds each side's line size, plus padding on padded sides. Code 1
        // (INSIDE) only subtracts padding. Code 2 (LINE) gives each side the line size of the
        // opposite side and adds no padding. Any other code leaves all four sides at 0 before the
        // drop shadow step.
        switch (drawingType.getCode()) {
            case 0: {
                // Example with line width 20 and padding on: a side with style value 2 gets
                // totalWidth 60 plus padding 20, so 80; style values 1, 3 or 4 give lineOffset 20
                // plus 20, so 40.
                left += this.sideSizeFor(leftLS);
                right += this.sideSizeFor(rightLS);
                top += this.sideSizeFor(topLS);
                bottom += this.sideSizeFor(bottomLS);
                if (this.isPadContentRect()) {
                    if (leftLS != LineStyle2.NO_LINE) {
                        left += this.padding;
                    }
                    if (topLS != LineStyle2.NO_LINE) {
                        top += this.padding;
                    }
                    // Right and bottom are also padded when a drop shadow is on, even without a
                    // line on that side, leaving a gap between the content and the shadow.
                    if (rightLS != LineStyle2.NO_LINE || dropShadow) {
                        right += this.padding;
                    }
                    if (bottomLS != LineStyle2.NO_LINE || dropShadow) {
                        bottom += this.padding;
                        break;
                    }
                    break;
                }
                break;
            }
            // The negative values here make insetRect shrink the rectangle. With padding 20 and a
            // line on the left, left becomes -20.
            case 1: {
                if (this.isPadContentRect()) {
                    if (leftLS != LineStyle2.NO_LINE) {
                        left -= this.padding;
                    }
                    if (topLS != LineStyle2.NO_LINE) {
                        top -= this.padding;
                    }
                    if (rightLS != LineStyle2.NO_LINE || dropShadow) {
                        right -= this.padding;
                    }
                    if (bottomLS != LineStyle2.NO_LINE || dropShadow) {
                        bottom -= this.padding;
                        break;
                    }
                    break;
                }
                break;
            }
            case 2: {
                // Sizes cross between opposite sides, so the left inset follows the right line
                // style and the top inset follows the bottom one.
                left += this.sideSizeFor(rightLS);
                right += this.sideSizeFor(leftLS);
                top += this.sideSizeFor(bottomLS);
                bottom += this.sideSizeFor(topLS);
                break;
            }
        }
        // Applies to every drawing type: right and bottom each grow by 60, on top of any padding
        // added above.
        if (dropShadow) {
            right += 60;
            bottom += 60;
        }
        this.cachedInsets = new Insets2(left, right, top, bottom);
        return this.cachedInsets;
    }
    
    /**
     * Grows rect outward by the insets: left and top move by minus their inset, right and bottom
     * by plus theirs, so the negative insets of INSIDE shrink it. Example: rect 100,100 to 200,200
     * with left inset 80 and right inset 140 gives left 20 and right 340. When all four insets are
     * 0, the unchanged copy built first is returned.
     */
    public com.jalrolor.reports.common.Rect insetRect(final com.jalrolor.reports.core.Rectangle2 rect) {
        com.jalrolor.reports.common.Rect newRect = new com.jalrolor.reports.common.Rect(rect.left, rect.top, rect.right, rect.bottom);
        final Insets2 adornmentInsets = this.getInsets();
        final int insetLeft = adornmentInsets.getLeft();
        final int insetRight = adornmentInsets.getRight();
        final int insetTop = adornmentInsets.getTop();
        final int insetBottom = adornmentInsets.getBottom();
        if (insetLeft != 0 || insetRight != 0 || insetTop != 0 || insetBottom != 0) {
            newRect = new com.jalrolor.reports.common.Rect(rect.left - insetLeft, rect.top - insetTop, rect.right + insetRight, rect.bottom + insetBottom);
        }
        return newRect;
    }
    
    /**
     * Does nothing on the shared DEFAULT. Its insets were computed before it was frozen, and that
     * cache is kept for every later use.
     */
    public void invalidateInsets() {
        if (this.isSharedDefault()) {
            return;
        }
        this.cachedInsets = null;
    }
    
    /**
     * Style value 2 takes the full totalWidth, values 1, 3 and 4 take lineOffset (the line width),
     * and any other value takes 0.
     */
    private int sideSizeFor(final LineStyle2 ls) {
        switch (ls.getValue()) {
            case 2: {
                return this.totalWidth;
            }
            case 1:
            case 3:
            case 4: {
                return this.lineOffset;
            }
            default: {
                return 0;
            }
        }
    }
    
    /**
     * Formula accessors. Each one reads or replaces, through the base class, the formula attached
     * to the matching property key.
     */
    public FormulaField getLeftLine() {
        return this.getFormula("leftLineStyle");
    }
    
    AdornmentProperties2 setLeftLine(final FormulaField leftLine) {
        return (AdornmentProperties2)this.withFormula("leftLineStyle", leftLine);
    }
    
    public FormulaField getRightLine() {
        return this.getFormula("rightLineStyle");
    }
    
    AdornmentProperties2 setRightLine(final FormulaField rightLine) {
        return (AdornmentProperties2)this.withFormula("rightLineStyle", rightLine);
    }
    
    public FormulaField getTopLine() {
        return this.getFormula("topLineStyle");
    }
    
    AdornmentProperties2 setTopLine(final FormulaField topLine) {
        return (AdornmentProperties2)this.withFormula("topLineStyle", topLine);
    }
    
    public FormulaField getBottomLine() {
        return this.getFormula("bottomLineStyle");
    }
    
    AdornmentProperties2 setBottomLine(final FormulaField bottomLine) {
        return (AdornmentProperties2)this.withFormula("bottomLineStyle", bottomLine);
    }
    
    public FormulaField getTightHorizontalLine() {
        return this.getFormula("tightHorizontal");
    }
    
    AdornmentProperties2 setTightHorizontalLine(final FormulaField tightHorizontalLine) {
        return (AdornmentProperties2)this.withFormula("tightHorizontal", tightHorizontalLine);
    }
    
    public FormulaField getDropShadowLine() {
        return this.getFormula("dropShadow");
    }
    
    AdornmentProperties2 setDropShadowLine(final FormulaField dropShadowLine) {
        return (AdornmentProperties2)this.withFormula("dropShadow", dropShadowLine);
    }
    
    public FormulaField getForeColourLine() {
        return this.getFormula("foreColour");
    }
    
    AdornmentProperties2 setForeColourLine(final FormulaField foreColourLine) {
        return (AdornmentProperties2)this.withFormula("foreColour", foreColourLine);
    }
    
    public FormulaField getBackColourLine() {
        return this.getFormula("backColour");
    }
    
    AdornmentProperties2 setBackColourLine(final FormulaField backColourLine) {
        return (AdornmentProperties2)this.withFormula("backColour", backColourLine);
    }
    
    public FormulaField getLineWidthLine() {
        return this.getFormula("lineWidth");
    }
    
    AdornmentProperties2 setLineWidthLine(final FormulaField lineWidthLine) {
        return (AdornmentProperties2)this.withFormula("lineWidth", lineWidthLine);
    }
    
    public FormulaField getFillStyleLine() {
        return this.getFormula("fillStyle");
    }
    
    AdornmentProperties2 setFillStyleLine(final FormulaField fillStyleLine) {
        return (AdornmentProperties2)this.withFormula("fillStyle", fillStyleLine);
    }
    
    /**
     * Delegates to the base evaluation. When that returns a different object, its derived widths
     * are rebuilt from its possibly changed line width; when it returns this object, nothing is
     * recalculated.
     */
    @Override
    public BaseProperties evaluate(final EvaluationContext eCntxt) throws EvaluationException {
        final AdornmentProperties2 newProps = (AdornmentProperties2)super.evaluate(eCntxt);
        if (newProps != this) {
            newProps.recalculate();
        }
        return newProps;
    }
    
    /**
     * Typed wrapper around evaluate.
     */
    public AdornmentProperties2 cloneWith(final EvaluationContext eCntxt) throws EvaluationException {
        return (AdornmentProperties2)this.evaluate(eCntxt);
    }
    
    /**
     * Lets the base class create blank or defaulted instances of this type through the matching
     * constructor.
     */
    @Override
    BaseProperties createInstance(final boolean defaultsFlag) {
        return new AdornmentProperties2(defaultsFlag);
    }
    
    /**
     * Records as bits which properties differ from defaultProperties: left 0x1, right 0x2, top
     * 0x4, bottom 0x8, tight horizontal 0x10, drop shadow 0x40, fore colour 0x80, back colour
     * 0x100, line width 0x200, fill style 0x400. Bit 0x20 is never set here. The padding flag,
     * drawing type, corner ellipse and customize flag are not compared. Example: a wider line plus
     * a drop shadow gives 0x240.
     */
    @Override
    void computeDefaultsVector(final BaseProperties defaultProperties) {
        final AdornmentProperties2 defaultsProps = (AdornmentProperties2)defaultProperties;
        int vector = 0;
        if (this.getLeftLineStyle() != defaultsProps.getLeftLineStyle()) {
            vector |= 0x1;
        }
        if (this.getRightLineStyle() != defaultsProps.getRightLineStyle()) {
            vector |= 0x2;
        }
        if (this.getTopLineStyle() != defaultsProps.getTopLineStyle()) {
            vector |= 0x4;
        }
        if (this.getBottomLineStyle() != defaultsProps.getBottomLineStyle()) {
            vector |= 0x8;
        }
        if (this.isTightHorizontal() != defaultsProps.isTightHorizontal()) {
            vector |= 0x10;
        }
        if (this.isDropShadow() != defaultsProps.isDropShadow()) {
            vector |= 0x40;
        }
        if (!this.getForeColour().equals(defaultsProps.getForeColour())) {
            vector |= 0x80;
        }
        // The back colour differs when exactly one of the two is null, or when both are non-null
        // and not equal.
        if ((this.getBackColour() == null) != (defaultsProps.getBackColour() == null) || (this.getBackColour() != null && !this.getBackColour().equals(defaultsProps.getBackColour()))) {
            vector |= 0x100;
        }
        if (this.getLineWidth() != defaultsProps.getLineWidth()) {
            vector |= 0x200;
        }
        if (this.getFillStyle() != defaultsProps.getFillStyle()) {
            vector |= 0x400;
        }
        this.setDefaultsVector(vector);
    }
    
    /**
     * True when a formula drives any value that changes the top or bottom inset: the top and
     * bottom line styles, the drop shadow that adds 60 to the bottom, or the line width behind
     * every side size.
     */
    boolean hasHeightFormula() {
        return this.hasFormula("topLineStyle") || this.hasFormula("bottomLineStyle") || this.hasFormula("dropShadow") || this.hasFormula("lineWidth");
    }
    
    /**
     * Writes an outer record holding a nested record of plain values, then the formulas in the
     * outer record. The order must match readFields exactly, including the constant false flag
     * after tight horizontal and the null formula after the tight horizontal formula; readFields
     * reads both and discards them.
     */
    void writeFields(final BinaryWriter writer, final ReportDocument4 document) throws FormatException, SerializationException2 {
        writer.writeRecordHeader(237, 1792, 2);
        writer.writeRecordHeader(236, 1792, 1);
        writer.writeInt16(this.getLeftLineStyle().getValue());
        writer.writeInt16(this.getRightLineStyle().getValue());
        writer.writeInt16(this.getTopLineStyle().getValue());
        writer.writeInt16(this.getBottomLineStyle().getValue());
        writer.writeBoolean(this.isTightHorizontal());
        writer.writeBoolean(false);
        writer.writeBoolean(this.isDropShadow());
        writer.writeColour(this.getForeColour());
        writer.writeColour(this.getBackColour());
        writer.writeInt32(this.getLineWidth());
        writer.writeInt16(this.getFillStyle().getValue());
        writer.writeBoolean(this.isPadContentRect());
        writer.writeInt16(this.getDrawingType().getCode());
        // The corner ellipse and customize flag come last in the inner record, and readFields
        // reads them only when bytes remain. Any field appended after them would need the same
        // kind of check.
        this.getCornerEllipse().writeFields(writer);
        writer.writeInt32(this.getCustomizeFlag());
        // Closes the inner record before the formulas are written into the outer one.
        writer.endRecord();
        final FieldManager fm = document.getFieldManager();
        fm.writeFormula(this.getLeftLine(), writer);
        fm.writeFormula(this.getRightLine(), writer);
        fm.writeFormula(this.getTopLine(), writer);
        fm.writeFormula(this.getBottomLine(), writer);
        fm.writeFormula(this.getTightHorizontalLine(), writer);
        // Reserved formula slot, always null, kept so the positions of the later formulas match
        // what readFields expects.
        fm.writeFormula(null, writer);
        fm.writeFormula(this.getDropShadowLine(), writer);
        fm.writeFormula(this.getForeColourLine(), writer);
        fm.writeFormula(this.getBackColourLine(), writer);
        fm.writeFormula(this.getLineWidthLine(), writer);
        fm.writeFormula(this.getFillStyleLine(), writer);
        writer.endRecord();
    }
    
    /**
     * Flat form with no record headers and no reserved flag or formula slot, so its layout differs
     * from writeFields. readData must read the same fields in this same order.
     */
    @Override
    void writeData(final DataWriter dataWriter) throws FormatException, SerializationException2 {
        dataWriter.writeInt16(this.getLeftLineStyle().getValue());
        dataWriter.writeInt16(this.getRightLineStyle().getValue());
        dataWriter.writeInt16(this.getTopLineStyle().getValue());
        dataWriter.writeInt16(this.getBottomLineStyle().getValue());
        dataWriter.writeBoolean(this.isTightHorizontal());
        dataWriter.writeBoolean(this.isDropShadow());
        dataWriter.writeColour(this.getForeColour());
        dataWriter.writeColour(this.getBackColour());
        dataWriter.writeInt32(this.getLineWidth());
        dataWriter.writeInt16(this.getFillStyle().getValue());
        dataWriter.writeBoolean(this.isPadContentRect());
        dataWriter.writeInt16(this.getDrawingType().getCode());
        this.getCornerEllipse().writeData(dataWriter);
        dataWriter.writeInt32(this.getCustomizeFlag());
        FormatObject.writeFormula(dataWriter, this.getLeftLine());
        FormatObject.writeFormula(dataWriter, this.getRightLine());
        FormatObject.writeFormula(dataWriter, this.getTopLine());
        FormatObject.writeFormula(dataWriter, this.getBottomLine());
        FormatObject.writeFormula(dataWriter, this.getTightHorizontalLine());
        FormatObject.writeFormula(dataWriter, this.getDropShadowLine());
        FormatObject.writeFormula(dataWriter, this.getForeColourLine());
        FormatObject.writeFormula(dataWriter, this.getBackColourLine());
        FormatObject.writeFormula(dataWriter, this.getLineWidthLine());
        FormatObject.writeFormula(dataWriter, this.getFillStyleLine());
    }
    
    /**
     * Mirrors writeData field for field. Unlike readFields, a null fore colour here reaches
     * setForeColour and throws IllegalArgumentException. The line width goes through setLineWidth,
     * so the derived widths are rebuilt.
     */
    @Override
    void readData(final InputStreamReader2 reader, final ReadContext readContext) throws FormatException, SerializationException2 {
        // Each stored int passes through fromValue and back through getValue before it is stored.
        this.setIntProperty("leftLineStyle", LineStyle2.fromValue(reader.readInt16()).getValue());
        this.setIntProperty("rightLineStyle", LineStyle2.fromValue(reader.readInt16()).getValue());
        this.setIntProperty("topLineStyle", LineStyle2.fromValue(reader.readInt16()).getValue());
        this.setIntProperty("bottomLineStyle", LineStyle2.fromValue(reader.readInt16()).getValue());
        this.setBooleanProperty("tightHorizontal", reader.readBoolean());
        this.setBooleanProperty("dropShadow", reader.readBoolean());
        this.setForeColour(reader.readColour());
        this.setColourProperty("backColour", reader.readColour());
        this.setLineWidth(reader.readInt32());
        this.setIntProperty("fillStyle", FillPattern.fromValue(reader.readInt16()).getValue());
        this.setBooleanProperty("padContentRect", reader.readBoolean());
        this.setIntProperty("drawingType", DrawingType.fromCode(reader.readInt16()).getCode());
        this.applyCornerEllipse(CornerEllipse.readData(reader));
        this.setCustomizeFlag(reader.readInt32());
        FormulaField line = null;
        // Ten formulas follow in writeData's order, and each result, null included, is passed to
        // setFormula for its key.
        line = (FormulaField)FormatObject.readFormula(reader, readContext, null);
        this.setFormula("leftLineStyle", line);
        line = (FormulaField)FormatObject.readFormula(reader, readContext, null);
        this.setFormula("rightLineStyle", line);
        line = (FormulaField)FormatObject.readFormula(reader, readContext, null);
        this.setFormula("topLineStyle", line);
        line = (FormulaField)FormatObject.readFormula(reader, readContext, null);
        this.setFormula("bottomLineStyle", line);
        line = (FormulaField)FormatObject.readFormula(reader, readContext, null);
        this.setFormula("tightHorizontal", line);
        line = (FormulaField)FormatObject.readFormula(reader, readContext, null);
        this.setFormula("dropShadow", line);
        line = (FormulaField)FormatObject.readFormula(reader, readContext, null);
        this.setFormula("foreColour", line);
        line = (FormulaField)FormatObject.readFormula(reader, readContext, null);
        this.setFormula("backColour", line);
        line = (FormulaField)FormatObject.readFormula(reader, readContext, null);
        this.setFormula("lineWidth", line);
        line = (FormulaField)FormatObject.readFormula(reader, readContext, null);
        this.setFormula("fillStyle", line);
    }
    
    /**
     * Reads into a defaulted instance, so fields absent from a short record keep the constructor
     * defaults. If any formula was read, the new object is returned; otherwise an object equal to
     * DEFAULT is replaced by the shared instance.
     */
    static AdornmentProperties2 readFrom(final BinaryReader reader, final ReportDocument4 document) throws FormatException, SerializationException2 {
        final AdornmentProperties2 audp = new AdornmentProperties2();
        return audp.readFields(reader, document) ? audp : (audp.equals(AdornmentProperties2.DEFAULT) ? AdornmentProperties2.DEFAULT : audp);
    }
    
    /**
     * This is an identity test, not equals, so an equal but separate instance is not treated as
     * the shared default.
     */
    @Override
    public boolean isSharedDefault() {
        return this == AdornmentProperties2.DEFAULT;
    }
    
    /**
     * Reads the two headers opened by writeFields, then the plain values in its order. It returns
     * true when at least one formula was present.
     */
    final boolean readFields(final BinaryReader reader, final ReportDocument4 document) throws FormatException, SerializationException2 {
        reader.readRecordHeader(237, 1792, 101);
        reader.readRecordHeader(236, 1792, 101);
        this.setIntProperty("leftLineStyle", LineStyle2.fromValue(reader.readInt16()).getValue());
        this.setIntProperty("rightLineStyle", LineStyle2.fromValue(reader.readInt16()).getValue());
        this.setIntProperty("topLineStyle", LineStyle2.fromValue(reader.readInt16()).getValue());
        this.setIntProperty("bottomLineStyle", LineStyle2.fromValue(reader.readInt16()).getValue());
        this.setBooleanProperty("tightHorizontal", reader.readBoolean());
        // reserved flag, written as false by writeFields
        reader.readBoolean();
        this.setBooleanProperty("dropShadow", reader.readBoolean());
        Color colour = reader.readColour();
        // A missing fore colour falls back to black, because setForeColour rejects null.
        if (colour == null) {
            colour = Color.black;
        }
        this.setForeColour(colour);
        this.setColourProperty("backColour", reader.readColour());
        this.setLineWidth(reader.readInt32());
        this.setIntProperty("fillStyle", FillPattern.fromValue(reader.readInt16()).getValue());
        this.setBooleanProperty("padContentRect", reader.readBoolean());
        this.setIntProperty("drawingType", DrawingType.fromCode(reader.readInt16()).getCode());
        // The corner ellipse and customize flag are optional at the end of the inner record. When
        // no bytes remain, they keep the values from the constructor.
        if (reader.bytesRemaining() > 0) {
            this.applyCornerEllipse(CornerEllipse.readFields(reader));
        }
        if (reader.bytesRemaining() > 0) {
            this.setCustomizeFlag(reader.readInt32());
        }
        reader.endRecord();
        // Formulas are read in writeFields's order, and anyFormulas becomes true as soon as one of
        // them is non-null.
        boolean anyFormulas = false;
        final FieldManager fm = document.getFieldManager();
        FormulaField line = null;
        line = (FormulaField)fm.readFormula(reader);
        this.setFormula("leftLineStyle", line);
        anyFormulas |= (line != null);
        line = (FormulaField)fm.readFormula(reader);
        this.setFormula("rightLineStyle", line);
        anyFormulas |= (line != null);
        line = (FormulaField)fm.readFormula(reader);
        this.setFormula("topLineStyle", line);
        anyFormulas |= (line != null);
        line = (FormulaField)fm.readFormula(reader);
        this.setFormula("bottomLineStyle", line);
        anyFormulas |= (line != null);
        line = (FormulaField)fm.readFormula(reader);
        this.setFormula("tightHorizontal", line);
        anyFormulas |= (line != null);
        // reserved formula slot, written as null by writeFields
        fm.readFormula(reader);
        line = (FormulaField)fm.readFormula(reader);
        this.setFormula("dropShadow", line);
        anyFormulas |= (line != null);
        line = (FormulaField)fm.readFormula(reader);
        this.setFormula("foreColour", line);
        anyFormulas |= (line != null);
        line = (FormulaField)fm.readFormula(reader);
        this.setFormula("backColour", line);
        anyFormulas |= (line != null);
        line = (FormulaField)fm.readFormula(reader);
        this.setFormula("lineWidth", line);
        anyFormulas |= (line != null);
        line = (FormulaField)fm.readFormula(reader);
        this.setFormula("fillStyle", line);
        anyFormulas |= (line != null);
        reader.endRecord();
        return anyFormulas;
    }
    
    /**
     * Compares every stored property plus the defaults vector. The back colour may be null on
     * either side, while the fore colour is taken as non-null.
     */
    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (other == null || this.getClass() != other.getClass()) {
            return false;
        }
        final AdornmentProperties2 that = (AdornmentProperties2)other;
        return this.getLeftLineStyle() == that.getLeftLineStyle() && this.getRightLineStyle() == that.getRightLineStyle() && this.getTopLineStyle() == that.getTopLineStyle() && this.getBottomLineStyle() == that.getBottomLineStyle() && this.isTightHorizontal() == that.isTightHorizontal() && this.isDropShadow() == that.isDropShadow() && this.getForeColour().equals(that.getForeColour()) && ((this.getBackColour() == null) ? (that.getBackColour() == null) : this.getBackColour().equals(that.getBackColour())) && this.getLineWidth() == that.getLineWidth() && this.getFillStyle() == that.getFillStyle() && this.isPadContentRect() == that.isPadContentRect() && this.getDrawingType() == that.getDrawingType() && this.getCornerEllipse().equals(that.getCornerEllipse()) && this.getDefaultsVector() == that.getDefaultsVector() && this.getCustomizeFlag() == that.getCustomizeFlag();
    }
    
    /**
     * Folds in the same fifteen values that equals compares, so equal objects hash alike. Booleans
     * map true to 0 and false to 1.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + this.getLeftLineStyle().hashCode();
        result = 37 * result + this.getRightLineStyle().hashCode();
        result = 37 * result + this.getTopLineStyle().hashCode();
        result = 37 * result + this.getBottomLineStyle().hashCode();
        result = 37 * result + (this.isTightHorizontal() ? 0 : 1);
        result = 37 * result + (this.isDropShadow() ? 0 : 1);
        result = 37 * result + this.getForeColour().hashCode();
        result = 37 * result + ((this.getBackColour() == null) ? 0 : this.getBackColour().hashCode());
        result = 37 * result + this.getLineWidth();
        result = 37 * result + this.getFillStyle().hashCode();
        result = 37 * result + (this.isPadContentRect() ? 0 : 1);
        result = 37 * result + this.getDrawingType().hashCode();
        result = 37 * result + this.getCornerEllipse().hashCode();
        result = 37 * result + this.getDefaultsVector();
        result = 37 * result + this.getCustomizeFlag();
        return result;
    }
    
    /**
     * Lists the values that equals uses, apart from the customize flag, with the defaults vector
     * printed in hex.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("AdornmentProperties [");
        sb.append("leftLineStyle=").append(this.getLeftLineStyle());
        sb.append(", ");
        sb.append("rightLineStyle=").append(this.getRightLineStyle());
        sb.append(", ");
        sb.append("topLineStyle=").append(this.getTopLineStyle());
        sb.append(", ");
        sb.append("bottomLineStyle=").append(this.getBottomLineStyle());
        sb.append(", ");
        sb.append("tightHorizontal=").append(this.isTightHorizontal());
        sb.append(", ");
        sb.append("dropShadow=").append(this.isDropShadow());
        sb.append(", ");
        sb.append("foreColour=").append(this.getForeColour());
        sb.append(", ");
        sb.append("backColour=").append(this.getBackColour());
        sb.append(", ");
        sb.append("lineWidth=").append(this.getLineWidth());
        sb.append(", ");
        sb.append("fillStyle=").append(this.getFillStyle());
        sb.append(", ");
        sb.append("padContentRect=").append(this.isPadContentRect());
        sb.append(", ");
        sb.append("drawingType=").append(this.getDrawingType());
        sb.append(", ");
        sb.append("cornerEllipse=").append(this.getCornerEllipse());
        sb.append(", ");
        sb.append("defaultsVector=").append(Integer.toHexString(this.getDefaultsVector()));
        sb.append(']');
        return sb.toString();
    }
    
    /**
     * Cached by recalculate as padding plus line width; with line width 20 this is 40.
     */
    public int getPaddedWidth() {
        return this.paddedWidth;
    }
    
    /**
     * Line width as of the last recalculate.
     */
    public int getLineWidthValue() {
        return this.lineWidthValue;
    }
    
    /**
     * Equal to the line width as of the last recalculate; sideSizeFor uses it for style values 1,
     * 3 and 4.
     */
    public int getLineOffset() {
        return this.lineOffset;
    }
    
    /**
     * Base-class hook that returns a copy built by the copy constructor, which also recalculates
     * the derived widths.
     */
    @Override
    BaseProperties copy(final BaseProperties tmplt) {
        return new AdornmentProperties2((AdornmentProperties2)tmplt);
    }
    
    static {
        // Builds DEFAULT, fills its insets cache and freezes it, then registers each key name.
        // With assertions enabled, a duplicate name fails class loading with an AssertionError.
        $assertionsDisabled$ = !AdornmentProperties2.class.desiredAssertionStatus();
        DEFAULT = new AdornmentProperties2(true);
        AdornmentProperties2.DEFAULT.getInsets();
        AdornmentProperties2.DEFAULT.freeze();
        boolean added = false;
        KEYS = new HashSet<String>();
        // HashSet.add returns false for a name already present, which the assertion check turns
        // into an error.
        added = AdornmentProperties2.KEYS.add("leftLineStyle");
        if (!AdornmentProperties2.$assertionsDisabled$ && !added) {
            throw new AssertionError((Object)"key already exists");
        }
        added = AdornmentProperties2.KEYS.add("rightLineStyle");
        if (!AdornmentProperties2.$assertionsDisabled$ && !added) {
            throw new AssertionError((Object)"key already exists");
        }
        added = AdornmentProperties2.KEYS.add("topLineStyle");
        if (!AdornmentProperties2.$assertionsDisabled$ && !added) {
            throw new AssertionError((Object)"key already exists");
        }
        added = AdornmentProperties2.KEYS.add("bottomLineStyle");
        if (!AdornmentProperties2.$assertionsDisabled$ && !added) {
            throw new AssertionError((Object)"key already exists");
        }
        added = AdornmentProperties2.KEYS.add("tightHorizontal");
        if (!AdornmentProperties2.$assertionsDisabled$ && !added) {
            throw new AssertionError((Object)"key already exists");
        }
        added = AdornmentProperties2.KEYS.add("dropShadow");
        if (!AdornmentProperties2.$assertionsDisabled$ && !added) {
            throw new AssertionError((Object)"key already exists");
        }
        added = AdornmentProperties2.KEYS.add("foreColour");
        if (!AdornmentProperties2.$assertionsDisabled$ && !added) {
            throw new AssertionError((Object)"key already exists");
        }
        added = AdornmentProperties2.KEYS.add("backColour");
        if (!AdornmentProperties2.$assertionsDisabled$ && !added) {
            throw new AssertionError((Object)"key already exists");
        }
        added = AdornmentProperties2.KEYS.add("lineWidth");
        if (!AdornmentProperties2.$assertionsDisabled$ && !added) {
            throw new AssertionError((Object)"key already exists");
        }
        added = AdornmentProperties2.KEYS.add("fillStyle");
        if (!AdornmentProperties2.$assertionsDisabled$ && !added) {
            throw new AssertionError((Object)"key already exists");
        }
        added = AdornmentProperties2.KEYS.add("padContentRect");
        if (!AdornmentProperties2.$assertionsDisabled$ && !added) {
            throw new AssertionError((Object)"key already exists");
        }
        added = AdornmentProperties2.KEYS.add("drawingType");
        if (!AdornmentProperties2.$assertionsDisabled$ && !added) {
            throw new AssertionError((Object)"key already exists");
        }
        added = AdornmentProperties2.KEYS.add("cornerEllipseW");
        if (!AdornmentProperties2.$assertionsDisabled$ && !added) {
            throw new AssertionError((Object)"key already exists");
        }
        added = AdornmentProperties2.KEYS.add("cornerEllipseH");
        if (!AdornmentProperties2.$assertionsDisabled$ && !added) {
            throw new AssertionError((Object)"key already exists");
        }
        added = AdornmentProperties2.KEYS.add("customizeFlag");
        if (!AdornmentProperties2.$assertionsDisabled$ && !added) {
            throw new AssertionError((Object)"key already exists");
        }
    }
    
    /**
     * Enum-like type for the three drawing modes. Values are compared by reference against the
     * shared OUTSIDE, INSIDE and LINE instances, and getInsets switches on the code.
     */
    public static final class DrawingType
    {
        /**
         * Accepts exactly the codes 0 to 2.
         */
        public static final ValueValidator VALIDATOR;
        public static final int OUTSIDE_CODE = 0;
        public static final int INSIDE_CODE = 1;
        public static final int LINE_CODE = 2;
        public static final DrawingType OUTSIDE;
        public static final DrawingType INSIDE;
        public static final DrawingType LINE;
        private final int code;
        
        private DrawingType(final int code) {
            this.code = code;
        }
        
        /**
         * Returns the shared instance for codes 0, 1 and 2. Other codes fail the assertion when
         * assertions are on; otherwise a new instance keeping that code is returned, which matches
         * none of the shared ones and prints as a question mark.
         */
        public static DrawingType fromCode(final int code) {
            switch (code) {
                case OUTSIDE_CODE: {
                    return DrawingType.OUTSIDE;
                }
                case INSIDE_CODE: {
                    return DrawingType.INSIDE;
                }
                case LINE_CODE: {
                    return DrawingType.LINE;
                }
                default: {
                    assert false;
                    return new DrawingType(code);
                }
            }
        }
        
        /**
         * Covers the same range as the three constants; VALIDATOR relies on it.
         */
        public static boolean isValidCode(final int code) {
            return code >= 0 && code <= 2;
        }
        
        public int getCode() {
            return this.code;
        }
        
        @Override
        public String toString() {
            switch (this.code) {
                case OUTSIDE_CODE: {
                    return "outside";
                }
                case INSIDE_CODE: {
                    return "inside";
                }
                case LINE_CODE: {
                    return "line";
                }
                default: {
                    return "?";
                }
            }
        }
        
        static {
            VALIDATOR = new ValueValidator() {
                @Override
                public boolean isValidValue(final int value) {
                    return DrawingType.isValidCode(value);
                }
            };
            OUTSIDE = new DrawingType(OUTSIDE_CODE);
            INSIDE = new DrawingType(INSIDE_CODE);
            LINE = new DrawingType(LINE_CODE);
        }
    }

    /**
     * The names SetObjectPropertiesCommand looks up; the same set as KEYS.
     */
    public static final Set<String> PROPERTY_NAMES = KEYS;

    /**
     * A drop shadow is drawn outside the object's rectangle and needs room beside it.
     */
    public boolean needsExtraSpace() {
        return this.isDropShadow();
    }

    /**
     * Clears only the insets cache; the derived widths are left as recalculate last set them.
     */
    void reset() {
        this.invalidateInsets();
    }

    /**
     * Border-named alias for the fore colour.
     */
    public Color getBorderColor() {
        return this.getForeColour();
    }

    /**
     * Border-named alias for the stored line width property, not the cached lineWidthValue.
     */
    public int getBorderWidth() {
        return this.getLineWidth();
    }

    /**
     * Goes through withForeColour, so a null colour throws IllegalArgumentException.
     */
    AdornmentProperties2 withBorderColor(final Color color) {
        return this.withForeColour(color);
    }

    /**
     * Goes through withLineWidth, so the returned object has its derived widths recalculated.
     */
    AdornmentProperties2 withBorderWidth(final int width) {
        return this.withLineWidth(width);
    }

    /**
     * Delegates to setDropShadow, which returns the result of withBooleanProperty.
     */
    AdornmentProperties2 withDropShadow(final boolean dropShadow) {
        return this.setDropShadow(dropShadow);
    }
}
