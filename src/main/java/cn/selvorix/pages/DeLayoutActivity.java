/*
 * A plain Activity that only shows the R.layout.de layout when created.
 */
package cn.selvorix.pages;

import android.app.Activity;
import android.os.Bundle;

import cn.selvorix.R;

public class DeLayoutActivity extends Activity {

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.de);
	}
}
