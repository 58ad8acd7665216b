/*
 * Base for a command that inserts a report object spanning from a top-left section to a
 * bottom-right section. It keeps the object's corner sections, its bottom-right position, its line
 * style, width and colour, whether it expands to the next section, and its content rectangle. The
 * constructor passes the document, the texts and the top-left section up to the base command and
 * stores everything else. Building the object runs from createField into createObjectSpec, which a
 * subclass supplies.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.CommandException;
import com.jalrolor.reports.core.Rectangle2;
import org.apache.log4j.Level;
import com.jalrolor.reports.core.ObjectPosition;
import com.jalrolor.reports.enums.LineStyle2;
import com.jalrolor.reports.enums.LineWidth;
import java.awt.Color;

public abstract class BaseObjectCommand extends BaseCommand2
{
    // The corners' sections are kept as references that getSection resolves; one section gives
    // one reference, so equal references mean the same section.
    public Object topLeftSectionRef;
    public Object bottomRightSectionRef;
    public ObjectPosition bottomRightPosition;
    public LineStyle2 lineStyle;
    public LineWidth lineWidth;
    public Color lineColour;
    public boolean expandToNextSection;
    public Rectangle2 contentRect;

    protected ReportObject2 createObjectSpec() throws CommandException
    {
        return null;
    }

    /**
     * The insert builds its object by createObjectSpec; the object places itself.
     */
    @Override
    protected ReportObject2 createField() throws com.jalrolor.reports.core.ReportSource
    {
        // A subclass changes what gets inserted by overriding createObjectSpec alone; createField
        // adds nothing around that call.
        return createObjectSpec();
    }

    protected int computeHeight(ReportObject2 object, Rectangle2 rect)
    {
        return 0;
    }

    public AbstractSection getSection(Object object)
    {
        // A plain cast: a null reference comes back as null, and an object that is not an
        // AbstractSection throws ClassCastException.
        return (AbstractSection) object;
    }

    private ReportDocument2 reportDocument2;
    private String text;
    private AbstractSection abstractSection;
    private Rectangle2 rectangle2;
    private AbstractSection abstractSection2;
    private ObjectPosition objectPosition;
    private String text2;
    private LineStyle2 lineStyle2;
    private Color color;
    private boolean flag;

    public BaseObjectCommand(ReportDocument2 reportDocument2, String text, AbstractSection abstractSection, Rectangle2 rectangle2, AbstractSection abstractSection2, ObjectPosition objectPosition, String text2, LineStyle2 lineStyle2, LineWidth lineWidth, Color color, boolean flag)
    {
        // The base receives only the top-left section, with null as its fourth argument; the
        // bottom-right section is held only by this class.
        super(reportDocument2, text, abstractSection, null, text2);
        // The reference fields hold the section objects themselves, so getSection on either one
        // gives that section back.
        this.topLeftSectionRef = abstractSection;
        this.bottomRightSectionRef = abstractSection2;
        this.bottomRightPosition = objectPosition;
        this.contentRect = rectangle2;
        this.lineStyle = lineStyle2;
        this.lineColour = color;
        this.expandToNextSection = flag;
        this.reportDocument2 = reportDocument2;
        this.text = text;
        this.abstractSection = abstractSection;
        this.rectangle2 = rectangle2;
        this.abstractSection2 = abstractSection2;
        this.objectPosition = objectPosition;
        this.text2 = text2;
        this.lineStyle2 = lineStyle2;
        // The line width has no private copy, so the public field is the only place it is kept.
        this.lineWidth = lineWidth;
        this.color = color;
        this.flag = flag;
    }
}
