/*
 * Represents a report object that shows binary data bound to a data field. It keeps the bytes in
 * memory and persists them as named streams in the document's storage directory. Reading a record
 * restores the field, extent, stream ids and compression flag, then takes the bytes from the
 * document's blob cache or loads the compressed stream and caches it. Writing emits the record and
 * then copies existing streams into the document's current storage, or writes the in-memory bytes
 * as a compressed stream. The storage field names the directory that streams are read from and
 * removed from.
 */
package com.jalrolor.reports.commands;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentNode;
import com.dranetor.reports.common.value.BinaryValue;
import com.jalrolor.reports.core.ChangeEvent;
import com.jalrolor.reports.core.ChangeListener;
import com.jalrolor.reports.core.CornerEllipse;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.Rectangle2;
import com.jalrolor.reports.core.WriteException;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.compression.CompressionSetting;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.storage.PageBounds;
import com.jalrolor.reports.core.storage.StorageStreams;
import com.jalrolor.reports.core.storage.StorageStreams.StreamOptions;
import com.jalrolor.reports.core.storage.StreamFile;
import com.jalrolor.reports.core.storage.StreamReader;
import com.jalrolor.reports.queryengine.FieldKey;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import org.apache.log4j.Logger;

public class BlobField extends BorderedReportObject implements ChangeListener {
	private static final Logger log = Logger.getLogger("com.jalrolor.reports.F.OD");
	/**
	 * Base names that StorageStreams.streamName combines with an id to form the compressed and
	 * uncompressed stream names.
	 */
	private static final String zlibBlobStreamName = "zlibBLOB";
	private static final String blobStreamName = "BLOB";
	private BinaryValue blobValue;
	/**
	 * The bound field; it is changed only through setHandle, so every replacement goes through
	 * FormulaField3.replace with this object as owner.
	 */
	private FormulaField3 handle = null;
	/**
	 * Default size returned by getDefaultSize until a record or restore supplies another extent.
	 */
	private CornerEllipse extent = new CornerEllipse(1440, 1440);
	/**
	 * Directory that streams are looked up, loaded and removed in; set from the document at
	 * construction, cleared by reset and refreshed after writing.
	 */
	private DirectoryEntry storage = null;
	/**
	 * Whether a compressed stream should exist; writeProperties always sets it true, while a read
	 * record may omit it and leave it false.
	 */
	private boolean zlibStored = false;
	/**
	 * Ids used to name the two streams; setIds gives both the same value, but a read record may
	 * carry different ones.
	 */
	private int blobId = 0;
	private int zlibId = 0;
	/**
	 * Compression options shared by every instance, used both to write and to load the compressed
	 * stream.
	 */
	private static final StreamOptions defaultOptions;

	/**
	 * The explicit null check throws NullPointerException even when the assertion does not stop
	 * execution.
	 */
	public static BlobField create(Section2 section) {
		Object object = null;
		Assertions.check(section != null);
		if (section == null) {
			throw new NullPointerException();
		}
		return new BlobField(section);
	}

	public static BlobField create(Section2 section, FormulaField3 formulaField, String name) {
		return open(section, formulaField, name);
	}

	/**
	 * The field the blob shows.
	 */
	public FormulaField3 getFieldDefinition() {
		return this.handle;
	}

	/**
	 * Requires a non-null section and field; a null or empty name leads to a generated default
	 * name.
	 */
	public static BlobField open(Section2 section, FormulaField3 formulaField, String string) {
		Object object = null;
		Assertions.check(section != null && formulaField != null);
		if (section == null || formulaField == null) {
			throw new NullPointerException();
		}
		BlobField blobField = new BlobField(section);
		blobField.setHandle(formulaField);
		// Takes a fresh stream id from the document so this object's stream names are its own.
		blobField.setIds(section.getReportPart().getDocument().nextStreamId());
		if (section == null || string == null || string.length() <= 0) {
			blobField.assignDefaultName();
		} else {
			blobField.setName(string);
		}
		return blobField;
	}

