package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.Utilities.Twips;
import com.dranetor.reports.common.BitmapImage;
import com.dranetor.reports.common.CrystalGraphicsUtil;
import com.dranetor.reports.common.ICrystalImage;
import com.dranetor.reports.common.JavaImage;
import com.dranetor.reports.common.Twip;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.WMFImage;
import com.dranetor.reports.common.enums.GraphicType;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationException;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationInfo;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ReportObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.security.MessageDigest;

/**
 *	Provides default implementation for IFormattedImageObject functionality.
 * 
 */
abstract public class FormattedImageObject
	extends FormattedReportObject
{
	/** Constructs a new FormattedImageObject object.
	 */
	FormattedImageObject(FormattedObjectState formattingState, FormattedObjectState renderingState,
		ReportObject reportObject, FormattingContext formattingContext)
	{
		super(formattingState, renderingState, reportObject, formattingContext);
		graphicId = 0;
		return;
	}


	public IReportDefinition getReportDefinition()
	{
		return getInternalFormattedObject().getReportDefinition();

	}

	public long getGraphicID()
	{
		return graphicId;
	}


	// Metafile encapsulation support
	@Override
	public void prepareToEncapsulate(EncapsulationInfo encapInfo)
									throws EncapsulationException
	{
		super.prepareToEncapsulate(encapInfo);
		encapInfo.add(this);
		return;
	}

	/**
	 * Returns true if this image should be encapsulated as a metafile
	 * for the given encapsulation image type.
	 */
	public boolean shouldEncapsulateAsMetafile(EncapsulationInfo.EncapImageType encapImageType)
	{
		// Value 1 means bitmap only and 2 means metafile only. Value 3 always writes a bitmap and
		// adds a metafile when canEncapsulateAsMetafile() allows it. Value 4 writes a metafile if
		// possible and a bitmap otherwise. Any other value writes neither.
		switch(encapImageType.value())
		{
		case 1:
			return(false);
		case 2:
			return(true);
		case 3:
		case 4:
			return(canEncapsulateAsMetafile());
		default:
			break;
		}

		return(false);
	}

	/**
	 * Returns true if this image should be encapsulated as a bitmap
	 * for the given encapsulation image type.
	 */
	public boolean shouldEncapsulateAsBitmap(EncapsulationInfo.EncapImageType encapImageType)
	{
		// This must stay consistent with shouldEncapsulateAsMetafile. For value 3 both methods can
		// return true, while for value 4 exactly one of them does.
		switch(encapImageType.value())
		{
		case 1:
			return(true);
		case 2:
			return(false);
		case 3:
			return(true);
		case 4:
			return(!canEncapsulateAsMetafile());
		default:
			break;
		}

		return(false);
	}


	/**
	 * Returns the metafile based graphic data based on the formatted state of this metafile object.
	 */
	public abstract byte[] getMetafileData();

	/**
	 * Returns the DIB based graphic data based on the formatted state of this metafile object.
	 */
	public abstract byte[] getDibData();

	/**
	 * Return true if this picture can be encapsulated as a metafile object.
	 */
	public abstract boolean canEncapsulateAsMetafile();

	public abstract GraphicType getGraphicType();

	public abstract ICrystalImage getImage();

	public byte[] getImageMD()
	{
		byte[] data = getDibData();

		if (data == null)
			return null;

		try
		{
			// The digest is the MD5 of the DIB bytes (16 bytes). Null is returned when there is no
			// DIB data or when the digest cannot be computed, because the exception is swallowed.
			MessageDigest md= MessageDigest.getInstance("MD5");
			md.update(data);
			return md.digest();
		}
		catch(Exception e)
		{
		}

		return null;
	}

	public ICrystalImage getVisibleImage()
	{
		return getVisibleImage(CrystalGraphicsUtil.GetScreenResolution(), true, null);
	}

	/**
	 * Return the interpreted image as an IImage
	 */
	public ICrystalImage getVisibleImage(int imageResolution, boolean debugging, Color transparentBackground)
	{
		ICrystalImage reportImage;
		reportImage = getImage();
		if (reportImage == null)
			return null;

		//if the size is not cut just return the image.
		if (isUncut())
			return reportImage;

		int resolution;
		// Debugging always renders at screen resolution and ignores imageResolution.
		if (debugging)
		{
			resolution = CrystalGraphicsUtil.GetScreenResolution();
		}
		else
		{
			// A bitmap keeps its own horizontal resolution, so its pixels are not resampled. Other
			// image types use the requested resolution.
			if (reportImage instanceof BitmapImage)
				resolution = reportImage.getResolution().width;
			else
				resolution = imageResolution;
		}

		TwipSize size = getSize();
		// A zero width or height returns null, because BufferedImage rejects zero dimensions.
		if ( size.getWidth() != 0 && size.getHeight() != 0)
		{
			//check and see if we can clip this and not have to pay the overhead of markup metafile.
			if (reportImage instanceof WMFImage)
			{
				TwipRect cutRect = getCutRect();

				//the rect is relative to the top left
				Rectangle metafileRect = new Rectangle(0, 0, cutRect.getSize().getWidth(), cutRect.getSize().getHeight());

				//the rect is relative to the imageRect
				Rectangle imageRect = new Rectangle(-cutRect.getLeft(), -cutRect.getTop(), size.getWidth(), size.getHeight());
				
				WMFImage clippedWMFImage = ((WMFImage)reportImage).createClippedImage(metafileRect, imageRect);
				// A null result falls through to rasterising the image below.
				if (clippedWMFImage != null)
				{
					//we successful clipped this image.
					return clippedWMFImage;
				}
			}

			// The adornment background takes priority over transparentBackground. If both are
			// null, the image is left unfilled, and a new TYPE_3BYTE_BGR image starts black.
			Color backColor = null;
			//first use the border background color.
			if (adornment != null)
				backColor = adornment.getBackgroundColour();						

			//if no adornment we use the given background color.
			if (backColor == null)
				backColor = transparentBackground;

			//create the buffered image.
			BufferedImage bi = new BufferedImage(CrystalGraphicsUtil.TwipsToPixelsInt(resolution, size.cx),
											CrystalGraphicsUtil.TwipsToPixelsInt(resolution, size.cy),
											BufferedImage.TYPE_3BYTE_BGR);

			Graphics2D graphics = bi.createGraphics();

			//set the background color
			if (backColor != null)
			{
				graphics .setColor(backColor);
				graphics.fillRect(0, 0, CrystalGraphicsUtil.TwipsToPixelsInt(resolution, size.cx), CrystalGraphicsUtil.TwipsToPixelsInt(resolution, size.cy));
			}

			//scale from points to pixels.        
			float scale = resolution/72.0f;		
			graphics.scale(scale, scale);	 

			this.drawImage(graphics);

			// The graphics are released before the pixels are wrapped, so no further drawing
			// reaches bi.
			graphics.dispose();

			JavaImage javaImage = new JavaImage(bi);
			return javaImage;
		}
		return null;
	}

	/**
	 * This will draw the image to the graphics.
	 */
	final protected void drawImage(Graphics2D graphics)
	{
		ICrystalImage image = getImage();
		if (image == null)
			return;

		Color backColor = null;
		if (adornment != null)
			backColor = adornment.getBackgroundColour();
	      
		//get the cut rect relative to the top left corner
		TwipRect imageRect = getCutRect();

		Twips screenTwipsHelper = new Twips(graphics);
		double onePixel = screenTwipsHelper.getNTwipsPerPixel();

		//nothing to draw when the cut rect is smaller than one pixel
		if (imageRect.getWidth() < onePixel || imageRect.getHeight() < onePixel)
			return;

		// Twips become whole points at 20 twips per point. For example, a left edge of 1440 twips
		// gives 72.
		int imageX = Twip.TwipsToPointsInt(imageRect.getLeft());
		int imageY = Twip.TwipsToPointsInt(imageRect.getTop());
		int imageWidth = Twip.TwipsToPointsInt(imageRect.getWidth());
		int imageHeight = Twip.TwipsToPointsInt(imageRect.getHeight());
		
		image.draw(graphics,imageX, imageY, imageWidth, imageHeight, backColor);
		return;

	}

	/**
	 * Get the rect cut by the cropping
	 */
	abstract protected TwipRect getCutRect();

	/**
	 * Returns true if the image is not cut either by the size or the section.
	 */
	protected boolean isUncut()
	{
		// The image is uncut only when neither cut position is set and the formatted size still
		// equals the size in the report definition.
		return getCumulativeHorizontalCutPosition() == 0 && getCumulativeVerticalCutPosition() == 0 &&
					getSize().equals(reportObject.getSize());
	}

	/**
	 * Returns the graphic id of the visible image.
	 */
	public long getVisibleImageGraphicID()
	{
		return graphicId;
	}

	protected long			graphicId;
	
	private Integer horizontalCutOverride = null;

	@Override
	int getCumulativeHorizontalCutPosition()
	{
		// Once cutHorizontal has run, its clamped left edge replaces the inherited cut position.
		if(horizontalCutOverride == null)
			return super.getCumulativeHorizontalCutPosition();
		else
			return horizontalCutOverride.intValue();
	}
	
	/**
	 * Cuts the image to the given horizontal range and remembers the
	 * resulting cut position.
	 */	
	@Override
	public int cutHorizontal(int position, int amountRemoved)
	{
	
		TwipSize size=getSize();
		// Clamp the range to the bounds of the picture.
		int formattingLeftPosition = position > 0 ? position : 0;
		int formattingRightPosition = size.cx > position + amountRemoved ? position + amountRemoved : size.cx;

		cut(new TwipSize(formattingRightPosition - formattingLeftPosition, size.cy));
		// A cut image reports graphic id 0, as a newly constructed one does.
		graphicId = 0;
		horizontalCutOverride = formattingLeftPosition;
		return formattingLeftPosition;
	}
}
