/*
 * Keeps one batch of fixed-width items as a byte buffer and moves it between memory, a compressed
 * and encrypted stream in saved-data storage (big-endian, or the little-endian v12 layout), a
 * temporary spill file, and rows pulled on demand from a random-access row set. getBuffer and
 * getItemBuffer decide where an item's bytes come from by checking, in order, spilledInfo, the
 * in-memory buffer, the two storages, and finally allocating an empty buffer. Loading from storage
 * or on demand ends by passing the batch to the batch manager's addBatchToSpill. Each batch gets a
 * spiller round-robin; spillers append the buffer to a temp file and drop it, and the background
 * spiller first compacts items by narrowing string fields to the widest value in the batch,
 * rewriting the header's compact item size and layout. Subclasses create, update and fill Record
 * objects.
 */
package com.dranetor.reports.saveddata.saveddata;

import com.torvevia.reports.datainterface.dataset.IRARowSet;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.SpecialDatabaseField;
import com.torvevia.reports.dpom.recordprovider.IRecordProvider;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.SharedObject;
import com.dranetor.reports.common.Utils;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.engine.ConfigurationManager;
import com.dranetor.reports.common.engine.Engine;
import com.dranetor.reports.common.filemanagement.BDPPmtFileHolder;
import com.dranetor.reports.common.filemanagement.DataBuffer;
import com.dranetor.reports.common.filemanagement.ExtendedDataInputStream;
import com.dranetor.reports.common.filemanagement.IDataBuffer;
import com.dranetor.reports.common.filemanagement.LEDataBuffer;
import com.dranetor.reports.common.filemanagement.LEDataInputStream;
import com.dranetor.reports.common.filemanagement.RandomAccessStorage;
import com.dranetor.reports.common.filemanagement.RandomAccessStorages;
import com.dranetor.reports.common.filemanagement.SpilledFieldInfo;
import com.dranetor.reports.common.filemanagement.StreamBuilder;
import com.dranetor.reports.common.filemanagement.TempOutputStream;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.saveddata.SavedDataException;
import com.dranetor.reports.saveddata.SavedDataResources;
import com.dranetor.reports.saveddata.offsetmanager.FieldOffsetItem;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;

/**
 * Abstract: subclasses turn item bytes into Record objects and write field values, while this
 * class owns where those bytes live.
 */
public abstract class Batch
{
	private static final Logger logger = Logger.getLogger(Batch.class.getName());
	/**
	 * Chosen once at construction, so every spill and spilled read for this batch goes through the
	 * same spiller.
	 */
	private BatchSpiller batchSpiller = null;
	
	private BatchHeader batchHeader;
	private IDataBuffer buffer;
	private BatchManager batchManager;
	private int batchNumber;

	/**
	 * Non-null once spilling has started; the background spiller sets it before the bytes are
	 * written, so a spilled batch may still hold its buffer.
	 */
	SpilledFileInfo spilledInfo = null;
	/**
	 * Non-null while rows still have to be read from the row set; released and cleared by
	 * loadOnDemand or dispose.
	 */
	SharedObject<OnDemandBatchInfo> onDemandInfo = null;
	/**
	 * Set by dispose and checked by writeSpilledBatch, so a batch disposed while waiting in a
	 * spill queue is never written.
	 */
	private boolean disposed = false;
	
	// When true, on-demand v12 records are loaded directly into an LEDataBuffer
	public boolean directlyConvertOnDemandV12Records = false;
    /**
     * Together with the field above, makes makeDataBuffer return little-endian buffers.
     */
    public boolean convertV12Records;
	
	Batch(BatchManager batchManager_, int batchNumber_, BatchHeader batchHeader_)
	{
		this.batchManager = batchManager_;		
		this.batchNumber = batchNumber_;
		this.batchHeader = batchHeader_;
		// Each new batch advances the round-robin over the shared spillers.
		this.batchSpiller = BatchSpillerManager.getNextBatchSpiller();
	}
	
	Batch(BatchManager batchManager_, int batchNumber_, BatchHeader batchHeader_, SharedObject<OnDemandBatchInfo> onDemandInfo_)
	{
		this(batchManager_, batchNumber_, batchHeader_);
		this.onDemandInfo = onDemandInfo_;
		// Every acquire here is matched by exactly one release, in loadOnDemand or in dispose,
		// which both null the field afterwards.
		if(this.onDemandInfo != null) this.onDemandInfo.acquire();
	}
	
	abstract Record createNewRecord(int itemNum)
		throws SavedDataException;

	/**
	 * Get the batchManager.
	 * 
	 * @return Returns the batchManager.
	 */
	final BatchManager getBatchManager()
	{
		return this.batchManager;
	}
	
	/**
	 * Get the batchHeader.
	 * 
	 * @return Returns the batchHeader.
	 */
	final BatchHeader getBatchHeader()
	{
		return this.batchHeader;
	}
	
	private final BDPPmtFileHolder getStorage()
	{
		return this.batchManager.getStorage();
	}
	private final DirectoryEntry getV12Storage()
    {
        return this.batchManager.getV12Storage();
    }

	/**
	 * Get the batchNumber.
	 * 
	 * @return Returns the batchNumber.
	 */
	final int getBatchNumber()
	{
		return this.batchNumber;
	}
	
	final int getItemCount()
	{
		return this.batchHeader.getItemCount();
	}

	final int getStartingAbsoluteRecordNumber()
	{
		return batchHeader.getStartingAbsoluteRecordNumber();
	}
	
	/**
	 * Copies one item into itemBuffer, reusing it when it is already large enough. Items are
	 * packed at the compact item size, so with a compact size of 40, item 3 is bytes 120 to 159. A
	 * spilled batch is read through the spiller instead, which may go to the temp file.
	 */
	IDataBuffer getItemBuffer(int itemNum, IDataBuffer itemBuffer)
		throws SavedDataException
	{
		// The compact size is used because the buffer is either loaded already compacted or
		// compacted in place before spilling.
		int recordSize = this.batchHeader.getCompactItemSize();
		if (spilledInfo != null)
		{
			return batchSpiller.getSpilledItem(this, itemNum, itemBuffer);
		}
		else
		{
			try
			{
				if (itemBuffer == null || itemBuffer.length() < recordSize)
				{
					itemBuffer = makeDataBuffer(recordSize);
				}
			}
			catch (IOException e)
			{
				throw new SavedDataException("JRC00003486", (String) null, SavedDataResources.getFactory(), "FailedToReadValue", e);
			}
		
			// getBuffer may load the batch from storage first, so the first item access can
			// trigger a storage read and a spill request.
			System.arraycopy(getBuffer().getByteArray(), itemNum * recordSize, itemBuffer.getByteArray(), 0, recordSize);
			return itemBuffer;
		}
	}
	
