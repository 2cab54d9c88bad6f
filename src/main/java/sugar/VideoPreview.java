package sugar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

import app.camerax.binding.VideoPreviewBinding;
import app.media.model.Video;

/** Plays a video the camerax video editor saved (VideoPreviewBinding's player over the whole screen). */
public class VideoPreview extends AppCompatActivity {
    public static final class Companion {
        public void start(Context context, Video video) {
            Intent intent = new Intent(context, VideoPreview.class);
            intent.putExtra("Video", video);
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static final Companion Companion = new Companion();

    public SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoPreviewBinding binding = VideoPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Video video = getIntent().getParcelableExtra("Video");
        player = new SimpleExoPlayer.Builder(this).build();
        binding.playerView.setPlayer(player);
        if (video != null && video.getUri() != null) {
            player.setMediaItem(MediaItem.fromUri(video.getUri()));
            player.prepare();
            player.play();
        }
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
