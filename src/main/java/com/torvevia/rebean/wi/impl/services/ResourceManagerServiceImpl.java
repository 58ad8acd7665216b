/*
 * Stores resource content on the server as a blob, then registers or replaces a resource that
 * points at it, and lists a document's resources. addResource and updateResource validate their
 * input and call uploadResource, which streams the content in chunks sized by getBlobChunkSize.
 * uploadBlob sends the first chunk and returns the blob descriptor and id, and later chunks reuse
 * that descriptor. The add or update request is sent only when a non-empty blob id comes back.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.exception.InvalidResourceStreamException;
import com.torvevia.rebean.wi.impl.xml.EnumLiteral;
import com.torvevia.rebean.wi.impl.xml.parser.GetResourceListParser;
import com.torvevia.rebean.wi.impl.xml.parser.UploadBlobResponse;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IResourceInfo;
import com.torvevia.rebean.wi.services.IResourceManagerService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.server.CommunicationException;
import com.torvevia.sdk.core.server.IServer;
import com.torvevia.sdk.core.server.internal.blob.UploadBlobChunkRequest;
import com.torvevia.sdk.core.server.internal.blob.UploadBlobRequest;
import com.torvevia.sdk.core.server.internal.blob.UploadBlobServerResponse;
import com.torvevia.sdk.core.server.internal.blob.UploadBlobState;
import com.torvevia.sdk.core.server.internal.resource.AddResourceRequest;
import com.torvevia.sdk.core.server.internal.resource.AddResourceResponse;
import com.torvevia.sdk.core.server.internal.resource.GetResourceListRequest;
import com.torvevia.sdk.core.server.internal.resource.UpdateResourceRequest;
import com.torvevia.visualization.internal.util.Strings;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Implementation of the resource management service.
 */
public class ResourceManagerServiceImpl extends AbstractRebeanService implements IResourceManagerService
{
	@Override
	public final String addResource(IContext context, IDocumentInstance document, IResourceInfo resourceInfo)
	{
		Check.isNotNull(context, "context");
		Check.isNotNull(document, "document");
		Check.isNotNull(resourceInfo, "resourceInfo");
		// A content type, a positive length and a stream are required because uploadResource sends
		// the type with the first chunk and reads exactly that many bytes.
		Check.isNotEmpty(resourceInfo.getContentType(), "contentType");
		Check.isTrue(0 < resourceInfo.getContentLength(), "contentLength");
		Check.isNotNull(resourceInfo.getContent(), "resourceContent");

		// Upload the blob
		String blobId = uploadResource(context, document, resourceInfo);

		// An empty blob id means no blob was created, so no resource is registered and null is
		// returned.
		if (!Strings.isEmpty(blobId)) {
			// Do addResource request
			AddResourceResponse response =
				(AddResourceResponse)getServer(context, document).process(new AddResourceRequest(blobId,
					resourceInfo.getName(),
					resourceInfo.getDescription(),
					EnumLiteral.toStr(resourceInfo.getReleaseMode())));

			return response.getResourceId();
		}
		return null;
	}

	@Override
	public final Map<String, Properties> getResourceList(IContext context, IDocumentInstance document)
	{
		Check.isNotNull(context, "context");
		Check.isNotNull(document, "document");

		// Send get resource list request
		XmlReader reader = sendRequest(getServer(context, document), new GetResourceListRequest());
		
		// Parse response 
		GetResourceListParser parser = new GetResourceListParser(reader);
		return parser.parse();
	}

	@Override
	public void updateResource(IContext context, IDocumentInstance document, String resourceId, IResourceInfo resourceInfo)
	{
		Check.isNotNull(context, "context");
		Check.isNotNull(document, "document");
		Check.isNotNull(resourceId, "resourceId");
		Check.isNotNull(resourceInfo, "resourceInfo");
		Check.isNotEmpty(resourceInfo.getContentType(), "contentType");
		Check.isTrue(0 < resourceInfo.getContentLength(), "contentLength");
		Check.isNotNull(resourceInfo.getContent(), "resourceContent");

		// Upload the blob
		String blobId = uploadResource(context, document, resourceInfo);

		// With no blob id the update is skipped and the caller gets no signal of it.
		if (!Strings.isEmpty(blobId)) {
			// Do updateResource request
			getServer(context, document).process(new UpdateResourceRequest(resourceId,
				blobId,
				resourceInfo.getName(),
				resourceInfo.getDescription(),
				EnumLiteral.toStr(resourceInfo.getReleaseMode())));
		}
	}

	/* ***********************************************************************************
	 * Private helper methods
	 * **********************************************************************************/

