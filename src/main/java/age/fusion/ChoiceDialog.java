/*
 * A title-less, cancelable dialog whose two clickable views and the back key all report to an
 * optional Listener2 before it closes.
 */
package age.fusion;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.selvorix.R;

public class ChoiceDialog extends Dialog implements View.OnClickListener {

    public Listener2 listener;

    public ChoiceDialog(Context context) {
        super(context);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed cancels the dialog first, because it is cancelable, and the listener
        // is told afterwards.
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            listener.onDismissed();
        }
        // Both registered views share this handler, so either one notifies the listener and then
        // dismisses.
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.d0);
        setCancelable(true);
        findViewById(R.id.axm).setOnClickListener(this);
        findViewById(R.id.rf).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        // Clearing the window background leaves only the layout's own drawing visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public interface Listener2{
        void onDismissed();
    }
}
