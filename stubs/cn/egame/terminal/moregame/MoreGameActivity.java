// Stand-in for the China Telecom egame more-games page, written from this game's calls (not the
// vendor's code): an empty page that closes itself.
package cn.egame.terminal.moregame;

import android.app.Activity;
import android.os.Bundle;

public class MoreGameActivity extends Activity {
	public static Bundle getBundle(String gameCode) {
		Bundle bundle = new Bundle();
		bundle.putString("gameCode", gameCode);
		return bundle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
