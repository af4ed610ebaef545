// Stand-in for the Qihoo 360 game SDK, written from this game's calls (not the vendor's code).
// An empty page that closes itself.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

public class ContainerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
