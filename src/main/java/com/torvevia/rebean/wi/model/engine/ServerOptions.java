package com.torvevia.rebean.wi.model.engine;

/**
 * Keys of server-side parameters, all prefixed "WebiParam". The unit is part of the key name, so
 * CONNECTION_TIMEOUT_MINUTES and the MAX_*_IN_MINUTES keys take minutes. MAX_REQUEST_TIME_ENABLED
 * is the on/off switch that goes with MAX_REQUEST_TIME_IN_MINUTES. Some fields are declared static
 * and some are not, but interface fields are public static final either way.
 */
public interface ServerOptions {
	/**
	 * Parameter for setting the connection timeout in minutes
	 */
	public static final String CONNECTION_TIMEOUT_MINUTES="WebiParamConnectionTimeoutMinutes";

	/**
	 * Parameter for enabling the doc express embedded engine
	 */
	public static final String DOC_EXPRESS_ENABLE="WebiParamDocExpressEnable";

	/**
	 * Parameter for enabling the doc express real time caching
	 */
	public static final String DOC_EXPRESS_REALTIME_CACHING_ENABLE="WebiParamDocExpressRealTimeCachingEnable";
	
	/**
	 * Reads local custom sort maximum size
	 */
	public static final String CUSTOM_SORT_MAX_SIZE="WebiParamCustomSortMaxSize"; 
	
	/**
	 * Parameter for getting the character stream max size
	 */
	public final String CHAR_STREAM_MAX_SIZE="WebiParamCharStreamMaxSize";
	
	/**
	 * Parameter for getting the binary stream max size
	 */
	public final String BIN_STREAM_MAX_SIZE="WebiParamBinStreamMaxSize";
	
	/**
	 * Document compression level.
	 */
	public final String DOCUMENT_COMPRESSION_LEVEL="WebiParamDocumentCompressionLevel";
	

    /**
     * Indicates if requests have a time limit.
     */
    public final String MAX_REQUEST_TIME_ENABLED="WebiParamMaxRequestTimeEnabled"; 
    
    /**
     * Maximum time allowed for each request.
     */
    public final String MAX_REQUEST_TIME_IN_MINUTES="WebiParamMaxRequestTimeInMinutes"; 
    
    /**
     * Maxmimum time allowed for a Document request.
     */
    public final String MAX_DOCUMENT_REQUEST_TIME_IN_MINUTES="WebiParamMaxDocumentRequestTimeInMinutes";

    /**
     * Maximum time allowed for a Session request.
     */
    public final String MAX_SESSION_REQUEST_TIME_IN_MINUTES="WebiParamMaxSessionRequestTimeInMinutes";
}
