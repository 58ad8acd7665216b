package com.torvevia.rebean.wi.toolbox.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.sdk.core.context.IContext;

import java.io.InputStream;

/**
 * Reads and writes a light report structure for a document instance as a stream or an XML string.
 * The caller owns any stream it passes to setLightReportStructure and closes it whether or not it
 * was null. A null structure stands for a save done with no definition at all. Both setters return
 * false when the model could not be set.
 */
public interface ILightReportStructureService extends IRebeanService {

	/**
	 * Get, as a {@link java.io.InputStream InputStream}, a light document instance report structure.
	 * @param context The context.
	 * @param modifiedInstance The modified instance.
	 * @param instance The original instance.
	 * @return the stream.
	 */
	public InputStream getLightReportStructure(IContext context, IDocumentInstance modifiedInstance, int instance);

	
	/**
	 * Set a light report structure into a document instance 
	 * The content may be previously set using actions and has not been serialized.
	 * One has to ensure {@link java.io.InputStream#close() close} the provided inputStream,
	 * whether null has been provided or not. 
	 * @param context The context
	 * @param modifiedInstance The new instance.
	 * @param instance The waited document instance 
	 * @param structure The structure as a {@link java.io.InputStream InputStream} content. It may be null
	 * if save process has been performed with no definition at all.
	 * @return true if the model has been correctly set.
	 */
	public boolean setLightReportStructure(IContext context, IDocumentInstance modifiedInstance, int instance, InputStream structure);

	
	/**
	 * Set a light report structure into a document instance 
	 * The content may be previously set using actions and has not been serialized.
	 * @param context The context
	 * @param modifiedInstance The new instance.
	 * @param instance The waited document instance 
	 * @param serializedStructure serialized filled report structure as a xml string
	 * @return true if the model has been correctly set.
	 */
	public boolean setLightReportStructure(IContext context, IDocumentInstance modifiedInstance, int instance, String serializedStructure);
}
