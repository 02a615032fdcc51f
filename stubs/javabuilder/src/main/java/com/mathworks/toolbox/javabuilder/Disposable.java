/*
 * Stand-in for the MATLAB Runtime's javabuilder.jar, which cannot be had here.
 */
package com.mathworks.toolbox.javabuilder;

/**
 * An object that holds resources until it is disposed.
 */
public interface Disposable
{
    /**
     * Frees the resources held by this object.
     */
    void dispose();
}
