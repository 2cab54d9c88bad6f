/*
 * Displays a static screen: onCreate runs the base Activity setup, then inflates R.layout.iu.
 */
package cn.selvorix.rotationVerdictv21;

import android.app.Activity;
import android.os.Bundle;

import cn.selvorix.R;

public class TextureFlipd3Activity extends Activity {
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.iu);
}
}
