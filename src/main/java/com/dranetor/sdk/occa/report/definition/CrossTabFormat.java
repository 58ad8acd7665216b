/*
 * Holds a cross-tab's formatting: a style, a group format per row and column level, and a flat
 * list of summary cells. adjustFormatSizes keeps one more row and column format than the counts it
 * is given, plus rows × columns × summaries cells. It then sizes the summary labels from the
 * style. The cell accessors map a (row, column, summary) triple into the flat list through
 * calculateCellIndex, which works out the summary count from the current list sizes. Copying,
 * content checks, XML save and load, and section renaming all go through the same four members.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class CrossTabFormat implements ICrossTabFormat, IClone, IXMLSerializable
{

	/**
	 * The style is created by getCrossTabStyle on first use. The other three lists are built by
	 * field initializers, which run before either constructor calls adjustFormatSizes on them.
	 */
	private ICrossTabStyle m_crossTabStyle = null;
	private ReportObjects m_summaryCells = new ReportObjects();
	private CrossTabGroupFormats m_rowFormats = new CrossTabGroupFormats();
	private CrossTabGroupFormats m_columnFormats = new CrossTabGroupFormats();

	// Tag conversion values
	private static final String XML_TAG_CROSSTABFORMAT_STYLE = "CrossTabStyle";
	private static final String XML_TAG_CROSSTABFORMAT_SUMMARY_CELLS = "CrossTabSummaryCells";
	private static final String XML_TAG_CROSSTABFORMAT_ROW_FORMATS = "CrossTabRowFormats";
	private static final String XML_TAG_CROSSTABFORMAT_COLUMN_FORMATS = "CrossTabColumnFormats";

	
	public CrossTabFormat()
	{
		// With zero counts this gives one row format, one column format and one summary cell.
		adjustFormatSizes( 0, 0, 0 );
	}

	public CrossTabFormat( int nRows, int nCols, int nSummaries)
	{
		adjustFormatSizes( nRows, nCols, nSummaries);
	}

	/**
	 * @return Returns the m_rowFormats.
	 */
	CrossTabGroupFormats getRowFormats()
	{
		// Returns the live list. Changing its size without calling adjustFormatSizes leaves the
		// cell count out of step with the group counts.
		return m_rowFormats;
	}
	/**
	 * @param formats The m_rowFormats to set.
	 */
	private void setRowFormats( CrossTabGroupFormats formats)
	{
		m_rowFormats = formats;
	}
	/**
	 * @return Returns the m_columnFormats.
	 */
	CrossTabGroupFormats getColumnFormats()
	{
		return m_columnFormats;
	}
	/**
	 * @param formats The m_columnFormats to set.
	 */
	private void setColumnFormats( CrossTabGroupFormats formats)
	{
		m_columnFormats = formats;
	}
	/**
	 * @return Returns the m_summaryCells.
	 */
	private ReportObjects getSummaryCells()
	{
		return m_summaryCells;
	}
	/**
	 * @param cells The m_summaryCells to set.
	 */
	private void setSummaryCells(ReportObjects cells)
	{
		m_summaryCells = cells;
	}

	private int calculateCellIndex(int row, int column, int summaryIndex)
	{
		// Cells are stored row by row; the summaries of one row/column pair lie next to each other.
		int nColumns = m_columnFormats.size();
		// The summary count is worked out from the sizes rather than stored. For example, 2 row
		// formats, 3 column formats and 18 cells give 18/2/3 = 3 summaries, so cell (1, 2, 0) sits
		// at 1*(3*3) + 2*3 + 0 = 15. Integer division means the cell count must be an exact
		// multiple of rows × columns for indexes to line up.
		int nSummaries = (m_summaryCells.size() / m_rowFormats.size() / m_columnFormats.size());
		return( row * (nColumns * nSummaries) + column * nSummaries + summaryIndex );
	}

	private void adjustGroupSummaryLabelSize( int summarySize)
	{
		// Zero summaries still reserve room for one label.
		summarySize = (summarySize == 0 ? 1 : summarySize);
		// getCrossTabStyle creates the style if needed, which makes the direct field reads after
		// it non-null. Row formats get labels only when summary labels are shown in the vertical
		// direction; otherwise they are sized to 0.
		boolean hasRowSummaryLabels = getCrossTabStyle().isShowSummaryLabels() && 
			m_crossTabStyle.getSummarizedFieldDirection()==SummarizedFieldDirection.vertical;

		int nRowFormats = m_rowFormats.size();
		for( int idxRow = 0;idxRow < nRowFormats; idxRow++)
		{
			((CrossTabGroupFormat)m_rowFormats.getCrossTabGroupFormat(idxRow)).adjustGroupSummaryLabelSize(
				hasRowSummaryLabels ? summarySize : 0);
		}

		// Column formats are the mirror case: they get labels only when summary labels are shown
		// in the horizontal direction.
		boolean hasColumnSummaryLabels = getCrossTabStyle().isShowSummaryLabels() &&
			(m_crossTabStyle.getSummarizedFieldDirection() == SummarizedFieldDirection.horizontal);

		int nColumnFormats = m_columnFormats.size();
		for( int idxColumn = 0;idxColumn < nColumnFormats; idxColumn++)
		{
			((CrossTabGroupFormat)m_columnFormats.getCrossTabGroupFormat(idxColumn)).adjustGroupSummaryLabelSize(
				hasColumnSummaryLabels ? summarySize : 0);
		}

	}
	
	void adjustSummarySize(int newSummarySize)
	{
		// If the cell list is null, it is recreated empty before resizing.
		if( m_summaryCells == null )
			m_summaryCells = new ReportObjects();

		// Zero is treated as one summary, as in adjustGroupSummaryLabelSize, so each row/column
		// pair keeps at least one cell. For example, 2 row formats, 3 column formats and 0
		// summaries give 2*3*1 = 6 cells, passed to setSize with FieldObject as the cell class.
		newSummarySize = (newSummarySize == 0 ? 1 : newSummarySize );

		m_summaryCells.setSize( m_rowFormats.size() * 
								m_columnFormats.size() * 
								newSummarySize, FieldObject.class );
		adjustGroupSummaryLabelSize(newSummarySize);
	}

	void adjustFormatSizes(int rowSize, int columnSize, int summarySize)
	{
		// Trimming and growing both work at the end of each list, so formats at lower indexes are
		// kept. Each list ends one longer than its count; for example, rowSize 2 leaves 3 row
		// formats. The group sizes are settled before adjustSummarySize because the cell count
		// multiplies them.
		while( m_rowFormats.size() > rowSize + 1 )
			m_rowFormats.remove( m_rowFormats.size() - 1 );
		while( m_columnFormats.size() > columnSize + 1 )
			m_columnFormats.remove( m_columnFormats.size() - 1 );
		while( m_rowFormats.size() < rowSize + 1 )
			m_rowFormats.add( new CrossTabGroupFormat() );
		while( m_columnFormats.size() < columnSize + 1 )
			m_columnFormats.add( new CrossTabGroupFormat() );

		adjustSummarySize(summarySize);
	}

	public ICrossTabStyle getCrossTabStyle()
	{
		if (m_crossTabStyle == null)
		{
			m_crossTabStyle = new CrossTabStyle();
		}
		return m_crossTabStyle;
	}

	public void setCrossTabStyle(ICrossTabStyle style)
	{
		m_crossTabStyle = style;
	}

	public IFieldObject getSummaryCell(int row, int column, int summaryIndex)
	{
		// The triple is not range-checked here; it is mapped through calculateCellIndex and the
		// index is passed to the cell list.
		int idx = this.calculateCellIndex(row, column, summaryIndex);
		return( (IFieldObject) m_summaryCells.getReportObject(idx));
	}

	public void setSummaryCell(int row, int column, int summaryIndex, IFieldObject fieldObj)
	{
		int idx = this.calculateCellIndex(row, column, summaryIndex);
		// Stores the cell at the same computed index, replacing whatever was there.
		m_summaryCells.set(idx, fieldObj);
	}

	public ICrossTabGroupFormat getRowFormat(int row)
	{
		return m_rowFormats.getCrossTabGroupFormat(row);
	}

	public void setRowFormat( int row, ICrossTabGroupFormat format)
	{
		// Replacing a format keeps the list size, so the cell layout stays as it was.
		m_rowFormats.set( row, format );
	}

	public ICrossTabGroupFormat getColumnFormat(int column)
	{
		return m_columnFormats.getCrossTabGroupFormat(column);
	}

	public void setColumnFormat(int column, ICrossTabGroupFormat format)
	{
		m_columnFormats.set( column, format );
	}

	/**
	 * IClone  
	 **/  
	public Object clone(boolean deepClone)
	{
		// The new format already holds one-entry lists from its constructor, and copyTo then
		// replaces or fills them.
		ICrossTabFormat format = new CrossTabFormat();
		copyTo( (Object)format, deepClone);
		return( format );
	}

	public void copyTo(Object destObject, boolean deepCopy)
	{
		// The destination must be a CrossTabFormat, since another type fails at this cast. A
		// shallow copy shares the same style, cells and format lists, so edits through one object
		// show in the other. A deep copy fills the destination's own member when CloneUtil allows,
		// and otherwise installs a clone.
		CrossTabFormat destFormat = (CrossTabFormat)destObject;

		if ( (this.m_crossTabStyle == null) || (!deepCopy) )
			destFormat.setCrossTabStyle(this.m_crossTabStyle);
		else if ( CloneUtil.canCopyTo( this.m_crossTabStyle, destFormat.getCrossTabStyle() ) )
			this.m_crossTabStyle.copyTo( destFormat.getCrossTabStyle(), deepCopy);
		else
			destFormat.setCrossTabStyle( (ICrossTabStyle)this.getCrossTabStyle().clone( deepCopy ) );


		if ( (this.m_summaryCells == null) || (!deepCopy) )
			destFormat.setSummaryCells(this.m_summaryCells);
		else if ( CloneUtil.canCopyTo( this.m_summaryCells, destFormat.getSummaryCells() ) )
			this.m_summaryCells.copyTo(destFormat.getSummaryCells(), deepCopy);
		else
			destFormat.setSummaryCells( (ReportObjects)this.getSummaryCells().clone( deepCopy ) );

		if ( (this.m_columnFormats == null) || (!deepCopy) )
			destFormat.setColumnFormats(this.m_columnFormats);
		else if ( CloneUtil.canCopyTo( this.m_columnFormats, destFormat.getColumnFormats() ) )
			this.m_columnFormats.copyTo(destFormat.getColumnFormats(), deepCopy);
		else
			destFormat.setColumnFormats( (CrossTabGroupFormats)this.getColumnFormats().clone( deepCopy ) );

		if ( (this.m_rowFormats== null) || (!deepCopy) )
			destFormat.setRowFormats(this.m_rowFormats);
		else if ( CloneUtil.canCopyTo( this.m_rowFormats, destFormat.getRowFormats() ) )
			this.m_rowFormats.copyTo(destFormat.getRowFormats(), deepCopy);
		else
			destFormat.setRowFormats( (CrossTabGroupFormats) this.getRowFormats().clone( deepCopy ));

	}

	public boolean hasContent(Object obj)
	{
		if ( obj == null)
			return false;
		if ( !(obj instanceof CrossTabFormat) )
			return false;

		CrossTabFormat format = (CrossTabFormat)obj;
		// The checks run in order and stop at the first difference; getCrossTabStyle creates a
		// default style on either object that lacks one.
		if ( !CloneUtil.hasContent( this.m_rowFormats, format.getRowFormats() ) )
			return false;
		if ( !CloneUtil.hasContent( this.m_columnFormats, format.getColumnFormats() ) )
			return false;
		if ( !CloneUtil.hasContent( this.getCrossTabStyle(), format.getCrossTabStyle() ) )
			return false;
		if ( !CloneUtil.hasContent( this.m_summaryCells, format.getSummaryCells() ) )
			return false;

		return true;
	}

	/**
	 * Loaded members replace the fields directly, without any resizing. The loaded cell list and
	 * group lists must therefore agree for calculateCellIndex to map indexes correctly. A null
	 * result keeps the current member.
	 */
	public Object createMember( String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded )
	{
		Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
		if ( eleName.equals(XML_TAG_CROSSTABFORMAT_STYLE) )
		{
			if ( newObj != null)  
				m_crossTabStyle = (ICrossTabStyle) newObj;
		}
		else if ( eleName.equals(XML_TAG_CROSSTABFORMAT_SUMMARY_CELLS) )
		{
			if ( newObj != null)  
				m_summaryCells = (ReportObjects) newObj;
		}
		else if ( eleName.equals( XML_TAG_CROSSTABFORMAT_COLUMN_FORMATS) )
		{
			if ( newObj != null)  
				m_columnFormats = (CrossTabGroupFormats) newObj;
		}
		else if ( eleName.equals(XML_TAG_CROSSTABFORMAT_ROW_FORMATS) )
		{
			if ( newObj != null)  
				m_rowFormats = (CrossTabGroupFormats) newObj;
		}

		return( newObj );
	}

	/**
	 * Nothing to do here or in readElement and startElement, since content arrives as child
	 * objects through createMember.
	 */
	public void endElement( String eleName, Map objState )
	{
	}

	public void readElement( String eleName, String sVal, Attributes attrs, Map objState )
	{
	}

	/**
	 * @see IXMLSerializable
	 */
	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		// The root element is built like the definition's, with header attributes from the class's
		// XML type name; the overload that takes a tag is used when this format is nested.
		String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement("PriteRio.CrossTabFormat", attrs);
		this.saveContents(writer, ctxt );
		writer.writeEndElement("PriteRio.CrossTabFormat");
	}

	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
	{
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}

	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		// The style is written from the field, so saving never creates a default style; the tags
		// match those createMember reads.
		writer.writeObjectElement(  m_summaryCells, XML_TAG_CROSSTABFORMAT_SUMMARY_CELLS, ctxt);
		writer.writeObjectElement( (IXMLSerializable) m_crossTabStyle, XML_TAG_CROSSTABFORMAT_STYLE, ctxt);
		writer.writeObjectElement(  m_columnFormats, XML_TAG_CROSSTABFORMAT_COLUMN_FORMATS, ctxt);
		writer.writeObjectElement(  m_rowFormats, XML_TAG_CROSSTABFORMAT_ROW_FORMATS , ctxt);
	}

	public void startElement( String eleName, Map objState, Attributes attrs)
	{
	}

	void syncEmbeddedReportObjectSectionName(String newSectionName)
	{
		// Every column format, row format and summary cell takes the new section name, and null or
		// empty lists are skipped.
		if (m_columnFormats != null && m_columnFormats.size() > 0)
		{
			ICrossTabGroupFormat colFormat = null;
			for (Iterator r = m_columnFormats.iterator(); r.hasNext(); )
			{
				colFormat = (ICrossTabGroupFormat)r.next();
				// The assert runs only when assertions are enabled, while the cast on the next
				// line applies regardless.
				assert( colFormat instanceof CrossTabGroupFormat );
				((CrossTabGroupFormat)colFormat).syncEmbeddedReportObjectSectionName(newSectionName);
			}
		}

		if (m_rowFormats != null && m_rowFormats.size() > 0)
		{
			ICrossTabGroupFormat rowFormat = null;
			for (Iterator r = m_rowFormats.iterator(); r.hasNext(); )
			{
				rowFormat = (ICrossTabGroupFormat)r.next();
				assert( rowFormat instanceof CrossTabGroupFormat );
				((CrossTabGroupFormat)rowFormat).syncEmbeddedReportObjectSectionName(newSectionName);
			}
		}

		if (m_summaryCells != null && m_summaryCells.size() > 0)
		{
			IReportObject sumCellObj = null;
			for (Iterator r = m_summaryCells.iterator(); r.hasNext(); )
			{
				sumCellObj = (IReportObject)r.next();
				sumCellObj.setSectionName(newSectionName);
			}
		}
	}
}
