/*
 * Describes one flow component type with the same shape as BPDConnectionConfig. It holds a name, a
 * display name, and model, modeling UI, DAO and worker sub-configurations, each of which holds a
 * factory class name.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

public class BPDFlowComponentConfig implements Serializable{
	private static final long serialVersionUID = 1L;

	/**
	 * Key that BPDComponentsConfig.findFlowComponentByName compares with equals. Among entries
	 * that share a name, the first one is returned.
	 */
	private String	name;
	private String	displayName;
	private BPDFlowComponentModelConfig	model;
	private BPDFlowComponentAEConfig	modelingEnvironmentUi;
	private BPDFlowComponentDAOConfig	dao;
	private BPDFlowComponentWorkerConfig	worker;

	public BPDFlowComponentDAOConfig getDao()
	{
		return this.dao;
	}

	public void setDao(BPDFlowComponentDAOConfig dao)
	{
		this.dao = dao;
	}


	public String getDisplayName()
	{
		return this.displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}


	public BPDFlowComponentModelConfig getModel()
	{
		return this.model;
	}

	public void setModel(BPDFlowComponentModelConfig model)
	{
		this.model = model;
	}


	public BPDFlowComponentAEConfig getModelingEnvironmentUi()
	{
		return this.modelingEnvironmentUi;
	}

	public void setModelingEnvironmentUi(BPDFlowComponentAEConfig modelingEnvironmentUi)
	{
		this.modelingEnvironmentUi = modelingEnvironmentUi;
	}


	public String getName()
	{
		return this.name;
	}

	public void setName(String name)
	{
		this.name = name;
	}


	public BPDFlowComponentWorkerConfig getWorker()
	{
		return this.worker;
	}

	public void setWorker(BPDFlowComponentWorkerConfig worker)
	{
		this.worker = worker;
	}
}
