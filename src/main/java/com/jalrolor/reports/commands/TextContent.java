package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.EventSource;
import com.jalrolor.reports.core.FontDescriptor;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.ReportEvent;
import com.jalrolor.reports.core.ReportEventListener;
import com.jalrolor.reports.core.TextUtils;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * =====================================================================================================================
 * TextContent
 * =====================================================================================================================
 * Sequence of paragraphs (FormatContext objects).
 * <p>
 * Each paragraph is a sequence of ReportElement2 objects, such as TextElement2 (text with its formatting) or
 * FieldObject2 (a formula field with its formatting).
 */
public class TextContent extends EventSource implements ReportEventListener {
	private List paragraphs = new ArrayList();
	private static final String NEWLINE = "\n";

	/**
	 * Creates a text content from the given text and inserts a field for the given formula field at the specified
	 * text offset.
	 */
	public static TextContent createAt(String documentText, FormulaField3 field, int offset, FontColourProperties2 parent,
			int depth, ParagraphFormat2 paragraphFormat, ReportDocument4 reportDocument,
			StringFieldProperties2.TextInterpretation interpretation) {
		TextContent textContent = TextContent.parse(documentText, parent, depth, paragraphFormat, reportDocument,
				interpretation);
		// Insert the new field, positioned at the specified offset.
		textContent.locate(new FieldObject2(field, parent, new FieldProperties2()), offset);
		return textContent;
	}

	/**
	 * Converts the text into paragraphs based on the specified text interpretation scheme. If an exception is thrown
	 * while interpreting, or the text is to be left uninterpreted, then the text is added as it is, using the given
	 * style.
	 */
	public static TextContent parse(String documentText, FontColourProperties2 parent, int depth,
			ParagraphFormat2 paragraphFormat, ReportDocument4 reportDocument,
			StringFieldProperties2.TextInterpretation interpretation) {
		Assertions.check(documentText != null);
		TextContent textContent = new TextContent();
		try {
			if (interpretation == StringFieldProperties2.TextInterpretation.RTF) {
				new MarkupParser(textContent, parent, paragraphFormat, reportDocument).parseRtf(documentText);
			} else if (interpretation == StringFieldProperties2.TextInterpretation.HTML) {
				new MarkupParser(textContent, parent, paragraphFormat, reportDocument).parseHtml(documentText);
			}
		} catch (Exception ex) {
			// The parser may have added paragraphs before failing, so a fresh content replaces the
			// partial one before the raw text is added.
			textContent = new TextContent();
			interpretation = StringFieldProperties2.TextInterpretation.UNINTERPRETED;
		}
		// An interpretation that is not RTF, HTML or UNINTERPRETED leaves the content with no
		// paragraphs.
		if (interpretation == StringFieldProperties2.TextInterpretation.UNINTERPRETED) {
			FormatContext paragraphFormatContext = new FormatContext(reportDocument);
			paragraphFormatContext.setFormat(paragraphFormat);
			// appendStyledText needs at least one paragraph, so this one must be added before the
			// text.
			textContent.addParagraph(paragraphFormatContext);
			textContent.appendStyledText(documentText, parent, depth, true);
		}
		return textContent;
	}

	void reset() {
		clearParagraphs();
	}

	/*
	 * ReportEventListener implementation
	 */
	public void onEvent(Object source, ReportEvent event, Object value) {
		// Only CONTENT_CHANGED is passed on to this content's own listeners; other events are
		// dropped.
		if (event == ReportEvent.CONTENT_CHANGED) {
			fireEvent(event, value);
		}
	}

	/**
	 * Returns the number of paragraphs in this text content.
	 */
	public int paragraphCount() {
		return paragraphs.size();
	}

	public FormatContext getParagraph(int index) {
		return (FormatContext) paragraphs.get(index);
	}

	public boolean hasFlaggedParagraph() {
		Iterator it = paragraphs.iterator();
		while (it.hasNext()) {
			FormatContext p = (FormatContext) it.next();
			if (p.isFlagged()) {
				return true;
			}
		}
		return false;
	}

	public void collectFlagged(Set out) {
		Iterator it = paragraphs.iterator();
		while (it.hasNext()) {
			FormatContext p = (FormatContext) it.next();
			// Only flagged paragraphs contribute.
			if (p.isFlagged()) {
				p.collectFlagged(out);
			}
		}
	}

	boolean addParagraph(FormatContext paragraph) {
		return insertParagraph(paragraph, -1);
	}

