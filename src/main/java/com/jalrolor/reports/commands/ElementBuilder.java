package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FontFactory;
import com.jalrolor.reports.core.ReportFont;
import com.jalrolor.reports.core.debug.Assertions;

import java.awt.Color;

/**
 * Builds text content from report elements, frame by frame.
 */
public final class ElementBuilder
{
    /**
     * The internal buffer of content.
     */
    private TextContent buffer;

    /**
     * Creates a new buffer.
     */
    public ElementBuilder()
    {
        // Starts with no frames, so pushFrame must run before any element is added.
        buffer = new TextContent();
    }

    /**
     * Gets the number of frames in the buffer.
     */
    public int count()
    {
        // Each pushed frame is one paragraph of the buffer, so this is also the paragraph count.
        return buffer.paragraphCount();
    }

    /**
     * Pushes a copy of the given frame onto the buffer.
     * New elements are always appended to the current topmost frame.
     *
     * @param frame a new pushed format frame
     */
    public void pushFrame(FormatContext frame)
    {
        // Only a copy of the frame is stored, so later changes to the caller's frame do not reach
        // the buffer.
        buffer.addParagraph(FormatContext.copyOf(frame));
    }

    /**
     * Adds the given report element to the current topmost frame.
     *
     * This will fail an assertion if the element type is not handled.
     *
     * @param element a new element
     */
    public void add(ReportElement2 element)
    {
        // The element is routed by its runtime type, and the first matching type wins.
        if (element instanceof TextElement2)
        {
            addField((TextElement2)element);
        }
        else if (element instanceof SectionElement)
        {
            addSection((SectionElement)element);
        }
        else if (element instanceof FieldObject2)
        {
            addText((FieldObject2)element);
        }
        else
        {
            Assertions.check(false, "Unhandled element type");
        }
    }

    /**
     * Assumes at least one frame has been pushed. The element goes into the topmost (last) frame.
     */
    private void addField(TextElement2 dc)
    {
        FormatContext frame = buffer.getParagraph(buffer.paragraphCount() - 1);
        // Copying keeps the buffered element independent of the caller's instance.
        frame.addElement(TextElement2.copy(dc));   // the frame gets a copy of the element
    }

    /**
     * Stores the section element itself, not a copy, in the topmost frame. Requires a pushed
     * frame.
     */
    private void addSection(SectionElement ac)
    {
        FormatContext frame = buffer.getParagraph(buffer.paragraphCount() - 1);
        frame.addElement(ac);
        if (ac.getKind() == 1)
        {
            // elements of this kind freeze the buffered content
            buffer.freeze();
        }
    }

    /**
     * Turns the field's formula into display text. A braced formula named "x" becomes "{x}"; an
     * unbraced one stays "x".
     */
    private void addText(FieldObject2 dc)
    {
        FormatContext frame = buffer.getParagraph(buffer.paragraphCount() - 1);
        FormulaField3 formula = dc.getFormulaField();
        String text = "";
        if (formula.isBraced())
        {
            text = '{' + formula.getName() + '}';
        }
        else
        {
            text = formula.getName();
        }
        // The new text element is built from the field's own factory, font and colour, so it is
        // styled like the field.
        FontFactory fontFactory = dc.getFontColourProperties().getFontFactory();
        ReportFont fontOptions = dc.getFontColourProperties().getFont();
        Color colour = dc.getFontColourProperties().getColour();
        final FontColourProperties2 fontColourProperties = new FontColourProperties2(
            fontFactory, fontOptions, colour);
        frame.addElement(new TextElement2(text,fontColourProperties,dc.getPosition()));
    }

    /**
     * Appends text and formatting to the buffer.
     *
     * @param text the text to write
     * @param font the font, including size and colour information
     * @param cs the character spacing
     * @param underlined if the text written is to be underline
     */
    public void addElement(String text, FontColourProperties2 font, int cs,
        boolean underlined)
    {
        buffer.appendStyledText(text, font, cs, underlined);
    }

    /**
     * Appends interpreted text to the buffer.
     *
     * @param text the text to write
     * @param font the font, including size and colour information
     * @param cs the character spacing
     * @param underlined if the text written is to be underline
     * @param document the current report document
     * @param interpretation how the text is to be interpreted
     */
    public void addInterpretedElement(String text, FontColourProperties2 font,
        int cs, boolean underlined, ReportDocument4 document,
        StringFieldProperties2.TextInterpretation interpretation)
    {
        // Only the uninterpreted path uses the underlined flag.
        if (interpretation != StringFieldProperties2.TextInterpretation.UNINTERPRETED)
        {
            // Paragraph format of the current frame
            final FormatContext frame = buffer.getParagraph(buffer.paragraphCount() - 1);
            // The text is parsed with the topmost frame's paragraph settings so it matches the
            // surrounding paragraph.
            final ParagraphFormat2 params = new ParagraphFormat2(
                frame.getReadingOrder(), frame.getLeftIndent(),
                frame.getRightIndent(), frame.getFirstLineIndent(),
                frame.getLineSpacing(), frame.getLineSpacingValue(),
                frame.getAlignment());
            // Parse the text with the given font
            TextContent content = TextContent.parse(text, font, cs, params,
                document, interpretation);
            // Integer.MAX_VALUE as the end copies the whole parsed content, whatever its length.
            buffer.copyRange(content, 0, Integer.MAX_VALUE);
        }
        else
        {
            // uninterpreted text is appended as it is
            addElement(text, font, cs, underlined);
        }
    }

    /**
     * Removes the topmost frame if it is empty.
     */
    public void popFrame()
    {
        // With no frames this does nothing. A frame that holds content is kept.
        if (buffer.paragraphCount() > 0)
        {
            final FormatContext frame = buffer.getParagraph(buffer.paragraphCount()-1);
            if (frame.isEmpty())
            {
                buffer.removeParagraph(frame);
            }
        }
    }

    /**
     * Removes the internal accumulated contents of text from this buffer.
     */
    public TextContent detach()
    {
        // Hands over the accumulated content and starts again empty. A frame must be pushed before
        // the next add.
        TextContent saved = buffer;
        buffer = new TextContent();
        return saved;
    }
}
