/*
 * Fills the player, progress bar and error views of a VideoPlayerActivity using the same ids as
 * the local player's binding, so both activities need layouts that define them. unbind nulls the
 * four fields and throws on a second call.
 */
package net.landevan.cloud.ui.content.video_player;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

import net.landevan.cloud.R;

public final class VideoPlayerActivity_ViewBinding implements Unbinder {
  public VideoPlayerActivity target;

  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_player__video_surface_view, "field 'videoView'", PlayerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.video_player__progress_bar, "field 'progressBar'", ProgressBar.class);
    target.errorViewText = Utils.findRequiredViewAsType(source, R.id.video_player__error_view_text, "field 'errorViewText'", TextView.class);
    // Only this view skips the type check, being bound as a plain View; the other three lookups
    // throw on a wrong type.
    target.errorView = Utils.findRequiredView(source, R.id.video_player__error_view, "field 'errorView'");
  }

  @Override
  public void unbind() {
    VideoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.progressBar = null;
    target.errorViewText = null;
    target.errorView = null;
  }
}