	protected boolean insertParagraph(FormatContext paragraph, int index) {
		paragraph.attachTo(this);
		// An index of -1, or any index at or past the size, appends.
		if (index < 0 || index >= paragraphs.size()) {
			paragraphs.add(paragraph);
		} else {
			paragraphs.add(index, paragraph);
		}
		return true;
	}

	/**
	 * Inserts the specified ReportElement2 into the paragraph containing the specified text offset. Offsets past the
	 * end go to the last paragraph.
	 * 
	 * @param reportElement
	 * @param offset
	 * @return the result of inserting the element into the paragraph.
	 */
	boolean locate(ReportElement2 reportElement, int offset) {
		int remaining = offset;
		int size = paragraphs.size();
		int i = 0;
		FormatContext paragraph = null;
		// Walks the paragraphs, subtracting each length until the remaining offset fits. An offset
		// equal to a paragraph's length stays in that paragraph, at its end. With lengths 5 and 3,
		// offset 5 gives paragraph 0 at 5, offset 6 gives paragraph 1 at 1, and offset 10 gives
		// paragraph 1 at 5. There must be at least one paragraph.
		while (true) {
			paragraph = (FormatContext) paragraphs.get(i);
			Assertions.check(paragraph != null);
			int length = paragraph.length();
			if (length >= remaining || i == size - 1) {
				break;
			}
			remaining -= length;
			i++;
			if (i < size) {
				continue;
			}
			break;
		}
		return paragraph.insertElement(reportElement, remaining);
	}

	/**
	 * Removes all of the paragraphs from this text content.
	 */
	void removeAllParagraphs() {
		// Removing through the iterator keeps the traversal valid while the list shrinks. Each
		// paragraph is detached before it is disposed.
		for (Iterator it = paragraphs.iterator(); it.hasNext();) {
			FormatContext paragraph = (FormatContext) it.next();
			paragraph.detachFrom(this);
			it.remove();
			paragraph.dispose();
		}
	}

	/**
	 * Removes the paragraph at the specified index.
	 *
	 * @param index
	 * @return true if a paragraph was removed
	 */
	boolean removeAt(int index) {
		if (index >= 0 && index < paragraphs.size()) {
			FormatContext paragraph = (FormatContext) paragraphs.remove(index);
			paragraph.detachFrom(this);
			paragraph.dispose();
			return true;
		}
		return false;
	}

	FormatContext findParagraphAt(int offset) {
		FormatContext paragraph = null;
		int end = 0;
		for (Iterator it = paragraphs.iterator(); it.hasNext();) {
			paragraph = (FormatContext) it.next();
			Assertions.check(paragraph != null);
			end += paragraph.length();
			// The comparison is strict, so an offset exactly at a paragraph's end belongs to the
			// next paragraph, unlike locate. With lengths 5 and 3, offset 5 returns paragraph 1.
			// Offsets at or past the total fall back to the last paragraph. Null is returned only
			// when there are no paragraphs.
			if (end > offset) {
				break;
			}
			paragraph = null;
		}
		if (paragraph == null && paragraphs.size() != 0) {

			paragraph = (FormatContext) paragraphs.get(paragraphs.size() - 1);
		}
		return paragraph;
	}

	int offsetInParagraph(int offset) {
		FormatContext paragraph = null;
		int nParas = 0;
		int start = 0;
		for (Iterator it = paragraphs.iterator(); it.hasNext();) {
			paragraph = (FormatContext) it.next();
			Assertions.check(paragraph != null);
			int length = paragraph.length();
			start = nParas;
			nParas += length;
			if (nParas > offset) {
				break;
			}
			paragraph = null;
		}
		if (paragraph == null && paragraphs.size() != 0) {

			paragraph = (FormatContext) paragraphs.get(paragraphs.size() - 1);
		}
		// The start is that of the last paragraph visited, so offsets past the end are measured
		// from the last paragraph's start. With lengths 5 and 3, offset 9 gives 4. With no
		// paragraphs the offset is returned unchanged.
		return offset - start;
	}

	FormatContext nextParagraph(FormatContext paragraph) {
		FormatContext nextParagraph = null;
		if (paragraph != null) {
			for (Iterator it = paragraphs.iterator(); it.hasNext();) {
				if (paragraph == (FormatContext) it.next()) {
					if (it.hasNext()) {
						nextParagraph = (FormatContext) it.next();
					}
					break;
				}
			}
		} else {
			// A null argument yields the first paragraph. An unknown or last paragraph yields
			// null.
			nextParagraph = (FormatContext) paragraphs.get(0);
		}
		return nextParagraph;
	}

