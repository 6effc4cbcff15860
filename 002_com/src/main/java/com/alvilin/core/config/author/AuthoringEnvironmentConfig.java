/*
 * Serializable settings bean for the authoring environment: nested template, formatting, MIME
 * type, inspector and asset link configuration, repository timing values, flags, and a set of URL
 * prefixes and switches resolved on demand. Each on-demand getter returns the field when it
 * already holds a usable value. Otherwise it asks EndpointService, BPMContextRootConfigService or
 * ConfigurationSpi, then stores the answer in the field so later calls skip the lookup. A value
 * already in the field, restored by deserialization or put there by one of the few setters,
 * therefore wins over the lookup. preloadWCCMProperties runs every on-demand getter once, so the
 * values are filled before the bean is used.
 */
package com.alvilin.core.config.author;

import com.ibm.bpm.config.model.simpleType.EnvironmentType;
import com.ibm.bpm.config.wrapper.ConfigurationSpi;
import com.ibm.bpm.crconfig.BPMContextRootConfigService;
import com.ibm.bpm.crconfig.BPMContextRootConfigServiceFactory;
import com.ibm.bpm.endpoint.EndpointService;
import com.ibm.bpm.endpoint.EndpointServiceFactory;
import com.ibm.bpm.endpoint.EndpointServiceScenario;
import com.gartaro.annotation.serialization.DefaultValueSafe;
import com.alvilin.client.event.SequencedStateDeltaManagerConfig;

import java.io.Serializable;

