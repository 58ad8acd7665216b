/*
 * Bridges one SDK property to a visualization-engine IProperty held by a CVOMPropertyContainer,
 * and translates values in both directions. The binding lazily resolves its container from the
 * target and its engine property by ID. It then reads that property's PropertyDef to pick an SDK
 * type, convert values, build parameter ranges and list state choices. Reads go through getValue,
 * which handles constant values and proxies separately. Writes go through setValue, which marks
 * the visualization cache dirty and then converts by the runtime class of the SDK value. Formula
 * values are stored as a FormulaProxy whose formula string is a client ID pointing at a data
 * expression in the visualization's data spec.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.common.model.props.IPropertyChoice;
import com.torvevia.rebean.common.model.props.parameter.IParameter;
import com.torvevia.rebean.internal.model.props.AbstractPropertyBinding;
import com.torvevia.rebean.internal.model.props.PropertyChoiceImpl;
import com.torvevia.rebean.internal.model.props.parameter.ColorParameterImpl;
import com.torvevia.rebean.internal.model.props.parameter.DoubleParameterImpl;
import com.torvevia.rebean.internal.model.props.parameter.IntegerParameterImpl;
import com.torvevia.rebean.internal.model.props.parameter.StringParameterImpl;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.exception.VisualizationFrameworkExceptions;
import com.torvevia.rebean.wi.impl.model.env.format.formatlib.FormatLibHelper;
import com.torvevia.rebean.wi.impl.model.props.parameter.UnitParameterImpl;
import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.XElementCache;
import com.torvevia.rebean.wi.impl.services.PaletteServiceImpl;
import com.torvevia.rebean.wi.internal.rom.Content;
import com.torvevia.rebean.wi.internal.rom.IDataContext;
import com.torvevia.rebean.wi.internal.rom.IDataExpression;
import com.torvevia.rebean.wi.internal.rom.IDataSpec;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.BorderSize;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.IFont;
import com.torvevia.rebean.wi.model.reportspec.RGBColor;
import com.torvevia.rebean.wi.model.reportspec.Unit;
import com.torvevia.rebean.wi.model.reportspec.visualization.IColorPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.IColorZones;
import com.torvevia.rebean.wi.model.reportspec.visualization.IGradient;
import com.torvevia.rebean.wi.model.reportspec.visualization.IMarkerPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.RGBAColor;
import com.torvevia.rebean.wi.services.IColorPaletteService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.visualization.common.exceptions.VisualizationRuntimeException;
import com.torvevia.visualization.graphic.Category;
import com.torvevia.visualization.graphic.FormulaProxy;
import com.torvevia.visualization.graphic.GraphicResourceProxy;
import com.torvevia.visualization.graphic.IProperty;
import com.torvevia.visualization.graphic.PropertyDef;
import com.torvevia.visualization.graphic.PropertyDefRestrictions;
import com.torvevia.visualization.graphic.PropertyDefVisibilityType;
import com.torvevia.visualization.graphic.PropertyState;
import com.torvevia.visualization.graphic.VisuBool;
import com.torvevia.visualization.graphic.VisuColor;
import com.torvevia.visualization.graphic.VisuColorType;
import com.torvevia.visualization.graphic.VisuColorZones;
import com.torvevia.visualization.graphic.VisuDouble;
import com.torvevia.visualization.graphic.VisuFont;
import com.torvevia.visualization.graphic.VisuFormat;
import com.torvevia.visualization.graphic.VisuGradient;
import com.torvevia.visualization.graphic.VisuInteger;
import com.torvevia.visualization.graphic.VisuMarkerPalette;
import com.torvevia.visualization.graphic.VisuObject;
import com.torvevia.visualization.graphic.VisuObjectProxy;
import com.torvevia.visualization.graphic.VisuObjectProxyType;
import com.torvevia.visualization.graphic.VisuObjectType;
import com.torvevia.visualization.graphic.VisuRGBA;
import com.torvevia.visualization.graphic.VisuState;
import com.torvevia.visualization.graphic.VisuString;
import com.torvevia.visualization.graphic.VisuTexture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

public class CVOMPropertyBinding extends AbstractPropertyBinding {

	private static final ILogger LOGGER = LoggerFactory.getLogger(CVOMPropertyBinding.class);
	/**
	 * Property IDs that supportFormulaExpression compares exactly. For these IDs getType reports
	 * IFormulaExpression, and a constant value is wrapped as a constant formula instead of being
	 * converted by its visual type.
	 */
	private static String [] propertiesSupportingFormulas = new String[]{"label", "titlevalue/label",
	    "scalingmode/axismin/value", "scalingmode/axismax/value"};
	/**
	 * Compared by equality in getType, so only this exact ID maps to Integer.
	 * PROPERTY_BORDER_WIDTH is matched as a suffix instead, so any ID ending in "border-width"
	 * maps to BorderSize.
	 */
	private static String PROPERTY_MARGIN = "margin";
	private static String PROPERTY_BORDER_WIDTH = "border-width";
	/**
	 * Name of the data-expression property that records the numeric VisuObjectType value of the
	 * property a formula feeds. setValue writes it on both the update path and the create path.
	 */
	private static String PROPERTY_VISU_OBJECT_TYPE = "VisuObjectType";
	/**
	 * Internal cached value
	 */
	private List<IPropertyChoice> choices = null;
	/**
	 * Resolved lazily by getContainer and kept for the life of the binding.
	 */
	private CVOMPropertyContainer container = null;
    /**
     * The current IProperty
     */
    private IProperty cvomproperty = null;
	/**
	 * Construct the binding for the given SDK property
	 * @param property
	 */
	public CVOMPropertyBinding(com.torvevia.rebean.common.model.props.IProperty property) 
	{
		super(property);
	}

	CVOMPropertyContainer getContainer ()
	{
		if (container == null)
		{
		  // The cast assumes the target is a CVOMPropertyContainer; getValue and setValue test
		  // this first, but other callers of getContainer do not.
		  container = (CVOMPropertyContainer)getTarget();
		}
		return container;
	}

	IProperty getCVOMProperty()
	{
		if (cvomproperty == null)
		{
			// The property is looked up by this binding's ID once, and later calls reuse that
			// first lookup instead of asking the container again.
			cvomproperty = getContainer().getProperty(getID());
		}
		return cvomproperty;
	}
	
	/**
	 * Order matters. The exact "margin" ID and any "border-width" suffix win over the formula
	 * list, and formula IDs win over the definition type, so a formula property reports
	 * IFormulaExpression even when its definition is DOUBLE. The PropertyDef type is read only
	 * when there is no non-constant proxy; otherwise the proxy decides.
	 */
	public Class<?> getType() 
	{
		String pId = getID();

		if (pId.equals(PROPERTY_MARGIN)) 
		{
			return Integer.class;
		}
		
		if (pId.endsWith(PROPERTY_BORDER_WIDTH))
		{
			return BorderSize.class;
		}
		
		if (supportFormulaExpression())
		{
			return IFormulaExpression.class;
		}
		
		if (isProxy()== false)
		{
			PropertyDef def = getPropertyDef();
			VisuObjectType type = def.getType();
			switch (type)
			{
				case COLOR:
					return RGBAColor.class;

				case BOOL:
					return Boolean.class;

				case COLORZONES:
					return IColorZones.class;

				case DOUBLE:
					// DOUBLE and INT both report Unit when isUnit sees a length range above 28.
					// For example, min 0 and max 100 gives Unit, while min 0 and max 20 gives
					// Double or Integer.
					if (isUnit(def))
					  return Unit.class;
					return Double.class;

				case FONT:
					return IFont.class;

				case GRADIENT:
					return IGradient.class;

				case INT:
					if (isUnit(def))
					  return Unit.class;
					return Integer.class;

				case RGBA:
					return RGBAColor.class;

				case STATE:
					return IPropertyChoice.class;

				case STRING:
					return String.class;

				case TEXTURE:
					// TEXTURE has no SDK type here, so String is reported, while getValue still
					// calls the texture converter.
					if (LOGGER.isEnabled(Level.DEBUG))
					{
						LOGGER.log(Level.DEBUG, "Could not find a converter for the given type: " + type.toString() + ". Use String as a placeholder.");
					}
					return String.class;

				case COLORPALETTE:
					return IColorPalette.class;

				case MARKERPALETTE:
					return IMarkerPalette.class;
					
				case FORMAT:
					return IFormatNumber.class;

				default:
					return String.class;
			}
		}

		// We can get a proxy value when we retrieve the expression id
		VisuObjectProxy proxy = getProxy();
		// Reached only when isProxy found a proxy whose type is not CONSTANT, so getProxy is
		// non-null here.
		VisuObjectProxyType proxyType = proxy.getProxyType();
		switch (proxyType)
		{

			case FORMULA:
				return IFormulaExpression.class;
				
			case RESOURCE:
			{
				// Both branches below report IColorPalette, which matches getValue resolving
				// resource proxies to palettes.
				GraphicResourceProxy grp = (GraphicResourceProxy)proxy;
				VisuObjectType votype = grp.getObjectType();
				switch (votype)
				{
					case COLORPALETTE:
						return IColorPalette.class;
						
					default:
						if (LOGGER.isEnabled(Level.DEBUG))
						{
							LOGGER.log(Level.DEBUG, "Could not find a converter for the given type: " + votype.toString() + ". Use String as a placeholder.");
						}
						return IColorPalette.class;
				}
			}
			
			// Custom value proxies are read back through PaletteServiceImpl in getValue, so they
			// report IColorPalette.
			case CUSTOM_VALUE:
				return IColorPalette.class;
				
			default:
				if (LOGGER.isEnabled(Level.DEBUG))
				{
					LOGGER.log(Level.DEBUG, "Could not find a converter for the given type: " + proxyType.toString() + ". Use String as a placeholder.");
				}
				return String.class;
		}
		
	}

	/**
	 * Return true if the PropertyDef describes a property expressed as unit otherwise false
	 * @param pDef - the PropetyDef to be examined
	 * @return true or false
	 */
	private boolean isUnit(PropertyDef pDef)
	{
	  // A definition counts as a length in units only if its restrictions flag it as a length and
	  // max minus min exceeds 28. Any other object type, or a restriction without the length flag,
	  // leaves range at 0 and answers false.
	  VisuObjectType type = pDef.getType();
	  int range = 0;
	  Double dRange = 0.0;
	  switch (type)
	  {
	  case DOUBLE: 
	    PropertyDefRestrictions.DoubleRestrictions doubleRestrictions = (PropertyDefRestrictions.DoubleRestrictions) pDef.getRestrictions();
	    if (doubleRestrictions.isLength())
      {
	      // The double span is truncated by intValue, so a span of 28.9 gives 28 and is not a
	      // unit, while 29.0 gives 29 and is.
	      dRange = doubleRestrictions.getMax() - doubleRestrictions.getMin();
	      range = dRange.intValue();
      }
	    break;
	  case INT: 
	    PropertyDefRestrictions.IntegerRestrictions intRestrictions = (PropertyDefRestrictions.IntegerRestrictions) pDef.getRestrictions();
	    if (intRestrictions.isLength())
      {
	      range = intRestrictions.getMax() -intRestrictions.getMin();
      }
	    break;
	    default: range = 0;
	  }

	  // For example, IntegerRestrictions with min 0 and max 29 gives range 29 and true; min 0 and
	  // max 28 gives 28 and false.
	  if (range > 28)
	  {
	    return true;
	  }
	  return false;
	}

	/**
	 * Return true if the correspondance PRM properties support IFormulaExpression otherwise return false
	 * @return true or false
	 */
	private boolean supportFormulaExpression()
	{
		// Linear exact match over the four IDs. Case matters, and an ID that only starts with one
		// of them, such as "label/x", does not match.
		String pid = getID();
		
		for (String s : propertiesSupportingFormulas)
		{
			if (s.equals(pid))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Convert a CVOM value to an SDK value
	 * @param obj - the CVOM value to be converted
	 * @return an SDK value
	 */
	private Object getValue(VisuObjectProxy obj)
	{
		// Constant values are converted according to the definition type. Any other proxy type is
		// resolved in the else branch from the property's own proxy.
		if (obj.getProxyType().equals(VisuObjectProxyType.CONSTANT))
		{
			PropertyDef def = getPropertyDef();
			// Formula-capable IDs turn the constant into a constant formula before any type
			// dispatch, which keeps the result consistent with getType reporting
			// IFormulaExpression.
			if (supportFormulaExpression())
			{
				return getFormula(obj); 
			}
			
			VisuObjectType type = def.getType();
			switch (type)
			{
			    case COLOR: 
			    {
			      VisuColor c = (VisuColor)obj;
			      // Transparency maps to the shared RGBAColor.TRANSPARENT. Gradients convert with
			      // the container's locale, RGBA converts its content, and texture colors yield
			      // null.
			      VisuColorType ctype = c.getColorType();
		            if (ctype == VisuColorType.TRANSPARENCY)
			        {
		              return RGBAColor.TRANSPARENT;
			        }
		            else if (ctype == VisuColorType.GRADIENT)
			        {
		                return VizTypeConverter.convert((VisuGradient)c.getColorContent(), getContainer().getLocale());
		            }
			        else if (ctype == VisuColorType.RGBA)
			        {
			          return VizTypeConverter.convert((VisuRGBA)c.getColorContent());
			        }
			        else if (ctype == VisuColorType.TEXTURE)
			        {
			          if (LOGGER.isEnabled(Level.INFO))
		              {
			            LOGGER.log(Level.INFO, "Texture are not currently supported");
		              }
			          return null;
			        }
			        // Any other color type breaks out of the switch and ends in the
			        // AssertException thrown after it.
			        break;
			    }
			        case BOOL: return VizTypeConverter.convert ((VisuBool)obj);
			        case COLORZONES : return VizTypeConverter.convert ((VisuColorZones)obj);
			        case DOUBLE: 			        
			        {
			          Double dvalue = VizTypeConverter.convert ((VisuDouble)obj);
			          if (isUnit(def))
			          {
			            // Points become a Unit via pointToUnit; for example, 2.0 points becomes a
			            // metric Unit of 100.
			            return pointToUnit(dvalue);
			          }
			          return dvalue;
			        }
			        case FONT: return VizTypeConverter.convert ((VisuFont)obj);
			        case GRADIENT: return VizTypeConverter.convert ((VisuGradient)obj);
			        case INT: 
			        {
			          Integer ivalue = VizTypeConverter.convert ((VisuInteger)obj);
			          String pId = getID();
			          // Border widths map stored integers 1, 2 and 3 to THIN, MEDIUM and THICK.
			          // Zero and any other value, negative ones included, become NONE. This
			          // mirrors the BorderSize mapping in setValue, so writing a size and reading
			          // it back returns the same size.
			          if (pId.endsWith(PROPERTY_BORDER_WIDTH))
			          {
			            // Adapt the posibles values
			            switch (ivalue)
			            {
			            case 1:
			              return BorderSize.THIN;
			            case 2:
			              return BorderSize.MEDIUM;
			            case 3:
			              return BorderSize.THICK;
			            default:
			              return BorderSize.NONE;
			            }
			          }
					  if (isUnit(def))
					  {
						return pointToUnit(ivalue);
					  }
					  return ivalue;
			        }
			        case RGBA:
			        {
			          return VizTypeConverter.convert ((VisuRGBA)obj);
			        }
			        case STATE: 
			          // State values are resolved against the cached choice list. An ID with no
			          // matching choice yields null after an error log.
			          return getPropertyChoice((VisuState)obj);
			        case STRING: return VizTypeConverter.convert ((VisuString)obj);
			        case TEXTURE: return VizTypeConverter.convert ((VisuTexture)obj);
			        case COLORPALETTE: 
			        {
			          // The palette is not taken from obj. The service derives it from the
			          // visualization and the engine property, the same pair setValue passes when
			          // storing a palette.
			          PaletteServiceImpl colorPaletteService= Core.getService(PaletteServiceImpl.class);
                        return colorPaletteService.getPalette(getContainer().getVisualization(), getCVOMProperty());   
			        }
			        case MARKERPALETTE: return VizTypeConverter.convert ((VisuMarkerPalette)obj);
			        // Formats go through getFormatNumber, which returns null for formats not built
			        // by BoI18nFormatFactory and for empty patterns.
			        case FORMAT: return getFormatNumber((VisuFormat)obj);
			        default: {
					if (LOGGER.isEnabled(Level.DEBUG)) {
						LOGGER.log(Level.DEBUG,"Could not find a converter for the given type: " + type.toString()
								+ ". Use String as a placeholder.");
					}
					return obj.toString();
				}
			    }
			
			// Reached only through the COLOR case's break, since every other case returns.
			throw ExceptionBuilder.make (AssertException.class);
		}
		else
		{
			// There is a proxy 
			obj = getProxy();
			VisuObjectProxyType proxyType = obj.getProxyType();
			switch (proxyType)
			{

				case CUSTOM_VALUE:
				{
					PaletteServiceImpl colorPaletteService= Core.getService(PaletteServiceImpl.class);
					return colorPaletteService.getPalette(getContainer().getVisualization(), getCVOMProperty());
				}
				case FORMULA:
				     // The formula string holds the client ID of a data expression;
				     // getFormula(FormulaProxy) parses it and looks the expression up.
				     return getFormula((FormulaProxy)obj);
					
				case RESOURCE:
				{
					GraphicResourceProxy grp = (GraphicResourceProxy)obj;
					VisuObjectType votype = grp.getObjectType();
					switch (votype)
					{
						case COLORPALETTE:
						  // A palette resource maps to the service's default palette for its
						  // resource ID. Other resource object types fall back to the stored
						  // palette from PaletteServiceImpl.
						  IColorPaletteService cpService = Core.getService(IColorPaletteService.class);
						  return cpService.getDefaultPalette(grp.getResourceID());   								
							
						default:
							if (LOGGER.isEnabled(Level.DEBUG))
							{
								LOGGER.log(Level.DEBUG, "Could not find a converter for the given type: " + votype.toString() + ". Use String as a placeholder.");
							}
						      PaletteServiceImpl colorPaletteService= Core.getService(PaletteServiceImpl.class);
		                        return colorPaletteService.getPalette(getContainer().getVisualization(), getCVOMProperty());   

					}
				}
				
				// Any other proxy type, CONSTANT included, raises AssertException here.
				default:
					throw ExceptionBuilder.make (AssertException.class);
			}
			
		}
	}

	/**
	 * Only a CVOMPropertyContainer target is accepted; any other target throws AssertException.
	 * With no proxy, or only a constant one, the stored property value is converted; otherwise the
	 * proxy is.
	 */
	public Object getValue() {
		Object target = getTarget();
		if (target instanceof CVOMPropertyContainer) {
			if (isProxy()==false)
			{
				return getValue(getCVOMProperty().getPropertyValue());
			}
			else
			{
				return getValue(getProxy());
			}
		}
		else
		{
			throw ExceptionBuilder.make (AssertException.class);
		}
	}

	/**
	 * Return the IProperty choice corresponding to the given VisuState in the list
	 * of Choices list
	 * @param state - the VisuState to be located
	 * @return the corresponding IProperty or null
	 */
	private IPropertyChoice getPropertyChoice(VisuState state) {
		// getChoices returns a wildcard list, so each element is cast to IPropertyChoice.
		// getChoices(Locale) fills that list with PropertyChoiceImpl objects.
		@SuppressWarnings("unchecked")
		List<? extends Object> pchoices = getChoices();
		IPropertyChoice pc;
		int size = pchoices.size();
		for (int i =0; i < size; i++)
		{
			pc = (IPropertyChoice)pchoices.get(i);
			// Matching is by ID, not by localized name, so the choice found does not depend on the
			// locale used to build the list.
			if (pc.getID().equals(state.getId()))
			{
				return pc; 
			}
		}
		// Returning null instead of throwing lets a read succeed even when the stored state ID is
		// absent from the definition's state list.
		LOGGER.log(Level.ERROR, "Could not find the corresponding IPropertyChoice" + state.toString());
		return null;
	}

	/**
	 * Convert the given SDK value to the corresponding CVOM value. It is either set as a proxy value when
	 * the value is not a Const or property value.
	 * @param value - the SDK value
	 */
	public void setValue(Object value) {
		// The visualization's property cache is marked dirty before any conversion, so it stays
		// flagged even if conversion later throws. A target that is not a CVOMPropertyContainer is
		// ignored without error.
		Object target = getTarget();
		if (target instanceof CVOMPropertyContainer) {
			RSVisualization v = ((CVOMPropertyContainer) target).getVisualization();
			XElementCache xec = (XElementCache) CacheHelper.getCache(v.getWrapped());
			VisualizationCache vCache = xec.getVisualizationCache();
			vCache.setPropertyDirty();

			try {
				PropertyDef def = getPropertyDef();
				VisuObjectType type = def.getType();
				// Branches test the runtime class in order, so a value implementing several SDK
				// types is stored by the first branch that matches. A value matching no branch is
				// ignored, except for the null FORMAT case at the end.
				if (value instanceof RGBAColor) 
				{
					RGBAColor sdkvalue = (RGBAColor) value;
					VisuColor vc = VizTypeConverter.convert(sdkvalue);
					getCVOMProperty().setPropertyValue(vc);
				} 
				else if (value instanceof RGBColor) 
				{
					RGBColor sdkvalue = (RGBColor) value;
					// A plain RGB color is stored through the three-argument VisuRGBA constructor,
					// with no alpha passed.
					VisuRGBA rgba = new VisuRGBA(sdkvalue.getRed(),sdkvalue.getGreen(),sdkvalue.getBlue());
					VisuColor vc = new VisuColor(rgba);
					getCVOMProperty().setPropertyValue(vc);
				} 
				else if (value instanceof Boolean)
				{
					getCVOMProperty().setPropertyValue(VizTypeConverter.convert((Boolean) value));
				}
				else if (value instanceof Double)
				{
					getCVOMProperty().setPropertyValue(VizTypeConverter.convert((Double) value));
				}
				else if (value instanceof Integer)
				{
					getCVOMProperty().setPropertyValue(VizTypeConverter.convert((Integer) value));
				}
				else if (value instanceof Unit)
				{
					// Unit converts back to points. For example, a metric value of 149 gives 149 /
					// 50 = 2, so values between multiples of 50 are truncated. The stored object
					// is VisuDouble for DOUBLE definitions and VisuInteger for any other type.
					int ivalue = UnitToPoint((Unit) value);
					if (type.equals(VisuObjectType.DOUBLE))
					{
						getCVOMProperty().setPropertyValue(new VisuDouble(ivalue));
					}
					else
					{
						getCVOMProperty().setPropertyValue(new VisuInteger(ivalue));    						
					}
				}
				else if (value instanceof IFont)
				{
					getCVOMProperty().setPropertyValue(VizTypeConverter.convert((IFont) value));
				}
				else if (value instanceof IGradient)
				{
					getCVOMProperty().setPropertyValue(VizTypeConverter.convert((IGradient) value));
				}
				else if (value instanceof String)
				{
					// For STATE definitions a String is taken as a state ID, the same form used
					// for an IPropertyChoice below. For any other type it is stored as a string
					// value.
					if (type == VisuObjectType.STATE) 
					{
						VisuState state = new VisuState(value.toString());
						getCVOMProperty().setPropertyValue(state);
					}
					else 
					{
						getCVOMProperty().setPropertyValue(VizTypeConverter.convert((String) value));
					}
				}
				else if (value instanceof IColorPalette)
				{
					IColorPalette palette = (IColorPalette)value;
					PaletteServiceImpl colorPaletteService= Core.getService(PaletteServiceImpl.class);
					// Palettes go through PaletteServiceImpl instead of setPropertyValue, matching
					// how getValue reads them back.
					colorPaletteService.setPalette(getContainer().getVisualization(), getCVOMProperty(), palette);
				}
				else if (value instanceof IPropertyChoice)
				{
					VisuState state = new VisuState(((IPropertyChoice)value).getID());
					getCVOMProperty().setPropertyValue(state);
				}
				else if (value instanceof IFormulaExpression)
				{
				    // If the property already carries a formula proxy, its client ID is parsed and
				    // the existing expression is updated in place. A non-numeric formula string
				    // throws NumberFormatException, a subclass of IllegalArgumentException, which
				    // is rewrapped by the catch below.
				    VisuObjectProxy  proxy = getCVOMProperty().getPropertyProxy();
				    IDataExpression dataExpr = null;
				    if (proxy != null && proxy.getProxyType().equals(VisuObjectProxyType.FORMULA))
				    {
				        FormulaProxy fp = (FormulaProxy)proxy;
	                    int dataExprId = Integer.parseInt(fp.getFormula());
	                    
	                    dataExpr = getContainer().getVisualization().getDataExpressionByClientId(dataExprId);
	                    if (dataExpr != null)
	                    {
	                        // The object type is rewritten on every update, so the recorded type
	                        // follows the current definition.
	                        dataExpr.setPropertyByName(PROPERTY_VISU_OBJECT_TYPE, String.valueOf(type.value()));
                            FeedHelper.setExpression(dataExpr, (IFormulaExpression) value);
	                    }                           
				    }

                    // Covers two cases: no formula proxy at all, and a client ID whose expression
                    // was not found. A fresh client ID is generated and a FormulaProxy carrying it
                    // replaces the property's proxy. Then a new data context keyed by the property
                    // UID and a data expression tagged with the same client ID are added to the
                    // data spec. getFormula(FormulaProxy) and later setValue calls can then find
                    // the expression by that ID.
                    if (dataExpr == null)
                    {
                        //no expression for this visuobject yet
                        RSVisualization viz = getContainer().getVisualization();
                        int clientID = viz.getIDGenerator().getNextId();
                        FormulaProxy fp = new FormulaProxy(type, String.valueOf(clientID));

                        IProperty p = getCVOMProperty();
                        p.setPropertyProxy(fp);

                        IDataSpec dataSpec = ROMObjectCombinationHelper.getDataSpec(viz.getWrapped());
                        IDataContext ctx = ROMObjectCombinationHelper.addDataContext(dataSpec, p.getUid());
                        dataExpr = ROMObjectCombinationHelper.addDataExpression(ctx);
                        dataExpr.setPropertyByName("client-id", clientID);
                        dataExpr.setPropertyByName(PROPERTY_VISU_OBJECT_TYPE, String.valueOf(type.value()));
                        FeedHelper.setExpression(dataExpr, (IFormulaExpression) value);
                    }
				}
				else if (value instanceof IColorZones)
				{
					VisuColorZones vcz = VizTypeConverter.convert((IColorZones) value);
					getCVOMProperty().setPropertyValue(vcz);
				}
				else if (value instanceof IMarkerPalette)
				{
					VisuMarkerPalette vmp = VizTypeConverter.convert((IMarkerPalette) value);
					getCVOMProperty().setPropertyValue(vmp);
				}
				else if (value instanceof IFormatNumber)
				{
					VisuFormat vfn = VizTypeConverter.convert((IFormatNumber) value);
					getCVOMProperty().setPropertyValue(vfn);
				}
				else if (value instanceof BorderSize)
				{
					// Convert the BorderSize to a number
					BorderSize size = (BorderSize) value;
					// Inverse of the mapping in getValue: THIN gives 1, MEDIUM gives 2, THICK
					// gives 3, and NONE or anything else gives 0.
					int iSize = 0;
					switch (size)
					{
					case THIN :
						iSize = 1;
						break;
					case MEDIUM :
						iSize = 2;
						break;
					case THICK :
						iSize = 3;
						break;
					case NONE :
					default :
						iSize = 0;
						break;
					
					}
					getCVOMProperty().setPropertyValue(VizTypeConverter.convert(iSize));
				}
				else if (value == null && type == VisuObjectType.FORMAT)
				{
				    // reset to default CVOM format
				    if (def.getId().equals("DataLabels/showdata/datatype/format_expression"))
				    {
				        getCVOMProperty().setPropertyValue(def.getDefaultValue());
				    }
				    else
				    {
				        getCVOMProperty().setPropertyValue(new VisuFormat("", "BoI18nFormatFactory", VisuFormat.Type.UNDEFINED));				        
				    }
				}
			}
			
			catch (VisualizationRuntimeException vre) {
				// Engine runtime exceptions are wrapped in the framework exception. The JDK
				// IllegalArgumentException is rewrapped as the SDK's own IllegalArgumentException.
				// Both keep the original as the cause.
				throw ExceptionBuilder.make (VisualizationFrameworkExceptions.VisualizationFrameworkException.class, vre);
			}
			catch (IllegalArgumentException iae) 
			{
				throw ExceptionBuilder.make (com.torvevia.sdk.core.exception.common.IllegalArgumentException.class, iae);
			}
		}
	}

	/**
	 * Converts the definition's default through the same path as stored values, so formula IDs,
	 * units and border sizes come back as the same SDK types getValue returns.
	 */
	@Override
	public Object getDefaultValue()
	{
		PropertyDef def = getPropertyDef();
		return getValue(def.getDefaultValue());
	}
	
	@Override
	public boolean isReadOnly()
	{
	    PropertyDef def = getPropertyDef();
	    // Only READONLY visibility counts; every other visibility value leaves the property
	    // writable.
	    return def.getVisibility() == PropertyDefVisibilityType.READONLY;
	}
	
	/**
	 * Writes the definition's default value and then marks the cache dirty. Unlike setValue, the
	 * dirty flag is set after the write, and any proxy on the property is left as it is.
	 */
	public void resetLocalValue()
	{
		PropertyDef def = getPropertyDef();
		VisuObject df = def.getDefaultValue();
		getCVOMProperty().setPropertyValue(df);
            
		RSVisualization v = getContainer().getVisualization();
		XElementCache xec = (XElementCache) CacheHelper.getCache(v.getWrapped());
		VisualizationCache vCache = xec.getVisualizationCache();
		vCache.setPropertyDirty();
	}
	

	/**
	 * Builds editing constraints from the definition's restrictions. Types without a constraint
	 * model here return null.
	 */
	@Override
	public IParameter getParameters()
	{
		PropertyDef def = getPropertyDef();
		VisuObjectType type = def.getType();
		switch (type)
		{
		case COLOR:
	    {
	        PropertyDefRestrictions.ColorRestrictions colorRestrictions = (PropertyDefRestrictions.ColorRestrictions) def.getRestrictions();
			// Accepted color types collapse to SDK classes. RGBA and transparency both add
			// RGBAColor once, gradient adds IGradient, and texture adds nothing. For example,
			// {RGBA, TRANSPARENCY, GRADIENT} gives [RGBAColor, IGradient].
			EnumSet<VisuColorType> acceptedColorTypes = colorRestrictions.getAllowedTypes();
			List<Class<?>> al = new ArrayList<Class<?>>();
			
			for (VisuColorType vct : acceptedColorTypes)
			{
				switch (vct)
				{
				case RGBA : 	
					if (!al.contains(RGBAColor.class))
					{
						al.add(RGBAColor.class);
					}
				    continue;
				case GRADIENT : 
					al.add(IGradient.class);
					continue;
				case TRANSPARENCY :
					if (!al.contains(RGBAColor.class))
					{
						al.add(RGBAColor.class);
					}
					continue;

				case TEXTURE :			continue;
					
				default : 				continue;
				}
			}
			return new ColorParameterImpl(al);
	    }
		case BOOL:		              return null;
		case COLORZONES:		      return null;
		case DOUBLE:
		{
		    PropertyDefRestrictions.DoubleRestrictions doubleRestrictions = 
		        (PropertyDefRestrictions.DoubleRestrictions) def.getRestrictions();
			return getParameter(def,doubleRestrictions);
		}
			
		case FONT : 			      return null; 
		case GRADIENT : 		      return null; 
		case INT : 
		    // This corresponds to Integer in SDK which is BorderSize property
		    // Return null for this case
		    if (getID().endsWith(PROPERTY_BORDER_WIDTH))
		    {
		        return null;
		    }
            PropertyDefRestrictions.IntegerRestrictions intRestrictions = 
                (PropertyDefRestrictions.IntegerRestrictions) def.getRestrictions();
		    return getParameter(def, intRestrictions); 
		case RGBA : 
		    return null;				
		case STATE : 			       return null;				
		case STRING :
		    PropertyDefRestrictions.StringRestrictions stringRestrictions = 
		        (PropertyDefRestrictions.StringRestrictions) def.getRestrictions();
		    // The string parameter carries only the maximum length from the restrictions.
		    return new StringParameterImpl(stringRestrictions.getMaxLength()); 
		case TEXTURE : 			       return null;
		case COLORPALETTE : 	       return null;
		case MARKERPALETTE : 	       return null;
		default :                      return null;
		}
	}

	   /**
     * Converts a CVOM number representing an IntegerRestrictions in Point to Unit.
     * 
     * @param restrictions
     *            The IntegerRestrictions containing Min, Max and Step values in Point
     * @return An IParameter representing the IntegerRestrictions in Unit
     */
	private IParameter getParameter(PropertyDef pDef, PropertyDefRestrictions.IntegerRestrictions restrictions)
	  {
	    // Null bounds widen to the full int range. In unit form pointToUnit then clamps them, so
	    // Integer.MIN_VALUE becomes 0 and Integer.MAX_VALUE becomes a Unit of Integer.MAX_VALUE
	    // instead of being multiplied.
	    if (isUnit(pDef))
	    {
	      return new UnitParameterImpl(
	        pointToUnit(restrictions.getMin() != null ? restrictions.getMin() : Integer.MIN_VALUE),
	        pointToUnit(restrictions.getMax() != null ? restrictions.getMax() : Integer.MAX_VALUE),
	        pointToUnit(restrictions.getStep()));
	    }
	    else
	    {
	      return new IntegerParameterImpl(
	        restrictions.getMin() != null ? restrictions.getMin() : Integer.MIN_VALUE,
	        restrictions.getMax() != null ? restrictions.getMax() : Integer.MAX_VALUE,
	        restrictions.getStep());
	    }
	
	  }

	/**
	 * In plain form the double bounds and step pass straight through; in unit form each one is
	 * scaled by pointToUnit.
	 */
	private IParameter getParameter(PropertyDef pDef, PropertyDefRestrictions.DoubleRestrictions restrictions)
	{
		if (isUnit(pDef))
		{
		  return new UnitParameterImpl(
		      pointToUnit(restrictions.getMin()), 
              pointToUnit(restrictions.getMax()), 
              pointToUnit(restrictions.getStep()));
		}
		else
		{
		  return new DoubleParameterImpl(restrictions.getMin(), restrictions.getMax(), restrictions.getStep());
		}
            
	}

	  /**
	   * Multiplies points by 50 into a metric Unit, with clamping: values at or above
	   * Integer.MAX_VALUE give a Unit of Integer.MAX_VALUE, and zero or negative values give 0.
	   * For example, 3.5 becomes 175.0.
	   */
	  private Unit pointToUnit(double point)
	  {
	    if (point >= Integer.MAX_VALUE)
	    {
	      return new Unit(Integer.MAX_VALUE,Unit.UnitType.metric);
	    }
	    if (point <= 0.0)
	    {
	      return new Unit(0.0,Unit.UnitType.metric);
	    }
	    return new Unit(point * 50.0,Unit.UnitType.metric); 
	  }

	  /**
	   * Inverse of pointToUnit using integer division, which truncates toward zero: 175 gives 3,
	   * and 40 gives 0.
	   */
	  private int UnitToPoint(Unit u)
	  {
	    int val = u.getMetricValue();
	    return val != 0 ? val / 50 : 0;
	  }

	/**
	 * Takes the locale from the SDK property, which must be a CVOMPropertyImpl or the Check fails.
	 * If the locale is null, an error is logged and the JVM default locale is used.
	 */
	@Override
	public List<?> getChoices() 
	{
		// Get the Locale from the CVOM property
		CVOMPropertyImpl cp = Check.isInstanceOf(getProperty(), CVOMPropertyImpl.class, "property");
		Locale locale= cp.getLocale();
		if (locale == null)
		{
			if (LOGGER.isEnabled(Level.ERROR))
			{
				LOGGER.log(Level.ERROR, "CVOM property can't retrieve its locale.");
			}
			locale = Locale.getDefault();
		}
		return getChoices(locale);
	}

	public List<? extends Object> getChoices(Locale locale) 
	{
		// Built once and cached, so the labels keep the locale of the first call. A definition
		// with no state list returns an empty list each time and leaves the cache unset.
		if (choices == null) {
			PropertyDef def = getPropertyDef();
			List<PropertyState> states = def.getStateList();
			if (states == null) {
				return Collections.emptyList();
			}
			choices = new ArrayList<IPropertyChoice>(states.size());
			for (PropertyState st : states) {
				choices.add(new PropertyChoiceImpl(st.getId(), st.getName(locale), st.getDescription(locale)));
			}
		}
		return choices;
	}

	@Override
	public boolean isDefault() {
		PropertyDef def = getPropertyDef();
		// Compares the stored value with the definition's default by equals; a proxy on the
		// property plays no part.
		return def.getDefaultValue().equals(getCVOMProperty().getPropertyValue());
	}

	
	/**
	 * Return the property definition associated to the Binding 
	 * @return - the property definition associated to the binding 
	 */
	private PropertyDef getPropertyDef() {
		// Goes through the cached engine property, so the definition stays tied to the first
		// lookup.
		return getCVOMProperty().getPropertyDef();
	}


	/**
	 * Detects if the property has a proxy value different from a Constant value
	 * @return true or false
	 */
	private boolean isProxy() {
		VisuObjectProxy proxy = getProxy(); 
		if (proxy != null)
		{
			// A CONSTANT proxy counts as no proxy, so constant values take the PropertyDef path in
			// getType and getValue.
			return !proxy.getProxyType().equals(VisuObjectProxyType.CONSTANT);
		}
		else
		{
			return false;
		}
	}

	/**
	 * Return the VisuObjectProxy associated to the property
	 * @return the property proxy
	 */
	private VisuObjectProxy getProxy() {
		return getCVOMProperty().getPropertyProxy();
	}


	/**
	 * Return an IFormulaExpression corresponding to the formula proxy
	 * @param proxy - the formula proxy 
	 * @return the IFormulaExpression or null if it does not exist
	 */
	private IFormulaExpression getFormula(FormulaProxy proxy) {
		// The proxy's formula string is parsed as the client ID; a non-numeric string throws
		// NumberFormatException.
		int dataExpressionId = Integer.parseInt(proxy.getFormula());
		Object target = getTarget();
		if (target instanceof CVOMPropertyContainer) {
			RSVisualization visualization = ((CVOMPropertyContainer) target).getVisualization();
			IDataExpression expr = visualization.getDataExpressionByClientId(dataExpressionId);
			IFormulaExpression formula=null;
			if (expr != null)
			{
				// When the expression holds no formula, CONST content becomes a constant formula
				// over the visualization structure. Any other content type leaves the result null.
				formula = FeedHelper.getExpression(expr);
				if (formula == null)
				{
					Content content = (Content) expr.getPropertyByName("content").getValue();
					if (content.getType() == ContentType.CONST)
					{
						IFormulaService fs = Core
								.getService(IFormulaService.class);
						formula = fs.createConstantFormula(getContainer().getVisualization().getStructure(), content.getConstant());
					}
				}
			}
			else
			{
				// A client ID with no matching expression yields a constant formula over the empty
				// string instead of null.
				IFormulaService fs = Core
				.getService(IFormulaService.class);
				formula = fs.createConstantFormula(getContainer().getVisualization().getStructure(), "");
			}

			return formula;
		} else {
			// A target that is not a CVOMPropertyContainer gives null.
			return null;
		}
	}

	/**
	 * Return an IFormulaExpression representing the given VisuObjectProxy
	 * @param value - the VisuObjectProxy to be converted
	 * @return the corresponding IFormulaExpression
	 */
	private IFormulaExpression getFormula(VisuObjectProxy value) {
		// Formula proxies are rejected here, since they go through getFormula(FormulaProxy).
		// Strings, doubles and ints become constant formulas from their text; for example, a
		// VisuDouble of 12.5 gives "12.5". Any other object type falls back to its toString.
		Check.isTrue(value.getProxyType()!= VisuObjectProxyType.FORMULA,
				"value");
		IFormulaService fs = Core
		.getService(IFormulaService.class);
		if (value.getObjectType()== VisuObjectType.STRING)
		{
			return fs.createConstantFormula(getContainer().getVisualization().getStructure(), ((VisuString)value).toString());
		}
		else
			if (value.getObjectType()== VisuObjectType.DOUBLE)
			{
				return fs.createConstantFormula(getContainer().getVisualization().getStructure(), String.valueOf(((VisuDouble)value).doubleValue()));
			}
			else
				if (value.getObjectType()== VisuObjectType.INT)
				{
					return fs.createConstantFormula(getContainer().getVisualization().getStructure(), String.valueOf(((VisuInteger)value).intValue()));
				}
		// We don't support it. So let's say its a string
		return fs.createConstantFormula(getContainer().getVisualization().getStructure(), value.toString());
	}


	public String getCategoryName(Locale locale)
	{
		// Name and description both come from the engine property's category in the requested
		// locale.
		return getCVOMProperty().getCategory().getName(locale);
	}

	public String getCategoryDescription(Locale locale)
	{
		return getCVOMProperty().getCategory().getDescription(locale);
	}

	public Category getCategory()
	{
		return getCVOMProperty().getCategory();
	}
	
	/**
	 * Convert the VisuFormat to a SDK IFormatNumber. The conversion is possible only on the BO Implementation
	 * @param format - the VisuFormat to be Converted
	 * @return the equivalent IFormatNumber or null if it cannot to be done.
	 */
    private IFormatNumber getFormatNumber(VisuFormat format)
    {
        if (format == null)
        {
            return null;
        }
        
        // Only formats from BoI18nFormatFactory are parsed. An empty pattern gives null, whether
        // it is empty before or after stripping a leading "SER_" prefix.
        if (format.getFormatFactoryId().equals("BoI18nFormatFactory") == false)
        {
            return null;
        }
        Locale locale = getContainer().getLocale();
        String tokens = format.getFormatPattern();
        if (Strings.isEmpty(tokens))
        {
            return null;
        }
        if (tokens.startsWith("SER_"))
        {
            // For example, "SER_abc" becomes "abc" before parsing with the container's locale.
            // "SER_" alone leaves an empty string, which the next check turns into null.
            tokens = tokens.substring("SER_".length());
        }

        if (Strings.isEmpty(tokens))
        {
           return null;
        }
        return FormatLibHelper.getInstance().parseTokens(tokens, locale);
    }

}