	/**
	 * Moves the elements of the paragraph following the specified paragraph to the end of the specified paragraph,
	 * then removes that following paragraph from this text content.
	 */
	void mergeNext(FormatContext paragraph) {
		FormatContext nextParagraph = nextParagraph(paragraph);
		if (nextParagraph != null) {
			ReportElement2 reportElement = nextParagraph.nextElement((ReportElement2) null);
			while (reportElement != null) {
				paragraph.appendElement(reportElement);
				ReportElement2 prevReportElement = reportElement;
				// The successor is fetched before the current element is removed, because
				// nextElement uses that element as its reference point.
				reportElement = nextParagraph.nextElement(prevReportElement);
				nextParagraph.removeElement(prevReportElement);
			}
			// If any element is left behind, the following paragraph is kept rather than being
			// disposed with content in it.
			if (nextParagraph.getElementCount() != 0) {
				Assertions.check(false, "nextParagraph.getParagraphElementCount () != 0");
				return;
			}
			removeParagraph(nextParagraph);
		}
	}

	int length2() {
		int length = 0;
		FormatContext paragraph = null;
		for (Iterator it = paragraphs.iterator(); it.hasNext();) {
			paragraph = (FormatContext) it.next();
			length += paragraph.length();
		}
		return length;
	}

	/**
	 * Removes the specified paragraph from the sequence of paragraphs in this text content.
	 */
	boolean removeParagraph(FormatContext paragraph) {
		if (paragraphs.indexOf(paragraph) == -1) {
			return false;
		}
		paragraphs.remove(paragraphs.indexOf(paragraph));
		paragraph.detachFrom(this);
		paragraph.dispose();
		return true;
	}

	boolean clearParagraphs() {
		removeAllParagraphs();
		return true;
	}

	/**
	 * Returns the font of the first element of the first paragraph.
	 * 
	 * @return the font, or null if there is none
	 */

	FontDescriptor getFirstTextStyle(int index) {
		// Only index 0 is accepted.
		Assertions.check(index == 0);
		FormatContext paragraph = getParagraph(0);
		if (paragraph != null) {
			ReportElement2 reportElement = paragraph.getElement(0);
			if (reportElement != null) {
				return reportElement.getStyle().getFont();
			}
		}
		return null;
	}

	Color getFirstColor() {
		Color color = null;
		FormatContext paragraph = getParagraph(0);
		if (paragraph != null) {
			ReportElement2 reportElement = paragraph.getElement(0);
			if (reportElement != null) {
				color = reportElement.getStyle().getColour();
			}
		}
		return color;
	}

	/**
	 * Applies the specified section to each paragraph.
	 * 
	 * @param section
	 */
	void applyToParagraphs(AbstractSection section) {
		int n = paragraphs.size();
		for (int i = 0; i < n; i++) {
			FormatContext paragraph = getParagraph(i);
			if (paragraph != null) {
				paragraph.applySection(section);
			}
		}
	}

	/**
	 * Appends the given text to this text content, using the style of the last element in the current content. If
	 * the text contains EOL characters, these are interpreted as paragraph breaks.
	 * 
	 * @param text
	 *            the text to append
	 */
	void appendText(String text, boolean upgrade) {
		// The last paragraph must hold an element, whose style and depth are reused for the new
		// text.
		Assertions.check(paragraphCount() != 0);
		FormatContext paragraphContent = getParagraph(paragraphCount() - 1);
		Assertions.check(paragraphContent != null);
		Assertions.check(paragraphContent.getElementCount() != 0);
		ReportElement2 re = paragraphContent.getElement(paragraphContent.getElementCount() - 1);
		appendStyledText(text, re.getStyle(), re.getDepth(), upgrade);
	}

