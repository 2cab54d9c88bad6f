/*
 * Binds a list of font file names to RecyclerView rows, showing each name without its extension
 * and drawn in its own typeface. The shared static builder turns a name into a Typeface, both for
 * display in onBindViewHolder and for the callback fired from onItemClick. A caller supplies names
 * with setData, may set a starting row and registers a listener. A tap stores the new
 * selectedPosition, rebinds every row so only that one shows as selected, then reports the
 * typeface and index.
 */
package app.font.color;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FontListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * One stateless instance shared by all adapters; getTypeface uses only its arguments.
   */
  public static final Builder builder = new Builder();

  public static final class FontViewHolder extends RecyclerView.ViewHolder {
      public TextView textView;

      public FontViewHolder(View view) {
          super(view);
          Intrinsics.checkNotNullParameter(view, "itemView");
          // May be null if the inflated layout lacks this id, which is why every use below checks
          // for null.
          textView = view.findViewById(R.id.font_view);
      }

      public final TextView getTextView() {
          return this.textView;
      }

      
  }

  /**
   * Null until setData is called; getItemCount and onBindViewHolder both treat null as an empty
   * list.
   */
  public ArrayList<String> fonts;

  /**
   * Defaults to 0, so the first row shows as selected until setSelectedPosition or a tap changes
   * it.
   */
  public int selectedPosition;


  @Override
  public int getItemCount() {
      Collection collection = this.fonts;
      return (collection == null || collection.isEmpty()) ? 0 : this.fonts.size();
  }

  public OnFontSelectListener listener;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      if (holder instanceof FontViewHolder) {
          FontViewHolder fontViewHolder = (FontViewHolder) holder;
          TextView textView = fontViewHolder.getTextView();
          if (textView != null) {
              // Only the row matching selectedPosition is selected, or none if that position is
              // past the end.
              textView.setSelected(this.selectedPosition == position);
          }
          ArrayList<String> fontList = this.fonts;
          String fontName = fontList == null ? null : fontList.get(position);
          if (fontName != null) {
              // show the name up to the first dot
              int dotIndex = StringsKt.indexOf(fontName, ".", 0, false);
              // For example, Lobster.ttf shows as Lobster, and a name with no dot shows unchanged.
              if (dotIndex != -1) {
                  TextView shortNameView = fontViewHolder.getTextView();
                  if (shortNameView != null) {
                      String substring = fontName.substring(0, dotIndex);
                      Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                      shortNameView.setText(substring);
                  }
              } else {
                  TextView fullNameView = fontViewHolder.getTextView();
                  if (fullNameView != null) {
                      fullNameView.setText(fontName);
                  }
              }
              TextView typefaceView = fontViewHolder.getTextView();
              if( typefaceView != null) {
                  TextView contextView = fontViewHolder.getTextView();
                  Context context = contextView == null ? null : contextView.getContext();
                  Intrinsics.checkNotNull(context);
                  typefaceView.setTypeface(FontListAdapter.builder.getTypeface(context, fontName));
              }
          }

          // The lambda captures position and fontName from this bind, so the row reports them
          // until it is bound again.
          holder.itemView.setOnClickListener(v -> onItemClick(this, position, fontName, holder, v));
      }
  }

  /**
   * Calls notifyDataSetChanged so the previously selected row redraws unselected. The listener
   * runs only when both a name and a listener exist, and it gets the same typeface the row shows.
   */
  public static final void onItemClick(FontListAdapter adapter, int position, String fontName, RecyclerView.ViewHolder holder, View view) {
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      Intrinsics.checkNotNullParameter(holder, "$holder");
      adapter.selectedPosition = position;
      adapter.notifyDataSetChanged();
      if (fontName != null) {
          FontListAdapter.OnFontSelectListener onFontSelectListener = adapter.listener;
          if (onFontSelectListener != null) {
              Context context = ((FontViewHolder) holder).getTextView() == null ? null : ((FontViewHolder) holder).getTextView().getContext();
              Intrinsics.checkNotNull(context);
              onFontSelectListener.onFontSelected(FontListAdapter.builder.getTypeface(context, fontName),position);
          }

      }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_item_view, parent, false);
      Intrinsics.checkNotNullExpressionValue(itemView, "from(parent.context).inflate(\n                R.layout.font_item_view, parent,\n                false\n            )");
      return new FontViewHolder(itemView);
  }

  /**
   * Replaces the list without notifying the RecyclerView, so callers must call
   * notifyDataSetChanged afterwards. The old list is cleared first, so passing the list already
   * held empties it.
   */
  public final void setData(ArrayList<String> data) {
      Intrinsics.checkNotNullParameter(data, "data");
      ArrayList<String> oldFonts = this.fonts;
      if (oldFonts != null) {
          oldFonts.clear();
      }
      this.fonts = data;
  }

  public interface OnFontSelectListener {
      void onFontSelected(Typeface typeface, int index);
  }

  /**
   * Negative positions are ignored and nothing is redrawn here.
   */
  public final void setSelectedPosition(int position) {
      if (position >= 0) {
          this.selectedPosition = position;
      }
  }

  public final void setOnFontSelectListener(OnFontSelectListener fontTypeFaceSelectListener) {
      Intrinsics.checkNotNullParameter(fontTypeFaceSelectListener, "fontTypeFaceSelectListener");
      this.listener = fontTypeFaceSelectListener;
  }


  public static final class Builder {
      public Builder() {
      }

      public final Typeface getTypeface(Context context, String name) {
          Intrinsics.checkNotNullParameter(context, "context");
          Intrinsics.checkNotNullParameter(name, "name");
          // The name equal to the default_font string resource maps to the bold system default;
          // every other name goes to AdContainer's builder.
          return TextUtils.equals(name, context.getString(R.string.default_font)) ?  Typeface.DEFAULT_BOLD : app.font.color.style.AdContainer.builder.loadTypeface(context, name);
      }
  }





}
