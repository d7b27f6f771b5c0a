/*
 * Drives a serial receipt printer through one port that every instance shares in a static field.
 * Initialize opens that port and must run first. The query and cut methods each write a short
 * command, wait one second, and then read a reply or assume success. StartPrint and StopPrint only
 * flip static flags, and SamplePrint sends the receipt file only while the start flag is set. Each
 * method returns a CRDResponse and puts failures in strErrDesc, except Initialize, which reports
 * them in res.
 */
import java.nio.file.Files;
import java.nio.file.Paths;

import jssc.SerialPort;

public class RecieptPrinter
{
	/**
	 * Static, so all instances write to the same port, and only Initialize replaces it.
	 */
	private static SerialPort serialPort = null;
	private static SerialPort serialPort1 = null;
	public static Thread thCoinAccept = null;
	/**
	 * Gates SamplePrint; StartPrint sets it true and StopPrint sets it false, each setting
	 * StopPrint to the opposite value.
	 */
	public static Boolean StartPrint = false;
	public static Boolean StopPrint = false;

     public CRDResponse Initialize(String strComPort, int iBaudRate)
    {
      CRDResponse obj = new  CRDResponse();

        try
        {
            // Closes the port of an earlier Initialize that DeInit did not close.
            if (serialPort != null && serialPort.isOpened())
            {
                serialPort.closePort();
            }
            // A new SerialPort object is made on each call, and an exception from opening it ends
            // up in res through the catch.
            serialPort = new SerialPort(strComPort);
            if (serialPort != null)
            {
                if (serialPort.openPort())
                {
                    // Sets the port to the given baud rate, 8 data bits, 1 stop bit and no parity.
                    serialPort.setParams(iBaudRate, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
                    obj.res ="Printer Connected Succesfully";
                }
                else {
                    obj.res ="Communication Failure";
                }
            }
            else {
                obj.res ="Communication Failure";
            }

        }
        catch (Exception e)
        {
            // Unlike the other methods, Initialize reports exceptions in res rather than
            // strErrDesc, so callers must check res here.
            obj.res =e.toString();
        }
        return obj;
    }
    
    
 
   public CRDResponse GetFWVersion()
    {
      CRDResponse objCRDResponse = new CRDResponse();

        try
        {
          // GS I A: request the firmware version
          byte[] command=new byte[3];
          command[0] = 0x1D ;  
          command[1] = 0x49  ;
          command[2] = 0x41 ;
                   

          // If Initialize has not run, serialPort is null and this throws; the catch then records
          // the error in strErrDesc.
          serialPort.writeBytes(command);

          // The one-second pause gives the printer time to answer, and readString returns only
          // what has arrived by then.
          Thread.sleep(1000);
          objCRDResponse.res = serialPort.readString();

        }
        catch (Exception ex)
        {
            objCRDResponse.strErrDesc = ex.getMessage();
            ex.printStackTrace();
        }

        return objCRDResponse;
    }
    
  
    public CRDResponse GetStatus()
    {
      CRDResponse objCRDResponse = new CRDResponse();
        int decimal = 0;
        try
        {
          // GS r 1: request the paper sensor status
          byte[] command=new byte[3];
          command[0] = 0x1D;
          command[1] = 0x72 ;
          command[2] = 0x01;
          

          serialPort.writeBytes(command);

          Thread.sleep(1000);
          objCRDResponse.res = serialPort.readHexString();
          // the reply is hex text, so the first byte is parsed in base 16
          decimal = Integer.parseInt(objCRDResponse.res.substring(0, 2), 16);
          System.out.println("decimal : "+decimal);
        }
        catch (Exception ex)
        {
            objCRDResponse.strErrDesc = ex.getMessage();
            ex.printStackTrace();
        }

        return objCRDResponse;
    }

    public CRDResponse SamplePrint()
    {
      CRDResponse objCRDResponse = new CRDResponse();
        try
        {
            if(StartPrint)
            {
                // The path is relative, so the file is read from the process's working directory
                // and its bytes are sent to the printer unchanged.
                byte[] receipt = Files.readAllBytes(Paths.get("SampleRecepit.txt"));
                serialPort.writeBytes(receipt);
                Thread.sleep(1000);
                objCRDResponse.res = "Sample Printing Success";
            }
            else
            {
                objCRDResponse.res = "Printing Not Enabled";
            }

        }
        catch (Exception ex)
        {
            objCRDResponse.strErrDesc = ex.toString();
            ex.printStackTrace();
        }

        return objCRDResponse;
    }

     public CRDResponse DeInit()
    {
      CRDResponse objCRDResponse = new CRDResponse();
        try
        {
          // The static field keeps the closed port object, so a later Initialize finds it not open
          // and opens a new one.
          serialPort.closePort();
          objCRDResponse.res = "DeInitialize Printer Success";

        }
        catch (Exception ex)
        {
            objCRDResponse.strErrDesc = ex.toString();
            ex.printStackTrace();
        }

        return objCRDResponse;
    }
    
   
    public CRDResponse CutPaper()
    {
      CRDResponse objCRDResponse = new CRDResponse();
        try
        {
          // ESC i: cut the paper
          byte[] command=new byte[2];
          command[0] = 0x1B ;
          command[1] = 0x69 ;
                    

          serialPort.writeBytes(command);

          // No reply is read, so "Cut Success" only means the bytes were written without an
          // exception.
          Thread.sleep(1000);
          objCRDResponse.res = "Cut Success";

        }
        catch (Exception ex)
        {
            objCRDResponse.strErrDesc = ex.getMessage();
            ex.printStackTrace();
        }

        return objCRDResponse;
    }
    
    
    public CRDResponse StartPrint()
    {
      CRDResponse objCRDResponse = new CRDResponse();
        
        try
        {
            // Both flags are set together, so they stay opposite once StartPrint or StopPrint has
            // run.
            StopPrint = false;
            StartPrint = true;
            objCRDResponse.res = "Printer Ready To Print";
            
        }
        catch (Exception ex)
        {
            objCRDResponse.strErrDesc = ex.getMessage();
            ex.printStackTrace();
        }
        
        return objCRDResponse;
    }


    public CRDResponse StopPrint()
    {
      CRDResponse objCRDResponse = new CRDResponse();
        try
        {
            StopPrint = true;
            StartPrint = false;
            objCRDResponse.res = "Successfully ends Printing";
        }
        catch (Exception ex)
        {
            objCRDResponse.strErrDesc = ex.getMessage();
            ex.printStackTrace();
        }

        return objCRDResponse;
    }


}
