/*
 * Starts stubs/printer.py once as a child process on a port path under target, then opens a
 * RecieptPrinter on that port before each test and closes it after. A daemon thread copies all of
 * the script's stdout into a shared buffer, which tests search for printed output. GetFWVersion
 * and GetStatus must answer the version and status given to the script.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs each job of RecieptPrinter against the stand-in printer in stubs/, started once at 9600 baud.
 */
public class RecieptPrinterTest
{
	private static final String strPort = "target/ttyPRN";
	private static final String strVersion = "TEST FW 2.7";
	private static Process printerProcess = null;
	/**
	 * StringBuffer is synchronized, which matters because the reader thread appends while tests
	 * call toString.
	 */
	private static final StringBuffer printed = new StringBuffer();

	private final RecieptPrinter printer = new RecieptPrinter();
	private CRDResponse objInit = null;

    @BeforeClass
    public static void StartPrinter() throws Exception
    {
        printerProcess = new ProcessBuilder("python3", "stubs/printer.py", strPort, "--baud", "9600",
                "--version", strVersion, "--status", "5a").redirectError(ProcessBuilder.Redirect.INHERIT).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(printerProcess.getInputStream()));
        // Waits for the script to report ready before any test opens the port; any other first
        // line fails the whole class.
        assertEquals("ready", reader.readLine());
        Thread thPrinted = new Thread(() ->
        {
            try
            {
                // read blocks until the script writes or exits, and returns -1 at exit, which ends
                // the loop.
                for (int c; (c = reader.read()) != -1; )
                {
                    printed.append((char) c);
                }
            }
            catch (Exception ex)
            {
            }
        });
        // Daemon, so the blocked reader does not keep the JVM alive after the tests finish.
        thPrinted.setDaemon(true);
        thPrinted.start();
    }

    @AfterClass
    public static void StopPrinter()
    {
        printerProcess.destroy();
    }

    @Before
    public void Open()
    {
        objInit = printer.Initialize(strPort, 9600);
    }

    @After
    public void Close()
    {
        printer.DeInit();
    }

    @Test
    public void InitializeOpensOnlyAnExistingPort()
    {
        assertEquals("Printer Connected Succesfully", objInit.res);
        // Closes the connection opened by Open first, so the second Initialize starts from a
        // closed printer.
        printer.DeInit();
        assertTrue(printer.Initialize("target/noSuchPort", 9600).res.contains("Port not found"));
    }

    @Test
    public void GetFWVersionReadsThePrintersVersion()
    {
        assertEquals(strVersion, printer.GetFWVersion().res);
    }

    @Test
    public void GetStatusReadsThePaperStatusAsHex()
    {
        // The script was given lowercase 5a, so GetStatus must format the status byte as uppercase
        // hex.
        assertEquals("5A", printer.GetStatus().res);
    }

    @Test
    public void SamplePrintSendsTheReceiptOnlyWhilePrintingIsEnabled() throws Exception
    {
        assertEquals("Printing Not Enabled", printer.SamplePrint().res);
        printer.StartPrint();
        assertEquals("Sample Printing Success", printer.SamplePrint().res);
        printer.StopPrint();
        assertEquals("Printing Not Enabled", printer.SamplePrint().res);
        String strReceipt = new String(Files.readAllBytes(Paths.get("SampleRecepit.txt")), "UTF-8");
        // Uses contains rather than equals because the buffer holds output from every test run so
        // far.
        assertTrue(printed.toString().contains(strReceipt));
    }

    @Test
    public void CutPaperMakesThePrinterCut()
    {
        assertEquals("Cut Success", printer.CutPaper().res);
        assertTrue(printed.toString().contains("--- cut ---"));
    }

    @Test
    public void CallsAfterDeInitReportTheirError()
    {
        // Closes before the call, so Close later calls DeInit on an already closed printer.
        printer.DeInit();
        assertNotNull(printer.CutPaper().strErrDesc);
    }
}
