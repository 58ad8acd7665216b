/*
 * Converts report definition text objects, including field heading objects, into SDK text objects
 * with their paragraphs, elements and tab stops. The public build picks the target type, then the
 * package-level build copies common object properties, object-wide reading order and alignment,
 * suppression flags and the paragraphs. Object-wide reading order and alignment come from
 * WholeParagraphFormat, which keeps each only when every paragraph agrees with the first. Each
 * paragraph is rebuilt with its indent and spacing format, tab stops and text or field elements,
 * and any other element kind stops the conversion with a GeneralException.
 */
package com.torvevia.reports.sdk.builder;

import com.torvevia.reports.sdk.JRCAdapterResources;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.reportdefinition.FieldElement;
import com.dranetor.reports.reportdefinition.FieldHeadingObject;
import com.dranetor.reports.reportdefinition.Paragraph;
import com.dranetor.reports.reportdefinition.ParagraphElement;
import com.dranetor.reports.reportdefinition.ParagraphFormat;
import com.dranetor.reports.reportdefinition.ReportObjectProperties;
import com.dranetor.reports.reportdefinition.TabStop;
import com.dranetor.reports.reportdefinition.TextDefinition;
import com.dranetor.reports.reportdefinition.TextElement;
import com.dranetor.reports.reportdefinition.TextObject;
import com.dranetor.sdk.occa.report.definition.FontColor;
import com.dranetor.sdk.occa.report.definition.IFieldHeadingObject;
import com.dranetor.sdk.occa.report.definition.IIndentAndSpacingFormat;
import com.dranetor.sdk.occa.report.definition.IParagraph;
import com.dranetor.sdk.occa.report.definition.IParagraphElement;
import com.dranetor.sdk.occa.report.definition.ITabStop;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.sdk.occa.report.definition.IndentAndSpacingFormat;
import com.dranetor.sdk.occa.report.definition.ParagraphElementKind;
import com.dranetor.sdk.occa.report.definition.ParagraphElements;
import com.dranetor.sdk.occa.report.definition.ParagraphFieldElement;
import com.dranetor.sdk.occa.report.definition.ParagraphTextElement;
import com.dranetor.sdk.occa.report.definition.Paragraphs;
import com.dranetor.sdk.occa.report.definition.TabStops;
import com.priterio.sdk.enums.AlignmentType;
import com.priterio.sdk.enums.LineSpacingType;
import com.priterio.sdk.enums.ReadingOrderType;

import java.util.Iterator;
import java.util.List;

public class EROMTextObjectBuilder {
	private EROMTextObjectBuilder() {}

	public static ITextObject build(TextObject aJRCTextObject) {
		ITextObject aITextObject;
		// Field heading objects get a FieldHeadingObject target so the field object name can be
		// carried over; every other text object becomes a plain TextObject.
		if (aJRCTextObject instanceof FieldHeadingObject) {
			FieldHeadingObject aFHO = (FieldHeadingObject) aJRCTextObject;
			IFieldHeadingObject aIFieldHeadingObject = new com.dranetor.sdk.occa.report.definition.FieldHeadingObject();
			EROMReportObjectBuilder.buildReportObject(aJRCTextObject,
					aIFieldHeadingObject);
			build(aJRCTextObject, aIFieldHeadingObject);
			aIFieldHeadingObject.setFieldObjectName(aFHO.getFieldObjectName());
			aITextObject = aIFieldHeadingObject;

		} else {
			aITextObject = new com.dranetor.sdk.occa.report.definition.TextObject();
			build(aJRCTextObject, aITextObject);

		}
		return aITextObject;
	}
	
	/**
	 * Holds the first paragraph's format and two flags that stay true only while each later
	 * paragraph has the same alignment or reading order as the first; with a single paragraph both
	 * stay true.
	 */
	private static class WholeParagraphFormat{
		ParagraphFormat firstParagraphFormat;
		boolean isReadingOrderSpecified = true;
		boolean isAlignmentSpecified = true;
		
		static WholeParagraphFormat getWholeParagraphFormat(TextObject textObject){
			WholeParagraphFormat aWholeParagraphFormat = new WholeParagraphFormat();
			aWholeParagraphFormat.firstParagraphFormat = textObject.getNthParagraphFormat(0);
			// Comparisons are always against the first paragraph, so three paragraphs aligned
			// left, left, right end with isAlignmentSpecified false.
			for(int i = 1, n = textObject.getTextDefinition().getParagraphCount(); i<n; ++i){
				aWholeParagraphFormat.intersect(textObject.getNthParagraphFormat(i));				
			}				
			return aWholeParagraphFormat;				
		}
		
