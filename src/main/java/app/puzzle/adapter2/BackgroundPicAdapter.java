/*
 * Binds a RecyclerView of background pictures whose names, image URLs and titles come from one
 * Builder, and marks each row as not downloaded, downloaded or selected. For each bound row it
 * looks up the material entity by name and checks that its local file exists to choose the overlay
 * state, loads the thumbnail with Glide, and shows a border only on the row equal to
 * selectedPosition. Clicks go to an OnBackgroundPicClickListener along with the holder, so the
 * caller can then call showDownloadProgress, showDownloadFlag or setSelectedPosition for that row.
 */
package app.puzzle.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c.x.r.rarl;

import com.bumptech.glide.Glide;

import app.core.base.puzzle.collage.BitmapHelper;
import app.photo.ui.puzzle.common.background.Builder;
import app.link.route.deeplink.ImageLoader;
import app.media.util.DisplayUtil;
import app.category.data2.SolidMaterialEntity;
import app.category.data2.SolidCategoryRepository;
import cn.selvorix.R;

public class BackgroundPicAdapter extends RecyclerView.Adapter<BackgroundPicAdapter.BackgroundPicViewHolder> {

    public Context context;
    public final Builder builder;
    /**
     * -1 means no row is selected, since adapter positions start at 0; only setSelectedPosition
     * changes it after construction.
     */
    public int selectedPosition = -1; // 记录选中的位置

    // 点击事件监听器接口
    public interface OnBackgroundPicClickListener {
        /**
         * Receives the values captured when the row was bound; entity is null when no material
         * matches picName.
         */
        void onPicClick(String picName, String materialTitle, int position, BackgroundPicAdapter.BackgroundPicViewHolder holder, SolidMaterialEntity entity);
    }

    public OnBackgroundPicClickListener listener; // 点击事件监听器

    public BackgroundPicAdapter(Context context) {
        this.context = context;
        // The item count and all per-row data come from this single Builder instance for the
        // adapter's whole life.
        builder = Builder.create();
    }

    @Override
    public int getItemCount() {
        return builder.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    @NonNull
    public BackgroundPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Replaces the constructor's context with the parent's, which the Glide call and the dp
        // conversion in setMargins then use.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle_background_pic, parent, false);

        return new BackgroundPicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BackgroundPicViewHolder holder, int position) {

        // Name, URL and title are all read by the same position, so the Builder must keep these
        // three lookups aligned.
        String material_identify = builder.getName(position);
        String image_path = builder.getUrl(position);
        String material_title = builder.getTitle(position);

        // 加载背景图片
        Glide.with(context)
                .load(ImageLoader.appendWebpFormat(image_path))
                .placeholder(R.drawable.a_logo_app_placeholder_icon)
                .into(holder.image);

        SolidMaterialEntity entity = SolidCategoryRepository.INSTANCE.getMaterial(context, material_identify);
        // A row counts as downloaded only when the entity exists and its local file is present; a
        // missing entity or a deleted file both lead to the download flag.
        if(entity != null && BitmapHelper.fileExists(entity.getLocal())){

            //检查当前位置是否被选中，选中的显示 donloadFlag 为 GONE
            if (selectedPosition == position) {
                showSelectedState(holder);
            } else {
                //已下载，其他位置的item恢复正常样式
                resetItemState(holder);
            }
        }else{

            //未下载
            showDownloadFlag(holder);
        }

        // The lambda keeps position and entity as they were at bind time and passes the holder, so
        // the listener can update this row's overlays directly.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onPicClick(material_identify,material_title,position,holder,entity);
            }
        });

        // With selectedPosition at -1, every row hides the border.
        if (selectedPosition == position) {
            holder.selectedIcon.setBackgroundResource(R.drawable.common_bac_selected_border);
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }

        // Example: row 0 gets a 16dp start and 4dp end margin, and every later row gets 4dp on
        // both sides.
        if (position == 0) {
            // 第一个条目设置为 start 为 16dp
            setMargins(holder, 16, 4);
        }else {
            setMargins(holder, 4, 4);
        }

    }

    /**
     * Converts the dp values with DisplayUtil and writes them back as start and end margins; the
     * cast holds only if colorView's layout params are RecyclerView.LayoutParams.
     */
    public final void setMargins(@NonNull BackgroundPicViewHolder holder, float startDp, float endDp) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.colorView.getLayoutParams();
        layoutParams.setMarginStart(DisplayUtil.dpToPx(context, startDp));
        layoutParams.setMarginEnd(DisplayUtil.dpToPx(context, endDp));
        holder.colorView.setLayoutParams(layoutParams);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinding every row is what clears the border on the previously selected row.
        notifyDataSetChanged(); // 更新数据
    }

    public static class BackgroundPicViewHolder extends RecyclerView.ViewHolder {

        public ImageView image, selectedIcon, selectView, downloadFlag;
        public rarl colorView;
        public View obscurationView;

        public SeekBar progressBar;

        public BackgroundPicViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.iv_background);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
            colorView = itemView.findViewById(R.id.rarl_color);
            progressBar = itemView.findViewById(R.id.support_skbar_progress);
            selectView = itemView.findViewById(R.id.img_select);
            obscurationView = itemView.findViewById(R.id.obscuration_view);
            downloadFlag = itemView.findViewById(R.id.img_download_flag);
        }
    }

    /**
     * 显示下载进度条
     * @param holder BackgroundPicViewHolder
     * @param progress 下载进度
     */
    public void showDownloadProgress(BackgroundPicViewHolder holder, int progress) {
        // The download flag is hidden while the progress bar and obscuration layer cover the
        // picture.
        holder.progressBar.setVisibility(View.VISIBLE); // 显示进度条
        holder.progressBar.setProgress(progress); // 更新进度
        holder.obscurationView.setVisibility(View.VISIBLE); // 显示模糊效果
        holder.downloadFlag.setVisibility(View.GONE); // 隐藏下载按钮
    }

    /**
     * 显示下载标志，隐藏进度条
     */
    public final void showDownloadFlag(BackgroundPicViewHolder holder) {
        // This is the state used for rows whose local file is missing.
        holder.downloadFlag.setVisibility(View.VISIBLE); // 显示下载按钮
        holder.progressBar.setVisibility(View.GONE); // 隐藏进度条
        holder.obscurationView.setVisibility(View.GONE); // 隐藏模糊效果
    }

    /**
     * 显示选中状态
     */
    public final void showSelectedState(BackgroundPicViewHolder holder) {
        // Same effect as resetItemState; the selected look itself comes from selectedIcon in
        // onBindViewHolder.
        holder.downloadFlag.setVisibility(View.GONE); // 隐藏下载按钮
        holder.progressBar.setVisibility(View.GONE); // 隐藏进度条
        holder.obscurationView.setVisibility(View.GONE); // 隐藏模糊效果
    }

    /**
     * 恢复未选中时的状态
     */
    public final void resetItemState(BackgroundPicViewHolder holder) {
        holder.downloadFlag.setVisibility(View.GONE); // 隐藏下载按钮
        holder.progressBar.setVisibility(View.GONE); // 隐藏进度条
        holder.obscurationView.setVisibility(View.GONE); // 隐藏模糊效果
    }

    public void setListener(OnBackgroundPicClickListener listener){
        // Until this is set, row clicks do nothing.
        this.listener=listener;
    }

}
