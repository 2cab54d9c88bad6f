package app.client.core.feature.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.permission.core.PermissionCallback;
import app.permission.core.PermissionHelper;
import app.permission.core.PermissionItem;
import app.permission.core.PermissionRequester;
import cn.selvorix.R;

/**
 * The permission page's list: a row a permission group (icon, title, subtitle); a tap asks for the group and a granted
 * group shows its selected icon and colours. The button leaves the page; once every required group is granted the
 * list is done (its dismiss listener hears it).
 */
public class ApiException extends Fragment {

    public Activity activity;
    public List<PermissionItem> permissionItems = new ArrayList<>();
    public String source;
    public View.OnClickListener confirmListener;
    public DialogInterface.OnDismissListener dismissListener;
    public LinearLayout listLayout;

    public void setup(Activity activity, List<PermissionItem> permissionItems, String source) {
        this.activity = activity;
        this.permissionItems = permissionItems != null ? permissionItems : new ArrayList<>();
        this.source = source;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.permission_list_page, container, false);
        listLayout = root.findViewById(R.id.layout_permission_list);
        root.findViewById(R.id.tv_done_btn).setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Draws every group as granted or not; when each required one is granted the list is done. */
    public final void refresh() {
        if (listLayout == null) {
            return;
        }
        listLayout.removeAllViews();
        boolean allRequiredGranted = true;
        for (PermissionItem item : permissionItems) {
            boolean granted = isGranted(item);
            allRequiredGranted &= granted || !item.required;
            listLayout.addView(createRow(item, granted));
        }
        if (allRequiredGranted && !permissionItems.isEmpty() && dismissListener != null) {
            dismissListener.onDismiss(null);
        }
    }

    public final boolean isGranted(PermissionItem item) {
        for (String permission : item.permissions) {
            if (!PermissionHelper.isGranted(requireContext(), permission)) {
                return false;
            }
        }
        return true;
    }

    public final View createRow(final PermissionItem item, boolean granted) {
        LinearLayout row = new LinearLayout(requireContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(granted ? item.groupColor : item.commonColor);
        ImageView icon = new ImageView(requireContext());
        icon.setImageResource(granted ? item.selectedIconRes : item.iconRes);
        row.addView(icon);
        LinearLayout texts = new LinearLayout(requireContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(requireContext());
        title.setText(item.titleRes);
        title.setTextColor(granted ? item.highlightColor : item.titleColor);
        TextView subtitle = new TextView(requireContext());
        subtitle.setText(item.subtitleRes);
        subtitle.setTextColor(granted ? item.whiteColor : item.subtitleColor);
        texts.addView(title);
        texts.addView(subtitle);
        row.addView(texts);
        row.setTag(item);
        if (!granted) {
            row.setOnClickListener(v -> PermissionRequester.request(source, activity, item, new PermissionCallback() {
                @Override
                public void onGranted(String[] permissions) {
                    refresh();
                }

                @Override
                public void onDenied(String[] permissions) {
                    refresh();
                }
            }));
        }
        return row;
    }
}
