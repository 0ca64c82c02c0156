package com.obbetia.framework.skysdk.android;

import com.obbetia.framework.skysdk.logger.Logger;

import java.io.IOException;

public class SkySystemUtil {

	public enum LINUX_CMD {
		LINUX_CMD_PM_INSTALL("pm install");

		private final String cmd;

		LINUX_CMD(String cmd) {
			this.cmd = cmd;
		}
	}

	/**
	 * Runs the command with args appended and waits for it.
	 *
	 * @return the command's exit code, or -1 when it cannot run
	 */
	public static int execCmd(LINUX_CMD cmd, String args) {
		try {
			// cmd and args are joined with no separator, so args must begin with a space, e.g. "pm
			// install" + " /data/a.apk". exec splits on whitespace without a shell, so quotes are
			// not interpreted. waitFor blocks the caller until the command exits.
			return Runtime.getRuntime().exec(cmd.cmd + args).waitFor();
		} catch (IOException | InterruptedException e) {
			Logger.i("execCmd failed: " + e);
			return -1;
		}
	}
}
