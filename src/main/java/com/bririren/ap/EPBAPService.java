/*
 * Client-side JAX-WS service that locates the WSDL and hands out typed EPBAP proxies for the
 * EPB_APPort endpoint. The static initializer parses the fixed WSDL URL once. If parsing fails, it
 * keeps the exception, which only the constructors without a URL argument rethrow through
 * __getWsdlLocation. The constructors that take a URL skip that check entirely.
 */
package com.bririren.ap;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "EPB_APService", targetNamespace = "http://ap.service.example/", wsdlLocation = "http://203.0.113.10:8080/ap/service?wsdl")
public class EPBAPService
    extends Service
{

    private final static URL EPBAPSERVICE_WSDL_LOCATION;
    /**
     * Holds the parse failure so class loading still succeeds and the error surfaces only when a
     * default-location constructor runs.
     */
    private final static WebServiceException EPBAPSERVICE_EXCEPTION;
    private final static QName EPBAPSERVICE_QNAME = new QName("http://ap.service.example/", "EPB_APService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://203.0.113.10:8080/ap/service?wsdl");
        } catch (MalformedURLException ex) {
            // Wraps the checked exception in an unchecked one, so it can later be thrown from a
            // constructor.
            e = new WebServiceException(ex);
        }
        EPBAPSERVICE_WSDL_LOCATION = url;
        EPBAPSERVICE_EXCEPTION = e;
    }

    public EPBAPService() {
        super(__getWsdlLocation(), EPBAPSERVICE_QNAME);
    }

    public EPBAPService(WebServiceFeature... features) {
        super(__getWsdlLocation(), EPBAPSERVICE_QNAME, features);
    }

    /**
     * Bypasses the stored location and its possible error, letting a caller point at another copy
     * of the WSDL.
     */
    public EPBAPService(URL wsdlLocation) {
        super(wsdlLocation, EPBAPSERVICE_QNAME);
    }

    public EPBAPService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, EPBAPSERVICE_QNAME, features);
    }

    public EPBAPService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public EPBAPService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns EPBAP
     */
    @WebEndpoint(name = "EPB_APPort")
    public EPBAP getEPBAPPort() {
        return super.getPort(new QName("http://ap.service.example/", "EPB_APPort"), EPBAP.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns EPBAP
     */
    @WebEndpoint(name = "EPB_APPort")
    public EPBAP getEPBAPPort(WebServiceFeature... features) {
        // Features not passed here keep their default values on the returned proxy.
        return super.getPort(new QName("http://ap.service.example/", "EPB_APPort"), EPBAP.class, features);
    }

    private static URL __getWsdlLocation() {
        // Exactly one field is non-null: either the parsed URL or the wrapped exception.
        if (EPBAPSERVICE_EXCEPTION!= null) {
            throw EPBAPSERVICE_EXCEPTION;
        }
        return EPBAPSERVICE_WSDL_LOCATION;
    }

}
