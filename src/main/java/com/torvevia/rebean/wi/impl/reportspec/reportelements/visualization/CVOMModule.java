/*
 * Guice module that maps the color palette, gradient, texture, marker, color zone and data series
 * style interfaces of the visualization model to their implementation classes in this package.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.model.reportspec.visualization.IColorPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.IColorZone;
import com.torvevia.rebean.wi.model.reportspec.visualization.IColorZones;
import com.torvevia.rebean.wi.model.reportspec.visualization.ICustomColorPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.IDataSeriesStyles;
import com.torvevia.rebean.wi.model.reportspec.visualization.IGradient;
import com.torvevia.rebean.wi.model.reportspec.visualization.IMarker;
import com.torvevia.rebean.wi.model.reportspec.visualization.IMarkerPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.ITexture;
import com.google.inject.AbstractModule;

/**
 * Module handling configuration of CVOM-based objects
 * 
 */
public class CVOMModule extends AbstractModule
{
   /** {@inheritDoc} */
   @Override
   protected void configure()
   {
      // Each line is a linked binding: Guice builds the implementation class whenever the
      // interface is injected or requested from the injector, creating a new instance each time
      // unless that class declares a scope.
      bind(IColorPalette.class).to(ColorPaletteImpl.class);
      bind(ICustomColorPalette.class).to(CustomColorPaletteImpl.class);
      bind(IGradient.class).to(GradientImpl.class);
      bind(ITexture.class).to(TextureImpl.class);
      bind(IMarker.class).to(MarkerImpl.class);
      bind(IMarkerPalette.class).to(MarkerPaletteImpl.class);
      bind(IColorZone.class).to(ColorZoneImpl.class);
      bind(IColorZones.class).to(ColorZonesImpl.class);
      bind(IDataSeriesStyles.class).to(DataSeriesStylesImpl.class);
   }
}