	/**
	 * Returns the whole batch buffer, loading or allocating it as needed; an IOException from
	 * either storage becomes a SavedDataException.
	 */
	IDataBuffer getBuffer()
		throws SavedDataException
	{
		try
		{
			IDataBuffer buffer_ = this.buffer;
			if (spilledInfo != null)
			{
				// The assertion flags this path; the fallback returns whatever the spiller yields
				// (the live buffer or a fresh copy read from the temp file), and the copy is not
				// stored back in the field.
				CrystalAssert.ASSERT(false, "The batch was spilled to disk. All access to batch items should be through getItemBuffer().");
				// for now, just try to return a buffer with the contents of the spilled item
				buffer_ = this.loadSpilledBatch();
			}
			else if (buffer != null)
			{
				buffer_ = buffer;
			}
			else if (this.getStorage() != null)
			{
				// The reference is captured before prepareBatchForSpilling runs, so the caller
				// keeps the loaded buffer even if spilling later clears the field.
				loadBatchFromStorage();
				buffer_ = buffer;

				prepareBatchForSpilling();
			}
            else if (this.getV12Storage() != null && this.getBatchHeader().getPmtStreamOffset() >= 0)
            {
                loadV12BatchFromStorage();
                buffer_ = buffer;

                prepareBatchForSpilling();
            }
			else
			{
				// Otherwise the batch is new. For a normal batch the buffer has room for the
				// manager's full batch size at the compact item size, e.g. 100 × 32 = 3200 bytes;
				// for an on-demand batch it is the item count times the manager's item size.
				CrystalAssert.ASSERT(
					batchHeader.getItemCount() == 1  || onDemandInfo != null,
					"The batch header item count is != 1."
				);

				/*
				 * There is no data in memory or storage yet, so allocate a buffer.
				 */
				int batchSize =
					(onDemandInfo == null) ? batchManager.getBatchSize() : this.getItemCount();
				int itemSize =
					(onDemandInfo == null) ? batchHeader.getCompactItemSize() : batchManager.getItemSize(); 

				this.buffer = DataBuffer.createBuffer(batchSize * itemSize);
				 
				buffer_ = this.buffer;
			}
	
			return buffer_;
				
		}
		catch(IOException ex)
		{
			logger.error("Failed to load batch from storage.");
			throw new SavedDataException("JRC00002026", "", SavedDataResources.getFactory(), "FailedToLoadBatch", ex);
		}
	}
	
	/**
	 * Synchronized on the batch, the same monitor the background spiller holds while compacting
	 * and writing, so a record is never built from half-moved bytes.
	 */
	synchronized Record getRecord(int itemNum, Record record)
		throws SavedDataException
	{
		// On-demand rows are materialized before the first record is read; loadOnDemand clears
		// onDemandInfo, so this runs once.
		if(this.onDemandInfo != null) loadOnDemand();
		
		Record retVal;
		if (record != null)
		{
			retVal = updateRecord(itemNum, record);
		}
		else
		{
			retVal = createNewRecord(itemNum);
		}
		
		return retVal;
	}
	
	abstract Record updateRecord(int itemNum, Record record)
		throws SavedDataException;

	/**
	 * Rotates the last item into slot itemNum and shifts the items after it up by one. With 5
	 * items A B C D E and itemNum 1 the result is A E B C D. System.arraycopy copies overlapping
	 * ranges in one array correctly, and the manager's item size is used, not the compact size.
	 */
	void moveLastRecordTo(int itemNum)
		throws SavedDataException
	{
		IDataBuffer buffer = getBuffer();
		int batchItemCount = getItemCount();
		int itemSize = batchManager.getItemSize();
		byte[] lastItem = new byte[itemSize];
		System.arraycopy(buffer.getByteArray(), (batchItemCount - 1) * itemSize, lastItem, 0, itemSize);
		System.arraycopy(buffer.getByteArray(), itemNum * itemSize, buffer.getByteArray(), (itemNum + 1) * itemSize, (batchItemCount - itemNum - 1) * itemSize);
		System.arraycopy(lastItem, 0, buffer.getByteArray(), itemNum * itemSize, itemSize);
	}
	

	/**
	 * Writes a big-endian short batch type followed by ints for item count, item size and maximum
	 * batch size; loadBatchHeader reads them back in the same order.
	 */
	void storeBatchHeader(DataOutput dos)
		throws IOException
	{
		int batchItemCount = getItemCount();
		int itemSize = this.batchManager.getItemSize();
		int maxBatchSize = this.batchManager.getBatchSize();
		dos.writeShort(this.batchManager.getBatchType().value());
		dos.writeInt(batchItemCount);
		dos.writeInt(itemSize);
		dos.writeInt(maxBatchSize);	
	}
	
	/**
	 * The four values are only compared with the current manager and header, not stored, so a
	 * mismatch surfaces through the assertions only.
	 */
	private void loadBatchHeader(DataInput in)
		throws IOException
	{	
		int batchType = in.readShort();
		int batchItemCount = in.readInt();
		int itemSize = in.readInt();
		int maxBatchSize = in.readInt();

		checkBatchHeaderInfo(batchType, batchItemCount, itemSize, maxBatchSize);
	}

    /**
     * Protected so subclasses can change how a stored header is validated.
     */
    protected void checkBatchHeaderInfo(int batchType, int batchItemCount, int itemSize, int maxBatchSize)
    {
        CrystalAssert.ASSERT(batchType == this.batchManager.getBatchType().value());

        CrystalAssert.ASSERT(
            batchItemCount == this.batchHeader.getItemCount(),
            "The batch item count from the dataStream != the batch header's item count."
        );

        CrystalAssert.ASSERT(
            itemSize == this.batchManager.getItemSize(),
            "The batch item size from the dataStream != the batch header's item size."
        );

        CrystalAssert.ASSERT(
            maxBatchSize == this.batchManager.getBatchSize(),
            "The batch size from the dataStream != the batch header's batch size."
        );
    }
	
	/**
	 * Reads item count × compact item size bytes; readFully throws if the stream ends early.
	 */
	private final void loadBatchData(DataInput dataInputStream)
		throws IOException
	{
		// values are read using the compact item size
		buffer = DataBuffer.createBuffer(
			batchHeader.getCompactItemSize() * batchHeader.getItemCount()
		);
 		
		dataInputStream.readFully(buffer.getByteArray());
	}
	
	void storeBatchData(DataOutput dos)
		throws IOException, SavedDataException
	{
		// The spiller returns the live buffer or reads the batch back from its temp file, so a
		// spilled batch can still be saved.
		dos.write(batchSpiller.getSpilledBuffer(this).getByteArray());
	}
		
	private final void loadBatchFromStorage()
		throws IOException
	{
		// Compression, key and IV must match storeBatchToStorage. The IV is built from item count
		// and batch number, so both must be the same when loading as when storing, or decryption
		// fails.
		StreamBuilder.StreamOptions options = new StreamBuilder.StreamOptions();
		options.isCompressed = true;
		options.encryptionInfo.E = true;
		options.encryptionInfo.F = getEncryptionKey();
		options.encryptionInfo.B = getEncryptionIV();		

        DataInputStream dis =
            StreamBuilder.getDataInputStream(
                getStorage(),
                batchHeader.getPmtStreamOffset(),
                options
            );
        
        try
        {
            loadBatchHeader(dis);
            loadBatchData(dis);
        }
        finally
        {
            dis.close();
        }
	}

