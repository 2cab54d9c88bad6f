/*
 * Activity whose onCreate only sets R.layout.pw as its content view; it keeps no state.
 */
package cn.selvorix.pvpages;

import android.app.Activity;
import android.os.Bundle;

import cn.selvorix.R;

public class PwPageActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pw);
    }
}
