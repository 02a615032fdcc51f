/*
 * Checks each public call of TargetTrace against values worked out in Java: the three calling
 * forms of random_experiment, the seeded random_experiment2, the compounding ixnoro_shouru, the
 * growth rates of ixnoro_zenzhang, the text-driven main, disposal, and calls through an RMI stub.
 * setUp builds a fresh instance for every test and tearDown disposes it, even in tests that
 * disposed it already. Outputs arrive as one-row double[][] values that row unwraps, and traces
 * are compared within 1e-9.
 */
package ixnoro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each job of TargetTrace run through Octave; every test starts from new TargetTrace(), the
 * archive in the jar.
 */
public class TargetTraceTest
{
    /**
     * Gives each test an empty directory, used either as the place an archive is read from or the
     * place it is unpacked to, and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder fFolder = new TemporaryFolder();

    private TargetTrace fTrace;

    @Before
    public void setUp() throws MWException
    {
        fTrace = new TargetTrace();
    }

    @After
    public void tearDown()
    {
        fTrace.dispose();
    }

    /** The trace that random_experiment gives with sigma 0. */
    private static double[] trace(double y0, double mu, int n)
    {
        // Holds n + 1 values, the start and n compounded steps: trace(10, 0.1, 3) gives 10, 11,
        // 12.1, 13.31.
        double[] y = new double[n + 1];
        double growth = 1;
        for (int i = 0; i <= n; i++)
        {
            y[i] = y0 * growth;
            // Growth is raised after the store, so y[0] is y0 itself.
            growth *= 1 + mu;
        }
        return y;
    }

    private static double[] row(Object result)
    {
        // MWMCR.toJava turns a numeric output with more than one element into double[][], and a
        // single element into a Double, which this cast would reject.
        double[][] rows = (double[][]) result;
        assertEquals(1, rows.length);
        return rows[0];
    }

    @Test
    public void pathConstructorReadsAndUnpacksArchiveInFolder() throws Exception
    {
        try (InputStream archive = TargetTrace.class.getResourceAsStream("ixnoro.ctf"))
        {
            // The path constructor is expected to find ixnoro.ctf in this folder, the name
            // MWCtfDirectorySource looks for.
            Files.copy(archive, new File(fFolder.getRoot(), "ixnoro.ctf").toPath());
        }
        TargetTrace trace = new TargetTrace(fFolder.getRoot().getPath());
        assertTrue(new File(fFolder.getRoot(), "random_experiment.m").isFile());
        // With sigma 0 the experiment has no noise, so it must equal the plain compounded trace.
        assertArrayEquals(trace(10, 0.1, 3), row(trace.random_experiment(1, 10, 0.1, 0, 3)[0]), 1e-9);
        trace.dispose();
    }

    @Test
    public void optionsWithoutSourceFallBackToClassLoaderAndStayUnchanged() throws Exception
    {
        MWComponentOptions options = new MWComponentOptions(
            new MWCtfExtractLocation(fFolder.getRoot().getPath()), null);
        TargetTrace trace = new TargetTrace(options);
        // The constructor must supply the missing source without setting it on the caller's
        // options object.
        assertNull(options.getCtfSource());
        assertTrue(new File(fFolder.getRoot(), "ixnoro_shouru.m").isFile());
        // A start value and seven rates give eight values; all rates are zero here.
        assertEquals(8, row(trace.ixnoro_shouru(1, 1, 0, 0, 0, 0, 0, 0, 0)[0]).length);
        trace.dispose();
    }

    @Test
    public void randomExperimentInItsThreeForms() throws MWException
    {
        double[] expected = trace(100, 0.05, 5);
        // A fixed-size list over a one-element array: its size asks for one output, and its set
        // method receives it.
        List<Object> lhs = Arrays.asList(new Object[1]);
        fTrace.random_experiment(lhs, Arrays.asList(100, 0.05, 0, 5));
        assertArrayEquals(expected, row(lhs.get(0)), 1e-9);
        Object[] out = new Object[1];
        fTrace.random_experiment(out, new Object[] {100, 0.05, 0, 5});
        assertArrayEquals(expected, row(out[0]), 1e-9);
        assertArrayEquals(expected, row(fTrace.random_experiment(1, 100, 0.05, 0, 5)[0]), 1e-9);
    }

    @Test
    public void randomExperiment2GivesOneTracePerSeed() throws MWException
    {
        double[] first = row(fTrace.random_experiment2(1, 100, 0.05, 0.2, 6, 42)[0]);
        // Six steps give seven values, the first being the start value 100.
        assertEquals(7, first.length);
        assertEquals(100, first[0], 0);
        // The same seed must reproduce the trace exactly, hence tolerance 0, and another seed must
        // change it.
        assertArrayEquals(first, row(fTrace.random_experiment2(1, 100, 0.05, 0.2, 6, 42)[0]), 0);
        assertFalse(Arrays.equals(first, row(fTrace.random_experiment2(1, 100, 0.05, 0.2, 6, 43)[0])));
    }

