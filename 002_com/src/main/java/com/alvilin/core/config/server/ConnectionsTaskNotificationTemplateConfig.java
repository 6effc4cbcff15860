/*
 * Holds the pieces used to build task notification posts: body text and several links. The gadget,
 * image and server links are filled lazily: while a field is null or empty its getter resolves it
 * from the endpoint service or the host prefix and stores the result, so a non-empty value given
 * to a setter is returned unchanged. The other three fields are plain stored strings defaulting to
 * empty.
 */
package com.alvilin.core.config.server;

import com.ibm.bpm.config.wrapper.ConfigurationSpi;
import com.ibm.bpm.crconfig.BPMContextRootConfigService;
import com.ibm.bpm.endpoint.EndpointService;
import com.ibm.bpm.endpoint.EndpointServiceFactory;
import com.ibm.bpm.endpoint.EndpointServiceScenario;

public class ConnectionsTaskNotificationTemplateConfig {
	private String postBody = "";
	private String connectionsActivityStreamLink = "";
	private String connectionsAtomProfileLink = "";
	private String serverLink = "";
	private String activityStreamImageLink = "";
	private String gadgetLink = "";
	
	public String getGadgetLink() {
		if (gadgetLink == null || "".equals(gadgetLink))
    	{
    		EndpointService epService = EndpointServiceFactory.getInstance();
    		// Resolves the process portal's URL for external clients; a null result skips the
    		// suffix and stays null, so the next call looks it up again.
    		gadgetLink = epService.getEndpointUrl(EndpointServiceScenario.SERVER_TASK_NOTIFICATION_GADGET_LINK, EndpointServiceScenario.EXTERNAL_CLIENT,
    				BPMContextRootConfigService.BPM_WARNAME_PROCESSPORTAL);
    		if (gadgetLink != null)
    		{
    			gadgetLink += "/gadgets/OpenSocial/BPMOpenSocialGadget.xml";
    		}
    	}
    	return gadgetLink;
	}
	public void setGadgetLink(String gadgetLink) {
		this.gadgetLink = gadgetLink;
	}
	public String getActivityStreamImageLink() {
		if (activityStreamImageLink == null || "".equals(activityStreamImageLink))
    	{
    		EndpointService epService = EndpointServiceFactory.getInstance();
    		activityStreamImageLink = epService.getEndpointUrl(EndpointServiceScenario.SERVER_ACTIVITY_STREAM_IMAGE_LINK, EndpointServiceScenario.EXTERNAL_CLIENT,
    				BPMContextRootConfigService.BPM_WARNAME_PROCESSPORTAL);
    		if (activityStreamImageLink != null)
    		{
    			// Same pattern as getGadgetLink, with the image path appended instead.
    			activityStreamImageLink += "/com/ibm/bpm/social/img/Bpm_connections_48x48.png";
    		}
    	}
    	return activityStreamImageLink;
	}
	public void setActivityStreamImageLink(String activityStreamImageLink) {
		this.activityStreamImageLink = activityStreamImageLink;
	}
	public String getServerLink() {
		if (serverLink == null || "".equals(serverLink))
    	{
			// Unlike the two endpoint links, the host prefix is stored as returned, with nothing
			// appended.
			serverLink = ConfigurationSpi.getHostPrefix();
    	}
		return serverLink;
	}
	public void setServerLink(String serverLink) {
		this.serverLink = serverLink;
	}
	public String getConnectionsAtomProfileLink() {
		return connectionsAtomProfileLink;
	}
	public void setConnectionsAtomProfileLink(String connectionsAtomProfileLink) {
		this.connectionsAtomProfileLink = connectionsAtomProfileLink;
	}
	public String getConnectionsActivityStreamLink() {
		return connectionsActivityStreamLink;
	}
	public void setConnectionsActivityStreamLink(String connectionsActivityStreamLink) {
		this.connectionsActivityStreamLink = connectionsActivityStreamLink;
	}
	public String getPostBody() {
		return postBody;
	}
	public void setPostBody(String postBody) {
		this.postBody = postBody;
	}
}
