/*
 * Supplies the spinner with filter names, using the platform's one-line list item layout. Its
 * drop-down rows always show black text, while the selected view keeps the default styling.
 */
package app.camerax.ui.filter.editor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The adapter to provide a list of all of the supported filters.
 */
public final class CaptureListener extends ArrayAdapter<String> {

    public CaptureListener(@NonNull Context context,
                             @NonNull List<String> filterNames) {
        super(context, android.R.layout.simple_list_item_1, android.R.id.text1, filterNames);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // Takes the row built by ArrayAdapter and only changes the text color of its text1 view.
        View view = super.getDropDownView(position, convertView, parent);
        TextView textView = view.findViewById(android.R.id.text1);
        textView.setTextColor(Color.BLACK);
        return view;
    }

}
