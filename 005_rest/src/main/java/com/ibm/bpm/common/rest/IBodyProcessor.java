package com.ibm.bpm.common.rest;

import com.ibm.bpm.common.rest.data.HttpData;

import java.io.IOException;
import java.io.InputStream;

/**
 * Takes the body of a successful (200) answer in place of the default handling.
 */
public interface IBodyProcessor {
	/**
	 * @param data the answer being built; the processor sets its body
	 * @param body the answer's body as it arrives
	 */
	void processBody(HttpData data, InputStream body) throws IOException;
}
