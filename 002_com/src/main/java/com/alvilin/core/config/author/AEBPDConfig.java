/*
 * Serializable bean holding one array of BPD template configurations; the setter stores the array
 * reference as given and the getter returns that same array.
 */
package com.alvilin.core.config.author;

import java.io.Serializable;

public class AEBPDConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private BPDTemplateConfig[] template;

	public BPDTemplateConfig[] getTemplate() {
		return template;
	}

	public void setTemplate(BPDTemplateConfig[] template) {
		this.template = template;
	}

}
