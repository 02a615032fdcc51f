package ixnoro;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * Remote view of TargetTrace that offers only the nargout and varargs form of each function. Every
 * method, dispose included, declares RemoteException, so callers must handle call failures on top
 * of errors raised by the function. Method names and argument order must match TargetTrace,
 * because each call is forwarded to the function of the same name.
 */
public interface TargetTraceRemote extends Poolable {
    /**
     * Frees native resources associated with the object
     */
    public void dispose() throws RemoteException;

    
    /**
     * Provides the standard interface for calling the <code>random_experiment</code>
     * MATLAB function.
     * @param nargout Number of outputs to request.
     * @param rhs The inputs to the M function.
     * @return Array of length nargout containing the function outputs.
     * @throws RemoteException An error has occurred during the function call.
     */
    public Object[] random_experiment(int nargout, Object... rhs) throws RemoteException;

    
    /**
     * Provides the standard interface for calling the <code>random_experiment2</code>
     * MATLAB function.
     * @param nargout Number of outputs to request.
     * @param rhs The inputs to the M function.
     * @return Array of length nargout containing the function outputs.
     * @throws RemoteException An error has occurred during the function call.
     */
    public Object[] random_experiment2(int nargout, Object... rhs) throws RemoteException;

    
    /**
     * Provides the standard interface for calling the <code>ixnoro_shouru</code>
     * MATLAB function.
     * @param nargout Number of outputs to request.
     * @param rhs The inputs to the M function.
     * @return Array of length nargout containing the function outputs.
     * @throws RemoteException An error has occurred during the function call.
     */
    public Object[] ixnoro_shouru(int nargout, Object... rhs) throws RemoteException;

    
    /**
     * Provides the standard interface for calling the <code>ixnoro_zenzhang</code>
     * MATLAB function.
     * @param nargout Number of outputs to request.
     * @param rhs The inputs to the M function.
     * @return Array of length nargout containing the function outputs.
     * @throws RemoteException An error has occurred during the function call.
     */
    public Object[] ixnoro_zenzhang(int nargout, Object... rhs) throws RemoteException;

}