	private BlobField(Section2 section) {
		super(section);
		// Streams are initially read from the storage of the document owning the section.
		this.storage = this.getReport().getDocument().getStorage();
	}

	public void setBlobValue(BinaryValue binaryValue) {
		this.blobValue = binaryValue;
	}

	public BinaryValue getBlobValue() {
		return this.blobValue;
	}

	@Override
	public void reset() {
		// Detaches storage, field and value before the base reset; the field goes through
		// setHandle so FormulaField3.replace sees the change.
		this.storage = null;
		this.setHandle((FormulaField3)null);
		this.setBlobValue((BinaryValue)null);
		super.reset();
	}

	protected void setIds(int id) {
		this.blobId = id;
		this.zlibId = id;
	}

	@Override
	protected String describeKind() {
		return this.isSuppressed() ? "Field" : FieldObject4.getFieldBaseName(this.handle);
	}

	@Override
	protected int typeCode() {
		return 1;
	}

	@Override
	public boolean isUnknownType() {
		return true;
	}

	@Override
	public boolean isDerived() {
		return true;
	}

	public void onChange(Object sender, ChangeEvent event, Object info) {
		// Only reacts to events from its own field; kinds 2 and 4 both detach the field and remove
		// this object from its report.
		if (sender == this.handle) {
			switch (event.getKind()) {
				case 2: 
				case 4: {
					this.setHandle((FormulaField3)null);
					this.getReport().removeObject(this, true);
				}
			}
		}
	}

	@Override
	public CornerEllipse getDefaultSize() {
		return this.extent;
	}

	@Override
	public FormulaField3 getFieldObject() {
		return this.handle;
	}

	void setHandle(FormulaField3 formulaField) {
		// FormulaField3.replace receives the old field, the new one and this owner, and its result
		// becomes the current field.
		this.handle = FormulaField3.replace(this.handle, formulaField, this);
	}

	public void reloadValue() {
		// First removes this object's streams from storage, then takes the value from the blob
		// cache by the field's key; the field must be a DataField or the cast fails.
		this.canGrow();
		this.setBlobValue(this.getReport().getDocument().getBlobCache().get(((DataField)this.handle).getKey()));
	}

	@Override
	public void save(DataWriter dataWriter) throws FormatException, SerializationException2, WriteException {
		// Writes base data, field and extent in the same order that readFormatProperties reads the
		// field and extent.
		super.save(dataWriter);
		this.handle.write(dataWriter);
		this.extent.write(dataWriter);
	}

	@Override
	void readFormatProperties(InputStreamReader2 inputStreamReader2, ReportSource reportSource) throws SerializationException2, FormatException {
		// The source must be a Section2 because the field handle is resolved relative to that
		// section.
		Assertions.check(reportSource instanceof Section2);
		super.readFormatProperties(inputStreamReader2, reportSource);
		ReportDocument4 reportDocument4 = this.getReport();
		Assertions.check(reportDocument4 != null);
		ReadContext readContext = reportDocument4.getReadContext();
		Assertions.check(readContext != null);
		Object object = null;
		this.setHandle(readContext.readHandle(inputStreamReader2, (Section2)reportSource));
		this.extent = CornerEllipse.read(inputStreamReader2);
	}