	/**
	 * Upload the resource by chunks.
	 * @return the blob Id
	 */
	private final String uploadResource(IContext context, IDocumentInstance document, IResourceInfo resourceInfo)
	{
		InputStream content = resourceInfo.getContent();
		int contentLength = resourceInfo.getContentLength();
		String mimeType = resourceInfo.getContentType();
		int totalByteRead = 0;
		int byteReadCount = 0;
		// blobId stays empty until the first chunk is accepted, so it also marks whether anything
		// has been sent.
		String blobId = "";
		int blobDescriptor = -1;
		byte[] dataBuffer = null;
		boolean mustCancelUpload = false;
		// The finally block sends a cancel only when a failure set mustCancelUpload and at least
		// one chunk was already uploaded.
		boolean isUploadCancelable = false;
		int maxChunkSize = getBlobChunkSize();

		// If any error occurs during the upload the upload has to be cancelled
		try {

			// Each pass reads and sends one chunk. Whole chunks of maxChunkSize are used while at
			// least that many bytes remain, then the remainder, so 150000 bytes at 65536 per chunk
			// go out as 65536, 65536 and 18928.
			while (totalByteRead < contentLength) {
				// Size of the dataBuffer to read from input flow
				int byteCountToRead = (0 < (contentLength - totalByteRead) / maxChunkSize) ? maxChunkSize : contentLength
					- totalByteRead;

				// The buffer is reused while the chunk size stays the same and is reallocated only
				// for a differently sized chunk, typically the final one.
				if (null == dataBuffer || dataBuffer.length != byteCountToRead) {
					dataBuffer = new byte[byteCountToRead];
				}

				// Read the chunk
				try {
					// Reads are repeated until the whole chunk is filled. Reaching end of stream
					// before that is rejected below.
					byteReadCount = 0;
					int chunkReadCount = 0;
					// InputStream.read may return fewer bytes than asked, so reading continues at
					// the current offset until the chunk is full or the stream reports end with
					// -1.
					while (byteReadCount < byteCountToRead
						&& -1 != (chunkReadCount = content.read(dataBuffer, byteReadCount, byteCountToRead - byteReadCount))) {
						byteReadCount += chunkReadCount;
					}
				}
				catch (IOException ioe) {
					mustCancelUpload = true;
					throw ExceptionBuilder.make(InvalidResourceStreamException.class, ioe);
				}

				// A short chunk means the stream ended before contentLength bytes were supplied,
				// and this is reported as an invalid resource stream.
				if (-1 == byteReadCount || byteReadCount != byteCountToRead) {
					// Cancel only if a chunk has already been sent
					if (!Strings.isEmpty(blobId)) {
						mustCancelUpload = true;
					}
					throw ExceptionBuilder.make(InvalidResourceStreamException.class);
				}

				// Upload the chunk
				try {
					// Later chunks carry the first chunk's descriptor and are marked END when they
					// complete contentLength, otherwise PROGRESS.
					if (0 < totalByteRead) { // Not the first chunk
										// Check if it's the last chunk
						UploadBlobState state = (totalByteRead + byteReadCount == contentLength) ? UploadBlobState.END
							: UploadBlobState.PROGRESS;
						sendRequest(getServer(context, document), new UploadBlobChunkRequest(dataBuffer, blobDescriptor, state));
					}
					else { // First chunk
						// The first chunk is also the last when the content fits in one chunk,
						// e.g. 1000 bytes with 65536 per chunk.
						boolean isMonoChunk = (byteReadCount == contentLength);
						UploadBlobResponse response = uploadBlob(getServer(context, document), dataBuffer, contentLength, mimeType,
							isMonoChunk);
						blobDescriptor = response.getBlobDescriptor();
						blobId = response.getBlobId();
					}
				}
				catch (CommunicationException.UnexpectedServerException ce) {
					// Only unexpected server errors set the flag here; other runtime exceptions
					// leave the upload uncancelled.
					mustCancelUpload = true;
					throw ce;
				}
				isUploadCancelable = true;
				totalByteRead += byteReadCount;
			}

			if (totalByteRead != contentLength) {
				mustCancelUpload = true;
			}
		} finally {
			if (isUploadCancelable && mustCancelUpload) {
				// The cancel is an empty chunk with the blob descriptor and CANCEL state, sent
				// before the original exception reaches the caller.
				sendRequest(getServer(context, document), new UploadBlobChunkRequest(new byte[0], blobDescriptor, UploadBlobState.CANCEL));
			}
		}
		return blobId;
	}

	private int getBlobChunkSize()
	{
		// Default chunk size = 65536 octets
		final int DEFAULT_CHUNK_SIZE = 65536;

		// Max chunk size
		final String PROPERTY_CHUNK_SIZE = "sdk.core.blob.max.chunk.size";

		int maxChunkSize = -1;

		// Get max chunk size from the configuration
		String configuredSize = Core.getConfigProperty(PROPERTY_CHUNK_SIZE);

		// A missing or empty property and a value that is not an integer both fall back to 65536
		// bytes; any parsed value is returned unchanged.
		if (Strings.isEmpty(configuredSize)) {
			// Not configured: use the default chunk size
			maxChunkSize = DEFAULT_CHUNK_SIZE;
		}
		else {
			try {
				maxChunkSize = Integer.parseInt(configuredSize);
			}
			catch (NumberFormatException nfe) {
				maxChunkSize = DEFAULT_CHUNK_SIZE;
			}
		}

		return maxChunkSize;
	}
	
	/**
	 * Uploads a blob with a given server.
	 */
	private final UploadBlobResponse uploadBlob(IServer server, byte[] content, int contentLength, String contentType,
		boolean isLastChunk)
	{
		// The first chunk is sent together with the total content length and content type; the
		// server's result supplies the descriptor and blob id that uploadResource keeps.
		UploadBlobServerResponse response = (UploadBlobServerResponse)server.process(new UploadBlobRequest(content, contentLength,
			contentType, isLastChunk));
		UploadBlobResponse uploadBlobResponse = new UploadBlobResponse();
		uploadBlobResponse.setBlobDescriptor(response.getUploadBlobResult().getBlobDescriptor());
		uploadBlobResponse.setBlobId(response.getUploadBlobResult().getBlobId());
		return uploadBlobResponse;
	}

}
