/**
 * Holds one printer call's result text in res, or its error in strErrDesc.
 */
public class CRDResponse {

		public String strErrDesc;
		public String res;
}
