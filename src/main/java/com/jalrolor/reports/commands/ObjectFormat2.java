/*
 * Holds a report object's display format: visibility and print flags, a colour, page-break flags,
 * text-style flags, two offsets, a border and three lists. Value equality covers every field
 * except the lists. A copy constructor copies the same fields, and swapFlags exchanges paired
 * flags and mirrors the border. Option getters and setters and read are no-ops that a subclass can
 * override, and the base write always throws UnsupportedFeatureException.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.common.UnsupportedFeatureException;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class ObjectFormat2
{

    protected ObjectFormat2()
    {
        // Defaults: visible, printable, black and able to grow, with every other flag off.
        this.visible = true;
        this.printable = true;
        this.colour = Color.black;
        this.suppressed = false;
        this.canGrow = true;
        this.keepTogether = false;
        this.closeAtPageBottom = false;
        this.underlined = false;
        this.struckThrough = false;
        this.bold = false;
        this.italic = false;
        // 720 and 180 equal DEFAULT_MARGIN_LARGE and DEFAULT_MARGIN_SMALL.
        this.leftOffset = 720;
        this.topOffset = 180;
        this.border = new BorderFormat();
        this.firstList = new ArrayList();
        this.secondList = new ArrayList();
        this.thirdList = new ArrayList();
    }

    protected ObjectFormat2(ObjectFormat2 format)
    {
        ObjectFormat2 source = format;
        this.visible = source.visible;
        this.printable = source.printable;
        // java.awt.Color values are immutable, so the colour reference is shared with the source.
        this.colour = source.colour;
        this.suppressed = source.suppressed;
        this.canGrow = source.canGrow;
        this.keepTogether = source.keepTogether;
        this.closeAtPageBottom = source.closeAtPageBottom;
        this.underlined = source.underlined;
        this.struckThrough = source.struckThrough;
        this.bold = source.bold;
        this.italic = source.italic;
        this.leftOffset = source.leftOffset;
        this.topOffset = source.topOffset;
        // The border gets its own BorderFormat built from the source's border.
        this.border = new BorderFormat(source.border);
        // The three lists start empty rather than being copied from the source.
        this.firstList = new ArrayList();
        this.secondList = new ArrayList();
        this.thirdList = new ArrayList();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (obj == this)
        {
            return true;
        }
        // Exact class comparison: a subclass instance never equals a base instance, even when all
        // fields match.
        if (obj.getClass() != this.getClass())
        {
            return false;
        }
        else
        {
            ObjectFormat2 format = (ObjectFormat2)obj;
            // The three lists take no part in equality, matching hashCode.
            return this.visible == format.visible && this.printable == format.printable && this.colour.equals(format.colour) && this.suppressed == format.suppressed && this.canGrow == format.canGrow && this.keepTogether == format.keepTogether && this.closeAtPageBottom == format.closeAtPageBottom && this.underlined == format.underlined && this.struckThrough == format.struckThrough && this.bold == format.bold && this.italic == format.italic && this.leftOffset == format.leftOffset && this.topOffset == format.topOffset && this.border.equals(format.border);
        }
    }

    @Override
    public int hashCode()
    {
        int i = 19;
        // Each flag adds 0 when true and 1 when false. Every field that equals compares is mixed
        // in, so equal formats hash alike.
        i = 37 * i + (visible ? 0 : 1);
        i = 37 * i + (printable ? 0 : 1);
        i = 37 * i + colour.hashCode();
        i = 37 * i + (suppressed ? 0 : 1);
        i = 37 * i + (canGrow ? 0 : 1);
        i = 37 * i + (closeAtPageBottom ? 0 : 1);
        i = 37 * i + (keepTogether ? 0 : 1);
        i = 37 * i + (underlined ? 0 : 1);
        i = 37 * i + (struckThrough ? 0 : 1);
        i = 37 * i + (bold ? 0 : 1);
        i = 37 * i + (italic ? 0 : 1);
        i = 37 * i + leftOffset;
        i = 37 * i + topOffset;
        i = 37 * i + border.hashCode();
        return i;
    }

    public boolean isVisible()
    {
        return this.visible;
    }

    public void setVisible(boolean flag)
    {
        this.visible = flag;
    }

    public boolean isPrintable()
    {
        return this.printable;
    }

    public void setPrintable(boolean flag)
    {
        this.printable = flag;
    }

    public void setColour(Color color)
    {
        this.colour = color;
    }

    public Color getColour()
    {
        return this.colour;
    }

    public boolean isSuppressed()
    {
        return this.suppressed;
    }

    public void setSuppressed(boolean flag)
    {
        this.suppressed = flag;
    }

    public boolean canGrow()
    {
        return this.canGrow;
    }

    public void setCanGrow(boolean flag)
    {
        this.canGrow = flag;
    }

    public boolean keepTogether()
    {
        return this.keepTogether;
    }

    public void setKeepTogether(boolean flag)
    {
        this.keepTogether = flag;
    }

    public boolean closesAtPageBottom()
    {
        return this.closeAtPageBottom;
    }

    public void setClosesAtPageBottom(boolean flag)
    {
        this.closeAtPageBottom = flag;
    }

    /**
     * The base format keeps no option state. The option getters report false or -1, and the
     * setters discard their argument.
     */
    public boolean isFirstOption()
    {
        return false;
    }

    public boolean isSecondOption()
    {
        return false;
    }

    public void setFirstOption(boolean flag)
    {
    }

    public void setSecondOption(boolean flag)
    {
    }

    public int getOptionIndex()
    {
        return -1;
    }

    public void setOptionIndex(int i)
    {
    }

    public boolean isUnderlined()
    {
        return this.underlined;
    }

    public void setUnderlined(boolean flag)
    {
        this.underlined = flag;
    }

    public boolean isStruckThrough()
    {
        return this.struckThrough;
    }

    public void setStruckThrough(boolean flag)
    {
        this.struckThrough = flag;
    }

    public boolean isBold()
    {
        return this.bold;
    }

    public void setBold(boolean flag)
    {
        this.bold = flag;
    }

    public boolean isItalic()
    {
        return this.italic;
    }

    public void setItalic(boolean flag)
    {
        this.italic = flag;
    }

    public int getLeftOffset()
    {
        return this.leftOffset;
    }

    public void setLeftOffset(int i)
    {
        this.leftOffset = i;
    }

    public int getTopOffset()
    {
        return this.topOffset;
    }

    public void setTopOffset(int i)
    {
        this.topOffset = i;
    }

    /**
     * The step between a grid's cells (OlapGridObject): the left offset across, the top offset
     * down.
     */
    public int getWidth()
    {
        return this.leftOffset;
    }

    public int getHeight()
    {
        return this.topOffset;
    }

    /**
     * Whether a grid sizes itself from its labels across or down; a plain object format does
     * neither, and the grid keeps its stored size hints.
     */
    public boolean isHorizontal()
    {
        return false;
    }

    public boolean isVertical()
    {
        return false;
    }

    public BorderFormat getBorder()
    {
        return this.border;
    }

    public void setBorder(BorderFormat border)
    {
        this.border = border;
    }

    boolean isVisibleFor(BorderFormat.Edge edge)
    {
        // An edge counts as visible only if the whole format is visible and the border has that
        // edge.
        return this.visible && this.border.hasEdge(edge);
    }

    public List getFirstList()
    {
        // Returns the live list, so changes made through it alter this format.
        return this.firstList;
    }

    public List getSecondList()
    {
        return this.secondList;
    }

    public List getThirdList()
    {
        return this.thirdList;
    }

    /**
     * Stores the list it is given, not a copy.
     */
    public void setFirstList(List list)
    {
        this.firstList = list;
    }

    public void setSecondList(List list)
    {
        this.secondList = list;
    }

    public void setThirdList(List list)
    {
        this.thirdList = list;
    }

    void swapFlags()
    {
        // Swaps keepTogether with closeAtPageBottom and underlined with struckThrough, then
        // mirrors the border. Calling it twice restores the four flags.
        boolean flag = this.keepTogether;
        this.keepTogether = this.closeAtPageBottom;
        this.closeAtPageBottom = flag;
        boolean flag1 = this.underlined;
        this.underlined = this.struckThrough;
        this.struckThrough = flag1;
        this.border.mirror();
    }

    public void write(DataWriter writer)
        throws FormatException, SerializationException2, UnsupportedFeatureException
    {
        // The base format cannot be written; writing needs an override in a subclass.
        throw new UnsupportedFeatureException();
    }

    /**
     * Reading into a base format changes nothing.
     */
    public void read(InputStreamReader2 reader, AbstractSection section)
        throws SerializationException2, FormatException
    {
    }

    /**
     * Default top offset.
     */
    static final int DEFAULT_MARGIN_SMALL = 180;
    /**
     * Default left offset.
     */
    static final int DEFAULT_MARGIN_LARGE = 720;
    private boolean visible;
    private boolean printable;
    private Color colour;
    private boolean suppressed;
    private boolean canGrow;
    private boolean keepTogether;
    private boolean closeAtPageBottom;
    private boolean underlined;
    private boolean struckThrough;
    private boolean bold;
    private boolean italic;
    private int leftOffset;
    private int topOffset;
    private BorderFormat border;
    private List firstList;
    private List secondList;
    private List thirdList;
}
