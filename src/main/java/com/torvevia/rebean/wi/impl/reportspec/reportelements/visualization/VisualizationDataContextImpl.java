/*
 * Builds a readable text form of a wrapped DataContext. The wrapper base class holds the
 * DataContext, and toString reads it through getWrapped. The output is two bracketed groups,
 * dimension label contexts first and measure value contexts second, with each entry written as
 * {id;value}.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.common.util.wrapper.defaults.AbstractMonoObjectWrapper;
import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationDataContext;
import com.torvevia.visualization.dataexchange.DataContext;
import com.torvevia.visualization.dataexchange.DimensionLabelsContext;
import com.torvevia.visualization.dataexchange.MeasureValuesContext;

@WrapperOf(DataContext.class)
public class VisualizationDataContextImpl extends AbstractMonoObjectWrapper<DataContext, VisualizationDataContextImpl>
      implements
         IVisualizationDataContext
{
   @Override
   public String toString()
   {
      StringBuilder builder = new StringBuilder();

      DataContext dc = getWrapped();

      // Each dimension entry takes its id from its dimension labels object, not from the context
      // itself. An empty array gives just [], so a data context with neither kind prints [][].
      DimensionLabelsContext[] dimensionLabelsContexts = dc.getDimensionLabelsContexts();
      builder.append('[');

      for (DimensionLabelsContext dimensionLabelsContext : dimensionLabelsContexts)
      {

         builder.append('{');
         builder.append(dimensionLabelsContext.getDimensionLabels().getId()).append(";").append(
               dimensionLabelsContext.getValue());

         builder.append('}');
      }
      builder.append(']');

      builder.append('[');

      // Measures get the same {id;value} form as dimensions. For example, dimension d1 with value
      // 2020 and measure m1 with value 5 give [{d1;2020}][{m1;5}].
      MeasureValuesContext[] measureValuesContexts = dc.getMeasureValuesContexts();

      for (MeasureValuesContext measureValuesContext : measureValuesContexts)
      {
         builder.append('{');
         builder.append(measureValuesContext.getMeasureValues().getId()).append(';').append(
               measureValuesContext.getValue());
         builder.append('}');
      }
      builder.append(']');

      return builder.toString();

   }

}