	@Override
	void writeProperties(BinaryWriter binaryWriter, ReportDocument4 reportDocument4) throws FormatException, SerializationException2 {
		// Record 177 holds base properties, field, extent, blob id, compression flag and
		// compression id, in the order readProperties expects.
		binaryWriter.writeRecordHeader(177, 1792, 1);
		super.writeProperties(binaryWriter, reportDocument4);
		reportDocument4.getReadContext().writeHandle(this.handle, binaryWriter);
		this.extent.write(binaryWriter);
		binaryWriter.writeInt(this.blobId);
		// The flag is stored as true, so reading this record later attempts to load the compressed
		// stream.
		this.zlibStored = true;
		binaryWriter.writeBoolean(this.zlibStored);
		binaryWriter.writeInt(this.zlibId);
		binaryWriter.endRecord();
		super.writeFormatting(binaryWriter, reportDocument4);
		// Streams are stored after the formatting and before the empty closing record 178 that
		// readProperties requires.
		this.storeStreams();
		binaryWriter.writeRecordHeader(178, 1792, 0);
		binaryWriter.endRecord();
		ReportDocument2 reportDocument2 = reportDocument4.getDocument();
		// Unless the document is saving streams, later loads and removals switch to the document's
		// current storage.
		if (!reportDocument2.isSavingStreams()) {
			this.storage = reportDocument2.getStorage();
		}
	}

	static ReportObject2 readFromRecord(BinaryReader binaryReader, ReportDocument4 reportDocument4, AbstractSection section) throws FormatException, SerializationException2 {
		return read(binaryReader, reportDocument4, section);
	}

	static ReportObject2 read(BinaryReader binaryReader, ReportDocument4 reportDocument4, Section2 section) throws FormatException, SerializationException2 {
		// The object is built in the section first so readProperties can reach the report through
		// it.
		BlobField blobField = new BlobField(section);
		blobField.readProperties(binaryReader, reportDocument4);
		return blobField;
	}

	@Override
	void readProperties(BinaryReader binaryReader, ReportDocument4 reportDocument4) throws FormatException, SerializationException2 {
		super.readProperties(binaryReader, reportDocument4);
		this.setHandle(reportDocument4.getReadContext().readHandle(binaryReader));
		this.extent = CornerEllipse.read(binaryReader);
		this.blobId = binaryReader.readInt();
		// The read blob id is registered with the document.
		reportDocument4.getDocument().registerStreamId(this.blobId);
		// A record that ends after the blob id leaves the flag false and the compression id at 0,
		// so no compressed stream is loaded.
		if (binaryReader.remaining() > 0) {
			this.zlibStored = binaryReader.readBoolean();
			this.zlibId = binaryReader.readInt();
		}
		binaryReader.endRecord();
		super.readInSection(binaryReader, reportDocument4, this.getSection());
		BlobCache blobCache = reportDocument4.getDocument().getBlobCache();
		FieldKey key = ((DataField)this.handle).getKey();
		// On a cache hit the cached value is reused and this object's streams are removed from
		// storage.
		if (blobCache.contains(key)) {
			this.setBlobValue(blobCache.get(key));
			this.canGrow();
		} else {
			// On a cache miss the compressed stream is loaded if flagged, and a loaded value is
			// cached under the field's key for other objects.
			this.attachStorage(reportDocument4.getDocument());
			if (this.blobValue != null) {
				blobCache.put(key, this.blobValue);
			}
		}
		binaryReader.readRecordHeader(178, 1792, 101);
		binaryReader.endRecord();
	}

	// Removes the BLOB stream and, if stored, the zlib BLOB stream from the current storage.
	@Override
	boolean canGrow() {
		// Starts true and is overwritten by each removal that runs; an IOException sets it false.
		boolean result = true;
		String string = StorageStreams.streamName(this.blobId, blobStreamName);
		try {
			try {
				if (StorageStreams.hasStream(this.storage, string)) {
					result = StorageStreams.removeStream(this.storage, string);
				}
			} catch (IOException iOException) {
				Assertions.check(false, "fail to remove stream in BLOB object: " + iOException.getMessage());
				result = false;
			}
		} finally {
			// Runs in finally, so the compressed stream removal is attempted even if the first
			// block throws an unchecked exception.
			string = StorageStreams.streamName(this.zlibId, zlibBlobStreamName);
			try {
				if (this.zlibStored && StorageStreams.hasStream(this.storage, string)) {
					result = StorageStreams.removeStream(this.storage, string);
				}
			} catch (IOException iOException) {
				Assertions.check(false, "fail to remove stream in BLOB object: " + iOException.getMessage());
				result = false;
			}
		}
		return result;
	}

