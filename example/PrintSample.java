/**
 * Runs each call of RecieptPrinter in turn against the printer on the given port and baud rate,
 * printing what each call answers.
 */
public class PrintSample
{
    public static void main(String[] args)
    {
        RecieptPrinter printer = new RecieptPrinter();
        show("Initialize", printer.Initialize(args[0], Integer.parseInt(args[1])));
        show("GetFWVersion", printer.GetFWVersion());
        show("GetStatus", printer.GetStatus());
        show("SamplePrint", printer.SamplePrint());
        show("StartPrint", printer.StartPrint());
        show("SamplePrint", printer.SamplePrint());
        show("CutPaper", printer.CutPaper());
        show("StopPrint", printer.StopPrint());
        show("DeInit", printer.DeInit());
    }

    private static void show(String strCall, CRDResponse objCRDResponse)
    {
        System.out.println(strCall + ": res=" + objCRDResponse.res + " strErrDesc=" + objCRDResponse.strErrDesc);
    }
}
