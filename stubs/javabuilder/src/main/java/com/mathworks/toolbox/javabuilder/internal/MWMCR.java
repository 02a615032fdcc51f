/*
 * Stand-in for the MATLAB Runtime's javabuilder.jar, which cannot be had here: it hands the
 * running of a component's MATLAB functions to GNU Octave (octave-cli).
 */
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A runtime for one component: its archive unpacked into a directory that Octave puts on its
 * path.
 */
public class MWMCR implements Disposable
{
    /**
     * Starts the lines in which Octave hands back the outputs of a call.
     */
    private static final String sResultMark = "#mwout#";

    private final File fDirectory;
    private volatile boolean fDisposed;

    private MWMCR(File directory)
    {
        fDirectory = directory;
    }

    /**
     * Unpacks the component's archive from the options' source into their extract location.
     *
     * @param options       Where the archive is read from and unpacked to.
     * @param cls           The component's class.
     * @param componentName Name of the component, which names its archive.
     * @param componentId   Identifier of the component, which names its cache directory.
     * @param version       Version of the component.
     * @return The new runtime.
     * @throws MWException The archive is missing or cannot be unpacked.
     */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> cls, String componentName,
                                    String componentId, int[] version) throws MWException
    {
        File directory = options.getExtractLocation().getDirectory(componentId);
        try (InputStream archive = options.getCtfSource().open(componentName))
        {
            if (archive == null)
            {
                throw new MWException("No archive found for component " + componentName);
            }
            ZipInputStream zip = new ZipInputStream(archive);
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry())
            {
                File file = new File(directory, entry.getName());
                if (!entry.isDirectory())
                {
                    file.getParentFile().mkdirs();
                    Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        catch (IOException e)
        {
            throw new MWException("Cannot unpack the archive of component " + componentName, e);
        }
        return new MWMCR(directory);
    }

    /**
     * @param rhs       Inputs of a call.
     * @param signature The function called.
     * @return The inputs as a list.
     */
    public static List<Object> getRhsCompat(Object[] rhs, MWFunctionSignature signature)
    {
        return Arrays.asList(rhs);
    }

    /**
     * Calls a function for <code>lhs.size()</code> outputs and sets output i into lhs at i: a
     * char result as String, a numeric scalar as Double, any other numeric result as double[][].
     *
     * @param lhs       Receives the outputs.
     * @param rhs       Inputs, numbers and strings.
     * @param signature The function called.
     * @throws MWException The runtime is disposed, or the call failed in Octave.
     */
    public void invoke(List<Object> lhs, List<?> rhs, MWFunctionSignature signature) throws MWException
    {
        List<String> results = run("o = cell(1, " + lhs.size() + "); " + (lhs.isEmpty() ? "" : "[o{:}] = ")
            + call(signature, rhs)
            + "; for i = 1:numel(o), v = o{i}; printf('" + sResultMark + " %d %d %d', ischar(v), rows(v),"
            + " columns(v)); printf(' %.17g', double(v).'); printf('\\n'); end");
        for (int i = 0; i < results.size(); i++)
        {
            lhs.set(i, toJava(results.get(i).trim().split(" +")));
        }
    }

    /**
     * Calls a function with command-line arguments as text inputs and lets Octave show its result.
     *
     * @param signature The function called.
     * @param args      The command-line arguments.
     * @throws MWException The runtime is disposed, or the call failed in Octave.
     */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException
    {
        run(call(signature, Arrays.asList(args)));
    }

    /**
     * Refuses every later call.
     */
    public void dispose()
    {
        fDisposed = true;
    }

    private static String call(MWFunctionSignature signature, List<?> rhs) throws MWException
    {
        StringBuilder call = new StringBuilder(signature.getName()).append('(');
        for (int i = 0; i < rhs.size(); i++)
        {
            call.append(i > 0 ? ", " : "").append(literal(rhs.get(i)));
        }
        return call.append(')').toString();
    }

    private static String literal(Object value) throws MWException
    {
        if (value instanceof Number)
        {
            return value.toString();
        }
        if (value instanceof String)
        {
            return "'" + ((String) value).replace("'", "''") + "'";
        }
        throw new MWException("Only numbers and strings can be passed, not " + value);
    }

    private static Object toJava(String[] token)
    {
        int rows = Integer.parseInt(token[1]);
        int columns = Integer.parseInt(token[2]);
        if ("1".equals(token[0]))
        {
            byte[] text = new byte[rows * columns];
            for (int i = 0; i < text.length; i++)
            {
                text[i] = (byte) Integer.parseInt(token[3 + i]);
            }
            return new String(text, StandardCharsets.UTF_8);
        }
        double[][] values = new double[rows][columns];
        for (int i = 0; i < rows * columns; i++)
        {
            values[i / columns][i % columns] = Double.parseDouble(token[3 + i].replace("Inf", "Infinity"));
        }
        return rows * columns == 1 ? values[0][0] : values;
    }

    /**
     * Runs statements in octave-cli with the archive's directory on the path, copies what Octave
     * prints to System.out and returns the lines that hand back outputs.
     */
    private List<String> run(String statements) throws MWException
    {
        if (fDisposed)
        {
            throw new MWException("The runtime has been disposed");
        }
        List<String> results = new ArrayList<String>();
        String error = null;
        try
        {
            Process octave = new ProcessBuilder("octave-cli", "--quiet", "--no-history", "--eval",
                "addpath(" + literal(fDirectory.getAbsolutePath()) + "); " + statements)
                .redirectErrorStream(true).start();
            BufferedReader out = new BufferedReader(
                new InputStreamReader(octave.getInputStream(), StandardCharsets.UTF_8));
            for (String line = out.readLine(); line != null; line = out.readLine())
            {
                if (line.startsWith(sResultMark))
                {
                    results.add(line.substring(sResultMark.length()));
                    continue;
                }
                System.out.println(line);
                if (error == null && line.startsWith("error: "))
                {
                    error = line.substring("error: ".length());
                }
            }
            if (octave.waitFor() != 0)
            {
                throw new MWException(error != null ? error : "octave-cli failed");
            }
        }
        catch (IOException | InterruptedException e)
        {
            throw new MWException("Cannot run octave-cli", e);
        }
        return results;
    }
}
