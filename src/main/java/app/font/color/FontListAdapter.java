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

  public static final Builder builder = new Builder();

  public static final class FontViewHolder extends RecyclerView.ViewHolder {
      public TextView textView;

      public FontViewHolder(View view) {
          super(view);
          Intrinsics.checkNotNullParameter(view, "itemView");
          textView = view.findViewById(R.id.font_view);
      }

      public final TextView getTextView() {
          return this.textView;
      }

      
  }

  public ArrayList<String> fonts;

  public int selectedPosition;


  @Override
  public int getItemCount() {
      Collection collection = this.fonts;
      return (collection == null || collection.isEmpty()) ? 0 : this.fonts.size();
  }

  public OnFontSelectListener listener;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
      Intrinsics.checkNotNullParameter(viewHolder, "holder");
      if (viewHolder instanceof FontViewHolder) {
          FontViewHolder fontViewHolder = (FontViewHolder) viewHolder;
          TextView textView = fontViewHolder.getTextView();
          if (textView != null) {
              textView.setSelected(this.selectedPosition == i);
          }
          ArrayList<String> arrayList = this.fonts;
          String str = arrayList == null ? null : arrayList.get(i);
          if (str != null) {
              // show the name up to the first dot
              int indexOf$default = StringsKt.indexOf(str, ".", 0, false);
              if (indexOf$default != -1) {
                  TextView textView2 = fontViewHolder.getTextView();
                  if (textView2 != null) {
                      String substring = str.substring(0, indexOf$default);
                      Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                      textView2.setText(substring);
                  }
              } else {
                  TextView textView3 = fontViewHolder.getTextView();
                  if (textView3 != null) {
                      textView3.setText(str);
                  }
              }
              TextView textView4 = fontViewHolder.getTextView();
              if( textView4 != null) {
                  TextView textView5 = fontViewHolder.getTextView();
                  Context context = textView5 == null ? null : textView5.getContext();
                  Intrinsics.checkNotNull(context);
                  textView4.setTypeface(FontListAdapter.builder.getTypeface(context, str));
              }
          }

          viewHolder.itemView.setOnClickListener(v -> onItemClick(this, i, str, viewHolder, v));
      }
  }

  public static final void onItemClick(FontListAdapter fontListAdapter, int i, String str, RecyclerView.ViewHolder viewHolder, View view) {
      Intrinsics.checkNotNullParameter(fontListAdapter, "this$0");
      Intrinsics.checkNotNullParameter(viewHolder, "$holder");
      fontListAdapter.selectedPosition = i;
      fontListAdapter.notifyDataSetChanged();
      if (str != null) {
          FontListAdapter.OnFontSelectListener onFontSelectListener = fontListAdapter.listener;
          if (onFontSelectListener != null) {
              Context context = ((FontViewHolder) viewHolder).getTextView() == null ? null : ((FontViewHolder) viewHolder).getTextView().getContext();
              Intrinsics.checkNotNull(context);
              onFontSelectListener.onFontSelected(FontListAdapter.builder.getTypeface(context, str),i);
          }

      }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      Intrinsics.checkNotNullParameter(viewGroup, "parent");
      final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.font_item_view, viewGroup, false);
      Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inflate(\n                R.layout.font_item_view, parent,\n                false\n            )");
      return new FontViewHolder(inflate);
  }

  public final void setData(ArrayList<String> arrayList) {
      Intrinsics.checkNotNullParameter(arrayList, "data");
      ArrayList<String> arrayList2 = this.fonts;
      if (arrayList2 != null) {
          arrayList2.clear();
      }
      this.fonts = arrayList;
  }

  public interface OnFontSelectListener {
      void onFontSelected(Typeface typeface, int index);
  }

  public final void setSelectedPosition(int i) {
      if (i >= 0) {
          this.selectedPosition = i;
      }
  }

  public final void setOnFontSelectListener(OnFontSelectListener fontTypeFaceSelectListener) {
      Intrinsics.checkNotNullParameter(fontTypeFaceSelectListener, "fontTypeFaceSelectListener");
      this.listener = fontTypeFaceSelectListener;
  }


  public static final class Builder {
      public Builder() {
      }

      public final Typeface getTypeface(Context context, String str) {
          Intrinsics.checkNotNullParameter(context, "context");
          Intrinsics.checkNotNullParameter(str, "name");
          return TextUtils.equals(str, context.getString(R.string.default_font)) ?  Typeface.DEFAULT_BOLD : app.font.color.style.AdContainer.builder.loadTypeface(context, str);
      }
  }





}
