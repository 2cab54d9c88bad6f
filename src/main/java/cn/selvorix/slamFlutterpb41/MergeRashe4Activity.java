/*
 * Displays a static screen: onCreate runs the base Activity setup, then inflates R.layout.jb.
 */
package cn.selvorix.slamFlutterpb41;

import android.app.Activity;
import android.os.Bundle;

import cn.selvorix.R;

public class MergeRashe4Activity extends Activity {
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.jb);
}
}
