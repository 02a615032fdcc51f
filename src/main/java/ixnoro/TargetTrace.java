package ixnoro;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every constructed instance is registered in sInstances until disposed, so disposeAllInstances
 * can release instances the caller still holds.
 */
public class TargetTrace extends MWComponentInstance<TargetTrace>
{
    /**
     * Read and written only under the TargetTrace class lock, since a HashSet is not thread-safe
     * on its own.
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();
    /**
     * Each signature gives the output and input limits sent with every call of its function, with
     * no varargout or varargin; this one allows one output and four inputs.
     */
    private static final MWFunctionSignature sRandom_experimentSignature =
        new MWFunctionSignature(/* max outputs = */ 1,
                                /* has varargout = */ false,
                                /* function name = */ "random_experiment",
                                /* max inputs = */ 4,
                                /* has varargin = */ false);
    private static final MWFunctionSignature sRandom_experiment2Signature =
        new MWFunctionSignature(/* max outputs = */ 1,
                                /* has varargout = */ false,
                                /* function name = */ "random_experiment2",
                                /* max inputs = */ 5,
                                /* has varargin = */ false);
    private static final MWFunctionSignature sIxnoro_shouruSignature =
        new MWFunctionSignature(/* max outputs = */ 1,
                                /* has varargout = */ false,
                                /* function name = */ "ixnoro_shouru",
                                /* max inputs = */ 8,
                                /* has varargin = */ false);
    private static final MWFunctionSignature sIxnoro_zenzhangSignature =
        new MWFunctionSignature(/* max outputs = */ 1,
                                /* has varargout = */ false,
                                /* function name = */ "ixnoro_zenzhang",
                                /* max inputs = */ 9,
                                /* has varargin = */ false);
    
    /**
     * Constructor for internal use only. Must supply a valid MWMCR instance.
     *
     * @param mcr Communicator for the compiled MATLAB code.
     */
    private TargetTrace(MWMCR mcr) throws MWException
    {
        // Registration follows super, so a constructor that throws leaves nothing in sInstances.
        super(mcr);
        // add this to sInstances
        synchronized(TargetTrace.class) {
            sInstances.add(this);
        }
    }
    
    /**
     * Constructs a new instance of the TargetTrace class.
     */
    public TargetTrace() throws MWException
    {
        // The default options read the archive through the factory's ClassLoader and extract it to
        // the cache.
        this(IxnoroMCRFactory.newInstance());
    }

    private static MWComponentOptions getPathToComponentOptions(String path)
    {
        // One directory serves both as the extraction target and as the place the archive is read
        // from.
        return new MWComponentOptions(
            new MWCtfExtractLocation(path),
            new MWCtfDirectorySource(path));
    }
    
    /**
     * @param path Path to directory with CTF archive
     */
    public TargetTrace(String path) throws MWException
    {
        this(IxnoroMCRFactory.newInstance(getPathToComponentOptions(path)));
    }

    /**
     * @param componentOptions Options that specify the CTF archive location, extraction behavior, and runtime behavior
     */
    public TargetTrace(MWComponentOptions componentOptions) throws MWException
    {
        this(IxnoroMCRFactory.newInstance(componentOptions));
    }
    
    /**
     * Frees native resources associated with this object
     */
    public void dispose()
    {
        // The removal sits in finally so the instance leaves sInstances even when super.dispose
        // throws.
        try {
            super.dispose();
        } finally {
            synchronized(TargetTrace.class) {
                sInstances.remove(this);
            }
        }
    }
  
    /**
     * Invokes the first MATLAB function found in the CTF archive with the
     * command-line arguments as its inputs.
     *
     * @param args Input arguments passed to the function.
     */
    public static void main(String[] args)
    {
        try {
            // main works on a bare runtime rather than a TargetTrace, so nothing is registered in
            // sInstances and the runtime is disposed here directly.
            MWMCR mcr = IxnoroMCRFactory.newInstance();
            
            // invoke first function listed in "ctf" file
            mcr.runMain( sRandom_experimentSignature, args );

            mcr.dispose();

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    /**
     * Frees native resources associated with all live instances
     */
    public static void disposeAllInstances()
    {
        synchronized(TargetTrace.class) {
            for (Disposable i : sInstances.toArray(new Disposable[0])) i.dispose();
            sInstances.clear();
        }
    }
    /**
     * Provides the interface for calling the <code>random_experiment</code>
     * MATLAB function.
     * 
     * @param lhs list of MWArray output arguments
     * @param rhs list of MWArray input arguments
     */
    public void random_experiment(List lhs, List rhs) throws MWException
    {
        fMCR.invoke(lhs, rhs, sRandom_experimentSignature);
    }
    
    /**
     * Provides the interface for calling the <code>random_experiment</code>
     * MATLAB function.
     * 
     * @param lhs Array to receive outputs
     * @param rhs Array containing inputs
     */
    public void random_experiment(Object[] lhs, Object[] rhs) throws MWException
    {
        // Arrays.asList returns fixed-size lists backed by the arrays, so outputs are written into
        // the caller's lhs array, which must already hold one slot per output wanted.
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sRandom_experimentSignature);
    }

     /**
      * Provides the standard interface for calling the <code>random_experiment</code>
      * MATLAB function.
      * @param nargout Number of outputs to request
      * @param rhs List of inputs
      * @return Array of length nargout containing outputs
      */
    public Object[] random_experiment(int nargout, Object... rhs) throws MWException
    {
        // nargout fixes the result length: 1 gives a one-element array filled through the backed
        // list, 0 gives an empty array, and a negative value throws NegativeArraySizeException
        // before any call.
        Object[] lhs = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sRandom_experimentSignature),
                    sRandom_experimentSignature);
        return lhs;
    }

    /**
     * Same three call forms as random_experiment, bound to the five-input signature.
     */
    public void random_experiment2(List lhs, List rhs) throws MWException
    {
        fMCR.invoke(lhs, rhs, sRandom_experiment2Signature);
    }
    
    public void random_experiment2(Object[] lhs, Object[] rhs) throws MWException
    {
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sRandom_experiment2Signature);
    }

    public Object[] random_experiment2(int nargout, Object... rhs) throws MWException
    {
        Object[] lhs = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sRandom_experiment2Signature),
                    sRandom_experiment2Signature);
        return lhs;
    }

    /**
     * Same three call forms as random_experiment, bound to the eight-input signature.
     */
    public void ixnoro_shouru(List lhs, List rhs) throws MWException
    {
        fMCR.invoke(lhs, rhs, sIxnoro_shouruSignature);
    }
    
    public void ixnoro_shouru(Object[] lhs, Object[] rhs) throws MWException
    {
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sIxnoro_shouruSignature);
    }

    public Object[] ixnoro_shouru(int nargout, Object... rhs) throws MWException
    {
        Object[] lhs = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sIxnoro_shouruSignature),
                    sIxnoro_shouruSignature);
        return lhs;
    }

    /**
     * Same three call forms as random_experiment, bound to the nine-input signature.
     */
    public void ixnoro_zenzhang(List lhs, List rhs) throws MWException
    {
        fMCR.invoke(lhs, rhs, sIxnoro_zenzhangSignature);
    }
    
    public void ixnoro_zenzhang(Object[] lhs, Object[] rhs) throws MWException
    {
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sIxnoro_zenzhangSignature);
    }

    public Object[] ixnoro_zenzhang(int nargout, Object... rhs) throws MWException
    {
        Object[] lhs = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sIxnoro_zenzhangSignature),
                    sIxnoro_zenzhangSignature);
        return lhs;
    }

}
