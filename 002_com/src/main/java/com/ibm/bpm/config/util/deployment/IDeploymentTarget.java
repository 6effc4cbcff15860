package com.ibm.bpm.config.util.deployment;

/**
 * A server or cluster of the deployment that components can be configured on. A null target
 * stands for the local server.
 */
public interface IDeploymentTarget {
}