	/**
	 * Appends the given text to this text content, using the given style. If the text contains EOL characters, these are
	 * interpreted as paragraph breaks.
	 * 
	 * @param text
	 *            the text to append
	 */
	void appendStyledText(String text, FontColourProperties2 style, int depth, boolean upgrade) {
		Assertions.check(text != null);
		Assertions.check(paragraphCount() != 0);
		FormatContext paragraphContent = getParagraph(paragraphCount() - 1);
		Assertions.check(paragraphContent != null);
		String[] lines = TextUtils.splitLines(text);
		for (int i = 0; i < lines.length; i++) {
			// With upgrade set, one trailing newline is removed from the final line only.
			if (upgrade && i == lines.length - 1 && lines[i].endsWith(NEWLINE)) {
				lines[i] = lines[i].substring(0, lines[i].length() - 1);
			}
			TextElement2 textElement = new TextElement2(lines[i], style, depth);
			paragraphContent.addElement(textElement);
			// Every line but the last starts a new paragraph cloned from the current one, so
			// "a\nb" yields two paragraphs. Text without a break only extends the last paragraph.
			if (i + 1 < lines.length) {
				FormatContext np = FormatContext.createLike(paragraphContent);
				addParagraph(np);
				paragraphContent = np;
			}
		}
	}

	/**
	 * Copies an arbitrary range from the source text content, appending it to the last paragraph of this text
	 * content. Further source paragraphs are added as new paragraphs.
	 * 
	 * @param source
	 *            source text content
	 * @param startPos
	 *            index of the first character
	 * @param stopPos
	 *            index at which to stop. Must be greater or equal to startPos.
	 */
	void copyRange(TextContent source, int startPos, int stopPos) {
		// An empty range returns before the paragraph-count check, so copying nothing into empty
		// content is allowed.
		if (stopPos < startPos) {
			Assertions.check(false, "stopPos < startPos");
			throw new IllegalArgumentException("stopPos < startPos");
		} else if (stopPos == startPos) {
			return; // done
		}
		Assertions.check(paragraphCount() != 0);
		int sParaIndex = 0;
		FormatContext sPara = null;
		int seIndex = 0;
		ReportElement2 sElement = null;

		// 1. find source paragraph and element and relative index within element.
		int sourceIndex = 0;
		boolean startPosFound = false;
		int pos = 0;

		while (sParaIndex < source.paragraphCount() && !startPosFound) {
			sPara = source.getParagraph(sParaIndex);
			for (seIndex = 0; seIndex < sPara.getElementCount() && !startPosFound; seIndex++) {
				sElement = sPara.getElement(seIndex);
				if (startPos < pos + sElement.getLength()) {
					// a field element after the start position is skipped, moving the start position past it
					if (sElement instanceof FieldObject2 && startPos > pos) {
						startPos = (pos += sElement.getLength());
						if (stopPos <= startPos) {
							return;
						}
						continue;
					}
					sourceIndex = startPos - pos;
					startPosFound = true;
					break;
				} else {
					pos += sElement.getLength();
				}

			}
			if (!startPosFound) {
				sParaIndex++;
				seIndex = 0;
			}
		}
		// A start at or past the end of the source copies nothing.
		if (!startPosFound) {
			return;
		}

		// Pieces of the first source paragraph append to this content's last paragraph. Each later
		// source paragraph adds a new paragraph formatted like it.
		FormatContext para = getParagraph(paragraphCount() - 1);

		// 2. foreach paragraph until stopPos
		// 2.1 add paragraph
		// 2.2 foreach element (or some until stopPos)
		boolean stopPosFound = false;
		boolean firstSourceParagraph = true;

		while (!stopPosFound && sParaIndex < source.paragraphCount()) {
			sPara = source.getParagraph(sParaIndex);
			if (!firstSourceParagraph) {
				para = FormatContext.createLike(sPara);
				addParagraph(para);
			}
			while (!stopPosFound && seIndex < sPara.getElementCount()) {
				ReportElement2 e = sPara.getElement(seIndex);
				Assertions.check(sourceIndex <= e.getLength(), "Failed Assert: sourceIndex <= sourceElement.getLength ()");
				int length = e.getLength() - sourceIndex;
				if (stopPos <= pos + e.getLength()) {
					// For an element at pos 10 with length 8, sourceIndex 3 and stopPos 15, length
					// is 2 and substring(3, 5) is copied.
					length = stopPos - pos - sourceIndex; // can be zero if stopPos is at end of sourceElement
					stopPosFound = true;
				}
				// Fields are copied whole, even when the stop position falls inside them.
				if (e instanceof FieldObject2) {
					FieldObject2 msFieldSource = (FieldObject2) e;
					para.addElement(FieldObject2.copy(msFieldSource));
				} else {
					// Element is probably text.
					Assertions.check(e instanceof TextElement2);
					if (sourceIndex == 0 && length == e.getLength()) { // just take whole thing
						TextElement2 textElement = (TextElement2) e;
						para.addElement(TextElement2.copy(textElement));
					} else {
						// take some start but not all
						TextElement2 sourceTextElement = (TextElement2) e;
						String text = sourceTextElement.getText().substring(sourceIndex, sourceIndex + length);
						para.addElement(new TextElement2(text, e.getStyle(), e.getDepth()));
					}
				}
				// following elements are copied from their start
				sourceIndex = 0;
				pos += e.getLength();
				seIndex++;
			}

			// Paragraphs after the first are copied from their first element.
			seIndex = 0;
			firstSourceParagraph = false;
			sParaIndex++;
		}
	}

