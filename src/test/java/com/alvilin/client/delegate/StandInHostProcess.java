package com.alvilin.client.delegate;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the stand-in host (standin.host.StandInHost) in its own JVM, with this JVM's class path,
 * on the given HTTP port and a free naming port and JMS port.
 */
final class StandInHostProcess {

	private final Process process;
	final int httpPort;
	final int rmiPort;

	private StandInHostProcess(Process process, int httpPort, int rmiPort) {
		this.process = process;
		this.httpPort = httpPort;
		this.rmiPort = rmiPort;
	}

	static StandInHostProcess start(int httpPort) throws IOException, InterruptedException {
		// freePort closes its probe socket before it returns, so the port is only likely, not
		// certain, to stay free until the child binds it.
		int rmiPort = freePort();
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		List<String> command = Arrays.asList(java, "-cp", System.getProperty("java.class.path"),
				"-Dstandin.host.port=" + httpPort, "-Dstandin.host.rmi.port=" + rmiPort, "-Dstandin.host.jms.port=" + freePort(),
				"standin.host.StandInHost");
		// Merging stderr into stdout lets the single reader below see every line, so error text
		// also lands in the failure message.
		final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// A one-element array gives the anonymous watchdog a flag it can change, and the same
		// array serves as the lock.
		final boolean[] ready = new boolean[1];
		Thread watchdog = new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(60000);
				} catch (InterruptedException e) {
					return;
				}
				// Checking under the lock keeps the watchdog from killing a process whose ready
				// line the reader has just seen.
				synchronized (ready) {
					if (!ready[0]) {
						process.destroyForcibly();
					}
				}
			}
		}, "stand-in host watchdog");
		watchdog.setDaemon(true);
		watchdog.start();
		final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
		StringBuilder seen = new StringBuilder();
		String line;
		// readLine returns null once the child exits or the watchdog destroys it, which ends the
		// loop and leads to the failure below.
		while ((line = out.readLine()) != null) {
			seen.append(line).append('\n');
			if (line.startsWith("Stand-in host ready")) {
				synchronized (ready) {
					ready[0] = true;
				}
				// Reads the raw stream beneath the reader, so whatever the reader had already
				// buffered is left unread.
				drain(process.getInputStream());
				return new StandInHostProcess(process, httpPort, rmiPort);
			}
		}
		process.destroyForcibly();
		throw new IllegalStateException("The stand-in host did not start:\n" + seen);
	}

	/** Keeps reading the host's output so it never blocks on a full pipe. */
	private static void drain(final InputStream in) {
		Thread t = new Thread(new Runnable() {
			public void run() {
				byte[] buffer = new byte[8192];
				try {
					while (in.read(buffer) >= 0) {
						// discard
					}
				} catch (IOException e) {
					// the host ended
				}
			}
		}, "stand-in host output");
		t.setDaemon(true);
		t.start();
	}

	static int freePort() throws IOException {
		ServerSocket s = new ServerSocket(0);
		try {
			return s.getLocalPort();
		} finally {
			s.close();
		}
	}

	void stop() throws InterruptedException {
		process.destroy();
		// destroy asks for a normal exit; if the process is still running after ten seconds it is
		// killed outright.
		if (!process.waitFor(10, TimeUnit.SECONDS)) {
			process.destroyForcibly();
		}
	}
}