		private void intersect(ParagraphFormat otherWholeParagraphFormat){
			
			// A flag that has gone false is not recomputed, so one mismatch anywhere clears it for
			// good.
			if(isAlignmentSpecified){
				isAlignmentSpecified = (firstParagraphFormat.getAlignment() == otherWholeParagraphFormat.getAlignment());
			}
			
			if(isReadingOrderSpecified){
				isReadingOrderSpecified = (firstParagraphFormat.getReadingOrder() == otherWholeParagraphFormat.getReadingOrder());		
			}				
		}

		public ReadingOrderType getReadingOrder() {
			return firstParagraphFormat.getReadingOrder();
		}

		public AlignmentType getAlignment() {
			return firstParagraphFormat.getAlignment();
		}	
		
	}

	static void build(TextObject aJRCTextObject,
			ITextObject aITextObject) {
		EROMReportObjectBuilder.buildReportObject(aJRCTextObject, aITextObject);
		aITextObject.setMaxNumberOfLines(aJRCTextObject.getMaxLineCount());
		aITextObject.setFontColor(EROMReportObjectBuilder
				.buildFontColor(aJRCTextObject.getFontColour()));
		WholeParagraphFormat wholeParagraphFormat = WholeParagraphFormat.getWholeParagraphFormat(aJRCTextObject);
		
		// Mixed reading orders fall back to left-to-right.
		ReadingOrderType readingOrderType = ReadingOrderType.leftToRightOrder;
		
		if(wholeParagraphFormat.isReadingOrderSpecified)
			readingOrderType = wholeParagraphFormat.getReadingOrder();
				
		aITextObject.setReadingOrder(
				JRCToEROMTypeUtility.convertToReadingOrder(readingOrderType));

		// Mixed alignments leave the object's horizontal alignment untouched; each paragraph still
		// carries its own alignment.
		if(wholeParagraphFormat.isAlignmentSpecified){
			aITextObject.getFormat().setHorizontalAlignment(
					JRCToEROMTypeUtility.convertToHorizontalAlignment(wholeParagraphFormat.getAlignment()));			
		}
		
		aITextObject.setSuppressEmbeddedFieldBlankLines(aJRCTextObject.isSuppressEmbeddedLine());
		aITextObject.setEnableSuppressIfDuplicated(aJRCTextObject.isSuppressIfDuplicate());
		aITextObject.setParagraphs(buildParagraphs(aJRCTextObject));
	}

	/**
	 * Paragraph content and tab stops come from the TextDefinition's nth paragraph, while indents
	 * and line spacing come from the object's nth paragraph format; both use the same index j, so
	 * the two must list paragraphs in the same order.
	 */
	private static Paragraphs buildParagraphs(TextObject aJRCTextObject) {
		Paragraphs aParagraphs = new Paragraphs();
		TextDefinition aJRCTextDefinition = aJRCTextObject.getTextDefinition();
		int intParaCounter = aJRCTextDefinition.getParagraphCount();

		for (int j = 0; j < intParaCounter; ++j) {
			Paragraph aJRCParagraph = aJRCTextDefinition.getNthParagraph(j);
			IParagraph aIParagraph = new com.dranetor.sdk.occa.report.definition.Paragraph();
			// Each paragraph gets a new default FontColor; colours are set per element instead.
			aIParagraph.setFontColor(new FontColor());
			aIParagraph.setAlignment(JRCToEROMTypeUtility
					.convertToHorizontalAlignment(aJRCParagraph.getAlignment()));
			ParagraphFormat aJRCParagraphFormat = aJRCTextObject
					.getNthParagraphFormat(j);
			IIndentAndSpacingFormat aIIndentAndSpacingFormat = new IndentAndSpacingFormat();
			aIIndentAndSpacingFormat.setFirstLineIndent(aJRCParagraphFormat
					.getFirstLineIndent());
			aIIndentAndSpacingFormat.setLeftIndent(aJRCParagraphFormat
					.getLeftIndent());
			aIIndentAndSpacingFormat.setRightIndent(aJRCParagraphFormat
					.getRightIndent());
			LineSpacingType aJRCLineSpacingType = aJRCParagraphFormat
					.getLineSpacingType();
			// Line spacing type and value are combined into one double, and the type is also
			// converted separately.
			aIIndentAndSpacingFormat
					.setLineSpacing(JRCToEROMTypeUtility
							.convertLineSpacingToDouble(aJRCLineSpacingType,
									aJRCParagraphFormat.getLineSpacingValue()));
			aIIndentAndSpacingFormat.setLineSpacingType(JRCToEROMTypeUtility
					.convertToLineSpacingType(aJRCLineSpacingType));
			aIParagraph.setIndentAndSpacingFormat(aIIndentAndSpacingFormat);
			aIParagraph.setReadingOrder(JRCToEROMTypeUtility
					.convertToReadingOrder(aJRCParagraph.getReadingOrder()));
			TabStops aITabStops = buildTabStopsForParagraph(aJRCParagraph);
			aIParagraph.setTabStops(aITabStops);
			aIParagraph.setParagraphElements(buildParagraphElements(
					aJRCParagraph, aJRCTextObject.getObjectProperties()));
			aParagraphs.add(aIParagraph);
		}

		return aParagraphs;
	}