	protected boolean frozen = false;

	public boolean isFrozen() {
		return frozen;
	}

	/**
	 * Nothing in this class clears the flag once it is set.
	 */
	void freeze() {
		frozen = true;
	}

	private static int STATE_TEXT = 0, STATE_IN_FIELD = 1, STATE_FORMATTED = 2;

	/**
	 * Builds a copy in which the text between a type-1 and a type-2 marker is replaced. Elements
	 * must be text or markers, and markers are never copied. With formatNumber 1, text in a
	 * suppressed field is kept but emptied, and text in other fields is left out. Otherwise the
	 * first text in a field becomes the formatted number, and further text up to the closing
	 * marker is dropped.
	 */
	public TextContent withFormattedNumber(int formatNumber, Locale locale) {
		int state;
		FieldObject2 fld;
		TextElement2 te;
		boolean changed = false;
		TextContent newCont = new TextContent();
		state = STATE_TEXT;
		fld = null;
		int pc = paragraphCount();
		for (int pp = 0; pp < pc; pp++) {
			FormatContext para = getParagraph(pp);
			// One paragraph is produced per source paragraph, even if all of its elements are
			// dropped.
			FormatContext direc = FormatContext.createLike(para);
			int ec = para.getElementCount();
			for (int ep = 0; ep < ec; ep++) {
				ReportElement2 e = para.getElement(ep);
				Assertions.check(e instanceof TextElement2 || e instanceof FieldMarker);
				if (e instanceof FieldMarker) {
					FieldMarker pb = (FieldMarker) e;
					int t = pb.getMarkerType();
					// Type 1 opens a field and type 2 closes it. Other marker types leave the
					// state unchanged.
					if (t == 1) {
						Assertions.check(state == STATE_TEXT);
						state = STATE_IN_FIELD;
						Assertions.check(fld == null);
						fld = (FieldObject2) pb.getField();
					} else if (t == 2) {
						Assertions.check(state == STATE_IN_FIELD || state == STATE_FORMATTED);
						state = STATE_TEXT;
						fld = null;
					}
				}
				if (e instanceof TextElement2) {
					te = (TextElement2) e;
					TextElement2 newe = null;
					if (state == STATE_IN_FIELD) {
						FieldProperties2 fp = fld.getFieldProperties();
						if (formatNumber == 1) {
							if (!fp.getStringProperties().isSuppressed()) {
								continue;
							}
							newe = TextElement2.copy(te);
							newe.setText("");
							changed = true;
						} else {
							changed = true;
							newe = TextElement2.copy(te);
							newe.setText(NumericFormatter.format(NumberValue.fromLong(formatNumber),
									ValueType.number, fp, locale, true).getString());
							state = STATE_FORMATTED;
						}
					} else if (state == STATE_TEXT) {
						newe = TextElement2.copy(te);
					}
					if (newe != null) {
						direc.addElement(newe);
					}
				}
			}
			newCont.addParagraph(direc);
		}
		// Null means no field text was replaced, so callers keep this content.
		return changed ? newCont : null;
	}

	/*******************************************************************************************************************
	 * * write this component to binary writer:
	 * <p>
	 * The list of paragraphs is written as follows:
	 * <ul>
	 * <li>count as int</li>
	 * <li>for each paragraph: write the paragraph. See FormatContext class</li>
	 * </ul>
	 * </p>
	 * <p>
	 * No header is written.
	 * </p>
	 * 
	 * @param out
	 *            output writer.
	 * @throws FormatException
	 ******************************************************************************************************************/
	void serialize(DataWriter out) throws FormatException, SerializationException2 {
		int paragraphCount = paragraphs.size();
		// The count is written before the paragraphs, and readFrom reads them in the same order.
		out.writeCount(paragraphCount);
		FormatContext paragraph = null;
		for (int i = 0; i < paragraphCount; i++) {
			paragraph = (FormatContext) paragraphs.get(i);
			paragraph.write(out);
		}
	}