    @Test
    public void shouruCompoundsSevenYearlyRates() throws MWException
    {
        double[] rates = {0.1, -0.2, 0.05, 0, 0.3, -0.1, 0.02};
        double[] expected = new double[8];
        expected[0] = 250;
        for (int i = 0; i < rates.length; i++)
        {
            // Starting from 250 this gives 275, then 220, then 231.
            expected[i + 1] = expected[i] * (1 + rates[i]);
        }
        assertArrayEquals(expected, row(fTrace.ixnoro_shouru(1, 250, 0.1, -0.2, 0.05, 0, 0.3, -0.1, 0.02)[0]), 1e-9);
    }

    @Test
    public void zenzhangGivesEachYearsGrowth() throws MWException
    {
        // Each rate is a value divided by the one before, minus 1: 110/100 - 1 = 0.1, 198/99 - 1 =
        // 1.
        double[] expected = {0.1, -0.1, 0, 1, -0.25, 0, 0.1, -0.5};
        assertArrayEquals(expected, row(fTrace.ixnoro_zenzhang(1, 100, 110, 99, 99, 198, 148.5, 148.5, 163.35, 81.675)[0]), 1e-9);
    }

    @Test
    public void mainShowsTraceOfTextArgumentsAndStackTraceOfError()
    {
        // The real streams are restored in finally, so a failing call cannot leave the test
        // runner's output redirected.
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        try
        {
            System.setOut(new PrintStream(shown, true));
            System.setErr(new PrintStream(errors, true));
            // The arguments reach Octave as strings; the pattern expects its display of 100 *
            // 1.05^k for k from 0 to 5.
            TargetTrace.main(new String[] {"100", "0.05", "0", "5"});
            // With no arguments the call fails, and main must print the MWException stack trace to
            // System.err rather than throw it.
            TargetTrace.main(new String[0]);
        }
        finally
        {
            System.setOut(out);
            System.setErr(err);
        }
        assertTrue(shown.toString(), shown.toString().matches("(?s).*ans =\\s+100\\.00 +105\\.00 +110\\.25 +115\\.76 +121\\.55 +127\\.63.*"));
        assertTrue(errors.toString(), errors.toString().contains("MWException"));
    }

    @Test
    public void disposeAllInstancesReachesHeldInstances() throws MWException
    {
        TargetTrace first = new TargetTrace();
        TargetTrace second = new TargetTrace();
        // This also reaches fTrace, so all three instances must refuse any later call.
        TargetTrace.disposeAllInstances();
        for (TargetTrace trace : new TargetTrace[] {first, second, fTrace})
        {
            try
            {
                trace.ixnoro_zenzhang(1, 1, 2, 3, 4, 5, 6, 7, 8, 9);
                fail("a disposed instance answered");
            }
            catch (MWException expected)
            {
            }
        }
    }

    @Test
    public void remoteViewAnswersThroughRmiStub() throws Exception
    {
        System.setProperty("java.rmi.server.hostname", "localhost");
        // Forwards each remote method to the TargetTrace method with the same name and parameter
        // types on fTrace.
        TargetTraceRemote view = (TargetTraceRemote) Proxy.newProxyInstance(
            TargetTraceRemote.class.getClassLoader(), new Class<?>[] {TargetTraceRemote.class},
            (proxy, method, args) -> TargetTrace.class.getMethod(method.getName(), method.getParameterTypes())
                .invoke(fTrace, args));
        // Port 0 lets RMI pick any free port for the stub.
        TargetTraceRemote stub = (TargetTraceRemote) UnicastRemoteObject.exportObject(view, 0);
        try
        {
            assertArrayEquals(trace(100, 0.05, 2), row(stub.random_experiment(1, 100, 0.05, 0, 2)[0]), 1e-9);
            assertEquals(3, row(stub.random_experiment2(1, 100, 0.05, 0.2, 2, 1)[0]).length);
            assertArrayEquals(trace(100, 0.5, 7), row(stub.ixnoro_shouru(1, 100, 0.5, 0.5, 0.5, 0.5, 0.5, 0.5, 0.5)[0]), 1e-9);
            // Nine equal values give zero growth in all eight rates.
            assertArrayEquals(new double[8], row(stub.ixnoro_zenzhang(1, 5, 5, 5, 5, 5, 5, 5, 5, 5)[0]), 0);
            stub.dispose();
            // Calling fTrace directly shows that the stub's dispose reached the real instance.
            fTrace.ixnoro_zenzhang(1, 1, 2, 3, 4, 5, 6, 7, 8, 9);
            fail("the instance disposed through the stub answered");
        }
        catch (MWException expected)
        {
        }
        finally
        {
            // Forced unexport releases the port even when calls are still pending.
            UnicastRemoteObject.unexportObject(view, true);
        }
    }

    @Test
    public void errorPaths() throws MWException
    {
        try
        {
            // Eight numbers follow the output count, one more than the seven rates and start
            // value.
            fTrace.ixnoro_shouru(1, 100, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1);
            fail("nine inputs were taken");
        }
        catch (MWException expected)
        {
            assertTrue(expected.getMessage(), expected.getMessage().contains("too many inputs"));
        }
        try
        {
            // The folder is still empty here, so no archive can be found.
            new TargetTrace(fFolder.getRoot().getPath());
            fail("a folder without an archive was opened");
        }
        catch (MWException expected)
        {
            assertTrue(expected.getMessage(), expected.getMessage().contains("ixnoro"));
        }
        // Asking for zero outputs gives an empty array rather than an error.
        assertEquals(0, fTrace.random_experiment(0, 100, 0.05, 0, 5).length);
    }
}
