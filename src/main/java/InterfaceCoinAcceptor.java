/**
 * Callback that receives an int code each time a coin is accepted.
 */
public interface InterfaceCoinAcceptor {
    void CoinAcceptedEvent(int nkeycode);
}
