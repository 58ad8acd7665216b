/*
 * Report object holding Flash content, together with an optional format template, an optional
 * actions picture, an optional cross-tab of children and optional extra data. Content is either
 * streamed, meaning compressed bytes in a named stream of the report's root storage, or referred
 * to by file path. writeProperties and readBody use the same record layout: the streamed flag, the
 * content or its reference, the size, four presence flags, then the present parts in a fixed
 * order. Objects are registered with the report both when created with a report and when loaded.
 */
package com.jalrolor.reports.commands;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.jalrolor.reports.common.CornerEllipse;
import com.jalrolor.reports.common.ExtraData;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.common.compression.CompressionSetting;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.common.storage.StorageInputStream;
import com.jalrolor.reports.common.storage.StorageUtils.StoreOptions;
import com.jalrolor.reports.common.storage.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import org.apache.log4j.Logger;

public class FlashObject2 extends ReportObject2 {
   private static final Logger logger;
   private CrossTab children2;
   /**
    * Used with the type name to build the storage stream name, and written only when streamed.
    */
   private int storageId;
   private CornerEllipse size2;
   private boolean streamed;
   private Template format;
   private ComponentDocument flashData;
   private PictureObject2 actions;
   private ExtraData extraData;
   /**
    * Shared by reads and writes: compress at the standard method and high level, set in the static
    * block.
    */
   private static final StoreOptions storageOptions;

   public static FlashObject2 create(ReportSource source, CrossTab children, Template format, ComponentDocument flashData, PictureObject2 actions, ExtraData extraData, int storageId, CornerEllipse size, boolean streamed) {
      return new FlashObject2(source, children, format, flashData, actions, extraData, storageId, size, streamed);
   }

   private FlashObject2(ReportSource source, CrossTab children, Template format, ComponentDocument flashData, PictureObject2 actions, ExtraData extraData, int storageId, CornerEllipse size, boolean streamed) {
      super(source);
      this.children2 = null;
      this.format = null;
      this.flashData = null;
      this.actions = null;
      this.extraData = null;
      this.children2 = children;
      this.format = format;
      this.flashData = flashData;
      this.actions = actions;
      this.extraData = extraData;
      this.storageId = storageId;
      this.size2 = size;
      this.streamed = streamed;
      ReportDocument4 report = this.getReport();
      if (report != null) {
         // Registered only when the source already belongs to a report. Loading registers at the
         // end of readBody.
         report.registerFlashObject(this);
      }

   }

   protected FlashObject2(ReportSource source) {
      super(source);
      this.children2 = null;
      this.format = null;
      this.flashData = null;
      this.actions = null;
      this.extraData = null;
   }

   public void setSize2(CornerEllipse size) {
      this.size2 = size;
   }

   public void setStreamed(boolean streamed) {
      this.streamed = streamed;
   }

   @Override
   public void setSection(AbstractSection section) {
      super.setSection(section);
      if (this.hasChildren()) {
         // The child cross-tab moves along with this object to the new section.
         this.children2.setSection(section);
      }

   }

   public void setChildren(CrossTab children) {
      this.children2 = children;
   }

   public void setFormat(Template format) {
      this.format = format;
   }

   public void setFlashData(ComponentDocument flashData) {
      this.flashData = flashData;
   }

   public void setActions(PictureObject2 actions) {
      this.actions = actions;
   }

   public void setExtraData(ExtraData extraData) {
      this.extraData = extraData;
   }

   @Override
   public FontColourProperties2 getFontColourProperties() {
      return null;
   }

   @Override
   protected String getTypeName() {
      return "FlashObject";
   }

   @Override
   protected int getTypeCode() {
      return 13;
   }

   public static ReportObject2 readReportObject(BinaryReader reader, ReportDocument4 report, ReportSource source) throws FormatException, SerializationException2 {
      FlashObject2 flashObject = new FlashObject2(source);
      // The blank object takes its properties from the record, and its parts are read into the
      // section that contains its parent source.
      return flashObject.readBody(reader, report, flashObject.getParentSource().getContainingSection());
   }

   public void applyStreamed(boolean streamed) {
      this.streamed = streamed;
   }

