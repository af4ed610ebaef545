// Stand-in for the 4399 operate SDK, written from this game's calls (not the vendor's code).
package cn.m4399.operate;

import android.content.Context;

public class OperateCenterConfig {
	public static class Builder {
		public Builder(Context context) {
		}

		public Builder setDebugEnabled(boolean debug) {
			return this;
		}

		public Builder setOrientation(int orientation) {
			return this;
		}

		public Builder setSupportExcess(boolean support) {
			return this;
		}

		public Builder setGameKey(String key) {
			return this;
		}

		public Builder setGameName(String name) {
			return this;
		}

		public OperateCenterConfig build() {
			return new OperateCenterConfig();
		}
	}
}
