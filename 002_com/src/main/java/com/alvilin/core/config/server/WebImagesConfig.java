package com.alvilin.core.config.server;

import com.ibm.bpm.crconfig.BPMContextRootConfigService;
import com.ibm.bpm.endpoint.EndpointService;
import com.ibm.bpm.endpoint.EndpointServiceFactory;
import com.ibm.bpm.endpoint.EndpointServiceScenario;

public class WebImagesConfig {
	
	private String prefix;

	/**
	 * Return the prefix of the web images endpoint. If no prefix is set, it is looked up
	 * from the endpoint service and made to end with a slash.
	 * @return the prefix of the web images endpoint 
	 */
	public String getPrefix() {
		// A null or empty prefix triggers a lookup, and the result is cached, so later calls skip
		// the endpoint service.
		if (this.prefix == null || "".equals(this.prefix)) {
			EndpointService epService = EndpointServiceFactory.getInstance();
			this.prefix =
					epService.getEndpointUrl(
							EndpointServiceScenario.SERVER_WEBIMAGES_PREFIX, EndpointServiceScenario.RELATIVE,
							BPMContextRootConfigService.BPM_WARNAME_ALRANO);
			// Example: "images" becomes "images/". A prefix set directly is returned as given,
			// without this step.
			if (!this.prefix.endsWith("/")) {
				this.prefix += "/";
			}
		}
		return prefix;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
}
