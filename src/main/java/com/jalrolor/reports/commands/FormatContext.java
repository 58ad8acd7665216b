/*
 * A report text paragraph: alignment, indents, line spacing, reading order and paragraph format,
 * plus an ordered list of runs that are text elements or fields. insertElement places runs by text
 * offset, joining, splitting or appending them, and length and text are found by walking the runs
 * in order. write stores the runs through the document's field manager and fonts. read and
 * readFrom rebuild them through readElements, which must take values from the stream in the very
 * order write put them. copyOf and createLike copy the formatting but not the runs.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FontFactory;
import com.jalrolor.reports.core.ReportFont;
import com.jalrolor.reports.core.text.ReadingOrder;
import com.jalrolor.reports.enums.MatchMode;
import com.jalrolor.reports.enums.TextAlignment;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.ValueReader;

public class FormatContext extends Paragraph
{
    /**
     * Source of the field manager and font factory used by write and readElements; copies made by
     * copyOf share it.
     */
    private ReportDocument4 reportDocument4;
    private TextAlignment alignment;
    /**
     * The three indents are stored as given, with no unit or range check.
     */
    private int firstLineIndent;
    private int leftIndent;
    private int rightIndent;
    private MatchMode lineSpacing;
    private ParagraphFormat2 format;
    /**
     * Paired with lineSpacing and always set together with it through setLineSpacing.
     */
    private int lineSpacingValue;
    /**
     * The paragraph's runs (text elements, fields), in reading order.
     */
    private final List<ReportElement2> elements = new ArrayList<ReportElement2>();

    public FormatContext(ReportDocument4 reportDocument4)
    {
        this.reportDocument4 = reportDocument4;
    }

    /**
     * A line spacing multiple in its stored 16.16 fixed-point form: 1.0 is 65536, the default.
     */
    public static int of(double number)
    {
        // Worked: 1.5 * 65536 = 98304 and 0.25 gives 16384. Math.round returns a long, so the int
        // cast wraps for multiples of 32768 or more.
        return (int) Math.round(number * 65536);
    }

    public TextAlignment getAlignment()
    {
        return this.alignment;
    }

    public int getFirstLineIndent()
    {
        return this.firstLineIndent;
    }

    public int getLeftIndent()
    {
        return this.leftIndent;
    }

    public int getRightIndent()
    {
        return this.rightIndent;
    }

    public MatchMode getLineSpacing()
    {
        return this.lineSpacing;
    }

    public int getLineSpacingValue()
    {
        return this.lineSpacingValue;
    }

    public ReadingOrder getReadingOrder()
    {
        return this.readingOrder;
    }

    public void setAlignment(TextAlignment alignment)
    {
        this.alignment = alignment;
    }

    public void setFirstLineIndent(int firstLineIndent)
    {
        this.firstLineIndent = firstLineIndent;
    }

    public void setLeftIndent(int leftIndent)
    {
        this.leftIndent = leftIndent;
    }

    public void setRightIndent(int rightIndent)
    {
        this.rightIndent = rightIndent;
    }

    /**
     * Setting mode and value in one call means a new mode never keeps a value left from an earlier
     * one.
     */
    public void setLineSpacing(MatchMode matchMode, int value)
    {
        this.lineSpacing = matchMode;
        this.lineSpacingValue = value;
    }

    /**
     * Always false, matching collectFlagged, which adds nothing to the set it is given.
     */
    public boolean isFlagged()
    {
        return false;
    }

    /**
     * A paragraph formatted like the given one, with no runs of its own.
     */
    public static FormatContext copyOf(FormatContext formatContext)
    {
        // The copy shares the same document, and the ParagraphFormat2 below is shared by
        // reference; the run list of the copy starts empty.
        FormatContext copy = new FormatContext(formatContext.reportDocument4);
        copy.alignment = formatContext.alignment;
        copy.firstLineIndent = formatContext.firstLineIndent;
        copy.leftIndent = formatContext.leftIndent;
        copy.rightIndent = formatContext.rightIndent;
        copy.lineSpacing = formatContext.lineSpacing;
        copy.lineSpacingValue = formatContext.lineSpacingValue;
        copy.format = formatContext.format;
        copy.readingOrder = formatContext.readingOrder;
        return copy;
    }

    public void addElement(Object object)
    {
        // The cast throws ClassCastException for anything that is not a ReportElement2, before the
        // list is changed.
        this.elements.add((ReportElement2) object);
    }

    public boolean isEmpty()
    {
        return this.elements.isEmpty();
    }

    public void setFormat(ParagraphFormat2 format)
    {
        this.format = format;
    }

    public void collectFlagged(Set set)
    {
    }

    public void attachTo(TextContent textContent)
    {
    }

    public int length()
    {
        // Same as getLength, which sums the runs.
        return getLength();
    }

    /**
     * Puts the run at the text offset in the paragraph: text inside a text run joins that run, any
     * other run splits it; an offset past the end appends.
     */
    public boolean insertElement(ReportElement2 reportElement2, int value)
    {
        // position is the text offset where the current run starts; end is where it stops.
        int position = 0;
        for (int i = 0; i < this.elements.size(); i++)
        {
            ReportElement2 element = this.elements.get(i);
            int end = position + element.getLength();
            // A text run is chosen when the offset is strictly inside it, or at its end if the new
            // run is also text. Trace with runs "ab" (0-2) and "cd" (2-4): text at offset 2 joins
            // "ab", while a field at offset 2 fails here and is put before "cd" by the check
            // below.
            if (element instanceof TextElement2 && value > position
                    && (value < end || value == end && reportElement2 instanceof TextElement2))
            {
                TextElement2 textElement = (TextElement2) element;
                if (reportElement2 instanceof TextElement2)
                {
                    // Text merges into the existing run at the local offset, so the run count does
                    // not change.
                    textElement.insertText(reportElement2.getText(), value - position);
                    return true;
                }
                // Worked: run "hello" at offset 0 with a field at offset 2 keeps "he" here; the
                // tail "llo" is then added with the same style and flags.
                String text = textElement.getText();
                textElement.setText(text.substring(0, value - position));
                this.elements.add(i + 1, new TextElement2(text.substring(value - position), textElement.getStyle(), textElement.getFormatFlags()));
                // Added at the same index after the tail, so it lands between the head and the
                // tail: he, field, llo.
                this.elements.add(i + 1, reportElement2);
                return true;
            }
            // An offset at or before this run's start, including zero or a negative value, puts
            // the new run in front of it. An offset inside a field run never matches on that run,
            // so the new run goes in after it.
            if (value <= position)
            {
                this.elements.add(i, reportElement2);
                return true;
            }
            position = end;
        }
        // Reached when the list is empty or the offset lies past every run; the method returns
        // true on every path.
        this.elements.add(reportElement2);
        return true;
    }

    public void detachFrom(TextContent textContent)
    {
    }

    public void dispose()
    {
    }

    /**
     * The run after the given one (the first run for null), or null after the last.
     */
    public ReportElement2 nextElement(ReportElement2 reportElement2)
    {
        // indexOf gives -1 both for null and for a run that is not in the list, so either case
        // yields the first run, or null if the list is empty. A run present twice continues from
        // its first place.
        int next = this.elements.indexOf(reportElement2) + 1;
        return next < this.elements.size() ? this.elements.get(next) : null;
    }

    public void appendElement(ReportElement2 reportElement2)
    {
        this.elements.add(reportElement2);
    }

    public void removeElement(ReportElement2 reportElement2)
    {
        // Only the first equal run is removed; an absent run leaves the list as it was.
        this.elements.remove(reportElement2);
    }

    public int getElementCount()
    {
        return this.elements.size();
    }

    public ReportElement2 getElement(int value)
    {
        // Throws IndexOutOfBoundsException outside 0 to getElementCount() - 1.
        return this.elements.get(value);
    }

    public void applySection(AbstractSection abstractSection)
    {
    }

    public static FormatContext createLike(FormatContext formatContext)
    {
        return copyOf(formatContext);
    }

    /**
     * The paragraph's text: the text of its runs, one after another.
     */
    public Object getText()
    {
        // Runs are joined with no separator; a field run adds its field's reference text.
        StringBuilder text = new StringBuilder();
        for (ReportElement2 element : this.elements)
        {
            text.append(element.getText());
        }
        return text.toString();
    }

    public int indexOf(ReportElement2 reportElement2)
    {
        return this.elements.indexOf(reportElement2);
    }

    /**
     * The length of the paragraph: the lengths of its elements added up.
     */
    public int getLength()
    {
        // Uses the same per-run getLength that insertElement uses to measure offsets, so both
        // agree on where the text stops.
        int length = 0;
        for (int i = 0; i < getElementCount(); i++)
        {
            length += getElement(i).getLength();
        }
        return length;
    }

    public void insertElement(TextElement2 textElement2)
    {
    }

    private ReadingOrder readingOrder;

    /**
     * Writes the paragraph's runs: their count, then for each whether it is a field, then the
     * field's reference in the report's field manager and the formats of its kinds of value, or the run's text and format flags, then
     * whether it has a font of its own and that font and its colour. read and readFrom read the
     * same layout.
     */
    public void write(Object object)
    {
        BinaryWriter writer = (BinaryWriter) object;
        // The count comes first so that readElements knows how many runs follow.
        writer.writeInt(this.elements.size());
        for (ReportElement2 element : this.elements)
        {
            // This flag tells readElements which of the two run layouts comes next.
            boolean isField = element instanceof FieldObject2;
            writer.writeBoolean(isField);
            if (isField)
            {
                this.reportDocument4.getFieldManager().writeValue(((FieldObject2) element).getFormulaField(), writer);
                // No count of value formats is written; readElements reads back as many as a new
                // FieldProperties2 lists, so both lists must match in size and order.
                for (BaseProperties format : ((FieldObject2) element).getFieldProperties().getValueFormats())
                {
                    format.writeValues(writer, this.reportDocument4);
                }
            }
            else
            {
                writer.writeString(element.getText());
                // Stored as a short, and readElements reads it back with readShort.
                writer.writeShort(element.getFormatFlags());
            }
            FontColourProperties2 style = element.getFontColourProperties();
            // Present only when the run has a font of its own; otherwise readElements gives it the
            // fallback style.
            writer.writeBoolean(style != null);
            if (style != null)
            {
                ReportFont font = style.getFont();
                // Order in the stream is name, size, weight, italic, underline, strike-out,
                // colour; createFont in readElements takes the weight last, after the flags.
                writer.writeString(font.getName());
                writer.writeInt(font.getSize());
                writer.writeInt(font.getWeight());
                writer.writeBoolean(font.isItalic());
                writer.writeBoolean(font.isUnderline());
                writer.writeBoolean(font.isStrikeOut());
                writer.writeColor(style.getColour());
            }
        }
    }

    /**
     * Reads a paragraph saved with its text object; runs without a font of their own take the
     * report's default font.
     */
    public void read(InputStreamReader2 inputStreamReader2, AbstractSection abstractSection)
    {
        // A style built from the section's report part's font factory serves as the fallback for
        // runs with no font of their own.
        readElements(inputStreamReader2, new FontColourProperties2(abstractSection.getReportPart().getFontFactory()));
    }

    /**
     * Reads a paragraph of the text object; runs without a font of their own take the object's
     * text format.
     */
    public static FormatContext readFrom(BinaryReader binaryReader, ReportDocument3 reportDocument3)
    {
        // Made on the ReportDocument3's report so readElements can use that report's field manager
        // and font factory.
        FormatContext paragraph = new FormatContext(reportDocument3.getReport());
        paragraph.readElements(binaryReader, reportDocument3.getFontColourProperties());
        return paragraph;
    }

    private void readElements(ValueReader reader, FontColourProperties2 style)
    {
        // A count of zero or less reads no runs.
        int count = reader.readInt();
        for (int i = 0; i < count; i++)
        {
            ReportElement2 element;
            // A new FieldProperties2 for each run; for a field, its value formats are filled in
            // place from the stream once the field run is made.
            FieldProperties2 format = new FieldProperties2();
            if (reader.readBoolean())
            {
                element = new FieldObject2(this.reportDocument4.getFieldManager().readValue(reader), style, format);
                for (BaseProperties valueFormat : format.getValueFormats())
                {
                    valueFormat.readValues(reader, this.reportDocument4);
                }
            }
            else
            {
                String text = reader.readString();
                // Text is read before the flags, the order in which write put them.
                element = new TextElement2(text, style, reader.readShort());
            }
            // A run's own font, when present, follows its body in the stream.
            if (reader.readBoolean())
            {
                FontFactory fonts = this.reportDocument4.getFontFactory();
                String name = reader.readString();
                int size = reader.readInt();
                int weight = reader.readInt();
                boolean italic = reader.readBoolean();
                boolean underline = reader.readBoolean();
                boolean strikeOut = reader.readBoolean();
                // Kind and mode are always standard; only the stored name, size, weight, style
                // flags and colour vary.
                FontColourProperties2 own = new FontColourProperties2(fonts, fonts.createFont(name, ReportFont.FontKind.STANDARD, ReportFont.FontMode.STANDARD,
                        size, italic, underline, strikeOut, weight), reader.readColor());
                // FieldObject2 answers getFontColourProperties from the field its constructor
                // sets, so the run is rebuilt with the new style rather than set through the base
                // class.
                if (element instanceof FieldObject2)
                {
                    element = new FieldObject2(((FieldObject2) element).getFormulaField(), own, format);
                }
                else
                {
                    element.setFontColourProperties(own);
                }
            }
            // Runs are appended in stream order, so the saved order comes back unchanged.
            addElement(element);
        }
    }

    public void setReadingOrder(ReadingOrder readingOrder)
    {
        this.readingOrder = readingOrder;
    }
}
