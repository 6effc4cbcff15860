package com.alvilin.core.config.server.dao;

/**
 * Holder for the deployment package DAO statements. No caller reads a setting from it yet, so it
 * has no properties; ServerConfig only stores and returns it.
 */
public class DeploymentPackageDaoConfig {
}
