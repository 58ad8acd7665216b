/*
 * Describes an element of a report format that can write its contents and its properties and can
 * hand back its format object. The default methods are alias names that forward to the abstract
 * members, so implementers only have to supply the four abstract methods.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

public interface FormatElement {
   boolean isContainer();

   void writeContents(BinaryWriter writer, ReportDocument4 document) throws FormatException, SerializationException2;

   void write(BinaryWriter writer, ReportDocument4 document) throws FormatException, SerializationException2;

   ElementFormat getFormatObject();

   // The sections call the members above under these names.

   default boolean isReplacement() {
      // isReplacement and isDeferred both answer the same as isContainer unless a class overrides
      // them.
      return isContainer();
   }

   default boolean isDeferred() {
      return isContainer();
   }

   default void writeReplacement(BinaryWriter writer, ReportDocument4 document) throws FormatException, SerializationException2 {
      writeContents(writer, document);
   }

   default void writeProperties(BinaryWriter writer, ReportDocument4 document) throws FormatException, SerializationException2 {
      write(writer, document);
   }

   default ElementFormat getReplacementKey() {
      return getFormatObject();
   }
}