    /**
     * Same key as the normal format but a little-endian IV; the stream is found by the manager's
     * v12 stream name at the header's offset. Header, index block and data must be read in this
     * order because they follow each other in the stream.
     */
    private final void loadV12BatchFromStorage()
        throws IOException
    {
        StreamBuilder.StreamOptions options = new StreamBuilder.StreamOptions();
        options.isCompressed = true;
        options.encryptionInfo.E = true;
        options.encryptionInfo.F = getEncryptionKey();
        options.encryptionInfo.B = getEncryptionIV_V12();

        int offset = batchHeader.getPmtStreamOffset();

        InputStream in = StreamBuilder.getStream(getV12Storage(),
                batchManager.getV12StreamInfo().getStreamName(), offset, options);
        LEDataInputStream dis = new LEDataInputStream(new ExtendedDataInputStream(in));
         
        try 
        {
            loadV12BatchHeader(dis);
            loadV12BatchIndexes(dis);
            loadV12BatchData(dis);
        } 
        finally 
        {
            dis.close();
        }
    }

	/**
	 * Packs batch size, item count, item size and batch number as four little-endian ints into 16
	 * bytes. A batch size of 256 gives bytes 0 to 3 as 00 01 00 00.
	 */
	byte[] getEncryptionIV_V12()
	{
		/*
		 * The IV is built from the batch info, little-endian.
		 */
				
		CrystalAssert.ASSERT(true, "The Rijndael encryption block size != 16.");
		byte[] bytes = new byte[16];
		
		int batchSize = this.batchManager.getBatchSize();
		int batchItemCount = this.batchHeader.getItemCount();
		int itemSize = this.batchManager.getItemSize();
		int batchNo = this.batchNumber;

		bytes[0] = (byte)(batchSize & 0xFF); 
		bytes[1] = (byte)((batchSize >> 8) & 0xFF); 
		bytes[2] = (byte)((batchSize >> 16) & 0xFF); 
		bytes[3] = (byte)((batchSize >> 24) & 0xFF); 
		bytes[4] = (byte)(batchItemCount & 0xFF); 
		bytes[5] = (byte)((batchItemCount >> 8) & 0xFF); 
		bytes[6] = (byte)((batchItemCount >> 16) & 0xFF); 
		bytes[7] = (byte)((batchItemCount >> 24) & 0xFF);
		bytes[8] = (byte)(itemSize & 0xFF); 
		bytes[9] = (byte)((itemSize >> 8) & 0xFF); 
		bytes[10] = (byte)((itemSize >> 16) & 0xFF); 
		bytes[11] = (byte)((itemSize >> 24) & 0xFF); 
		bytes[12] = (byte)(batchNo & 0xFF); 
		bytes[13] = (byte)((batchNo >> 8) & 0xFF); 
		bytes[14] = (byte)((batchNo >> 16) & 0xFF); 
		bytes[15] = (byte)((batchNo >> 24) & 0xFF);
		
		return bytes;
	}
    
    /**
     * Same layout as loadBatchData but read through the little-endian stream.
     */
    void loadV12BatchData(LEDataInputStream dis) throws IOException
    {
        // values are read using the compact item size
        buffer = DataBuffer.createBuffer(
            batchHeader.getCompactItemSize() * batchHeader.getItemCount()
        );
        
        dis.readFully(buffer.getByteArray());
    }

    /**
     * Only advances the stream past the index block: an int count followed by that many unsigned
     * shorts, or, when the count is zero or less, item count shorts. With 50 items that is 100
     * bytes either way.
     */
    void loadV12BatchIndexes(LEDataInputStream dis) throws IOException
    {
        int size = dis.readInt();
        if (size > 0)
        {
            assert(size == batchHeader.getItemCount()) :
                    "The index size from the dataStream != the batch header's item count.";

            for(int k=0; k < size; ++k)
                dis.readUnsignedShort();
        }
        else
            dis.skipBytes(batchHeader.getItemCount() * 2); // Flat indexing. Skip shorts
    }

    /**
     * The batch type is read and ignored, and the other three values are checked with Java assert,
     * which runs only when assertions are enabled.
     */
    void loadV12BatchHeader(LEDataInputStream dis) throws IOException
    {
        dis.readUnsignedShort(); // batch type, not checked
        int itemCount = dis.readInt();
        int itemSize = dis.readInt();
        int maxBatchSize = dis.readInt();
        
        assert(itemCount == this.batchHeader.getItemCount()) :
                    "The batch item count from the dataStream != the batch header's item count.";
        assert(itemSize == this.batchManager.getItemSize()) :
                    "The batch item size from the dataStream != the batch header's item size.";
        assert(maxBatchSize == this.batchManager.getBatchSize()) :
                    "The batch size from the dataStream != the batch header's batch size.";
    }

	/**
	 * Rows are loaded first if the batch is still on demand. Header and data go into tos, then
	 * StreamBuilder.saveToStream compresses and encrypts them into the holder's file, and its long
	 * result is returned narrowed to int.
	 */
	int storeBatchToStorage(BDPPmtFileHolder pmt, TempOutputStream tos)
		throws IOException, SavedDataException
	{
		if(this.onDemandInfo != null) loadOnDemand();
		
		StreamBuilder.StreamOptions options = new StreamBuilder.StreamOptions();
		options.isCompressed = true;
		options.encryptionInfo.E = true;
		options.encryptionInfo.F = this.getEncryptionKey();
		options.encryptionInfo.B = this.getEncryptionIV();
		
		DataOutputStream dos = new DataOutputStream(tos);
		storeBatchHeader(dos);
		storeBatchData(dos);
		
		return (int)StreamBuilder.saveToStream(tos, options, pmt.getFile());
	}
		
	byte[] getEncryptionKey()
	{
		return this.batchManager.getEncryptionKey();
	}
	
	/**
	 * Packs the same four ints as the v12 IV, but ByteBuffer's default big-endian order means a
	 * batch size of 256 gives bytes 0 to 3 as 00 00 01 00.
	 */
	byte[] getEncryptionIV()
	{
		/*
		 * The IV is built from the batch info, big-endian.
		 */
				
		CrystalAssert.ASSERT(true, "The Rijndael encryption block size != 16.");
		
		int batchSize = this.batchManager.getBatchSize();
		int batchItemCount = this.batchHeader.getItemCount();
		int itemSize = this.batchManager.getItemSize();
		int batchNo = this.batchNumber;

		ByteBuffer byteBuffer = ByteBuffer.allocate(16);
		byteBuffer.putInt(batchSize);
		byteBuffer.putInt(batchItemCount);
		byteBuffer.putInt(itemSize);
		byteBuffer.putInt(batchNo);
		
		return byteBuffer.array();
	}

