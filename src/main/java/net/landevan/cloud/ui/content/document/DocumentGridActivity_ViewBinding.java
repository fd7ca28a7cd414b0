/*
 * Binds the download progress bar of a DocumentGridActivity on top of the bindings its superclass
 * makes. The constructor calls super first, and unbind clears its own field before handing off to
 * the superclass.
 */
package net.landevan.cloud.ui.content.document;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import net.landevan.cloud.R;
import net.landevan.cloud.ui.content.BaseGridActivity_ViewBinding;

public final class DocumentGridActivity_ViewBinding extends BaseGridActivity_ViewBinding {
  public DocumentGridActivity target;

  public DocumentGridActivity_ViewBinding(DocumentGridActivity target, View view) {
    super(target, view);
    this.target = target;

    // Throws if the layout lacks this id or the view is not a ProgressBar; the message names the
    // field.
    target.downloadProgress = Utils.findRequiredViewAsType(view, R.id.gallery_grid__download_progress, "field 'downloadProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DocumentGridActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadProgress = null;

    super.unbind();
  }
}
