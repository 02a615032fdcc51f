package ixnoro;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * The <code>IxnoroMCRFactory</code> class creates MCR instances for the
 * ixnoro component.
 *
 * This class provides the following functions:
 * <ol>
 * <li>newInstance(MWComponentOptions options) - Creates a new instance of the MCR.
 * <li>newInstance() - Creates a new instance of the MCR using the default options.
 * </ol>
 */
public class IxnoroMCRFactory
{
    // Prevent construction
    private IxnoroMCRFactory() {
    }
    
    /*
     * The component identifier is a string that uniquely identifies the compiled component.
     */
    private static final String sComponentId = "target_trace_18772F29D9A37296CF3371BE3F829945";
    
    /**
     * The component name.
     */
    private static final String sComponentName = "ixnoro";

    /**
     * The set of options the MCR uses by default. The default options extract
     * the archive to the cache and contain an MWCtfClassLoaderSource, which
     * specifies the MCR should acquire the library from the ClassLoader of this class.
     */
    private static final MWComponentOptions sDefaultComponentOptions =
        new MWComponentOptions(
            MWCtfExtractLocation.EXTRACT_TO_CACHE,
            new MWCtfClassLoaderSource(IxnoroMCRFactory.class)
        );
    
    /**
     * Creates a new MCR from the given options.
     * <P>
     * If the options have no CTF source set, a copy of the options is made and
     * the default source, the ClassLoader of this class, is set on the copy.
     *
     * @param componentOptions Options specifying the archive to load, extraction
     *                         behavior, and runtime behavior.
     * @return The new MCR.
     * @throws MWException      An error has occurred while creating the MCR.
     */
    static public MWMCR newInstance(MWComponentOptions componentOptions) throws MWException
    {   
        // A source the caller supplies is used unchanged; only options without a source fall back
        // to this class's ClassLoader.
        if (null == componentOptions.getCtfSource()) {
            componentOptions = new MWComponentOptions(componentOptions); //copy so we don't modify caller's instance
            componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        // Both factory methods pass the same name, identifier and int array, so every runtime
        // created here opens the same component.
        return MWMCR.newInstance(
            componentOptions,
            IxnoroMCRFactory.class, sComponentName, sComponentId,
            new int[]{9,0,1}
        );
    }
    
    /**
     * Creates a new MCR that uses the default options.
     *
     * @return The new MCR.
     * @throws MWException An error has occurred while creating the MCR.
     */
    static public MWMCR newInstance() throws MWException
    {
        // The default options are built with a ClassLoader source, so the copy branch is skipped
        // and the shared default object is passed on each call.
        return newInstance(sDefaultComponentOptions);
    }
}
