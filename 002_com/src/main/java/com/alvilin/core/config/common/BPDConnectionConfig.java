/*
 * Describes one connection type: its name, display name, and four sub-configurations that each
 * name a factory class, for the model, the modeling UI, the DAO and the worker.
 * BPDComponentsConfig.findConnectionByName selects an instance by its name field.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

public class BPDConnectionConfig implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Lookup key compared with equals by BPDComponentsConfig. If it is left null, this entry can
	 * never match a lookup.
	 */
	private String	name;
	private String	displayName;
	private BPDConnectionModelConfig	model;
	private BPDConnectionAEConfig	modelingEnvironmentUi;
	private BPDConnectionDAOConfig	dao;
	private BPDConnectionWorkerConfig	worker;

	public BPDConnectionDAOConfig getDao()
	{
		return this.dao;
	}

	public void setDao(BPDConnectionDAOConfig dao)
	{
		this.dao = dao;
	}

	public BPDConnectionModelConfig getModel()
	{
		return this.model;
	}

	public void setModel(BPDConnectionModelConfig model)
	{
		this.model = model;
	}

	public BPDConnectionAEConfig getModelingEnvironmentUi()
	{
		return this.modelingEnvironmentUi;
	}

	public void setModelingEnvironmentUi(BPDConnectionAEConfig modelingEnvironmentUi)
	{
		this.modelingEnvironmentUi = modelingEnvironmentUi;
	}

	public BPDConnectionWorkerConfig getWorker()
	{
		return this.worker;
	}

	public void setWorker(BPDConnectionWorkerConfig worker)
	{
		this.worker = worker;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
