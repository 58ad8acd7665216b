/*
 * Declares a service for reading and changing the colour palette of a visualization, and for
 * managing the custom palettes stored per document. Calls that work on a visualization's palette
 * take a context. The default palette catalogue needs no context. Custom palette calls take both a
 * context and a document instance.
 */
package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.visualization.IColorPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.ICustomColorPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.sdk.core.context.IContext;

import java.util.List;

public interface IColorPaletteService extends IRebeanService
{

  IColorPalette getPalette(IContext context, IRSVisualization visualization);

  /**
   * Returns the palettes as generic property objects, unlike getPalette, which returns an
   * IColorPalette.
   */
  List<IProperty> getPalettes(IContext context, IRSVisualization visualization);

  void setPalette(IContext context, IRSVisualization visualization,
      IColorPalette palette);

  List<IColorPalette> getDefaultPalettes();

  IColorPalette getDefaultPalette(String name);

  List<ICustomColorPalette> getCustomPalettes(IContext context,
      IDocumentInstance document);

  /**
   * Add and remove report their outcome as a boolean, while updateCustomPalette returns nothing.
   */
  boolean removeCustomPalette(IContext context, IDocumentInstance document,
      ICustomColorPalette palette);

  boolean addCustomPalette(IContext context, IDocumentInstance document,
      ICustomColorPalette palette);

  void updateCustomPalette(IContext context, IDocumentInstance document,
      ICustomColorPalette palette);

  boolean useDefaultPalette(IContext context, IRSVisualization visualization);

  void removeUnusedCustomPalettes(IContext context, IDocumentInstance document);
}
