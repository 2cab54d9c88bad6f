/*
 * Renders R.layout.iw once on creation; all further behavior comes from the inherited Activity.
 */
package cn.selvorix.saddleMonarchyr17;

import android.app.Activity;
import android.os.Bundle;

import cn.selvorix.R;

public class ProsecuteAppallc2Activity extends Activity {
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.iw);
}
}