	@Override
	public boolean isFormattable() {
		// A missing field, or one that cannot format, makes the object non-formattable.
		return this.handle != null && this.handle.canFormat();
	}

	@Override
	public String getDisplayText() {
		String string = super.getDisplayText();
		// A null or empty text is replaced by the resource string and stored, so later calls
		// return it directly.
		if (string == null || string.length() <= 0) {
			string = loadString("BLOBCAPITAL");
			this.setDisplayText(string);
		}
		return string;
	}

	@Override
	public void collectDependencies(Set set, DependencyFilter filter) {
		super.collectDependencies(set, filter);
		// Adds the bound field's dependencies after the base object's.
		FormulaField3.collectDependencies(this.handle, set, filter);
	}

	protected void setExtent(CornerEllipse cornerEllipse) {
		this.extent = cornerEllipse;
	}

	/**
	 * Copies a stream from the old storage into the document's current storage through a temporary
	 * file; it does nothing if the source lacks the stream or the target already has it.
	 */
	private void copyStream(String string) throws IOException {
		if (!StorageStreams.hasStream(this.storage, string)) {
			return;
		}
		DirectoryEntry directoryEntry = this.getReport().getDocument().getStorage();
		if (StorageStreams.hasStream(directoryEntry, string)) {
			return;
		}
		StreamFile r = null;
		File file = null;
		try {
			if (log.isDebugEnabled()) {
				StringBuilder stringBuilder = new StringBuilder("Attempting to copy the original BLOB stream '");
				stringBuilder.append(string);
				stringBuilder.append("' to new storage.");
				log.debug(stringBuilder);
			}
			// The copy covers the whole stream: offset 0 through the size of the stored document
			// entry.
			int size = ((DocumentNode)(DocumentEntry)this.storage.getEntry(string)).getDocument().getSize();
			int offset = 0;
			file = File.createTempFile("JPE", "tmp");
			r = new StreamFile(file, "rw");
			StorageStreams.copyToFile(string, offset, size, this.storage, r);
			StorageStreams.writeStream(directoryEntry, string, r);
			if (log.isDebugEnabled()) {
				StringBuilder stringBuilder = new StringBuilder("Successfully copied original BLOB design-time stream '");
				stringBuilder.append(string);
				stringBuilder.append("' to new storage.");
				log.debug(stringBuilder);
			}
		} finally {
			// The temporary file is closed and deleted even when the copy fails.
			if (r != null) {
				r.close();
			}
			if (file != null && file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * Writes the in-memory bytes, encoded with the given options, as a new stream in the current
	 * storage; it skips this when there is no value or the stream already exists.
	 */
	private void storeHandle(String string, StreamOptions options) throws IOException {
		if (this.blobValue == null) {
			return;
		}
		DirectoryEntry directoryEntry = this.getReport().getDocument().getStorage();
		if (StorageStreams.hasStream(directoryEntry, string)) {
			return;
		}
		StreamFile r = null;
		File file = null;
		try {
			if (log.isDebugEnabled()) {
				StringBuilder stringBuilder = new StringBuilder("Attempting to store memory handle to BLOB design-time stream '");
				stringBuilder.append(string);
				stringBuilder.append("' in new storage.");
				log.debug(stringBuilder);
			}
			file = File.createTempFile("JPE", "tmp");
			r = new StreamFile(file, "rw");
			StorageStreams.writeBytes(this.blobValue.getAllBytes(), options, r);
			StorageStreams.writeStream(directoryEntry, string, r);
			if (log.isDebugEnabled()) {
				StringBuilder stringBuilder = new StringBuilder("Successfully stored memory handle to BLOB design-time stream '");
				stringBuilder.append(string);
				stringBuilder.append("' in new storage.");
				log.debug(stringBuilder);
			}
		} finally {
			if (r != null) {
				r.close();
			}
			if (file != null && file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * The compressed stream is copied if it exists in the old storage and is otherwise written
	 * from memory; the uncompressed stream is only copied, never written from memory.
	 */
	private void storeStreams() throws FormatException {
		try {
			String string = StorageStreams.streamName(this.zlibId, zlibBlobStreamName);
			if (StorageStreams.hasStream(this.storage, string)) {
				this.copyStream(string);
			} else if (this.blobValue != null) {
				this.storeHandle(string, this.getDefaultOptions());
			}
			string = StorageStreams.streamName(this.blobId, blobStreamName);
			if (StorageStreams.hasStream(this.storage, string)) {
				this.copyStream(string);
			}
		} catch (IOException iOException) {
			// The IOException is logged and rethrown as a FormatException with a resource message.
			ExceptionLogger.log(iOException);
			throw new FormatException(ResourceMessages.getInstance(), "FailedToStoreBLOBDesignTimeStream", iOException);
		}
	}

	private StreamOptions getDefaultOptions() {
		return defaultOptions;
	}

	/**
	 * Returns true only when the stream exists and a reader opens; the value is then replaced by
	 * an immutable copy of all the stream's bytes.
	 */
	private boolean loadStream(int id, String baseName, StreamOptions options) throws IOException {
		boolean loaded = false;
		String streamName = StorageStreams.streamName(id, baseName);
		StreamReader reader = null;
		if (StorageStreams.hasStream(this.storage, streamName)) {
			try {
				if (log.isDebugEnabled()) {
					StringBuilder stringBuilder = new StringBuilder("Attempting to load BLOB design-time stream '");
					stringBuilder.append(streamName);
					stringBuilder.append("' from storage.");
					log.debug(stringBuilder);
				}
				reader = StorageStreams.openStream(this.storage, streamName, 0, options);
				if (reader != null) {
					this.blobValue = BinaryValue.makeSimpleImmutableBinaryValue(PageBounds.readAllBytes(reader));
					if (log.isDebugEnabled()) {
						StringBuilder stringBuilder = new StringBuilder("BLOB design-time stream '");
						stringBuilder.append(streamName);
						stringBuilder.append("' loaded successfully. ");
						stringBuilder.append(this.blobValue.getLength());
						stringBuilder.append(" bytes.");
						log.debug(stringBuilder);
					}
					loaded = true;
				}
			} finally {
				// The reader is closed even when reading fails.
				if (reader != null) {
					reader.close();
				}
			}
		}
		return loaded;
	}

	private void attachStorage(ReportDocument2 reportDocument2) throws FormatException {
		// Only the compressed stream is loaded; with the flag false the value is left unchanged.
		this.storage = reportDocument2.getStorage();
		try {
			if (this.zlibStored) {
				this.loadStream(this.zlibId, zlibBlobStreamName, this.getDefaultOptions());
			}
		} catch (IOException iOException) {
			ExceptionLogger.log(iOException);
			throw new FormatException(ResourceMessages.getInstance(), "FailedToLoadBLOBDesignTimeStream", iOException);
		}
	}

	void restore(CornerEllipse cornerEllipse, Rectangle2 rectangle2, com.jalrolor.reports.common.Rect bounds) {
		this.setExtent(cornerEllipse);
		// Stores a copy of the rectangle, so later changes to the caller's rectangle do not alter
		// this object's formatting bounds.
		super.getFormatting().setBounds(rectangle2.copy());
		this.setBounds(bounds);
	}

	static {
		// Marks the stream as compressed, with the primary and secondary compression settings.
		defaultOptions = new StreamOptions();
		defaultOptions.compressed = true;
		defaultOptions.compression.enabled = true;
		defaultOptions.compression.primarySetting = CompressionSetting.PRIMARY;
		defaultOptions.compression.secondarySetting = CompressionSetting.SECONDARY;
	}
}
