// Stand-in for SendAuth of WeChat's old Android SDK, which no registry serves: only the auth reply,
// read from the bundle that WeChat starts WXEntryActivity with.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public final class SendAuth {

	public static class Resp {
		public int errCode;
		public String code;

		public Resp(Bundle bundle) {
			errCode = bundle.getInt("errCode");
			code = bundle.getString("code");
		}
	}
}