public class AuthoringEnvironmentConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null or empty means not yet resolved; getImagesPrefix fills it from the endpoint service on
	 * first use.
	 */
	private String imagesPrefix = null;

	/**
	 * Stays null unless the deployment environment is ProcessCenter, because getWebPDPrefix only
	 * looks it up in that environment.
	 */
	private String webPDPrefix = null;

	/**
	 * Plain array with no lazy lookup; its accessors store and return the same reference.
	 */
	private ProcessTimingConfig[] processTiming;

	private String twqlWizardDisplayTransformation;

	private String twqlWizardSerieTransformation;

	private AEBPDConfig bpd;

	private AEServiceConfig service;

	private boolean addRedirectUrlCredentials;

	private boolean usePortalForPreview;


	private String portalPrefix = null;
	
	/**
	 * Resolved against the same BPM_WARNAME_ALRANO web app as imagesPrefix, but through the
	 * AE_SERVLET_PREFIX scenario.
	 */
	private String servletPrefix = null;

	/**
	 * Like webPDPrefix, this is only resolved when the environment type is ProcessCenter.
	 */
	private String repositoryPrefix = null;
	
	private String webapiPrefix = null;
	
	private String bpmRestServiceCRPrefix = null;

	private boolean encodeRedirectUrlCredentials;
	
	/**
	 * Null until getProcessHelpAccessRole reads it from ConfigurationSpi; unlike the prefix
	 * fields, an empty string counts as resolved here.
	 */
	private String processHelpAccessRole = null;
	
	private SequencedStateDeltaManagerConfig libraryEventStreamManager;
	
	/**
	 * The four repository timing values are plain ints with no lookup; they stay 0 unless a setter
	 * or deserialization supplies them.
	 */
	private int repositoryPingDelay;

	private int repositorySlowPingTime;
	
	private int repositoryBrokenPingTime;
	
	private int repositoryMaxWaitDuringShutdown;
	
	private InspectorConfig inspector;
	
	/**
	 * Boxed so that null can mark a value not yet read; once isHttpProtocolOnly or the setter
	 * stores a value, ConfigurationSpi is no longer consulted.
	 */
	private Boolean httpProtocolOnly = null;
	
	private boolean isDeploySnapshotUsingHttps;
	
	/**
	 * Null marks a value not yet read from ConfigurationSpi; the setter accepts null, which makes
	 * the next getter call read it again.
	 */
	private Boolean suppressRedirectUrlPassword = null;
	
	private String socialBusWebAppPrefix = null;
	
	private String processPortalPrefix = null;
	
	private String bpmassetPrefix = null;

	/**
	 * Checked only for null, so an empty context root is kept rather than looked up again.
	 */
	private String webViewerWebAppPrefix = null;
	
	private String restGatewayPrefix = null;
	
	@DefaultValueSafe
	private String responsivePortalPrefix = null;

	@DefaultValueSafe
	private String allowedDocumentationTags = null;
	
	/**
	 * Checked only for null by getKcPrefix; the setter that writes it is named setKcUrlPrefix.
	 */
	@DefaultValueSafe
	private String kcPrefix = null;

	/**
	 * @return the twqlWizardDisplayTransformation
	 */
	public String getTwqlWizardDisplayTransformation() {
		return this.twqlWizardDisplayTransformation;
	}

	/**
	 * @param twqlWizardDisplayTransformation
	 *            the twqlWizardDisplayTransformation to set
	 */
	public void setTwqlWizardDisplayTransformation(String twqlWizardDisplayTransformation) {
		this.twqlWizardDisplayTransformation = twqlWizardDisplayTransformation;
	}

	/**
	 * @return the twqlWizardSerieTransformation
	 */
	public String getTwqlWizardSerieTransformation() {
		return this.twqlWizardSerieTransformation;
	}

	/**
	 * @param twqlWizardSerieTransformation
	 *            the twqlWizardSerieTransformation to set
	 */
	public void setTwqlWizardSerieTransformation(String twqlWizardSerieTransformation) {
		this.twqlWizardSerieTransformation = twqlWizardSerieTransformation;
	}

	/**
	 * @return the imagesPrefix
	 */
	public String getImagesPrefix() {
		// Empty is treated as unresolved. If the endpoint service answers with an empty string,
		// the lookup repeats on every call: a stored "" leads to a fresh getEndpointUrl call each
		// time.
		if (imagesPrefix != null && !"".equals(imagesPrefix)) {
			return this.imagesPrefix;
		}
		final EndpointService epService = EndpointServiceFactory.getInstance();
		// Asks for the external-client URL of the AE_IMAGES_PREFIX scenario on the
		// BPM_WARNAME_ALRANO web app and caches it in the field.
		this.imagesPrefix = epService.getEndpointUrl(EndpointServiceScenario.AE_IMAGES_PREFIX, EndpointServiceScenario.EXTERNAL_CLIENT,
				BPMContextRootConfigService.BPM_WARNAME_ALRANO);

		return this.imagesPrefix;
	}
	
	public String getWebPDPrefix() {
		if (webPDPrefix != null && !"".equals(webPDPrefix)) {
			return this.webPDPrefix;
		}
		
		// The environment type is read on every call that reaches this line, because a result
		// outside ProcessCenter is never cached.
		EnvironmentType envType = ConfigurationSpi.getDeploymentEnvironmentEnvType();
		// Outside ProcessCenter the field is left as it was, so the method returns null or an
		// empty string.
		if(envType == EnvironmentType.ProcessCenter){
			final EndpointService epService = EndpointServiceFactory.getInstance();
			this.webPDPrefix = epService.getEndpointUrl(EndpointServiceScenario.AE_WEB_PD_PREFIX, EndpointServiceScenario.EXTERNAL_CLIENT,
					BPMContextRootConfigService.BPM_WARNAME_WEBPD);
		}
		
		return this.webPDPrefix;
	}
	
	public String getRestGatewayPrefix() {
	    if (restGatewayPrefix != null && !"".equals(restGatewayPrefix)) {
	        return this.restGatewayPrefix;
	    }

	    final EndpointService epService = EndpointServiceFactory.getInstance();
	    // Same resolve-and-cache pattern as the other prefixes, using the REST gateway scenario
	    // and web app name.
	    this.restGatewayPrefix = epService.getEndpointUrl(EndpointServiceScenario.AE_REST_GATEWAY_CR_PREFIX, EndpointServiceScenario.EXTERNAL_CLIENT,
	            BPMContextRootConfigService.BPM_WARNAME_REST_GATEWAY);

	    return this.restGatewayPrefix;
	}

	/**
	 * @return the socialBusWebAppPrefix
	 */
	public String getSocialBusWebAppPrefix() {
		if (socialBusWebAppPrefix!=null && !"".equals(socialBusWebAppPrefix)) {
			return this.socialBusWebAppPrefix;
		}
		EndpointService epService = EndpointServiceFactory.getInstance();
		// Resolved for an external client, like the other prefixes, and then kept in the field for
		// later calls.
		this.socialBusWebAppPrefix = epService.getEndpointUrl(EndpointServiceScenario.AE_SOCIALBUS_WEBAPP_PREFIX,
		EndpointServiceScenario.EXTERNAL_CLIENT, BPMContextRootConfigService.BPM_WARNAME_SOCIALBUSWEB);
		return this.socialBusWebAppPrefix;
	}

	/**
	 * @return the processTiming
	 */
	public ProcessTimingConfig[] getProcessTiming() {
		return this.processTiming;
	}

	/**
	 * @param processTiming
	 *            the processTiming to set
	 */
	public void setProcessTiming(ProcessTimingConfig[] processTiming) {
		this.processTiming = processTiming;
	}

	/**
	 * @return the bpd
	 */
	public AEBPDConfig getBpd() {
		return this.bpd;
	}

	/**
	 * @param bpd
	 *            the bpd to set
	 */
	public void setBpd(AEBPDConfig bpd) {
		this.bpd = bpd;
	}

	/**
	 * @return the service
	 */
	public AEServiceConfig getService() {
		return this.service;
	}

	/**
	 * @param service
	 *            the service to set
	 */
	public void setService(AEServiceConfig service) {
		this.service = service;
	}
	
	/**
	 * Indicates if the password should be added to the library's external redirect url or not.
	 * @return whether to suppress the password or not
	 */
	public Boolean isSuppressRedirectUrlPassword() {
		// Only null forces a lookup; a stored false is returned without asking ConfigurationSpi
		// again.
		if (suppressRedirectUrlPassword!=null) {
			return suppressRedirectUrlPassword;
		}
		suppressRedirectUrlPassword = ConfigurationSpi.isSuppressRedirectUrlPassword();
	  return suppressRedirectUrlPassword;
	}
	
	public void setSuppressRedirectUrlPassword(Boolean suppressRedirectUrlPassword) {
		this.suppressRedirectUrlPassword = suppressRedirectUrlPassword;
	}

	/**
	 * @return the addRedirectUrlCredentials
	 */
	public boolean isAddRedirectUrlCredentials() {
		return this.addRedirectUrlCredentials;
	}

	/**
	 * @param addRedirectUrlCredentials
	 *            the addRedirectUrlCredentials to set
	 */
	public void setAddRedirectUrlCredentials(boolean addRedirectUrlCredentials) {
		this.addRedirectUrlCredentials = addRedirectUrlCredentials;
	}

	/**
	 * @return the usePortalForPreview
	 */
	public boolean isUsePortalForPreview() {
		return this.usePortalForPreview;
	}

	/**
	 * @param usePortalForPreview
	 *            the usePortalForPreview to set
	 */
	public void setUsePortalForPreview(boolean usePortalForPreview) {
		this.usePortalForPreview = usePortalForPreview;
	}

	/**
	 * @return the portalPrefix
	 */
	public String getPortalPrefix() {
		if (portalPrefix != null && !"".equals(portalPrefix)) {
			return this.portalPrefix;
		}

		final EndpointService epService = EndpointServiceFactory.getInstance();
		this.portalPrefix = epService.getEndpointUrl(EndpointServiceScenario.AE_PORTAL_PREFIX, EndpointServiceScenario.EXTERNAL_CLIENT,
				BPMContextRootConfigService.BPM_WARNAME_PROCESSPORTALSUPPORT);

		return this.portalPrefix;
	}
	
	/**
	 * @return the responsive Portal Prefix
	 */
	public String getResponsivePortalPrefix() {
		if (responsivePortalPrefix != null && !"".equals(responsivePortalPrefix)) {
			return this.responsivePortalPrefix;
		}

		final EndpointService epService = EndpointServiceFactory.getInstance();
		// Uses the AE_TO_PS scenario, as getProcessPortalPrefix and getBpmassetPrefix do; the
		// three differ only in the web app name passed.
		this.responsivePortalPrefix = epService.getEndpointUrl(EndpointServiceScenario.AE_TO_PS, EndpointServiceScenario.EXTERNAL_CLIENT,
				BPMContextRootConfigService.BPM_WARNAME_RESPONSIVEPORTAL);

		return this.responsivePortalPrefix;
	}
	
	/**
	 * @return the processPortalPrefix
	 */
	public String getProcessPortalPrefix() {
		if (processPortalPrefix != null && !"".equals(processPortalPrefix)) {
			return this.processPortalPrefix;
		}

		final EndpointService epService = EndpointServiceFactory.getInstance();
		this.processPortalPrefix = epService.getEndpointUrl(EndpointServiceScenario.AE_TO_PS, EndpointServiceScenario.EXTERNAL_CLIENT,
				BPMContextRootConfigService.BPM_WARNAME_PROCESSPORTAL);
		return this.processPortalPrefix;
	}
	
	/**
	 * @return bpmassetPrefix
	 */
	public String getBpmassetPrefix() {
		if (bpmassetPrefix != null && !"".equals(bpmassetPrefix)) {
			return this.bpmassetPrefix;
		}

		final EndpointService epService = EndpointServiceFactory.getInstance();
		this.bpmassetPrefix = epService.getEndpointUrl(EndpointServiceScenario.AE_TO_PS, EndpointServiceScenario.EXTERNAL_CLIENT,
				BPMContextRootConfigService.BPM_WARNAME_ASSET);
		return this.bpmassetPrefix;
	}
	
	/**
	 * @return webapiPrefix
	 */
	public String getWebapiPrefix() {
		if (webapiPrefix != null && !"".equals(webapiPrefix)) {
			return this.webapiPrefix;
		}

		final EndpointService epService = EndpointServiceFactory.getInstance();
		this.webapiPrefix = epService.getEndpointUrl(EndpointServiceScenario.AE_WEBAPI_PREFIX, EndpointServiceScenario.EXTERNAL_CLIENT,
				BPMContextRootConfigService.BPM_WARNAME_WEBAPI);

		return this.webapiPrefix;
	}

	/**
	 * @return the encodeRedirectUrlCredentials
	 */
	public boolean isEncodeRedirectUrlCredentials() {
		return encodeRedirectUrlCredentials;
	}

	/**
	 * @param encodeRedirectUrlCredentials
	 *            the encodeRedirectUrlCredentials to set
	 */
	public void setEncodeRedirectUrlCredentials(boolean encodeRedirectUrlCredentials) {
		this.encodeRedirectUrlCredentials = encodeRedirectUrlCredentials;
	}
	
	public String getProcessHelpAccessRole() {
		// Only null triggers the lookup, so an empty role returned by ConfigurationSpi is cached
		// and returned on later calls.
		if (processHelpAccessRole != null) {
			return this.processHelpAccessRole;
		}

		this.processHelpAccessRole = ConfigurationSpi.getProcessHelpAccessRole();
		
		return this.processHelpAccessRole;
	}

	/**
	 * @return the servletPrefix
	 */
	public String getServletPrefix() {
		if (this.servletPrefix != null && !"".equals(this.servletPrefix)) {
			return this.servletPrefix;
		}

		final EndpointService epService = EndpointServiceFactory.getInstance();
		this.servletPrefix = epService.getEndpointUrl(EndpointServiceScenario.AE_SERVLET_PREFIX, EndpointServiceScenario.EXTERNAL_CLIENT,
				BPMContextRootConfigService.BPM_WARNAME_ALRANO);
		return this.servletPrefix;
	}

	// Configuration for the formatting templates
	private FormattingTemplatesConfig formattingTemplates;
	
	/**
	 * Plain nested configuration with no lazy lookup; its accessors set and return the same
	 * reference.
	 */
	private MimeTypesConfig mimeTypes;

	/**
	 * @return the formattingTemplate
	 */
	public FormattingTemplatesConfig getFormattingTemplates() {
		return formattingTemplates;
	}

	/**
	 * @param formattingTemplate
	 *            the formattingTemplate to set
	 */
	public void setFormattingTemplates(FormattingTemplatesConfig formattingTemplate) {
		this.formattingTemplates = formattingTemplate;
	}
	
	public MimeTypesConfig getMimeTypes() {
		return mimeTypes;
	}

	public void setMimeTypes(MimeTypesConfig mimeType) {
		this.mimeTypes = mimeType;
	}


	/**
	 * @return the repositoryPrefix
	 */
	public String getRepositoryPrefix() {
		if (repositoryPrefix != null && !"".equals(repositoryPrefix)) {
			return this.repositoryPrefix;
		}
		
		// Same ProcessCenter gate as getWebPDPrefix. In other environments nothing is looked up
		// and the field's current value, null or empty, is returned.
		EnvironmentType envType = ConfigurationSpi.getDeploymentEnvironmentEnvType();
		if(envType == EnvironmentType.ProcessCenter){
			final EndpointService epService = EndpointServiceFactory.getInstance();
			this.repositoryPrefix = epService.getEndpointUrl(EndpointServiceScenario.AE_REPOSITORY_PREFIX, EndpointServiceScenario.EXTERNAL_CLIENT,
					BPMContextRootConfigService.BPM_WARNAME_REPOSITORY);
		}
		
		return this.repositoryPrefix;
	}
	
	/**
	 * @return the bpmRestServiceCRPrefix
	 */
	public String getBpmRestServiceCRPrefix() {
		if (bpmRestServiceCRPrefix != null && !"".equals(bpmRestServiceCRPrefix)) {
			return this.bpmRestServiceCRPrefix;
		}

		final EndpointService epService = EndpointServiceFactory.getInstance();
		// Resolves the REST services prefix through the BPM_WARNAME_REPOSERVICES web app and
		// caches it.
		this.bpmRestServiceCRPrefix = epService.getEndpointUrl(EndpointServiceScenario.AE_BPM_REST_SERVICE_CR_PREFIX, EndpointServiceScenario.EXTERNAL_CLIENT,
				BPMContextRootConfigService.BPM_WARNAME_REPOSERVICES);

		return this.bpmRestServiceCRPrefix;
	}

	/**
	 * @return the libraryEventStreamManager
	 */
	public SequencedStateDeltaManagerConfig getLibraryEventStreamManager() {
		return libraryEventStreamManager;
	}

	/**
	 * @param libraryEventStreamManager
	 *            the libraryEventStreamManager to set
	 */
	public void setLibraryEventStreamManager(SequencedStateDeltaManagerConfig libraryEventStreamManager) {
		this.libraryEventStreamManager = libraryEventStreamManager;
	}

	public int getRepositoryPingDelay() {
		return repositoryPingDelay;
	}

	public void setRepositoryPingDelay(int repositoryPingDelay) {
		this.repositoryPingDelay = repositoryPingDelay;
	}

	public int getRepositorySlowPingTime() {
		return repositorySlowPingTime;
	}

	public void setRepositorySlowPingTime(int repositorySlowPingTime) {
		this.repositorySlowPingTime = repositorySlowPingTime;
	}

	public int getRepositoryMaxWaitDuringShutdown() {
		return repositoryMaxWaitDuringShutdown;
	}

	public void setRepositoryMaxWaitDuringShutdown(int repositoryMaxWaitDuringShutdown) {
		this.repositoryMaxWaitDuringShutdown = repositoryMaxWaitDuringShutdown;
	}

	/**
	 * @return the repositoryBrokenPingTime
	 */
	public int getRepositoryBrokenPingTime() {
		return this.repositoryBrokenPingTime;
	}

	/**
	 * Set the repositoryBrokenPingTime to the provided time.
	 * 
	 * @param repositoryBrokenPingTime
	 *            the repositoryBrokenPingTime to set
	 */
	public void setRepositoryBrokenPingTime(int repositoryBrokenPingTime) {
		this.repositoryBrokenPingTime = repositoryBrokenPingTime;
	}

	/**
	 * Declared among the methods, but serialized like any other instance field.
	 */
	private AssetLinkConfig assetLink;

	/**
	 * Gets the new asset link configuration information.
	 * @return AssetLinks
	 */
	public AssetLinkConfig getAssetLink() {
		return assetLink;
	}

	/**
	 * Sets the new asset link configuration information.
	 * 
	 * @param assetLinks
	 */
	public void setAssetLink(AssetLinkConfig assetLinks) {
		this.assetLink = assetLinks;
	}
	/**
	 * Get the Inspector configuration.
	 * @return inspector
	 */
	public InspectorConfig getInspector() {
		return this.inspector;
	}

	/**
	 * Sets the Inspector configuration.
	 * @param inspector
	 */
	public void setInspector(InspectorConfig inspector) {
		this.inspector = inspector;
	}

	/**
	 * Get the setting whether protocol used in Portal Inspectors should be defaulted to 
	 * HTTP.
	 * @return httpProtocolOnly
	 */
	public boolean isHttpProtocolOnly() {
		if (httpProtocolOnly!=null) {
			return httpProtocolOnly;
		}
		httpProtocolOnly = ConfigurationSpi.isHttpOnly();
		return httpProtocolOnly;
	}
	
	/**
	 * Takes a primitive, so it always stores a non-null value; after that, isHttpProtocolOnly
	 * never consults ConfigurationSpi.
	 */
	public void setHttpProtocolOnly(boolean httpProtocolOnly) {
		this.httpProtocolOnly = httpProtocolOnly;
	}
	/**
	 * Whether composite process snapshots are deployed using HTTPS explicitly.
	 * 
	 * @return true if property is set otherwise false.
	 */
	public boolean isDeploySnapshotUsingHttps() {
		return isDeploySnapshotUsingHttps;
	}
	
	public void setDeploySnapshotUsingHttps(boolean isDeploySnapshotUsingHttps) {
		this.isDeploySnapshotUsingHttps = isDeploySnapshotUsingHttps;
	}
	
	/**
	 * @return the webViewerWebAppPrefix
	 */
	public String getWebviewerWebAppPrefix() {
		if (webViewerWebAppPrefix!=null) {
			return this.webViewerWebAppPrefix;
		}
	
		// Uses the context root service rather than EndpointService, so the stored value is
		// whatever getContextRoot reports for BPM_WARNAME_WEBVIEWER.
		final BPMContextRootConfigService theService = BPMContextRootConfigServiceFactory.getInstance(). 
				getContextRootConfigService();
	
		webViewerWebAppPrefix = theService.getContextRoot(BPMContextRootConfigService.BPM_WARNAME_WEBVIEWER);
		
		return this.webViewerWebAppPrefix;
	}

	/**
	 * Preloads the lazily resolved WCCM properties.
	 */
	public void preloadWCCMProperties() {
		// Each call is made for its caching side effect, and its return value is discarded. The
		// getters touch only their own fields, so the order does not matter. A value that comes
		// back null, or empty where the getter also checks for empty, is looked up again by later
		// getter calls. Empty processHelpAccessRole, webViewerWebAppPrefix and kcPrefix values
		// stay cached.
		getImagesPrefix();
		getPortalPrefix();
		getWebapiPrefix();
		getProcessHelpAccessRole();
		getServletPrefix();
		getRepositoryPrefix();
		getBpmRestServiceCRPrefix();
		isHttpProtocolOnly();
		isSuppressRedirectUrlPassword();
		getSocialBusWebAppPrefix();
		getProcessPortalPrefix();
		getResponsivePortalPrefix();
		getBpmassetPrefix();
		getWebviewerWebAppPrefix();
		getWebPDPrefix();
		getRestGatewayPrefix();
		getKcPrefix();
	}
	
	/**
	 * Plain property with no lookup, unlike the annotated prefix fields beside it; it stays null
	 * unless set.
	 */
	public String getAllowedDocumentationTags() {
		return allowedDocumentationTags;
	}

	public void setAllowedDocumentationTags(String allowedDocumentationTags) {
		this.allowedDocumentationTags = allowedDocumentationTags;
	}
	
	public String getKcPrefix() {
		if (kcPrefix != null) {
			return this.kcPrefix;
		}
		
		// Uses the four-argument getEndpointUrl with a trailing null and the PUBLIC_KC scenario. A
		// null result leaves the field null, so the next call looks it up again.
		kcPrefix = EndpointServiceFactory.getInstance().getEndpointUrl(EndpointServiceScenario.PUBLIC_KC, EndpointServiceScenario.EXTERNAL_CLIENT, BPMContextRootConfigService.BPM_WARNAME_KCCI, null);
		return this.kcPrefix;
	}

	/**
	 * Under JavaBeans naming, this setter defines a property called kcUrlPrefix while the getter
	 * defines kcPrefix, so bean tooling sees them as two separate properties.
	 */
	public void setKcUrlPrefix(String kcPrefix) {
		this.kcPrefix = kcPrefix;
	}
}
