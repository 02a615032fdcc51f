/*
 * Stand-in for the MATLAB Runtime's javabuilder.jar, which cannot be had here.
 */
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;

/**
 * Base of a component's class: holds the runtime its functions are called through.
 *
 * @param <T> The component's class.
 */
public class MWComponentInstance<T> implements Disposable
{
    /**
     * The runtime that runs the component's functions.
     */
    protected final MWMCR fMCR;

    /**
     * @param mcr The runtime that runs the component's functions.
     */
    protected MWComponentInstance(MWMCR mcr)
    {
        fMCR = mcr;
    }

    /**
     * Disposes the runtime.
     */
    public void dispose()
    {
        fMCR.dispose();
    }
}
