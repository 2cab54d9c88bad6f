/*
 * Shows layout R.layout.j4 as its whole content, adding no logic beyond the base Activity.
 */
package cn.selvorix.sarcasmWedgegb32;

import android.app.Activity;
import android.os.Bundle;

import cn.selvorix.R;

public class VoidReminiscencee4Activity extends Activity {
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.j4);
}
}
