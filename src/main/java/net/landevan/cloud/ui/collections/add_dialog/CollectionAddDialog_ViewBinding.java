/*
 * Binds the add-to-collection dialog's name field, existing-collections list, input wrapper and
 * empty view into CollectionAddDialog. It wires two callbacks: keyboard editor actions on the name
 * field go to onEditorAction$cloud, and taps on the add button go to onClick$cloud. unbind nulls
 * the four fields and removes both listeners through the two view references this class keeps.
 */
package net.landevan.cloud.ui.collections.add_dialog;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import net.landevan.cloud.R;

/**
 * Simple viewbinding for CollectionAddDialog
 */
public final class CollectionAddDialog_ViewBinding implements Unbinder {
  public CollectionAddDialog target;

  public View collectionNameView;

  public View addButtonView;

  public CollectionAddDialog_ViewBinding(final CollectionAddDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.collection_name, "field 'collectionName' and method 'onEditorAction$cloud'");
    target.collectionName = Utils.castView(view, R.id.collection_name, "field 'collectionName'", EditText.class);
    collectionNameView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The returned boolean tells TextView whether the action was consumed. Returning false
        // lets the default IME handling run.
        return target.onEditorAction$cloud();
      }
    });
    target.collectionsRecycler = Utils.findRequiredViewAsType(source, R.id.collections_existing_recycler, "field 'collectionsRecycler'", RecyclerView.class);
    target.collectionNameWrapper = Utils.findRequiredViewAsType(source, R.id.collection_name_wrapper, "field 'collectionNameWrapper'", TextInputLayout.class);
    // No type is requested, so any widget under this ID is accepted and emptyView stays a plain
    // View.
    target.emptyView = Utils.findRequiredView(source, R.id.collection_dialog__empty_view, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.collection_add_button, "method 'onClick$cloud'");
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick$cloud();
      }
    });
  }

  @Override
  public void unbind() {
    CollectionAddDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.collectionName = null;
    target.collectionsRecycler = null;
    target.collectionNameWrapper = null;
    target.emptyView = null;

    ((TextView) collectionNameView).setOnEditorActionListener(null);
    collectionNameView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
