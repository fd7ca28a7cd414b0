/*
 * Binds the tick image and label of a PlaybackSpeedHolder from the given view and nulls both
 * fields on unbind, which throws if repeated.
 */
package net.landevan.cloud.ui.content.video_player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

public final class PlaybackSpeedHolder_ViewBinding implements Unbinder {
  public PlaybackSpeedHolder target;

  public PlaybackSpeedHolder_ViewBinding(PlaybackSpeedHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has another type.
    target.tickImageView = Utils.findRequiredViewAsType(source, R.id.playback_tick_image_view, "field 'tickImageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.playback_text_view, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    PlaybackSpeedHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tickImageView = null;
    target.textView = null;
  }
}
