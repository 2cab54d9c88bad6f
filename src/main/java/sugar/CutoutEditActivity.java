package sugar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.selvorix.R;

import app.common.core.base.model.template.entity.timeline.Timeline;
import app.free.present.mine.entity.TemplateEditParams;
import app.ui.model.DownloadRecord;

/** The cutout editor screen of the cut_edit route; the cutout editor's panels attach to it. */
public class CutoutEditActivity extends AppCompatActivity {

    /** Opens the cutout editor on a photo, in the given mode (2: cartoon), with its opener's record. */
    public static void startCutoutEdit(Context context, DownloadRecord record, String path, int mode) {
        Intent intent = new Intent(context, CutoutEditActivity.class);
        intent.putExtra("image_path", path);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_record", record);
        context.startActivity(intent);
    }

    /** Opens the cutout editor on a used template's timeline, to edit it again (the mine page's works). */
    public static void start(Context context, TemplateEditParams params, Timeline timeline) {
        Intent intent = new Intent(context, CutoutEditActivity.class);
        intent.putExtra("extra_template", params);
        intent.putExtra("template_path", timeline.getFilePath());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shell_titled_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.a6b);
    }
}