	void prepareBatchForSpilling()
	{
		// Goes through the batch manager, which decides when to call addBatchToSpiller.
		batchManager.addBatchToSpill(this);
	}
	
	/**
	 * Only a batch that still has a buffer in memory and has not started spilling is handed to its
	 * spiller.
	 */
	void addBatchToSpiller()
	{
		if (buffer != null && spilledInfo == null)
			batchSpiller.addBatchToSpill(this);
	}

	private IDataBuffer loadSpilledBatch()
		throws SavedDataException
	{
		return batchSpiller.getSpilledBuffer(this);
	}

	/**
	 * Where a spilled batch lives in the temp file: start offset and byte length.
	 */
	private static class SpilledFileInfo
	{
		RandomAccessStorage raFile;
		long fileOffset;
		int length;
	} // end of class SpilledFileInfo

	
	private static abstract class BatchSpiller
	{
		public abstract void addBatchToSpill(Batch batch);		
		public abstract IDataBuffer getSpilledItem(Batch batch, int itemNum, IDataBuffer itemBuffer) throws SavedDataException;		
		public abstract IDataBuffer getSpilledBuffer(Batch batch) throws SavedDataException;
		
		protected void writeSpilledBatch(Batch batch, IDataBuffer buffer, int batchLength)
			throws IOException
		{
			// The disposed check must come first because dispose clears spilledInfo, and the next
			// line would fail on a disposed batch.
			if (batch.isDisposed()) return;
			RandomAccessStorage raFile = batch.spilledInfo.raFile;
			// Holding the file's sync object keeps reading the length, seeking and writing
			// together, so concurrent appends to the same file cannot interleave.
			synchronized (raFile.sync())
			{
				// append the batch at the end of the file
				batch.spilledInfo.fileOffset = raFile.length();
				batch.spilledInfo.length = batchLength;
				raFile.seek(batch.spilledInfo.fileOffset);
				raFile.write(buffer.getByteArray(), 0, batch.spilledInfo.length);
			}
		}

		/**
		 * Reads one item from the temp file at fileOffset + recordSize × itemNum. With fileOffset
		 * 1000 and recordSize 40, item 2 spans 1080 to 1120 and must lie within 1000 to 1000 +
		 * length, or the read is refused.
		 */
		protected IDataBuffer readSpilledItem(Batch batch, int itemNum, IDataBuffer itemBuffer)
			throws IOException, SavedDataException
		{
			CrystalAssert.ASSERT(batch.spilledInfo != null, "The batch's spilled info is null.");
			CrystalAssert.ASSERT(batch.buffer == null, "The batch's buffer is null.");
			
			BatchHeader batchHeader = batch.batchHeader;
			int recordSize = batchHeader.getCompactItemSize();

			CrystalAssert.ASSERT(itemNum < batchHeader.getItemCount(), "The batch header's item count != itemNum argument.");
			
			// The given buffer is reused when it is large enough, as in getItemBuffer.
			if (itemBuffer == null || itemBuffer.length() < recordSize)
			{
				itemBuffer = batch.makeDataBuffer(recordSize);
			}
			
			if (batch.spilledInfo != null)
			{
				RandomAccessStorage raFile = batch.spilledInfo.raFile;
				long itemOffset = batch.spilledInfo.fileOffset + recordSize * itemNum;
				long endOffset = itemOffset + recordSize;
				
				// make sure that the record being loaded is in the spilled batch
				long startOfSpilledBatch = batch.spilledInfo.fileOffset;
				long endOfSpilledBatch = (startOfSpilledBatch + (batch.spilledInfo.length));
				if (itemOffset < startOfSpilledBatch
					||
					itemOffset > endOfSpilledBatch
					||
					endOffset < startOfSpilledBatch
					||
					endOffset > endOfSpilledBatch
				)
				{
					throw new SavedDataException("JRC00003487", (String) null, SavedDataResources.getFactory(), "RecordNotWithinSpilledBatch");
				}
				
				// Seek and read share the file position with other threads, so both happen under
				// the same lock the writer uses.
				synchronized(raFile.sync())
				{
					raFile.seek(itemOffset);
					RandomAccessStorages.readFully(raFile, itemBuffer.getByteArray(), 0, recordSize);
				}
			}
			else if (batch.buffer != null)
			{
				System.arraycopy(batch.buffer.getByteArray(), recordSize * itemNum, itemBuffer.getByteArray(), 0, recordSize);
			}
			else
			{
				throw new SavedDataException("JRC00002027", "", SavedDataResources.getFactory(), "InvalidSpilledBatch");
			}
			
			return itemBuffer;
		}
		
		/**
		 * Reads the whole spilled region into a new buffer. The recorded length must equal compact
		 * item size × item count, so a header changed after spilling is rejected rather than
		 * misread.
		 */
		protected IDataBuffer readSpilledBatch(Batch batch)
			throws IOException, SavedDataException
		{
			CrystalAssert.ASSERT(batch.spilledInfo != null, "The batch's spilled info is null.");
			CrystalAssert.ASSERT(batch.buffer == null, "The batch's buffer is null.");

			if (batch.spilledInfo != null)
			{
				IDataBuffer itemBuffer;
				BatchHeader batchHeader = batch.batchHeader;
				int batchLength = batchHeader.getCompactItemSize() * batchHeader.getItemCount();

				if (batch.spilledInfo.length != batchLength)
				{
					throw new SavedDataException("JRC00003488", (String) null, SavedDataResources.getFactory(), "InvalidSpilledBatch");
				}
			
				itemBuffer = batch.makeDataBuffer(batchLength);
				RandomAccessStorage raFile = batch.spilledInfo.raFile;
				synchronized(raFile.sync())
				{
					// get the buffer of the spilled batch
					raFile.seek(batch.spilledInfo.fileOffset);
					RandomAccessStorages.readFully(raFile, itemBuffer.getByteArray());
				}
				return itemBuffer;
			}
			
			if (batch.buffer != null)
			{
				return batch.buffer;
			}
			
			// Couldn't get the spilled batch
			throw new SavedDataException("JRC00002028", "", SavedDataResources.getFactory(), "InvalidSpilledBatch");
		}
	} // end of class BatchSpiller
	
	/**
	 * Writes synchronously on the caller's thread and does not compact the items first.
	 */
	private static class ForegroundBatchSpiller extends BatchSpiller
	{
		private ForegroundBatchSpiller()
		{
		}
		
