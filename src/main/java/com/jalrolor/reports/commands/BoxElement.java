package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.IntPoint;
import com.jalrolor.reports.core.ReportIOException;
import com.jalrolor.reports.core.debug.Assertions;
import com.jalrolor.reports.enums.FillPattern;
import com.jalrolor.reports.enums.LineStyle2;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

import java.awt.Color;

/**
 * A box in a report, which may span sections.
 */
public class BoxElement extends BorderedObject
{
    /**
     * The name of this type of element.
     */
    static final String BOX_NAME = "Box";

    /** Is this box to be visible when rendered. */
    private boolean visible;

    /**
     * Constructs an empty box.
     */
    BoxElement(Section2 owningSection)
    {
        // This constructor does not add the box to the section; readBox uses it before reading the
        // body.
        super(owningSection);

        visible = true;
    }

    /**
     * Constructs the box using the parameters suplied.
     */
    BoxElement(Section2 owningSection, IntPoint position, Section2 atParent, IntPoint size)
    {
        // Defaults: no line, line weight 20, black border, no frame box, no back colour, visible,
        // and cannot grow.
        this(owningSection, position, atParent, size, LineStyle2.NO_LINE, 20,
             Color.black, false, null, true /* visible */, false /* canGrow */);

    }

    /**
     * Constructs the box using the parameters suplied.
     */
    BoxElement(Section2 owningSection, IntPoint position, Section2 atParent, IntPoint size,
               LineStyle2 lineStyle, int lineWeight, Color borderColour,
               boolean hasFrameBox, Color tlBackColour, boolean isToBeVisible,
               boolean canGrow)
    {
        super((AbstractSection) owningSection, new com.jalrolor.reports.common.Offset(position.x, position.y), (AbstractSection) atParent, new com.jalrolor.reports.common.Offset(size.x, size.y), lineStyle, lineWeight,
              borderColour, canGrow);

        this.visible = isToBeVisible;

        // One style is applied to all four sides, so getAreaFormat can read any single side.
        setLineStyle(lineStyle);

        fontProperties = fontProperties.setDrawingType(
            AdornmentProperties2.DrawingType.INSIDE);

        // The frame box flag is stored in the drop-shadow property; hasBorder reads it back.
        setDropShadow(hasFrameBox);

        setFillPattern(FillPattern.SOLID);

        setBackColour(tlBackColour);

        // Only boxes given an owning section are added to it.
        if (owningSection != null)
        {
            addToSection();
        }
    }

    /**
     * Constructs the box as the insert command gives it: the top left is the content rectangle's
     * corner in the owning section, the bottom right a position in the ending section.
     */
    BoxElement(Section2 owningSection, com.jalrolor.reports.core.ObjectPosition bottomRight, Section2 atParent,
               LineStyle2 lineStyle, com.jalrolor.reports.enums.LineWidth lineWidth,
               com.jalrolor.reports.core.Rectangle2 contentRect, Color borderColour,
               boolean hasFrameBox, Color tlBackColour, boolean isToBeVisible, boolean canGrow)
    {
        this(owningSection, new IntPoint(contentRect.x, contentRect.y), atParent, bottomRight,
             lineStyle, lineWidth.getValue(), borderColour, hasFrameBox, tlBackColour,
             isToBeVisible, canGrow);
    }

    /**
     * How far the box reaches into its ending section: the bottom of the box there.
     */
    public int getBottomExtent()
    {
        return getPadding().y;
    }

    /**
     * Returns true, this is a boxElement.
     */
    @Override
    public boolean isBox()
    {
        return true;
    }

    /**
     * Gets the line style of the box.
     */
    @Override
    public LineStyle2 getAreaFormat()
    {
        // Reading the left side is enough because setLineStyle always sets all four sides alike.
        return fontProperties.getLeftLineStyle();
    }

    /**
     * Gets the background colour of this box.
     * @return background Color object associated with this area
     */
    public Color getBackgroundColor()
    {
        return fontProperties.getBackColour();
    }

    /**
     * Setter for backdrop colour.
     * @param backgroundColor - The colour used for the backdrop of the box.
     */
    void setBackColour(Color backgroundColor)
    {
        fontProperties = fontProperties.withBackColour(backgroundColor);
    }

    /**
     * Getter for fill pattern.
     * @return FillPattern
     */
    public FillPattern getLineStyle()
    {
        return fontProperties.getFillStyle();
    }

    /**
     * Setter for fill pattern.
     */
    void setFillPattern(FillPattern lineStyle)
    {
        fontProperties = fontProperties.setFillStyle(lineStyle);
    }

    /**
     * Whether the box has a frame, stored as the drop shadow property.
     * @return boolean - "Frame box?".
     */
    public boolean hasBorder()
    {
        return fontProperties.isDropShadow();
    }

    /**
     * <p>Sets the box's frame box property, which is stored in the
     * DropShadow property.</p>
     * @param frameBox <code>true</code> for a <i>frame box</i>.
     */
    void setDropShadow(boolean frameBox)
    {
        fontProperties = fontProperties.setDropShadow(frameBox);
    }

    /**
     * <p>A box element is visible, or not!</p>
     */
    public boolean isVisible()
    {
        return visible;
    }

