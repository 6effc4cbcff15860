/*
 * Serializable bean holding one array of service template configurations; the setter stores the
 * array reference as given and the getter returns that same array.
 */
package com.alvilin.core.config.author;

import java.io.Serializable;

public class AEServiceConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private ServiceTemplateConfig[] template;

	public ServiceTemplateConfig[] getTemplate() {
		return template;
	}

	public void setTemplate(ServiceTemplateConfig[] template) {
		this.template = template;
	}

}