		public void addBatchToSpill(Batch batch)
		{
			// Already on disk, so only the memory copy is dropped.
			if (batch.spilledInfo != null)
			{
				batch.buffer = null;
				return;
			}
			
			try
			{
				BatchManager batchManager = batch.getBatchManager();
				// If no temp file can be had, spilledInfo is reset so the batch stays in memory
				// and readers keep using the buffer.
				batch.spilledInfo = new SpilledFileInfo();
				batch.spilledInfo.raFile = batchManager.getTempSpilledFile(batchManager.getBatchType());
			}
			catch (IOException e)
			{
				logger.error("Could not create a temporary file for spilling a batch.");
				batch.spilledInfo = null;
				return;
			}
					
			try
			{
				BatchHeader batchHeader = batch.batchHeader;
				int batchLength = batchHeader.getCompactItemSize() * batchHeader.getItemCount();
				// On a write failure the buffer is kept and spilledInfo cleared, so nothing refers
				// to a partial region of the file.
				writeSpilledBatch(batch, batch.buffer, batchLength);				
				// throw away the buffer
				batch.buffer = null;
			}
			catch (IOException e)
			{
				logger.error("Could not write to the temporary file for spilling a batch.");
				batch.spilledInfo = null;
			}
		}

		public IDataBuffer getSpilledItem(Batch batch, int itemNum, IDataBuffer itemBuffer) throws SavedDataException
		{
			try
			{
				return readSpilledItem(batch, itemNum, itemBuffer);
			}
			catch (IOException e)
			{
				logger.error("Failed to get spilled item from batch.");
				throw new SavedDataException("JRC00002030", "", SavedDataResources.getFactory(), "InvalidSpilledBatch", e);
			}
		}

		public IDataBuffer getSpilledBuffer(Batch batch) throws SavedDataException
		{
			try
			{
				return readSpilledBatch(batch);
			}
			catch (IOException e)
			{
				logger.error("Failed to get spilled batch.");
				throw new SavedDataException("JRC00002031", "", SavedDataResources.getFactory(), "InvalidSpilledBatch", e);
			}
		}
	} // end of class	ForegroundBatchSpiller
	
	
	/**
	 * Hands batches to its own thread through a bounded queue; put blocks once MaxNumberOfBatches
	 * are waiting, so callers slow down to the spill rate.
	 */
	private static class BackgroundBatchSpiller extends BatchSpiller implements Runnable
	{
		private BlockingQueue<Batch> batches;
		/**
		 * Default queue capacity, replaced by the configured value when it is positive.
		 */
		private static int MaxNumberOfBatches = 10;
		
		static
		{
			int maxBatches =
				Engine.getDefault().getConfigurationManager().getValue(
					ConfigurationManager.MAX_NUMBER_OF_BATCHES_PER_SPILLER
				);
			if (maxBatches > 0)
			{
				MaxNumberOfBatches = maxBatches;
			}
		}
		
		private BackgroundBatchSpiller()
		{
			this.batches = new LinkedBlockingQueue<Batch>(MaxNumberOfBatches);
		}
		
		public void addBatchToSpill(Batch batch)
		{
			// A batch already marked for spilling is not queued twice.
			if (batch.spilledInfo != null) return;
		
			try
			{
				BatchManager batchManager = batch.getBatchManager();
				// spilledInfo is set before the write happens, so the batch looks spilled while
				// its buffer is still in memory; both read methods below check the buffer first
				// for this reason.
				batch.spilledInfo = new SpilledFileInfo();
				RandomAccessStorage raFile =
					batchManager.getTempSpilledFile(batchManager.getBatchType());
				batch.spilledInfo.raFile = raFile;
			}
			catch (IOException e)
			{
				logger.error("Could not create a temporary file for spilling a batch.");
				batch.spilledInfo = null;
				return;
			}
					
			try
			{
				this.batches.put(batch);
			}
			catch (InterruptedException e)
			{
				// If interrupted while waiting, the batch is not queued; it keeps its buffer with
				// spilledInfo set, and reads are still served from that buffer.
				logger.info("Background thread for spilling was interrupted.");
			}
		}

		public IDataBuffer getSpilledItem(Batch batch, int itemNum, IDataBuffer itemBuffer) throws SavedDataException
		{
			// Reading the field once into a local keeps the copy valid even if the spiller thread
			// clears batch.buffer right after the check.
			IDataBuffer buffer = batch.buffer;
			if (buffer != null)
			{
				BatchHeader batchHeader = batch.batchHeader;
				int recordSize = batchHeader.getCompactItemSize();

				CrystalAssert.ASSERT(itemNum < batchHeader.getItemCount(), "The batch header's item count != itemNum argument.");

				try
				{
					if (itemBuffer == null || itemBuffer.length() < recordSize)
					{
						itemBuffer = batch.makeDataBuffer(recordSize);
					}
				}
				catch (IOException e)
				{
					throw new SavedDataException("JRC00003490", (String) null, SavedDataResources.getFactory(), "FailedToReadSpilledValue", e);
				}
				
				System.arraycopy(buffer.getByteArray(), recordSize * itemNum, itemBuffer.getByteArray(), 0, recordSize);
				return itemBuffer;
			}
			
			try
			{
				return readSpilledItem(batch, itemNum, itemBuffer);
			}
			catch (IOException e)
			{
				logger.error("Failed to get spilled item from batch.");
				throw new SavedDataException("JRC00002032", "", SavedDataResources.getFactory(), "InvalidSpilledBatch", e);
			}
		}

		public IDataBuffer getSpilledBuffer(Batch batch) throws SavedDataException
		{
			IDataBuffer buffer = batch.buffer;
			if (buffer != null)
			{
				return buffer;
			}
			
			try
			{
				return readSpilledBatch(batch);
			}
			catch (IOException e)
			{
				logger.error("Failed to get spilled batch.");
				throw new SavedDataException("JRC00002033", "", SavedDataResources.getFactory(), "InvalidSpilledBatch", e);
			}
		}

		/**
		 * Waits until a batch is available, ignoring interrupts, so the spiller thread never
		 * receives null.
		 */
		private Batch getBatchToSpill()
		{
			Batch batch = null;
			
			while (batch == null)
			{
				try
				{
					batch = this.batches.take();
				}
				catch (InterruptedException e)
				{
					logger.info("Background thread for spilling was interrupted.");
				}
			}
			
			return batch;
		}
		
		/**
		 * Compacts and writes one queued batch while holding the batch's monitor, the same one
		 * getRecord and dispose use.
		 */
		private void spillNextBatch()
		{
			// get the next batch that needs to be spilled
			Batch batch = getBatchToSpill();
			try
			{
				synchronized (batch)
				{
					// Compaction changes the header's compact item size, so the length below is
					// computed afterwards and the compacted bytes are what get written.
					batch.compactItems();
					BatchHeader batchHeader = batch.batchHeader;
					int batchLength = batchHeader.getCompactItemSize() * batchHeader.getItemCount();
					writeSpilledBatch(batch, batch.buffer, batchLength);				
					// throw away the buffer
					batch.buffer = null;
				}
			}
			catch (Throwable e)
			{
				// Any failure, including during compaction, clears spilledInfo so later reads use
				// the buffer, which keeps its matching header if compaction already completed.
				logger.error("Could not write to the temporary file for spilling a batch.");
				batch.spilledInfo = null;
			}
		}
		