   private FlashObject2 readBody(BinaryReader reader, ReportDocument4 report, AbstractSection section) throws FormatException, SerializationException2 {
      super.readProperties(reader, report);
      boolean streamed = reader.readBoolean();
      this.applyStreamed(streamed);
      if (streamed) {
         // Reads back the id, type name and uncompressed length that writeProperties stored, and
         // uses the first two to rebuild the same stream name.
         this.storageId = reader.readUnsignedInt();
         String typeName = reader.readString();
         int flashLength = reader.readUnsignedInt();
         // Stored byte count written by writeProperties. It is skipped here.
         reader.readUnsignedInt();
         DirectoryEntry directory = report.getStorage().getRootDirectory();
         StorageInputStream stream = null;
         String streamName = com.jalrolor.reports.common.storage.StorageUtils.buildStreamName(this.storageId, typeName);

         try {
            // A failed open or read goes to ExceptionHandler and loading continues with empty flash
            // data.
            stream = com.jalrolor.reports.common.storage.StorageUtils.openStream(directory, streamName, 0, storageOptions);

            assert stream != null;

            byte[] bytes = StreamUtils.readAllBytes(stream);

            assert bytes.length == flashLength;

            // The file path is empty because the bytes come from storage, not from a file.
            this.flashData = ComponentDocument.fromData("", bytes, flashLength);
         } catch (IOException ioexception) {
            ExceptionHandler.handle(ioexception);
            this.flashData = ComponentDocument.fromData("", new byte[0], 0);
         } finally {
            try {
               if (stream != null) {
                  stream.release();
               }
            } catch (IOException closeException) {
               ExceptionHandler.handle(closeException);
            }

         }
      } else {
         // Non-streamed content is only a path, and the data is loaded from that path.
         String flashType = reader.readString();

         assert this.flashData == null;

         this.flashData = ComponentDocument.fromPath(flashType);

         assert this.flashData != null;
      }

      int width = reader.readInt();
      int height = reader.readInt();
      this.size2 = new CornerEllipse(width, height);
      // These flags decide which parts readParts consumes, in the same order that writeFormatting
      // writes them.
      boolean hasFormat = reader.readBoolean();
      boolean hasActions = reader.readBoolean();
      boolean hasChildren = reader.readBoolean();
      boolean hasExtraData = reader.readBoolean();
      reader.readRecordEnd();
      this.readParts(reader, report, section, hasFormat, hasActions, hasChildren, hasExtraData);
      // Closing record that matches the empty 387 record written at the end of writeProperties.
      reader.readRecordHeader(387, 1792, 101);
      reader.readRecordEnd();
      report.registerFlashObject(this);
      return this;
   }

   private void readParts(BinaryReader reader, ReportDocument4 report, AbstractSection section, boolean hasFormat, boolean hasActions, boolean hasChildren, boolean hasExtraData) throws FormatException, SerializationException2 {
      super.readInSection(reader, report, section);
      if (hasFormat) {
         this.format = Template.read(reader, report, section);
      }

      if (hasActions) {
         PictureData pictureData = PictureData.read(reader, report.getDocument());
         // Only one picture is read, and it becomes the actions object's sole picture.
         this.actions = new PictureObject2(section, Collections.singletonList(pictureData));
      }

      if (hasChildren) {
         reader.readRecordHeader(185, 1792, 103);
         this.children2 = (CrossTab)CrossTab.readFrom(reader, report, section);
         // The cross-tab, each of its summary fields and each of its groups are registered with
         // the report so it can find them.
         report.registerCrossTab(this.children2);

         for(int i = 0; i < this.children2.getFieldCount(); ++i) {
            report.registerSummaryField(this.children2.getSummaryAt(i));
         }

         for(int i = 0; i < this.children2.getGroupCount(); ++i) {
            report.registerGroup(this.children2.getGroupAt(i));
         }
      }

      if (hasExtraData) {
         this.extraData = ExtraData.read(reader);
      }

   }

   public boolean evaluateFormat(boolean flag) {
      return this.format.evaluate(flag);
   }

   @Override
   public void writeProperties(BinaryWriter writer, ReportDocument4 report) throws FormatException {
      writer.writeRecordHeader(386, 1792, 2);
      super.writeProperties(writer, report);
      writer.writeBoolean(this.streamed);
      if (this.streamed) {
         // A streamed write needs a storage id, because the stream name is built from it.
         assert this.storageId >= 0;

         writer.writeUnsignedInt(this.storageId);
         String typeName = this.getTypeName();
         writer.writeString(typeName);
         String streamName = com.jalrolor.reports.common.storage.StorageUtils.buildStreamName(this.storageId, typeName);

         int iBytesRead;
         try {
            // The content is compressed into a new stream. A storage failure becomes a
            // FormatException, so the record is never written without its data.
            iBytesRead = this.storeStream(streamName, storageOptions);
         } catch (IOException ioexception) {
            throw new FormatException(ResourceMessages.getBundle(), "FailedToStoreSWFStream", ioexception);
         }

         // The uncompressed length comes first and the compressed byte count second, and readBody
         // reads them in that order.
         writer.writeUnsignedInt(this.getFlashLength());
         writer.writeUnsignedInt(iBytesRead);
      } else {
         writer.writeString(this.getFlashType());
      }

      writer.writeInt(this.size2.getWidth());
      writer.writeInt(this.size2.getHeight());
      writer.writeBoolean(this.hasFormat());
      writer.writeBoolean(this.hasActions());
      writer.writeBoolean(this.hasChildren());
      writer.writeBoolean(this.hasExtraData());
      writer.endRecord();
      this.writeFormatting(writer, report);
      writer.writeRecordHeader(387, 1792, 2);
      writer.endRecord();
   }

