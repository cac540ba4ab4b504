package uk.co.dalsanor.mediaserver;

/**
 * Callbacks for wsdl2code SOAP request events.
 */
public interface IWsdl2CodeEvents {
    void Wsdl2CodeFinished(String methodName, Object result);
    /**
     * Receives transport errors and SOAP faults wrapped as plain Exceptions.
     */
    void Wsdl2CodeFinishedWithException(Exception ex);
    void Wsdl2CodeEndedRequest();
    void Wsdl2CodeStartedRequest();
}
