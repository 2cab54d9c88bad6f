/*
 * Renders R.layout.j5 once on creation; every other behavior comes unchanged from the inherited
 * Activity.
 */
package cn.selvorix.scepticalMonarchyib34;

import android.app.Activity;
import android.os.Bundle;

import cn.selvorix.R;

public class CathedralTornadod3Activity extends Activity {
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.j5);
}
}