	/*******************************************************************************************************************
	 * * read this component from a binary reader:
	 * <p>
	 * The list of paragraphs is read as follows:
	 * <ul>
	 * <li>count as int</li>
	 * <li>for each paragraph: read the paragraph. See FormatContext class</li>
	 * </ul>
	 * </p>
	 * 
	 * @param in
	 * @param section
	 * @throws FormatException
	 ******************************************************************************************************************/
	void readFrom(InputStreamReader2 in, AbstractSection section) throws FormatException, SerializationException2 {
		int count = in.readCount();
		for (int i = 0; i < count; i++) {
			FormatContext paragraph = new FormatContext(section.getReportPart());
			paragraph.read(in, section);

			// Read paragraphs are appended after any existing ones; nothing is cleared first.
			addParagraph(paragraph);

		}
	}

	/*******************************************************************************************************************
	 * read the paragraphs from a file. No header is present.
	 * 
	 * @param reader
	 * @param doc
	 * @param paragraphCount
	 * @throws FormatException
	 * @throws SerializationException2
	 ******************************************************************************************************************/
	public void readParagraphs(BinaryReader reader, ReportDocument3 doc, int paragraphCount) throws FormatException,
			SerializationException2 {
		for (int i = 0; i < paragraphCount; i++) {
			FormatContext paragraph = FormatContext.readFrom(reader, doc);
			addParagraph(paragraph);
		}
	}

	/*******************************************************************************************************************
	 * write to file
	 * 
	 * @param writer
	 * @throws FormatException
	 * @throws SerializationException2
	 ******************************************************************************************************************/
	public void writeTo(BinaryWriter writer) throws FormatException, SerializationException2 {
		// No count is written here, unlike serialize, so readParagraphs must be given the count
		// separately.
		int count = this == null ? 0 : paragraphCount();
		for (int i = 0; i < count; i++) {
			getParagraph(i).write(writer);
		}
	}

	void collectElements(Set out, DependencyFlags flags) {
		Iterator it = paragraphs.iterator();
		while (it.hasNext()) {
			FormatContext p = (FormatContext) it.next();
			int count = p.getElementCount();
			for (int i = 0; i < count; i++) {
				p.getElement(i).collectDependencies(out, flags);
			}
		}
	}

	public TextContent flatten() {
		// Without flagged paragraphs this very instance is returned, not a copy. Otherwise a new
		// content is built with one frame per paragraph.
		if (!hasFlaggedParagraph()) {
			return this;
		}
		ElementBuilder twrt = new ElementBuilder();
		Iterator it = paragraphs.iterator();
		while (it.hasNext()) {
			FormatContext p = (FormatContext) it.next();
			twrt.pushFrame(p);
			int count = p.getElementCount();
			for (int i = 0; i < count; i++) {
				twrt.add(p.getElement(i));
			}
		}
		return twrt.detach();
	}

	public String getPlainText() {
		StringBuilder sb = new StringBuilder();
		// Requires at least one paragraph.
		FormatContext p = (FormatContext) paragraphs.get(0);
		if (paragraphs.size() == 1 && p.getElementCount() == 1) {
			sb.append(p.getElement(0).getText());
		} else {
			Iterator it = paragraphs.iterator();
			while (it.hasNext()) {
				p = (FormatContext) it.next();
				sb.append(p.getText());
			}
		}
		String result = sb.toString();
		// Non-breaking spaces become ordinary spaces.
		result = result.replace('\u00a0', ' ');
		return result;
	}

	Location findLocation(ReportElement2 re) {
		Location res = null;
		if (re != null) {
			int n = paragraphCount();
			for (int i = 0; i < n; i++) {
				FormatContext para = getParagraph(i);
				int index = para.indexOf(re);
				if (index >= 0) {
					// The offset stored here is the element's index within the paragraph. Null is
					// returned for a null or absent element.
					res = new Location(i, index);
					break;
				}
			}
		}
		return res;
	}

	class Location {
		private int index, offset;

		Location(int i, int o) {
			index = i;
			offset = o;
		}

		public int getIndex() {
			return index;
		}

		public int getOffset() {
			return offset;
		}
	}
}
