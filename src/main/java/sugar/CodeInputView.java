package sugar;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/** Field for the 6-digit verification code; tells its listener as the code changes. */
public class CodeInputView extends EditText {
    public interface Builder {
        void onCodeChanged(CharSequence s);

        void onCodeBeforeChanged(CharSequence s, int start, int before, int count);
    }

    public Builder listener;

    public CodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (listener != null) listener.onCodeBeforeChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null && before + count > 0) listener.onCodeChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnVerificationCodeChangedListener(Builder listener) {
        this.listener = listener;
    }

    public void clear() {
        setText("");
    }
}
