package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationException;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationInfo;
import com.dranetor.reports.reportdefinition.FlashObject;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.OleObject;
import com.dranetor.reports.reportdefinition.ReportObject;

import java.awt.Graphics2D;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
* A Formatted Flash Object
*/
public class FormattedFlashObject extends FormattedReportObject
{
	private String tempSwfUrl;
	private Map<String, String> flashVarValueMap = new HashMap<String, String>();
	private FormattedOleObject fallBackImage = null;
	private boolean encapsulateAsFlash = false;
	private String swfLocation;
	private byte[] swfDataBlock;
	private boolean embedded;

	static final boolean $assertionsDisabled = !(FormattedFlashObject.class).desiredAssertionStatus();

	/**
	 * Constructor
	 *
	 * @param parentState the state for the parent of this object.
	 * @param objectState the state for this object.
	 * @param flashObject the design model for this object.
	 * @param context the formatter context for this object.
	 */
	public FormattedFlashObject(FormattedObjectState parentState, FormattedObjectState objectState, FlashObject flashObject, FormatterContext context)
	{
		super(parentState, objectState, flashObject, context);
		tempSwfUrl = flashObject.getTempSWFFileURL();
		swfLocation = flashObject.getSWFParser().getSWFLocation();
		swfDataBlock = flashObject.getSWFDataBlock();
		embedded = flashObject.getIsEmbeddedFile();
		OleObject oleObject = flashObject.getFallBackImage();
		if (oleObject != null)
		{
			// if oleObject exists for flashObject, means there is fallback image

			fallBackImage = new FormattedOleObject(parentState, objectState, oleObject, context);
			fallBackImage.setSize(flashObject.getSize());
		}
	}

	/**
	 * Set the map of flash variables and values for this object.
	 */
	void setFlashVarValueMap(Map<String, String> flashVarValueMap)
	{
		if (flashVarValueMap != null)
		{
			// A non-null map is kept by reference, not copied. Null clears the current map
			// instead.
			this.flashVarValueMap = flashVarValueMap;
		}
		else
		{
			this.flashVarValueMap.clear();
		}
	}

	/**
	 * Get the url where the SWF file used for this flash object is located.
	 */
	public String getFlashURL()
	{
		// A temporary URL, when set, wins over the parsed SWF location.
		return (this.tempSwfUrl == null ? this.swfLocation : this.tempSwfUrl);
	}

	/**
	 * Get flash variable name -to- value map for this object.
	 */
	public Map<String, String> getflashVarValueMap()
	{
		return Collections.unmodifiableMap(flashVarValueMap);
	}

	/**
	 * Get the report definition containing this flash object.
	 */
	public IReportDefinition getReportDefinition()
	{
		return getInternalFormattedObject().getReportDefinition();
	}

	/**
	 * Prepare to encapsulate.
	 */
	@Override
	public void prepareToEncapsulate(EncapsulationInfo encapInfo) throws EncapsulationException
	{
		super.prepareToEncapsulate(encapInfo);
		// Registers itself and the fallback image so encapsulate can find their indices.
		encapInfo.add(this);
		if (this.fallBackImage != null)
			this.fallBackImage.prepareToEncapsulate(encapInfo);
	}

	/**
	 * Encapsulate.
	 */
	@Override
	public void encapsulate(EncapsulationInfo encapInfo, ReportArchive archive) throws EncapsulationException, ArchiveException
	{
		final int minVersion = 1360;
		// Decided per archive. When false, only the fallback image (if any) is written, with no
		// section records around it.
		encapsulateAsFlash = ((FlashObject) getInternalFormattedObject()).shouldEncapsulateAsFlash(archive);
		if (encapsulateAsFlash)
		{
			// writing the encapsulated section as records into the stream

			// section start record
			archive.writeRecordHeader(116, minVersion, 1);
			archive.endRecord();

			// component record
			archive.writeRecordHeader(112, minVersion, 4);
			super.encapsulate(encapInfo, archive);
			// 32767, the largest signed 16-bit value, is written when there is no reference.
			int index = 32767;
			if (this.fallBackImage != null)
			{
				// Should have added the fallback image to the encapInfo
				index = encapInfo.indexOf(this.fallBackImage);
				if (index < 0)
				{
					if (!$assertionsDisabled)
					{
						// Should have found the fallback image
						throw new AssertionError();
					}
					index = 32767;
				}
			}
			// fallback image reference
			archive.storeInt16Compressed(index);
			encapsulateFlashProperties(archive);
			archive.storeString(getHyperlinkText());
			index = encapInfo.indexOf(this); // this object
			if (index < 0)
			{
				index = 32767;
			}
			archive.storeInt16Compressed(index);
			FlashObject flashObj = (FlashObject) getInternalFormattedObject();
			if (!$assertionsDisabled && flashObj == null)
			{
				throw new AssertionError();
			}
			String swfLoc = flashObj.getSWFLocation();
			// With a null location nothing is written here, so the map size follows directly.
			if (swfLoc != null)
				archive.storeString(swfLoc);
			// mapsize
			archive.storeInt16Compressed(flashVarValueMap.size());
			// Written as a count and then name/value pairs, in HashMap iteration order, which is
			// unspecified.
			Iterator<String> iter = flashVarValueMap.keySet().iterator();
			while (iter.hasNext())
			{
				String varName = iter.next();
				archive.storeString(varName);
				String varValue = flashVarValueMap.get(varName);
				varValue.replace("%", "%25");
				varValue.replace("&", "&26");
				archive.storeString(varValue);
			}

			encapsulateBookmark(encapInfo, archive);
			archive.endRecord();
		}
		// In flash mode the fallback image is written inside the section, between the component
		// record and the end record.
		if (this.fallBackImage != null)
		{
			fallBackImage.encapsulate(encapInfo, archive);
		}
		if (encapsulateAsFlash)
		{
			// section end record
			archive.writeRecordHeader(117, minVersion, 1);
			archive.endRecord();
		}

	}

	/**
	 * Get the formatted object wrapping the fallback image object for this flash object
	 */
	public FormattedOleObject getFormattedFallBackImage()
	{
		return this.fallBackImage;
	}

	public String getSWFURL()
	{
		return swfLocation;
	}

	public byte[] getSWFBlock()
	{
		return swfDataBlock;
	}

	public boolean isSWFEmbedded()
	{
		return this.embedded;
	}

	/**
	 * Paint the fallback image
	 */
	@Override
	protected void paintObject(Graphics2D g2d)
	{
		// Only the fallback image is painted; without one nothing is drawn.
		if (this.fallBackImage != null)
			fallBackImage.paintObject(g2d);
	}

}