    /**
     * Sets whether the box is visible.
     * @param visible - <code>true</code> if the box is going to be displayed.
     */
    void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    /**
     * Sets the line style of all four sides of this box.
     * @param lineStyle the line style.
     */
    @Override
    void setLineStyle(LineStyle2 lineStyle)
    {
        fontProperties = fontProperties.setLeftLineStyle(lineStyle);
        fontProperties = fontProperties.setRightLineStyle(lineStyle);
        fontProperties = fontProperties.setTopLineStyle(lineStyle);
        fontProperties = fontProperties.setBottomLineStyle(lineStyle);
    }

    /**
     * Writes this box out.
     * @param w the writer
     * @param rep the report document
     * @exception FormatException - Formatting problem
     * @exception SerializationException2 - writing problem
     */
    @Override
    void writeProperties(BinaryWriter w, ReportDocument4 rep) throws FormatException,
            SerializationException2
    {
        // The structure holds the base properties followed by the visible flag. readBody reads
        // them in the same order.
        w.beginStructure(172, 1792, 1);

        super.writeProperties(w, rep);

        w.writeBoolean(visible);

        w.endStructure();

        super.writeFormatting(w, rep);

        // An empty structure is still written. readBody begins and ends it, so the two must stay
        // paired.
        w.beginStructure(173, 1792, 0);
        w.endStructure();
    }

    /**
     * Read a box element object and return it as a ReportObject.
     * @param r the reader
     * @param rep the report document
     * @param atSection the owning section
     * @exception FormatException
     * @exception SerializationException2
     */
    static ReportObject2 readFromRecord(BinaryReader r, ReportDocument4 rep, AbstractSection atSection)
            throws FormatException, SerializationException2
    {
        return readBox(r, rep, atSection);
    }

    static ReportObject2 readBox(BinaryReader r, ReportDocument4 rep, Section2 atSection)
            throws FormatException, SerializationException2
    {
        BoxElement box = new BoxElement(atSection);
        box.readBody(r, rep, atSection);
        return box;
    }

    void readBody(BinaryReader r, ReportDocument4 rep, Section2 atSection)
            throws FormatException, SerializationException2
    {
        // The base call opens and closes its own structure. The endStructure below then closes the
        // outer structure, which the caller must already have begun.
        super.readProperties(r, rep); // bordered
        visible = r.readBoolean();

        r.endStructure();

        super.readInSection(r, rep, atSection); // bordered

        // Reading the empty trailing structure keeps the reader aligned with what writeProperties
        // wrote.
        r.beginStructure(173, 1792, 101);
        r.endStructure();
    }

    /**
     * Normalizes the box's corners after a move or resize, and keeps the
     * top and bottom within the heights of their sections.
     */
    @Override
    void updateLayout()
    {
        // The padding point is the opposite corner from (getX(), getY()).
        IntPoint curSize = getPadding();

        // Keep the left edge to the left of the right edge.
        if (curSize.x < getX())
        {
            // Swaps the horizontal edges: with x = 500 and a corner x of 200, x becomes 200 and
            // the corner becomes 500.
            int dX = getX();

            setX(curSize.x);
            curSize = new IntPoint(dX, curSize.y);
            setPadding(curSize);
        }

        // Within one section, keep the top above the bottom.
        if (getSection() == getSection2() && curSize.y < getY())
        {
            // The vertical edges are swapped only within one section, because across sections the
            // top and bottom are measured in different sections.
            int dY = getY();

            setY(curSize.y);
            curSize = new IntPoint(curSize.x, dY);
            setPadding(curSize);
        }

        // Ensure that we are within the actual physical boundaries of our section
        // when talking about top and bottom positions.
        if ((getSection() == getSection2() && getY() < getSection().getHeight()) || getSection() != getSection2())
        {
            // The top is clamped to the first section's height, and the bottom to the second
            // section's height. In a single section this block runs only while the top is inside
            // the section, so only the bottom can be clamped there.
            if (getSection().getHeight() < getY())
            {
                setY(getSection().getHeight());
            }

            if (getSection2().getHeight() < curSize.y)
            {
                // With a section height of 1000 and a bottom of 1200, the bottom becomes 1000.
                setPadding(new IntPoint(curSize.x, getSection2().getHeight()));
            }
        }
    }

    /**
     * @param wr DataWriter
     * @throws FormatException Data error
     * @throws SerializationException2 writing error
     * @throws ReportIOException I/O problem
     */
    @Override
    public void save(DataWriter wr) throws FormatException, SerializationException2, ReportIOException
    {
        super.save(wr);
        // The visible flag follows the base data; readFormatProperties reads it in the same
        // position.
        wr.writeBoolean(visible);
    }

    /**
     * Reads format properties.
     * @param r a data stream
     * @param object the owning section
     * @throws SerializationException2
     * @throws FormatException
     */
    @Override
    void readFormatProperties(InputStreamReader2 r, ReportSource object)
            throws SerializationException2, FormatException
    {
        // The owner must be a section, and it is checked before any data is read.
        Assertions.check(object instanceof Section2);
        super.readFormatProperties(r, object);
        visible = r.readBoolean();
    }

    /**
     * Returns the name of this type of element.
     */
    @Override
    protected String getTypeName()
    {
        return BOX_NAME;
    }

    @Override
    protected int getDefaultSize2()
    {
        return 4;
    }
}
