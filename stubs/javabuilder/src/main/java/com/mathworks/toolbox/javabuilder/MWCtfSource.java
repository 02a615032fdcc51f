/*
 * Stand-in for the MATLAB Runtime's javabuilder.jar, which cannot be had here.
 */
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Where a component's archive, a zip of its MATLAB files, is read from.
 */
public interface MWCtfSource
{
    /**
     * Opens the archive <code>componentName.ctf</code>.
     *
     * @param componentName Name of the component.
     * @return The archive's bytes, or null when this source holds no such archive.
     * @throws IOException The archive could not be opened.
     */
    InputStream open(String componentName) throws IOException;
}