		/**
		 * Runs for the life of the daemon thread, spilling one batch per pass.
		 */
		public void run()
		{
			boolean keepGoing = true;
			while(keepGoing)
			{
				spillNextBatch();
			}
		}
	} // end of class	BackgroundBatchSpiller


	
	private static class BatchSpillerManager
	{
		// true = use an extra thread to offload spilling to disk
		static final boolean usingThreads = true;
		
		/**
		 * Default number of spillers, replaced by the configured value when it is positive.
		 */
		private static int NumberOfBatchSpillers = 3;
		
		private static final List<BatchSpiller> batchSpillers;
		
		private static int nextSpillerIndex;
		
		static
		{
			int numberOfSpillers =
				Engine.getDefault().getConfigurationManager().getValue(
					ConfigurationManager.NUMBER_OF_BATCH_SPILLERS
				);
			if (numberOfSpillers > 0)
			{
				NumberOfBatchSpillers = numberOfSpillers;
			}
				
			batchSpillers = new ArrayList<BatchSpiller>(NumberOfBatchSpillers);
			nextSpillerIndex = 0;
		}
		
		/**
		 * A round robin is used to choose the next spiller.
		 * 
		 * @return the next batch spiller.
		 */
		static public synchronized BatchSpiller getNextBatchSpiller()
		{
			// Creates spillers lazily until the list reaches the current index, each with a daemon
			// thread named by its position when usingThreads is set, then returns the one at the
			// index and advances cyclically: with 3 spillers, 0, 1, 2, 0, and so on. Synchronized
			// so the list and index stay consistent.
			BatchSpiller batchSpiller = null;
			while (batchSpillers.size() <= nextSpillerIndex)
			{
				// if the count is below NumberOfBatchSpillers create a new spiller
				if (usingThreads)
				{
					batchSpiller = new BackgroundBatchSpiller();
					Thread batchSpillerThread = new Thread((BackgroundBatchSpiller) batchSpiller);
					batchSpillerThread.setDaemon(true);
					batchSpillerThread.setName("Background Batch Spiller " + batchSpillers.size());
					batchSpillerThread.start();
				}
				else
				{
					batchSpiller = new ForegroundBatchSpiller();
				}
				
				batchSpillers.add(batchSpiller);
			}

			batchSpiller = batchSpillers.get(nextSpillerIndex);
			
			if (nextSpillerIndex < (NumberOfBatchSpillers - 1))
			{
				nextSpillerIndex++;
			}
			else
			{
				nextSpillerIndex = 0;
			}
			
			return batchSpiller;
		}

	} // end of class BatchSpillerManager
	
	/**
	 * Drops all data references and releases the on-demand info once; a batch still waiting in a
	 * spill queue is then skipped by writeSpilledBatch.
	 */
	synchronized void dispose()
	{
		disposed = true;
		buffer = null;
		spilledInfo = null;
		if(onDemandInfo != null)
		{
			onDemandInfo.release();
			onDemandInfo = null;
		}
	}
	
	private boolean isDisposed()
	{
		return disposed;
	}

	/**
	 * Compacts at most once: a header that already has compact infos, a missing buffer, or a
	 * manager that reports the batch as not compactable leaves it as is.
	 */
	private void compactItems()
	{
		if (batchHeader.getCompactInfos() == null  && buffer != null)	// not yet compacted and have a buffer
		{
			if (batchManager.isBatchCompactable())
			{
				BatchCompactor compactor = new BatchCompactor(this);
				compactor.compact();
			}
		}
	}
	
	/**
	 * Rewrites every item in place so fields sit back to back in offset order, with each string
	 * field narrowed to the widest value in this batch.
	 */
	private static class BatchCompactor
	{
		
		private final Batch batch;
		/**
		 * The item width before compaction, read from the header's compact item size while no
		 * compact infos exist yet.
		 */
		private final int persistentItemSize;
		private final List<BatchFieldInfo> batchFieldLayout;

		private int compactItemSize;

		BatchCompactor(Batch batch)
		{
			this.batch = batch;
			persistentItemSize = batch.batchHeader.getCompactItemSize();
			batchFieldLayout = batch.batchManager.getBatchFieldLayout();

			assert(batch.batchHeader.getCompactInfos() == null);
			assert(batchFieldLayout != null);
		}
		
		void compact()
		{
			// Lengths are measured first, the new layout is then derived from them, and only then
			// are the bytes moved, because the layout depends on every item's values.
			compactItems(determineCompactInfo(caclulateCompactLengths()));
			logCompactInfos();
		}
		
		/**
		 * Determine the actual maximum length of each variable length field
		 * 
		 * @return an array of the calculated field lengths
		 */
		private int[] caclulateCompactLengths()
		{
			// For strings the width is the maximum over all items: a null value counts as 1, a
			// spilled value as 18, otherwise the stored string size. Sizes 5, 12 and null give 12.
			// Other fields keep their full layout length.
			int[] compactLengths = new int[batchFieldLayout.size()];

			// calculate the max string sizes
			int batchItemCount = batch.batchHeader.getItemCount();
			for (int itemNum = 0; itemNum < batchItemCount; itemNum++)
			{
				
				int itemPos = itemNum * persistentItemSize;
				
				for (int fieldNum = 0, numberOfFields = batchFieldLayout.size(); fieldNum < numberOfFields; fieldNum++)
				{
					BatchFieldInfo fieldInfo = batchFieldLayout.get(fieldNum);
					if (fieldInfo.isString())
					{
						try
						{
							int size = 0;
						
							if (DataRecord.IsNullFieldValue(batch.buffer, itemPos, fieldInfo.getFieldNInRecord()))
							{
								size = 1;
							}
							else
							{
								// go to the string's actual pos
								int pos = itemPos + fieldInfo.getOffset();
							
								if (SpilledFieldInfo.IsSpilled(batch.buffer, pos, false))
								{
									size = 18;
								}
								else
								{
									batch.buffer.seek(pos);
									size = batch.buffer.getStringSize();                                
								}
							}

							// take the max
							compactLengths[fieldNum] = (size > compactLengths[fieldNum] ? size : compactLengths[fieldNum]);
						}
						catch (IOException e)
						{
							throw new IllegalStateException("Unexpected IOException: " + e);
						}
					}
				}
			}
			
			// get other field lengths
			for (int i = 0, size = batchFieldLayout.size(); i < size; i++)
			{
				BatchFieldInfo fieldInfo = batchFieldLayout.get(i);
				if (!fieldInfo.isString())
				{
					compactLengths[i] = batchFieldLayout.get(i).getLength();
				}
			}
			
			return compactLengths;
		}
		
