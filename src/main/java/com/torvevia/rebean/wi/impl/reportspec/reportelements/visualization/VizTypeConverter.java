/*
 * Translates values between the report-specification model (colours, fonts, gradients, textures,
 * palettes, colour zones, markers, number formats, data-series label styles) and the visualization
 * library's Visu graphic types, in both directions. Each kind has a pair of static convert
 * overloads, and composite values reuse the simpler ones: palettes convert each colour, gradients
 * their two end colours, and marker palettes each marker. The generic convert(Object) and
 * convert(VisuObject) entry points dispatch on runtime class or object-type tag to those
 * overloads. No state is shared between calls; private lookups turn integer orientation and
 * texture codes into enum constants.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.impl.model.env.format.formatlib.FormatLibHelper;
import com.torvevia.rebean.wi.impl.services.MarkerPaletteServiceImpl;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.model.reportspec.IFont;
import com.torvevia.rebean.wi.model.reportspec.RGBColor;
import com.torvevia.rebean.wi.model.reportspec.visualization.IColorPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.IColorZone;
import com.torvevia.rebean.wi.model.reportspec.visualization.IColorZones;
import com.torvevia.rebean.wi.model.reportspec.visualization.IDataSeriesStyles;
import com.torvevia.rebean.wi.model.reportspec.visualization.IGradient;
import com.torvevia.rebean.wi.model.reportspec.visualization.IGradient.GradientOrientation;
import com.torvevia.rebean.wi.model.reportspec.visualization.IMarker;
import com.torvevia.rebean.wi.model.reportspec.visualization.IMarkerPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.ITexture;
import com.torvevia.rebean.wi.model.reportspec.visualization.ITexture.TextureType;
import com.torvevia.rebean.wi.model.reportspec.visualization.RGBAColor;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.visualization.dataexchange.common.DataType;
import com.torvevia.visualization.fmtlibbridge.BoI18nNumericFormatPattern;
import com.torvevia.visualization.graphic.VisuBitmapMarker;
import com.torvevia.visualization.graphic.VisuBool;
import com.torvevia.visualization.graphic.VisuColor;
import com.torvevia.visualization.graphic.VisuColorPalette;
import com.torvevia.visualization.graphic.VisuColorType;
import com.torvevia.visualization.graphic.VisuColorZones;
import com.torvevia.visualization.graphic.VisuDataLabelStyle;
import com.torvevia.visualization.graphic.VisuDouble;
import com.torvevia.visualization.graphic.VisuFont;
import com.torvevia.visualization.graphic.VisuFormat;
import com.torvevia.visualization.graphic.VisuGradient;
import com.torvevia.visualization.graphic.VisuGradientOrientationType;
import com.torvevia.visualization.graphic.VisuInteger;
import com.torvevia.visualization.graphic.VisuLabelAlignmentStyle;
import com.torvevia.visualization.graphic.VisuLabelLayoutStyle;
import com.torvevia.visualization.graphic.VisuLabelPositionStyle;
import com.torvevia.visualization.graphic.VisuMarker;
import com.torvevia.visualization.graphic.VisuMarkerPalette;
import com.torvevia.visualization.graphic.VisuMarkerType;
import com.torvevia.visualization.graphic.VisuObject;
import com.torvevia.visualization.graphic.VisuObjectType;
import com.torvevia.visualization.graphic.VisuRGBA;
import com.torvevia.visualization.graphic.VisuStandardMarker;
import com.torvevia.visualization.graphic.VisuString;
import com.torvevia.visualization.graphic.VisuStyleType;
import com.torvevia.visualization.graphic.VisuStyles;
import com.torvevia.visualization.graphic.VisuTexture;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VizTypeConverter
{
	/**
	 * Package-private and empty, so instances can only be made inside this package; every member
	 * is static.
	 */
	VizTypeConverter()
	{

	}

	/**
	 * DATE and STRING map to their namesakes and NUMERIC widens to DOUBLE; any other source
	 * constant yields UNKNOWN. A null type makes the switch throw NullPointerException.
	 */
	public static DataType convertToDataType(com.sap.sl.datasource.DataType type)
	{
		switch (type)
		{
		case DATE:
			return DataType.DATE;
		case NUMERIC:
			return DataType.DOUBLE;
		case STRING:
			return DataType.STRING;
		default :
			return DataType.UNKNOWN;
		}
	}

	/**
	 * The tests run in this order and the first match wins, so an object matching several types
	 * takes the earliest overload. A null argument fails every instanceof test and reaches the
	 * throw, where getClass raises NullPointerException instead of the IllegalArgumentException.
	 */
	public static Object convert(Object o)
	{
		if (o instanceof RGBAColor) {
			return convert((RGBAColor)o);
		}
		if (o instanceof RGBColor) {
			return convert((RGBColor)o);
		}
		if (o instanceof IMarker) {
			return convert((IMarker)o);
		}
		if (o instanceof IDataSeriesStyles) {
			return convert((IDataSeriesStyles)o);
		}
		if (o instanceof VisuObject) {
			return convert((VisuObject)o);
		}
		throw new IllegalArgumentException("Unsupported type: " + o.getClass().getName());
	}
	
	/**
	 * The return type depends on the colour's kind: RGBAColor.TRANSPARENT for transparency,
	 * IGradient, RGBAColor or ITexture for the other three handled kinds, and null for any other
	 * kind.
	 */
	public static Object convert(VisuColor color)
	{
		VisuColorType ctype = color.getColorType();
		if (ctype == VisuColorType.TRANSPARENCY) {
			return RGBAColor.TRANSPARENT;
		}
		else if (ctype == VisuColorType.GRADIENT) {
			return convert(VisuGradient.class.cast(color.getColorContent()));
		}
		else if (ctype == VisuColorType.RGBA) {
			return convert(VisuRGBA.class.cast(color.getColorContent()));
		}
		else if (ctype == VisuColorType.TEXTURE) {
			return convert(VisuTexture.class.cast(color.getColorContent()));
		}
		else {
			return null;
		}
	}
	
	public static String convert(VisuString s)
	{
		return s.toString();
	}
	
	public static VisuString convert(String s)
	{
		return new VisuString(s);
	}
	
	public static Double convert(VisuDouble d)
	{
		return d.doubleValue();
	}
	
	public static VisuDouble convert(Double d)
	{
		return new VisuDouble(d);
	}

	public static Integer convert(VisuInteger i)
	{
		return i.intValue();
	}
	
	public static VisuInteger convert(Integer i)
	{
		return new VisuInteger(i);
	}
	
	public static Boolean convert(VisuBool b)
	{
		return b.booleanValue();
	}
	
	public static VisuBool convert(Boolean b)
	{
		return VisuBool.valueOf(b);
	}


    /**
     * Style is a bit set: 1 bold, 2 italic, 4 underline, 8 strike. For example a style of 5 gives
     * bold and underlined, while 10 gives italic and struck. The alpha of the font colour is not
     * carried into RGBColor, and the height is truncated to an int size.
     */
    public static IFont convert(VisuFont f)
    {
        IFont font = new Font();
        //todo handle superscript/subscript and charset!
        font.setBold((f.getStyle().intValue() & 1) != 0);
        font.setItalic((f.getStyle().intValue() & 2) != 0);
        font.setStrike((f.getStyle().intValue() & 8) != 0);
        font.setUnderline((f.getStyle().intValue() & 4) != 0);
        VisuRGBA cc = f.getFontColor();
        font.setColor(new RGBColor(cc.getRed(), cc.getGreen(), cc.getBlue()));
        font.setFace(f.getName().toString());
        font.setSize(f.getHeight().intValue());

        return font;
    }

    /**
     * Builds the same bit layout read by convert(VisuFont), so bold plus strike gives 1 | 8 = 9.
     * The colour is created from red, green and blue only.
     */
    public static VisuFont convert(IFont font)
    {
        int style = 0;//todo handle superscript/subscript and charset!
        if( font.isBold() ) style |= 1;
        if( font.isItalic() ) style |= 2;
        if( font.isStrike() ) style |= 8;
        if( font.isUnderline() ) style |= 4;
        RGBColor sdkvalue = font.getColor(); 
        VisuRGBA cc =  new VisuRGBA(sdkvalue.getRed() ,  sdkvalue.getGreen() ,  sdkvalue.getBlue() );
        return new VisuFont(font.getFace(), font.getSize(), style ,  cc);
    }	
	
	/**
	 * Orientation codes 0 to 7 map to the eight GradientOrientation constants; any other code
	 * falls back to HORIZONTAL.
	 */
	public static IGradient convert(VisuGradient g, Locale locale)
	{
		IGradient gradient = Core.create(IGradient.class);
		gradient.setStartingColor(convert(g.getStartColor()));
		gradient.setEndingColor(convert(g.getEndColor()));
		GradientOrientation go = getGradientOrientationFromInt(g.getOrientation().value());
		gradient.setOrientation(go);
		return gradient;
	}
	
	public static IGradient convert(VisuGradient g)
	{
		return convert(g, Locale.getDefault());
	}		
	
	public static VisuColor convert(IGradient g)
	{
		// Each end colour goes through convert(RGBAColor), and Check.isInstanceOf requires the
		// resulting content to be a VisuRGBA, reporting against the argument name "g" when it is
		// not.
		VisuRGBA startColor = Check.isInstanceOf(convert(g.getStartingColor()).getColorContent(), VisuRGBA.class, "g");
		VisuRGBA endColor = Check.isInstanceOf(convert(g.getEndingColor()).getColorContent(), VisuRGBA.class, "g");
		// The orientation ID passes through the same 0 to 7 table as in the other direction, and
		// unknown IDs become HORIZONTAL.
		VisuGradient vg = new VisuGradient(startColor, endColor, getVisuGradientOrientationFromInt(g.getOrientation().getID()));
		return new VisuColor(vg);
	}	
	
	public static ITexture convert(VisuTexture t)
	{
		ITexture texture = Core.create(ITexture.class);
		VisuRGBA cc = t.getBgColor();
		RGBAColor c = new RGBAColor(cc.getRed(), cc.getGreen(), cc.getBlue(), cc.getAlpha());
		// Texture codes 0, 1 and 2 give FIT, TILE and CENTER; other codes default to FIT.
		texture.setTextureType(getTextureTypeFromInt(t.getTextureType().value()));
		
		return texture;
	}	
	
	public static VisuColor convert(ITexture t)
	{
		VisuTexture tex = new VisuTexture("");
		
		return new VisuColor(tex);
	}		
	
	public static RGBAColor convert(VisuRGBA rgba)
	{
		// Alpha is stored inverted between the two models: a Visu alpha of 0 becomes 255 here, and
		// 55 becomes 200. convert(RGBAColor) applies the same subtraction, so a round trip
		// restores the original alpha.
		return new RGBAColor(rgba.getRed(), rgba.getGreen(), rgba.getBlue(), 255 - rgba.getAlpha());
	}
	
	public static VisuColor convert(RGBAColor rgba)
	{
		// The transparent constant gets its own colour type rather than an RGBA value, mirroring
		// convert(VisuColor), which returns RGBAColor.TRANSPARENT for that type.
		if (RGBAColor.TRANSPARENT.equals(rgba)) {
			return new VisuColor(VisuColorType.TRANSPARENCY);
		}
		else {
			return new VisuColor(new VisuRGBA(rgba.getRed(), rgba.getGreen(), rgba.getBlue(), 255 - rgba.getAlpha()));
		}
	}
	
	public static IColorPalette convert(VisuColorPalette colorPalette)
	{
		ColorPaletteImpl p = Core.create(ColorPaletteImpl.class);
		
		int size = colorPalette.size();
		List<RGBAColor> colors = new ArrayList<RGBAColor>(size);
		for (int i = 0; i < size; i++) {
			// Every palette entry must convert to an RGBAColor or be null; a gradient or texture
			// entry makes the cast throw ClassCastException. Transparent entries come back as
			// RGBAColor.TRANSPARENT and pass the cast.
			colors.add((RGBAColor)convert(colorPalette.getColor(i)));
		}
		p.setColors(colors);
		return p;
	}
	
	public static VisuColorPalette convert(IColorPalette palette)
	{
		List<VisuColor> colors = new ArrayList<VisuColor>(palette.getSize());
		final List<RGBAColor> rgbacolors = palette.getColors();
		
		// Entry order is kept, so index i in the model palette is index i in the Visu palette.
		for(RGBAColor rgba : rgbacolors)
		{
			colors.add(convert(rgba));
		}
		
		return new VisuColorPalette(colors);
	}	
	
	public static IColorZones convert(VisuColorZones zones)
	{
		IColorZones cz = Core.create(IColorZones.class);
		cz.usePercentage(zones.isPercentage());
		final double[] ticks = zones.getTicks();
		List<IColorZone> colors = new ArrayList<IColorZone>();

		// n + 1 ticks describe n zones, with zone i spanning ticks[i] to ticks[i + 1]. For
		// example, ticks {0, 50, 100} give zones 0–50 and 50–100. With fewer than two ticks the
		// loop does not run and the zone list is empty.
		for (int i = 0; i < ticks.length - 1; i++) {
			IColorZone z = Core.create(IColorZone.class);
			z.setMinimum(ticks[i]);
			z.setMaximum(ticks[i + 1]);
			// Each range colour must hold VisuRGBA content, or the cast throws ClassCastException.
			z.setColor(convert(VisuRGBA.class.cast(zones.getColorForRange(i).getColorContent())));
			colors.add(z);
		}
		cz.setColorZones(colors);
		return cz;
	}
	
	public static VisuColorZones convert(IColorZones zones)
	{
		final List<IColorZone> colorzones = zones.getColorZones();
		final int size = colorzones.size();
		
		final VisuColor[] colors = new VisuColor[size];
		// One more tick than zones is needed because each zone adds its lower bound and the final
		// slot takes the last zone's upper bound.
		final double[] ticks = new double[size + 1];

		for (int i = 0; i < size; i++) {
			IColorZone cz = colorzones.get(i);
			colors[i] = convert(cz.getColor());
			// Zones are assumed contiguous and in order: only each zone's minimum is read here,
			// and no maximum but the last is used. At least one zone is required, because get(size
			// - 1) runs unconditionally afterwards.
			ticks[i] = cz.getMinimum();
		}
		ticks[size] = colorzones.get(size - 1).getMaximum();
		return new VisuColorZones(zones.isPercentage(), ticks, colors);
	}	

	public static IMarkerPalette convert(VisuMarkerPalette palette)
	{
		MarkerPaletteImpl p = Core.create(MarkerPaletteImpl.class);
		
		int nbMarkers = palette.size();
		List<IMarker> markers = new ArrayList<IMarker>(nbMarkers);
		for (int i = 0; i < nbMarkers; i++) {
			// Every palette element must be a VisuMarker; the cast throws ClassCastException
			// otherwise.
			IMarker marker = convert(VisuMarker.class.cast(palette.get(i)));
			markers.add(marker);
		}
		p.setMarkers(markers);
		return p;
	}

	public static VisuMarkerPalette convert(IMarkerPalette palette)
	{
		final int nbMarkers = palette.getSize();
		final List<VisuMarker> visuMarkers = new ArrayList<VisuMarker>(nbMarkers);
		for (int i = 0; i < nbMarkers; i++) {
			visuMarkers.add(convert(palette.getMarker(i)));
		}
		
		return new VisuMarkerPalette(visuMarkers);
	}

	public static IMarker convert(VisuMarker marker)
	{
		MarkerImpl m = Core.create(MarkerImpl.class);
		
		VisuStandardMarker stdm = null;
		// Bitmap markers are reduced to their closest standard marker, so the model only ever
		// records a standard marker's ID and coordinates.
		if (marker.getMarkerType() == VisuMarkerType.BITMAP) {
			stdm = VisuBitmapMarker.class.cast(marker.getMarkerContent()).getSimilarStandardMarker();
		}
		else {
			stdm = VisuStandardMarker.class.cast(marker.getMarkerContent());
		}
		m.setID(MarkerPaletteServiceImpl.getID(stdm));
		m.setCoordinates(stdm.getCoordinates());
		
		return m;
	}

	public static VisuMarker convert(IMarker marker)
	{
		// Coordinates are unboxed one by one; a null element throws NullPointerException. The
		// result is always a standard marker, even when the source came from a bitmap marker.
		final List<Integer> coordinates = marker.getCoordinates();
		final int[] coords = new int[coordinates.size()];
		for (int i = 0; i < coordinates.size(); i++) {
			coords[i] = coordinates.get(i).intValue();
		}
		return new VisuMarker(new VisuStandardMarker(coords));
	}
	
	public static VisuFormat convert(IFormatNumber format)
	{
		VisuFormat.Type type = VisuFormat.Type.UNDEFINED;
		// Number, boolean, currency and percent formats count as numeric, while date, date-time
		// and time formats count as dates. A custom format is numeric only when its token parses
		// as a number pattern and is otherwise treated as a date; any other type stays UNDEFINED.
		switch(format.getType()) {
		case NUMBER:
		case BOOLEAN:
		case CURRENCY:
		case PERCENT:
			type = VisuFormat.Type.NUMERIC;
			break;
		case DATE:
		case DATE_TIME:
		case TIME:
			type = VisuFormat.Type.DATE;
			break;
		case CUSTOM:
			if (FormatLibHelper.getInstance().isNumberPattern(format.getToken())) {
				type = VisuFormat.Type.NUMERIC;
			}
			else {
				type = VisuFormat.Type.DATE;
			}
			break;
		default:
			type = VisuFormat.Type.UNDEFINED;
			break;			
		}
		// Whatever type is chosen, the format's token is wrapped as a serial numeric pattern under
		// the fixed factory name.
		return new VisuFormat(BoI18nNumericFormatPattern.createSerialInstance(format.getToken()), "BoI18nFormatFactory", type);
	}
	
	public static Object convert(VisuObject o)
	{
		final VisuObjectType vizType = o.getObjectType();
		// Each cast fixes the static type and so selects the specific overload at compile time.
		// Passing o uncast would resolve back to this method and recurse without end. Object types
		// not listed fall back to toString.
		switch(vizType) {
		case BOOL:
			return convert(VisuBool.class.cast(o));
		case COLOR:
			return convert(VisuColor.class.cast(o));
		case COLORZONES: 
			return convert(VisuColorZones.class.cast(o));			
		case COLORPALETTE:
			return convert(VisuColorPalette.class.cast(o));
		case DOUBLE:
			return convert(VisuDouble.class.cast(o));
		case FONT:
			return convert(VisuFont.class.cast(o));
		case GRADIENT:
			return convert(VisuGradient.class.cast(o), Locale.getDefault());
		case INT:
			return convert(VisuInteger.class.cast(o));
		case MARKER:
			return convert(VisuMarker.class.cast(o));
		case MARKERPALETTE:
			return convert(VisuMarkerPalette.class.cast(o));
		case RGBA:
			return convert(VisuRGBA.class.cast(o));
		case STRING:
			return convert(VisuString.class.cast(o));
		case TEXTURE:
			return convert(VisuTexture.class.cast(o));
		default:
			return o.toString();
		}
	}
	
    public static IDataSeriesStyles convert(VisuStyles visuStyles)    
	{
		// Class.cast returns null for a null argument, so style types missing from the source pass
		// through here as null and are skipped below.
		VisuDataLabelStyle dataLabelStyle = 
			VisuDataLabelStyle.class.cast(visuStyles.findVisuStyle(VisuStyleType.DATALABEL));
		VisuLabelPositionStyle dataLabelPosition = 
			VisuLabelPositionStyle.class.cast(visuStyles.findVisuStyle(VisuStyleType.LABEL_POSITION));
		VisuLabelAlignmentStyle dataLabelAlignment = 
			VisuLabelAlignmentStyle.class.cast(visuStyles.findVisuStyle(VisuStyleType.LABEL_ALIGNMENT));
		VisuLabelLayoutStyle dataLabelLayout = 
			VisuLabelLayoutStyle.class.cast(visuStyles.findVisuStyle(VisuStyleType.LABEL_LAYOUT));
		// Only the data-label, position, alignment and layout styles are copied into a fresh
		// VisuStyles; any other style types in the source are dropped.
		VisuStyles prop = new VisuStyles();
		if (dataLabelStyle != null) {
			prop.setVisuStyle(VisuStyleType.DATALABEL, dataLabelStyle);
		}
		if (dataLabelPosition != null) {
			prop.setVisuStyle(VisuStyleType.LABEL_POSITION, dataLabelPosition);
		}
		if (dataLabelAlignment != null) {
			prop.setVisuStyle(VisuStyleType.LABEL_ALIGNMENT, dataLabelAlignment);
		}
		if (dataLabelLayout != null) {
			prop.setVisuStyle(VisuStyleType.LABEL_LAYOUT, dataLabelLayout);
		}
		return new DataSeriesStylesImpl(prop);
	}

	public static VisuStyles convert(IDataSeriesStyles style)    {
		// The argument must be a DataSeriesStylesImpl, or the cast throws ClassCastException. Its
		// stored styles decide only which of the four types are emitted.
		VisuStyles visuStyles = DataSeriesStylesImpl.class.cast(style).getVisuStyles();
		List<VisuStyleType> visuStyleType = visuStyles.getVisuStyleTypeList();
		VisuStyles prop = new VisuStyles();
		if (visuStyleType.contains(VisuStyleType.DATALABEL)) {
			// Values are rebuilt from the model's getters rather than copied, so a setting changed
			// through the model is picked up for any type already present, while a type that was
			// absent stays absent.
			prop.setVisuStyle(VisuStyleType.DATALABEL, new VisuDataLabelStyle(style.isShowDataLabel()));
		}
		if (visuStyleType.contains(VisuStyleType.LABEL_POSITION)) {
			prop.setVisuStyle(VisuStyleType.LABEL_POSITION, new VisuLabelPositionStyle(style.getLabelDataPosition()));
		}
		if (visuStyleType.contains(VisuStyleType.LABEL_ALIGNMENT)) {
			prop.setVisuStyle(VisuStyleType.LABEL_ALIGNMENT, new VisuLabelAlignmentStyle(style.getLabelDataAlignment()));
		}
		if (visuStyleType.contains(VisuStyleType.LABEL_LAYOUT)) {
			prop.setVisuStyle(VisuStyleType.LABEL_LAYOUT, new VisuLabelLayoutStyle(style.getLabelDataLayout()));
		}
		return prop;
	}
	
	/**
	 * Codes 0 to 7 follow the same order as getVisuGradientOrientationFromInt, which keeps the two
	 * directions symmetric for every known code.
	 */
	private static GradientOrientation getGradientOrientationFromInt(int value)
	{
		switch(value)
		{
		case 0x00:
			return GradientOrientation.HORIZONTAL;
		case 0x01:
			return GradientOrientation.HORIZONTAL_INVERSE;
		case 0x02:
			return GradientOrientation.VERTICAL;
		case 0x03:
			return GradientOrientation.VERTICAL_INVERSE;
		case 0x04:
			return GradientOrientation.DIAGONAL_UP;
		case 0x05:
			return GradientOrientation.DIAGONAL_UP_INVERSE;
		case 0x06:
			return GradientOrientation.DIAGONAL_DOWN;
		case 0x07:
			return GradientOrientation.DIAGONAL_DOWN_INVERSE;
		default:
			return GradientOrientation.HORIZONTAL;
		}
	}

	/**
	 * Returns the Visu counterpart at the same code as getGradientOrientationFromInt. Out-of-range
	 * codes give HORIZONTAL in both tables.
	 */
	private static VisuGradientOrientationType getVisuGradientOrientationFromInt(int value)
	{
		switch (value)
		{
		case 0x00:
			return VisuGradientOrientationType.HORIZONTAL;
		case 0x01:
			return VisuGradientOrientationType.HORIZONTAL_INV;
		case 0x02:
			return VisuGradientOrientationType.VERTICAL;
		case 0x03:
			return VisuGradientOrientationType.VERTICAL_INV;
		case 0x04:
			return VisuGradientOrientationType.DIAGONAL_UP;
		case 0x05:
			return VisuGradientOrientationType.DIAGONAL_UP_INV;
		case 0x06:
			return VisuGradientOrientationType.DIAGONAL_DOWN;
		case 0x07:
			return VisuGradientOrientationType.DIAGONAL_DOWN_INV;
		default:
			return VisuGradientOrientationType.HORIZONTAL;
		}
	}
	
	/**
	 * Only three texture modes are known; any code outside 0 to 2 collapses to FIT.
	 */
	private static TextureType getTextureTypeFromInt(int value)
	{
		switch(value)
		{
		case 0x00:
			return TextureType.FIT;
		case 0x01:
			return TextureType.TILE;
		case 0x02:
			return TextureType.CENTER;
		default:
			return TextureType.FIT;
		}
	}
}
