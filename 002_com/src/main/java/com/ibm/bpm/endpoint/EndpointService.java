package com.ibm.bpm.endpoint;

/**
 * Builds the URL under which a web application of the product is reached in a given scenario.
 * The scenario and the kind of client are EndpointServiceScenario constants.
 */
public interface EndpointService {

    /**
     * @param scenario the scenario the URL is for, or null for none in particular
     * @param clientType EXTERNAL_CLIENT for an absolute URL as outside clients see the server,
     *        RELATIVE for the context root alone, null for an absolute URL of this server itself
     * @param warName the web application, a BPMContextRootConfigService.BPM_WARNAME_ constant
     * @throws IllegalArgumentException when the application has no context root
     */
    public String getEndpointUrl(String scenario, String clientType, String warName);

    /**
     * As the three-argument form, with path (when not null) appended below the context root.
     */
    public String getEndpointUrl(String scenario, String clientType, String warName, String path);
}