		private List<BatchHeader.CompactInfo> determineCompactInfo(int[] compactLengths)
		{
			// Entry 0 copies the bytes before the first field (the whole item when there are no
			// fields). The first field keeps its offset and each later field starts where the
			// previous one ends: a first field at 8 with width 4 and a second of width 12 put the
			// second at 12 and make the item 24 bytes.
			List<BatchHeader.CompactInfo> compactInfos = new ArrayList<BatchHeader.CompactInfo>();
						
			// add the bytes before the first field
			int positionInRecord = (batchFieldLayout.size() > 0) ? batchFieldLayout.get(0).getOffset() : persistentItemSize;
			compactInfos.add(
				new BatchHeader.CompactInfo(-1, 0, 0, positionInRecord)
			);
			compactItemSize = positionInRecord;
			
			// determine the precompact and postcompact locations of the field info
			int fieldPosition = 0;
			for (Iterator<BatchFieldInfo> iter = batchFieldLayout.iterator(); iter.hasNext();)
			{
				BatchFieldInfo fieldInfo = iter.next();
				int fieldLength = compactLengths[fieldPosition];
				
				int precompactOffset = fieldInfo.getOffset();
				int offsetInRecord = (fieldPosition == 0) ? precompactOffset : compactItemSize;
				compactItemSize = offsetInRecord + fieldLength;
				
				compactInfos.add(
					new BatchHeader.CompactInfo(
						fieldInfo.getFieldNInRecord(), precompactOffset, offsetInRecord, fieldLength
					)
				);
				
				fieldPosition++;
			}
			
			// Database batches also carry a trailing counter, copied from the last bytes of the
			// uncompacted item to just after the last field, with the field count used as its
			// field number.
			if(batch.getBatchManager().getBatchType() == BatchType.databaseBatches)
			{
				// keep the 32bit counter at the end of a database record
				int numFieldsByteLength = Utils.GetSizeForValueType(ValueType.int32u);
								
				int precompactOffset = persistentItemSize - numFieldsByteLength;
				int offsetInRecord = compactItemSize;
				compactItemSize += numFieldsByteLength; 
				compactInfos.add(new BatchHeader.CompactInfo(this.batchFieldLayout.size(), 
								precompactOffset,
								offsetInRecord, numFieldsByteLength));
			}
			
			return compactInfos;
		}

		/**
		 * Create new compacted items in the batch buffer
		 * 
		 * @param compactInfos the field info needed for compaction
		 */
		private void compactItems(List<BatchHeader.CompactInfo> compactInfos)
		{
			// Copying front to back within one array works as long as compacted offsets never
			// exceed the original ones; each single arraycopy handles its own overlap.
			int batchItemCount = batch.batchHeader.getItemCount();
			
			// compact each item
			byte[] itemBytes = batch.buffer.getByteArray();
			
			int compactInfoCount = compactInfos.size();
			for (int itemNum = 0; itemNum < batchItemCount; itemNum++)
			{
				int persistentOffset = itemNum * persistentItemSize;
				int compactOffset = itemNum * compactItemSize;
				
				for (int i = 0; i < compactInfoCount; i++)
				{
					BatchHeader.CompactInfo compactInfo = compactInfos.get(i);
					int spos = persistentOffset + compactInfo.getPreCompactOffset();
					int dpos = compactOffset + compactInfo.getOffsetInRecord();

					System.arraycopy(
						itemBytes, spos, itemBytes, dpos, compactInfo.getLengthInRecord()
					); 
				}
			}
			
			// remove the compaction info of the bytes before the first field
			compactInfos.remove(0);
			
			batch.batchHeader.setCompactItemSize(compactItemSize);
			batch.batchHeader.setCompactInfos(compactInfos);
		}
		
		/**
		 * Log the compaction details.
		 */
		private void logCompactInfos()
		{
			// Logs only when info logging is on; the byte saving is the old item width minus the
			// new one.
			if (logger.isInfoEnabled())
			{
				logger.info("Compact batch " + batch.batchNumber + " of " + batch.batchManager.getBatchType().toString());
				// log the items
				logger.info("number of items " + batch.batchHeader.getItemCount());
				
				int nBytesCompacted = persistentItemSize - batch.batchHeader.getCompactItemSize();
				logger.info(	"persistentItemSize " + persistentItemSize			+ ", "
							+ "compactItemSize "	+ batch.batchHeader.getCompactItemSize() + ", " 
							+ "nBytesCompactd "	 + nBytesCompacted					);
				
				Iterator<BatchFieldInfo> it = batchFieldLayout.iterator();
				while (it.hasNext())
				{
					logger.info("field info:  " + it.next().toString());
				}
				
				Iterator<BatchHeader.CompactInfo> itInfo = batch.batchHeader.getCompactInfos().iterator();
				while (itInfo.hasNext())
				{
					logger.info("compact info: " + itInfo.next().toString());
				}
			}
		}
		
		
	} // end of class BatchCompactor
	
	/**
	 * Takes the batch's raw bytes straight from the record provider as a little-endian buffer. If
	 * the header records spilled field values, each spilled slot is re-filled by reading that
	 * field again from the row set and re-encoding it.
	 */
	private void directLoadV12Records(IRecordProvider recordProvider)
	{
		//Get the batch buffer
		buffer = LEDataBuffer.createBuffer(recordProvider.grabBatchBuffer(this.batchNumber, 
				getBatchManager().getBatchType().equals(BatchType.databaseBatches)));
		if(getBatchHeader().hasSpilledFieldValues())
		{			
			try 
			{
				//Get the spillable offset items, make sure they have the right
				//offset
				FieldOffsetItem[] spillableOffsetItems = this.onDemandInfo.get().getSpillableFieldOffsets();
				// Offset items are rebuilt at the compacted position when it differs from the one
				// they carry, so later offsets point at the right bytes.
				for(int i = 0; i < spillableOffsetItems.length; ++i)
				{
					int fieldNo = spillableOffsetItems[i].getFieldNInRecord();
					BatchHeader.CompactInfo compactItem = getBatchHeader().getCompactInfos().get(fieldNo);
					if(compactItem.getOffsetInRecord() != spillableOffsetItems[i].getOffsetInRecord())
					{
						spillableOffsetItems[i] = new FieldOffsetItem(spillableOffsetItems[i].getFieldDefinition(),
								compactItem.getOffsetInRecord(), compactItem.getFieldNInRecord()); 
						spillableOffsetItems[i].setLengthInRecord(compactItem.getLengthInRecord());
					}
				}
				
				//Spilled fields are read again from the source row set
				int batchItemSize = getBatchHeader().getCompactItemSize();
				IRARowSet rARS = this.onDemandInfo.get().getRARowSet();
				IRow spilledRecord = null;
				// Rows are addressed absolutely as starting record number + item index, and
				// spilledRecord is reset per item so each row is fetched at most once.
				int currentRow = getStartingAbsoluteRecordNumber();
				int batchItemCount = getItemCount();
				for(int i = 0; i < batchItemCount; ++i)
				{
					for(FieldOffsetItem item : spillableOffsetItems)
					{
						int recordFieldOffset = i * batchItemSize + item.getOffsetInRecord();
						if(SpilledFieldInfo.IsSpilled(getBuffer(), recordFieldOffset, true))
						{
							//Read from the RARowSet
							if(spilledRecord == null)
							{
								rARS.seek(currentRow + i);
								spilledRecord = rARS.getRow();
							}
							Field spilledField = item.getFieldDefinition();
							CrystalValue value = spilledRecord.getValue(spilledField);
							//Determine the size of the field when it is saved
							//as bytes
							int encodedSize = value.getEncodedSize(
									spilledField.getBaseValueType());
							//Create a spilled field record for it
							SpilledFieldInfo spilledInfo = 
								SpillableFieldRecord.SetSpilledFieldData((SpillableFieldBatch)this,
										spilledField, value, encodedSize);
							//Save the spilled field info back into the buffer
							try {
								spilledInfo.saveToBuffer(this.buffer, recordFieldOffset, true);
							} catch (IOException e) {
								throw new SavedDataException("JRC00003515", (String)null, SavedDataResources.getFactory(), 
										"InvalidRecordFound", e); 
							}
							//Set the value in the record
							setRecordFieldData(i, item, value);
						}
					}
					spilledRecord = null;
				}
			} catch (IOException e) {
				logger.error("[JLin]", e);
				throw new IllegalStateException("Unexpected IOException: " + e, e);
			} catch (SavedDataException e) {
				logger.error("[JLin]", e);
				throw new IllegalStateException("Unexpected SavedDataException: " + e, e);
			}
		}
	}
	
