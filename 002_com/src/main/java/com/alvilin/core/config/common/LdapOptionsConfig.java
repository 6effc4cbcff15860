package com.alvilin.core.config.common;

import com.ibm.bpm.config.model.bean.LdapOption;
import com.ibm.bpm.config.wrapper.ConfigurationSpi;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class LdapOptionsConfig implements Serializable{

    private static final long serialVersionUID = 1L;

	private LdapOptionConfig[] ldapOption = null;

	/**
	 * Built once from the server options and then cached. Options with a null value are skipped,
	 * and the array holds only the kept options. For example, 5 options
	 * with 2 null values give 3 entries.
	 */
	public LdapOptionConfig[] getLdapOption(){

		if (ldapOption != null){
			return ldapOption;
		}

		List<LdapOption> options = ConfigurationSpi.getLdapOptions();

		LdapOptionConfig[] adapterLdapOptions = new LdapOptionConfig[options.size()];
		int i=0;
		for (LdapOption option : options){
			if (option.getValue() != null){
				LdapOptionConfig adapterLdapOption = new LdapOptionConfig();
				adapterLdapOption.setName(option.getName());
				adapterLdapOption.setValue(option.getValue());
				adapterLdapOptions[i++] = adapterLdapOption;
			}
		}

		ldapOption = Arrays.copyOf(adapterLdapOptions, i);

		return ldapOption;
	}

	/**
	 * Forces the options to be built and cached now.
	 */
	public void preloadWCCMProperties(){
		getLdapOption();
	}
}
