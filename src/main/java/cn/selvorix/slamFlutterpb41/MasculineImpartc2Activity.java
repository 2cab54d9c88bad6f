/*
 * Renders R.layout.ja once on creation; all further behavior comes from the inherited Activity.
 */
package cn.selvorix.slamFlutterpb41;

import android.app.Activity;
import android.os.Bundle;

import cn.selvorix.R;

public class MasculineImpartc2Activity extends Activity {
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.ja);
}
}