	/**
	 * Reads the batch's rows sequentially from its starting absolute record and writes each offset
	 * item's value into the item. The assert and the null check guard the same case, the second
	 * when assertions are off.
	 */
	void loadOnDemand()
		throws SavedDataException
	{
		assert onDemandInfo != null;

		if(onDemandInfo == null)
			return;

		try
		{
			IRARowSet rARS = this.onDemandInfo.get().getRARowSet();

			Field field = null;
			int batchItemCount = getItemCount();

			int startPhysicalRecord = getStartingAbsoluteRecordNumber();
			rARS.seek(startPhysicalRecord);
			// The direct path is taken only when the row set is also a record provider and the
			// flag is set; otherwise values are converted field by field.
			if((rARS instanceof IRecordProvider) && 
					directlyConvertOnDemandV12Records)
			{
				directLoadV12Records((IRecordProvider)rARS);
			}
			else
			{
				for(int rowIndex=0; rowIndex < batchItemCount; ++rowIndex)
				{
					IRow record = rARS.getRow();
					//For each field in the record
					for(FieldOffsetItem item : onDemandInfo.get().getOffsetItems())
					{
						field = item.getFieldDefinition();
						CrystalValue value = record.getValue(field);
						
						setRecordFieldData(rowIndex, item, value);

						//If we are dealing with the physical record #, make sure
						//record order matches absolute record order. If it does
						//then the virtual field for it will contain the sequence
						//of numbers where the nth one contains n.
						if(field == SpecialDatabaseField.PhysicalRecordNumberField)
						{
							assert value instanceof NumberValue;
							int physicalRecordNumber =
								((NumberValue)value).getInt();
	
							//If we are on track to see physical order matches
							//absolute order, make sure we are sure about it,
							//otherwise, tell the batch manager that
							//no, we can't do it.
							if(batchManager.getPhysicalOrderMatchesWithAbsoluteOrder() &&
									(physicalRecordNumber != startPhysicalRecord + rowIndex))
							{
								batchManager.setPhysicalOrderMatchesWithAbsoluteOrder(false);
							}
						}
					}
					rARS.next();
				}
			}
			
			rARS = null;
			field = null;
			// Released and nulled so later getRecord and storeBatchToStorage calls skip loading,
			// and only then is the batch offered for spilling.
			onDemandInfo.release();
			onDemandInfo = null;
			
			prepareBatchForSpilling();
		}
		catch(CrystalException e)
		{
			// Row-set failures are rethrown as SavedDataException.
			throw new SavedDataException((String)null, e);
		}
	}
	
	/**
	 * Builds one entry per offset item with its length from the field's type and size, sorted by
	 * ascending offset as compaction requires, and returns it read-only.
	 */
	static List<Batch.BatchFieldInfo> buildBatchFieldLayout(Collection<FieldOffsetItem> fieldOffsetTable)
	{
		List<Batch.BatchFieldInfo> bfl = new ArrayList<Batch.BatchFieldInfo>(fieldOffsetTable.size());

		for (FieldOffsetItem foi : fieldOffsetTable)
		{
			Field field = foi.getFieldDefinition();
			int numberOfBytes =
				FieldOffsetItem.CalculateLengthInRecord(
					field.getBaseValueType(), field.getFieldSize()
				);

			bfl.add(
				new BatchFieldInfo(
					field.getBaseValueType(),
					foi.getOffsetInRecord(),
					numberOfBytes,
					foi.getFieldNInRecord()
				)
			);
		}
		
		// sort: order fields by their offset
		Collections.sort(bfl);
		return Collections.unmodifiableList(bfl);
	} // end method buildBatchFieldLayout


	abstract void setRecordFieldData(
		int itemNum, FieldOffsetItem foi, CrystalValue value
	) throws SavedDataException;
    
    final IDataBuffer makeDataBuffer(int nBytes)
    {
        // Either flag selects a little-endian buffer so items match the byte order of v12 data.
        if(directlyConvertOnDemandV12Records || convertV12Records)
            return LEDataBuffer.createBuffer(nBytes);
        
        return DataBuffer.createBuffer(nBytes);        
    }

	/**
	 * Position and width of one field inside an uncompacted item; offsets order the layout.
	 */
	public static class BatchFieldInfo implements Comparable<BatchFieldInfo>
	{
		private final ValueType valueType;
		private final int offset;
			// offset of the field from start of the item
		private final int length;
			// length of the field data in the record
		private final int fieldNInRecord;
		
		BatchFieldInfo(ValueType valueType_, int offset_, int length_, int fieldNInRecord_)
		{
			this.valueType = valueType_;
			this.offset = offset_;
			this.length = length_;
			this.fieldNInRecord = fieldNInRecord_;
		}
		boolean isString()
		{
			return (this.valueType == ValueType.string);
		}

		public int getOffset()
		{
			return offset;
		}

		public int getLength()
		{
			return length;
		}

		public int getFieldNInRecord()
		{
			return fieldNInRecord;
		}
		
		/**
		 * The field number is not included in the text.
		 */
		public String toString()
		{
			StringBuilder buf = new StringBuilder();
			buf.append(valueType.toString());
			buf.append(", Offset ").append(offset);
			buf.append(", Length ").append(length);
			return buf.toString();
		}

		/**
		 * Subtracting offsets orders fields ascending and does not overflow while both offsets are
		 * non-negative.
		 */
		public int compareTo(BatchFieldInfo that)
		{
			return this.offset - that.offset;
		}
		
	} // end of class BatchFieldInfo

} // class Batch
