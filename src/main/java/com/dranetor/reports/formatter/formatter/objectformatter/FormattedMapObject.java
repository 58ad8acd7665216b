/*
 * Formats a map report object as a blank white placeholder image sized to the object's definition
 * size; no map content is drawn. getDibData and getImage both convert that size from twips to
 * pixels and build the same placeholder through createMapImage, the first encoding it as DIB
 * bytes. encapsulate writes a record holding this object's index from the EncapsulationInfo and
 * writes nothing when the object was not registered.
 */
package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.CrystalGraphicsUtil;
import com.dranetor.reports.common.DIBEncoder;
import com.dranetor.reports.common.ICrystalImage;
import com.dranetor.reports.common.JavaImage;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.enums.GraphicType;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationException;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationInfo;
import com.dranetor.reports.reportdefinition.MapObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import org.apache.log4j.Logger;

public class FormattedMapObject extends FormattedAnalysisObject
{
	private static final Logger log = Logger.getLogger(FormattedMapObject.class);

	FormattedMapObject(FormattedObjectState formattingState, FormattedObjectState renderingState,
					MapObject reportObject, FormattingContext formattingContext)
	{
		super(formattingState, renderingState, reportObject, formattingContext);
		return;
	}

	/**
	* Return the DIB data of a blank placeholder image of the map's size.
	**/
	@Override
	public byte[] getDibData()
	{
		// Stays null if building or encoding the image throws; the exception is logged rather than
		// passed on.
		byte[] abDib = null;

		try
		{
			TwipSize mapSize = reportObject.getSize();
			int width = CrystalGraphicsUtil.TwipsToPixelsInt(mapSize.cx);
			int height = CrystalGraphicsUtil.TwipsToPixelsInt(mapSize.cy);
			//create a blank placeholder image.
			Image image = createMapImage(width, height);

			DIBEncoder encoder = new DIBEncoder(image, null);
			abDib = encoder.getDibData();
		}
		catch (Exception e)
		{
			log.error("Failed to get the DibData for a map",e);
		}
		return abDib;
	}

	@Override
	public GraphicType getGraphicType()
	{
		return GraphicType.map;
	}

	@Override
	public ICrystalImage getImage()
	{
		// A new image is built on every call; nothing is cached, so each call allocates a fresh
		// BufferedImage.
		TwipSize mapSize = reportObject.getSize();
		int width = CrystalGraphicsUtil.TwipsToPixelsInt(mapSize.cx);
		int height = CrystalGraphicsUtil.TwipsToPixelsInt(mapSize.cy);

		//create a blank placeholder image.
		Image image = createMapImage(width, height);
		
		return new JavaImage(image);
	}
	/**
	 * Creates a blank white placeholder map image.
	 */
	private Image createMapImage(int width, int height)
	{
		// A width or height of zero makes BufferedImage throw IllegalArgumentException, which
		// getDibData catches and logs but getImage lets propagate.
		Image img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = (Graphics2D)img.getGraphics();
		// The white fill is needed because a new TYPE_INT_RGB image starts with all pixels black.
		g2d.setColor(Color.white);
		g2d.fillRect(0, 0, width, height);
		g2d.dispose();
		return img;
	}

	@Override
	public void encapsulate(EncapsulationInfo encapInfo, ReportArchive archive)
	throws ArchiveException, EncapsulationException
	{
		// The index was assigned when the object was registered during encapsulation preparation;
		// if it is missing, the early return below skips the whole record.
		int index = encapInfo.indexOf(this);
		CrystalAssert.ASSERT(index!=-1, "Cannot find map object in encapInfo");
		if (index<0)
			return;

		archive.startRecord(
					79,  encapInfo.getDefaultSchema(), 2);
		
		// After the base data come the index, common data, hyperlink text and bookmark, in that
		// order.
		super.encapsulate(encapInfo, archive);

		archive.storeInt16Compressed(index);
		encapsulateCommonData(archive);
		archive.storeString(getHyperlinkText());

		encapsulateBookmark(encapInfo, archive);

		archive.endRecord();
	}
}