   private int storeStream(String streamName, StoreOptions options) throws IOException {
      DirectoryEntry directory = this.getReport().getStorage().getRootDirectory();

      // Each stream name must be new, since writing does not replace an existing stream.
      assert !com.jalrolor.reports.common.storage.StorageUtils.streamExists(directory, streamName);

      File file = null;
      com.jalrolor.reports.common.storage.RandomAccessStorageFile storageFile = null;

      int written;
      try {
         if (logger.isDebugEnabled()) {
            StringBuilder logstring = new StringBuilder();
            logstring.append("Attempting to store SWF file to new stream '");
            logstring.append(streamName);
            logstring.append("' in new storage.");
            logger.debug(logstring);
         }

         // Compressed data is staged in a temporary file and then copied into the storage entry.
         // The finally block closes the file and deletes it whether or not the copy succeeds.
         file = File.createTempFile("SWF", "tmp");
         storageFile = new com.jalrolor.reports.common.storage.RandomAccessStorageFile(file, "rw");
         written = com.jalrolor.reports.common.storage.StorageUtils.writeData(this.getFlashBytes(), options, storageFile);
         com.jalrolor.reports.common.storage.StorageUtils.copyToEntry(directory, streamName, storageFile);
         if (logger.isDebugEnabled()) {
            StringBuilder logstring2 = new StringBuilder();
            logstring2.append("Successfully stored SWF file to new stream '");
            logstring2.append(streamName);
            logstring2.append("' in new storage.");
            logger.debug(logstring2);
         }
      } finally {
         if (storageFile != null) {
            storageFile.close();
         }

         if (file != null) {
            file.delete();
         }
      }

      return written;
   }

   @Override
   void writeFormatting(BinaryWriter writer, ReportDocument4 report) throws SerializationException2, FormatException {
      super.writeFormatting(writer, report);
      if (this.hasFormat()) {
         this.format.write(writer, report);
      }

      if (this.hasActions()) {
         // Writes only the first picture, which matches readParts rebuilding a single-picture
         // actions object.
         this.actions.getPicture(0).write(writer, report.getStorage().getRootDirectory());
      }

      if (this.hasChildren()) {
         this.children2.writeProperties(writer, report);
      }

      if (this.hasExtraData()) {
         this.extraData.write(writer);
      }

   }

   public CrossTab getChildren() {
      return this.children2;
   }

   public int getStorageId() {
      return this.storageId;
   }

   public CornerEllipse getSize2() {
      return this.size2;
   }

   public boolean isStreamed() {
      return this.streamed;
   }

   public Template getFormat() {
      return this.format;
   }

   public ComponentDocument getFlashData() {
      return this.flashData;
   }

   /**
    * Requires flashData. It is empty after a failed streamed load.
    */
   public byte[] getFlashBytes() {
      return this.flashData.getData();
   }

   public int getFlashLength() {
      return this.flashData.getDataLength();
   }

   public String getFlashType() {
      return this.flashData.getFilePath();
   }

   public PictureObject2 getActions() {
      return this.actions;
   }

   public ExtraData getExtraData() {
      return this.extraData;
   }

   boolean hasFormat() {
      return this.format != null;
   }

   boolean hasActions() {
      return this.actions != null;
   }

   boolean hasChildren() {
      return this.children2 != null;
   }

   boolean hasExtraData() {
      return this.extraData != null;
   }

   @Override
   public void collectDependencies(Set<FormulaField3> set, DependencyFlags flags) {
      super.collectDependencies(set, flags);
      if (this.hasFormat()) {
         this.format.collectDependencies(set, flags);
      }

      if (this.hasChildren()) {
         this.children2.collectDependencies(set, flags);
      }

   }

   public boolean matchesHyperlink(String linkTarget) {
      if (this.format != null && linkTarget != null && linkTarget.length() > 0) {
         ObjectFormatTriple triple = this.format.getFormatTriple();
         if (triple != null) {
            // Checks the first, third and second format names in that order, ignoring case. A null
            // format or an empty or null target gives false.
            if (triple.hasFirst() && triple.getFirst().getName() != null && triple.getFirst().getName().equalsIgnoreCase(linkTarget)) {
               return true;
            }

            if (triple.hasThird() && triple.getThird().getName() != null && triple.getThird().getName().equalsIgnoreCase(linkTarget)) {
               return true;
            }

            if (triple.hasSecond() && triple.getSecond().getName() != null && triple.getSecond().getName().equalsIgnoreCase(linkTarget)) {
               return true;
            }
         }
      }

      return false;
   }

   static {
      logger = Logger.getLogger("com.jalrolor.reports.F.GG");
      (storageOptions = new StoreOptions()).compress = true;
      storageOptions.compression.enabled = true;
      storageOptions.compression.method = CompressionSetting.STANDARD;
      storageOptions.compression.level = CompressionSetting.HIGH;
   }
}