	/**
	 * The object's properties are passed down so each field element's format is built in the
	 * context of the whole object.
	 */
	private static ParagraphElements buildParagraphElements(
			Paragraph aJRCParagraph, ReportObjectProperties aJRCReportObjectProperties) {
		ParagraphElements aParagraphElements = new ParagraphElements();
		List aParaElementList = aJRCParagraph.getElements();
		IParagraphElement aIParaElement;
		// The loop update adds aIParaElement after the body has run, so the font colour set at the
		// end of the body is already on the element when it is added.
		for (Iterator iterParaElemList = aParaElementList.iterator(); iterParaElemList
				.hasNext(); aParagraphElements.add(aIParaElement)) {
			ParagraphElement aJRCParagraphElement = (ParagraphElement) iterParaElemList
					.next();
			if (aJRCParagraphElement instanceof TextElement) {
				TextElement aJRCTextElement = (TextElement) aJRCParagraphElement;
				ParagraphTextElement aParagraphTextElement = new ParagraphTextElement();
				aParagraphTextElement.setCharacterSpacing(aJRCTextElement
						.getCharacterSpacing());
				aParagraphTextElement
						.setKind(ParagraphElementKind.text);
				aParagraphTextElement.setText(aJRCTextElement.getText());
				// Style overrides are copied only together with a style id; a text element without
				// a style id keeps neither.
				if (aJRCTextElement.getStyleId() != null) {
					aParagraphTextElement.setStyleId(aJRCTextElement
							.getStyleId());
					aParagraphTextElement
							.setStyleOverrides(aJRCTextElement
									.getStyleOverrides());
				}
				aIParaElement = aParagraphTextElement;
			} else if (aJRCParagraphElement instanceof FieldElement) {
				FieldElement aJRCFieldElement = (FieldElement) aJRCParagraphElement;
				ParagraphFieldElement aParagraphFieldElement = new ParagraphFieldElement();
				aParagraphFieldElement.setFieldFormat(EROMFieldObjectBuilder
						.buildFieldFormat(aJRCFieldElement.getFieldProperties(),
								aJRCReportObjectProperties, aJRCFieldElement
										.getFieldDefinition()
										.getBaseValueType()));
				aParagraphFieldElement
						.setKind(ParagraphElementKind.field);
				aParagraphFieldElement
						.setCharacterSpacing(aJRCFieldElement
								.getCharacterSpacing());
				// The field is referenced by its formula form, which becomes the element's data
				// source.
				String aJRCParaFieldElementDataSource = aJRCFieldElement
						.getFieldDefinition().getFormulaForm();
				aParagraphFieldElement.setDataSource(aJRCParaFieldElementDataSource);
				aIParaElement = aParagraphFieldElement;
			} else {
				// Any element that is neither text nor field aborts the whole conversion, and the
				// elements gathered so far are dropped with the exception.
				EROMBuilderBase.logger.error("Unhandled paragraph element");
				throw new GeneralException("JRC00001756", "",
						JRCAdapterResources.getFactory(),
						"ParagraphElementNotSupported", Integer
								.valueOf(-2147217395));
			}
			aIParaElement.setFontColor(EROMReportObjectBuilder.buildFontColor(aJRCParagraphElement.getFontColour()));
		}

		return aParagraphElements;
	}

	/**
	 * Each tab stop keeps its x offset and maps its tab kind to a horizontal alignment.
	 */
	private static TabStops buildTabStopsForParagraph(Paragraph aJRCParagraph) {
		TabStops aTabStops = new TabStops();
		int tabStopCount = aJRCParagraph.getTabStopCount();

		for (int stopIndex = 0; stopIndex < tabStopCount; ++stopIndex) {
			TabStop aJRCTabStop = aJRCParagraph.getNthTabStop(stopIndex);
			ITabStop aITabStop = new com.dranetor.sdk.occa.report.definition.TabStop();
			aITabStop.setAlignment(JRCToEROMTypeUtility
					.convertToHorizontalAlignment(aJRCTabStop.getTabKind()));
			aITabStop.setXOffset(aJRCTabStop.getXOffset());
			aTabStops.add(aITabStop);
		}

		return aTabStops;
	}
}
