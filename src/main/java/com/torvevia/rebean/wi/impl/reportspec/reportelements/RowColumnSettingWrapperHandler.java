/*
 * Configures a wrapper handler for AbstractRowColumnSetting by registering RowSetting and
 * ColumnSetting through addConfig as the wrapper classes it knows.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.util.wrapper.defaults.InstanceConfigComplexObjectWrapperHandler;

public class RowColumnSettingWrapperHandler extends InstanceConfigComplexObjectWrapperHandler<AbstractRowColumnSetting>
{

   @Override
   protected void config()
   {
      addConfig(RowSetting.class);
      addConfig(ColumnSetting.class);
   }

}
