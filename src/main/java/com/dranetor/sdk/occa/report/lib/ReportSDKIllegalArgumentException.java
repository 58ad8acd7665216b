package com.dranetor.sdk.occa.report.lib;

import com.dranetor.reports.common.CrystalResourcesFactory;

import java.util.Locale;

/**
 * Report Application Server - specific funtional clone of java.lang.IllegalArgumentException.
 */
public class ReportSDKIllegalArgumentException extends java.lang.IllegalArgumentException
{

    /**
     * Version identifier.
     */
    private static final long serialVersionUID = -4900364487648949821L;

    /**
     * Resource key handed to every wrapped ReportSDKRuntimeException; getResourceKey() reports it
     * through the wrapper, not from this field.
     */
    private static final String resourceKey = "Error_IllegalArgumentException";

    /**
     * One factory is built when the class loads and shared by every instance; it supplies the
     * localized text that the wrapper resolves from resourceKey.
     */
    private static final CrystalResourcesFactory sdkResourceFactory = 
        new CrystalResourcesFactory("sdkCommonErrorStrings");

    /**
     * The wrapped exception that carries the root cause identifier and resources.
     */
    private final ReportSDKRuntimeException ex;

    /**
     *
     * @param RCI the root cause identifier.
     */
    public ReportSDKIllegalArgumentException(String RCI){
        // super() leaves the detail message null, so getMessage() returns null.
        // getLocalizedMessage() and toString() still give text because getLocalizedMessage() is
        // overridden to use the wrapper.
        super();
        // Every constructor passes the same numeric code and key. The trailing null takes the
        // place of the product locale that the Locale constructors pass.
        ex = new ReportSDKRuntimeException(RCI, -2147467259, sdkResourceFactory, resourceKey, null);
    }

    /**
     *
     * @param s the detail message. This argument is saved for later retrieval by the Throwable.getMessage() method.
     * @param RCI the root cause identifier.
     */
    public ReportSDKIllegalArgumentException(String s, String RCI) {
        // Argument order here is message first, then RCI. The three-argument constructor below
        // takes RCI first.
        super(s);
        ex = new ReportSDKRuntimeException(RCI, -2147467259, sdkResourceFactory, resourceKey, null);
    }

    /**
     * RCI comes first here, unlike the two-string constructor above. The cause goes both to this
     * object and to the wrapper.
     */
    public ReportSDKIllegalArgumentException(String RCI, String s, Throwable throwable) {
        super(s);
        // This must happen in the constructor. super(s) leaves the cause unset, and initCause
        // throws IllegalStateException once a cause is set. A null throwable is accepted and
        // records "no cause".
        initCause(throwable);
        // Passing the cause on lets isCausedByA() and findCause() see it, because both search the
        // wrapper rather than this object.
        ex = new ReportSDKRuntimeException(RCI, -2147467259, sdkResourceFactory, resourceKey, throwable, null);
    }

    /**
     *
     * @param RCI the root cause identifier.
     * @param productLocale the locale of the product. Normally retrieved from an object using Object.getProductLocale().
     */
    public ReportSDKIllegalArgumentException(String RCI, Locale productLocale){
        super();
        ex = new ReportSDKRuntimeException(RCI, -2147467259, sdkResourceFactory, resourceKey, productLocale);
    }

    /**
     *
     * @param s the detail message. This argument is saved for later retrieval by the Throwable.getMessage() method.
     * @param RCI the root cause identifier.
     * @param productLocale the locale of the product. Normally retrieved from an object using Object.getProductLocale().
     */
    public ReportSDKIllegalArgumentException(String s, String RCI, Locale productLocale) {
        super(s);
        ex = new ReportSDKRuntimeException(RCI, -2147467259, sdkResourceFactory, resourceKey, productLocale);
    }

    /**
     * Prints this ReportSDKRuntimeException and its backtrace to the standard error stream.
     */
    public void printStackTrace() {
        // Prints the wrapper's trace, whose frames were captured inside this constructor. Only the
        // no-argument overload is redirected; printStackTrace(PrintStream) still prints this
        // object.
        ex.printStackTrace();
    }

    /**
     * Returns the The resource key used with the nls.
     *
     * @return the resource key
     */
    public String getResourceKey(){
        return ex.getResourceKey();
    }

    /**
     * Gets the root cause identifier.
     *
     * @return the root cause identifier.
     */
    public String getRootCauseIdentifier(){
        return ex.getRootCauseIdentifier();
    }

    /**
     * Returns the localized message for the original thrown object.
     *
     * @return the detailed description of the original thrown object.
     */
    public String getLocalizedMessage(){
        // The message passed to the constructor is ignored here. The text comes from the wrapper's
        // RCI and resources, localized with productLocale when one was given.
        return ex.getLocalizedMessage();
    }

    /**
     * Checks if this Throwable is caused by an instance of passed class.
     * @param clazz the class desired.
     * @return true if any of this objects causes are instance of clazz else false.
     */
    public <T extends java.lang.Throwable> boolean isCausedByA(Class<T> clazz) {
        // Searches the wrapper's chain. Only a throwable given to the three-argument constructor
        // reaches that chain; the other constructors hand the wrapper no cause.
        return ex.isCausedByA(clazz);
    }

    /**
     * Finds the cause of this Throwable is an instance of passed class.
     *
     * @param clazz the class desired.
     * @return the first cause of type that passed clazz class, if no cause matches then will
     *         return null.
     */
    public <T extends java.lang.Throwable> T findCause(Class<T> clazz){
        return ex.findCause(clazz);
    }

}
