/*
 * Displays a static screen: onCreate runs the base Activity setup, then inflates R.layout.il.
 */
package cn.selvorix.pendingCertifyxb49;

import android.app.Activity;
import android.os.Bundle;

import cn.selvorix.R;

public class ArbitrateFringeb1Activity extends Activity {
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.il);
}
}
