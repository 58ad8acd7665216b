/*
 * A format object that holds a NumberValue, set through setNumberValue, with an optional refresh
 * right after the change.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.NumberValue;

public class NumberFieldObject extends FormatObject {
   private NumberValue numberValue;

   public NumberFieldObject(FormatOwner owner, String name, FormatDescriptor.Message2 message) {
      super(owner, name, message);
   }

   public NumberFieldObject(FormatObject source) {
      super(source);
   }

   public void setNumberValue(NumberValue value, boolean refresh) {
      // A null value leaves the stored value as it is and skips the refresh, even when refresh is
      // true.
      if (value != null) {
         this.numberValue = value;
         if (refresh) {
            this.refresh();
         }
      }

   }

   public NumberValue getNumberValue() {
      return this.numberValue;
   }
}
