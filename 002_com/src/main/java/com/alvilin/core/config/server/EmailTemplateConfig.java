/*
 * Holds email template settings: two template strings, two plain flags and five link strings. Each
 * link getter treats null or empty as unconfigured, asks the EndpointService for an
 * external-client URL for one scenario and web application, stores the result in the field and
 * returns it, so later calls reuse the cached value. Three of them append a fixed path to the
 * service URL, while an explicitly set link is returned unchanged with no suffix.
 */
package com.alvilin.core.config.server;

import com.ibm.bpm.crconfig.BPMContextRootConfigService;
import com.ibm.bpm.endpoint.EndpointService;
import com.ibm.bpm.endpoint.EndpointServiceFactory;
import com.ibm.bpm.endpoint.EndpointServiceScenario;

public class EmailTemplateConfig {
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2002, 2015.\n\n";
    private String process;
    private String noProcess;
    private String clientLink;
    private String portalLink;
    private String portalRunTaskLink;
    private String portalProcessInfoLink;
    /**
     * Both flags default to false and involve no lookup; they are read back exactly as set.
     */
    private boolean useGadget = false;
    private String gadgetLink;
    private boolean skipJsonPart = false;

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getNoProcess() {
        return noProcess;
    }

    public void setNoProcess(String noProcess) {
        this.noProcess = noProcess;
    }

    public String getClientLink() {
    		// smart get for default client link value per scenario when none is configured
    	    if (clientLink == null || "".equals(clientLink)) {
    	    	EndpointService epService = EndpointServiceFactory.getInstance();
    	    	clientLink = epService.getEndpointUrl(EndpointServiceScenario.SERVER_EMAIL_TEMPLATE_CLIENT_LINK, EndpointServiceScenario.EXTERNAL_CLIENT, 
    						   						  BPMContextRootConfigService.BPM_WARNAME_ALRANO);
    	    }
        	return clientLink;
    }

    public void setClientLink(String clientLink) {
        this.clientLink = clientLink;
    }

    public String getPortalLink() {
    	// smart get for default portal link value per scenario when none is configured
	    if (portalLink == null || "".equals(portalLink)) {
	    	EndpointService epService = EndpointServiceFactory.getInstance();
	    	portalLink = epService.getEndpointUrl(EndpointServiceScenario.SERVER_EMAIL_PORTAL_LINK, EndpointServiceScenario.EXTERNAL_CLIENT, 
	    									      BPMContextRootConfigService.BPM_WARNAME_RESPONSIVEPORTAL);
	    }
        return portalLink;
    }

    public void setPortalLink(String portalLink) {
        this.portalLink = portalLink;
    }

    public String getPortalRunTaskLink() {
    	// smart get for default portal run task link value per scenario when none is configured
	    if (portalRunTaskLink == null || "".equals(portalRunTaskLink)) {
	    	EndpointService epService = EndpointServiceFactory.getInstance();
	    	portalRunTaskLink = epService.getEndpointUrl(EndpointServiceScenario.SERVER_EMAIL_PORTAL_RUN_TASK_LINK, 
	    									             EndpointServiceScenario.EXTERNAL_CLIENT, 
	    									             BPMContextRootConfigService.BPM_WARNAME_PROCESSPORTAL);
	    	// The suffix is added only to a service-derived base, so a base B becomes
	    	// B/dashboards/TWP/BPM_WORK?tw.local.view=taskcompletion&tw.local.taskid={2}, with the
	    	// {2} token kept literal here; a null base skips this and leaves the field null for
	    	// another lookup next time.
	    	if (portalRunTaskLink != null) {
	    		// turn into URL with query param "view"
	    		portalRunTaskLink = portalRunTaskLink + "/dashboards/TWP/BPM_WORK?tw.local.view=taskcompletion&tw.local.taskid={2}";
	    	}
	    }
        return portalRunTaskLink;
    }

    public void setPortalRunTaskLink(String portalRunTaskLink) {
        this.portalRunTaskLink = portalRunTaskLink;
    }
    
    public String getPortalProcessInfoLink() {
    	// smart get for default portal process info link value per scenario when none is configured
	    if (portalProcessInfoLink == null || "".equals(portalProcessInfoLink)) {
	    	EndpointService epService = EndpointServiceFactory.getInstance();
	    	portalProcessInfoLink = epService.getEndpointUrl(EndpointServiceScenario.SERVER_EMAIL_PORTAL_PROCESS_INFO_LINK, 
	    									                 EndpointServiceScenario.EXTERNAL_CLIENT, 
	    									                 BPMContextRootConfigService.BPM_WARNAME_PROCESSPORTAL);
	    	// For a base B the cached value becomes B/launchInstanceUI?instanceId={6}, with {6}
	    	// left unexpanded; a link set through the setter gets no suffix.
	    	if (portalProcessInfoLink != null) {
		    	portalProcessInfoLink = portalProcessInfoLink + "/launchInstanceUI?instanceId={6}";
	    	}
	    }
        return portalProcessInfoLink;
    }

    public void setPortalProcessInfoLink(String portalProcessInfoLink) {
        this.portalProcessInfoLink = portalProcessInfoLink;
    }

    public boolean isUseGadget() {
        return useGadget;
    }

    public void setUseGadget(boolean useGadget) {
        this.useGadget = useGadget;
    }

    public String getGadgetLink() {
    	// smart get for default gadget link value per scenario when none is configured
	    if (gadgetLink == null || "".equals(gadgetLink)) {
	    	EndpointService epService = EndpointServiceFactory.getInstance();
	    	gadgetLink = epService.getEndpointUrl(EndpointServiceScenario.SERVER_EMAIL_GADGET_LINK, EndpointServiceScenario.EXTERNAL_CLIENT, 
						  					      BPMContextRootConfigService.BPM_WARNAME_PROCESSPORTAL);
	    	// Without this guard, appending to null would yield a string beginning with "null";
	    	// the guard also keeps the field null so the next call looks up again.
	    	if (gadgetLink != null) {
	    		gadgetLink = gadgetLink + "/gadgets/OpenSocial/BPMOpenSocialGadget.xml";
	    	}
	    }
        return gadgetLink;
    }

    public void setGadgetLink(String gadgetLink) {
        this.gadgetLink = gadgetLink;
    }

    public boolean isSkipJsonPart() {
        return skipJsonPart;
    }

    public void setSkipJsonPart(boolean skipJsonPart) {
        this.skipJsonPart = skipJsonPart;
    }
}
