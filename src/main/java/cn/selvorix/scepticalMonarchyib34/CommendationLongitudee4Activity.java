/*
 * Displays a static screen: onCreate runs the base Activity setup first, then inflates
 * R.layout.j6.
 */
package cn.selvorix.scepticalMonarchyib34;

import android.app.Activity;
import android.os.Bundle;

import cn.selvorix.R;

public class CommendationLongitudee4Activity extends Activity {
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.j6);
}
}
