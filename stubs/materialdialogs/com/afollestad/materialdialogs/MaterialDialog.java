// Stand-in for material-dialogs (com.afollestad.materialdialogs, not usable here: it needs the old
// support library, which is not served): the members this app calls, on the framework AlertDialog.
// A dialog shows a title, a content text, an optional custom view, single-choice list, text input
// or progress bar, and up to two buttons whose callbacks run before the dialog closes itself
// (unless autoDismiss is off).
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Extends the framework AlertDialog, while the library's MaterialDialog lays itself out on a plain
 * Dialog; there is no neutral button here, so NEUTRAL never reaches a callback.
 */
public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    public interface InputCallback {
        void onInput(@NonNull MaterialDialog dialog, CharSequence input);
    }

    public interface ListCallbackSingleChoice {
        /** Returns whether the selection is taken. */
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    private final Builder builder;
    private EditText input;
    private ProgressBar progressBar;
    private TextView progressNumbers;
    private ListView list;
    private int selectedIndex;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        selectedIndex = builder.selectedIndex;
        if (builder.title != null) setTitle(builder.title);
        if (builder.content != null) setMessage(builder.content);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        setCancelable(builder.cancelable);
        if (builder.positiveText != null) setButton(BUTTON_POSITIVE, builder.positiveText, (OnClickListener) null);
        if (builder.negativeText != null) setButton(BUTTON_NEGATIVE, builder.negativeText, (OnClickListener) null);
        if (builder.showListener != null) setOnShowListener(builder.showListener);
        if (builder.dismissListener != null) setOnDismissListener(builder.dismissListener);
        if (builder.cancelListener != null) setOnCancelListener(builder.cancelListener);
        View body = createBody();
        if (body != null) setView(body);
    }

    private View createBody() {
        Context context = builder.context;
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        ColorStateList tint = builder.widgetColor == 0 ? null
                : ColorStateList.valueOf(context.getResources().getColor(builder.widgetColor, context.getTheme()));
        if (builder.customView != null) {
            if (!builder.wrapInScroll) return builder.customView;
            ScrollView scroll = new ScrollView(context);
            scroll.addView(builder.customView);
            return scroll;
        }
        if (builder.items != null) {
            list = new ListView(context);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, builder.items));
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            if (selectedIndex >= 0) list.setItemChecked(selectedIndex, true);
            list.setOnItemClickListener((parent, view, position, id) -> onItemSelected(view, position));
            return list;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding / 2, padding, 0);
        if (builder.inputCallback != null) {
            input = new EditText(context);
            if (builder.inputType != -1) input.setInputType(builder.inputType);
            input.setHint(builder.inputHint);
            input.setText(builder.inputPrefill);
            if (tint != null) input.setBackgroundTintList(tint);
            layout.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return layout;
        }
        if (builder.progressMax >= 0) {
            progressBar = builder.indeterminate ? new ProgressBar(context)
                    : new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(builder.indeterminate);
            progressBar.setMax(builder.progressMax);
            if (tint != null) {
                progressBar.setIndeterminateTintList(tint);
                progressBar.setProgressTintList(tint);
            }
            layout.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (builder.showMinMax) {
                progressNumbers = new TextView(context);
                layout.addView(progressNumbers);
                showProgressNumbers();
            }
            return layout;
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The framework closes the dialog on any button; these listeners replace that, so
        // autoDismiss decides.
        Button positive = getButton(BUTTON_POSITIVE);
        if (positive != null) positive.setOnClickListener(v -> onButton(DialogAction.POSITIVE));
        Button negative = getButton(BUTTON_NEGATIVE);
        if (negative != null) negative.setOnClickListener(v -> onButton(DialogAction.NEGATIVE));
    }

    private void onButton(DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            if (builder.onPositive != null) builder.onPositive.onClick(this, which);
            if (input != null) builder.inputCallback.onInput(this, input.getText());
        } else if (builder.onNegative != null) {
            builder.onNegative.onClick(this, which);
        }
        // Both buttons dismiss here, while the library cancels on the negative button, which also
        // runs the cancel listener.
        if (builder.autoDismiss) dismiss();
    }

    private void onItemSelected(View view, int position) {
        CharSequence text = builder.items.get(position);
        // The callback runs on every tap and decides at once, while in the library a dialog with a
        // positive button only moves the radio mark on a tap and calls the callback when the
        // positive button is pressed.
        boolean taken = builder.singleChoiceCallback == null
                || builder.singleChoiceCallback.onSelection(this, view, position, text);
        if (taken) selectedIndex = position;
        if (selectedIndex >= 0) list.setItemChecked(selectedIndex, true); else list.clearChoices();
        if (builder.autoDismiss && builder.positiveText == null && isShowing()) dismiss();
    }

    @Nullable
    public EditText getInputEditText() {
        return input;
    }

    public void setProgress(int progress) {
        if (progressBar == null) return;
        progressBar.setProgress(progress);
        showProgressNumbers();
    }

    public void setMaxProgress(int max) {
        if (progressBar == null) return;
        progressBar.setMax(max);
        showProgressNumbers();
    }

    private void showProgressNumbers() {
        if (progressNumbers != null) {
            progressNumbers.setText(progressBar.getProgress() + "/" + progressBar.getMax());
        }
    }

    public static class Builder {
        protected final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        int widgetColor;
        boolean autoDismiss = true;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        OnShowListener showListener;
        OnDismissListener dismissListener;
        OnCancelListener cancelListener;
        int inputType = -1;
        CharSequence inputHint;
        CharSequence inputPrefill;
        InputCallback inputCallback;
        boolean indeterminate;
        int progressMax = -1;
        boolean showMinMax;
        List<CharSequence> items;
        int selectedIndex = -1;
        ListCallbackSingleChoice singleChoiceCallback;
        View customView;
        boolean wrapInScroll;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(int contentRes, Object... formatArgs) {
            return content(context.getString(contentRes, formatArgs));
        }

        public Builder content(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int res) {
            return positiveText(context.getText(res));
        }

        public Builder positiveText(@NonNull CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder negativeText(int res) {
            return negativeText(context.getText(res));
        }

        public Builder negativeText(@NonNull CharSequence text) {
            negativeText = text;
            return this;
        }

        /** Colour resource of the input line and the progress bar. */
        public Builder widgetColorRes(int colorRes) {
            widgetColor = colorRes;
            return this;
        }

        public Builder autoDismiss(boolean dismiss) {
            autoDismiss = dismiss;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(@NonNull SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder showListener(@NonNull OnShowListener listener) {
            showListener = listener;
            return this;
        }

        public Builder dismissListener(@NonNull OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public Builder cancelListener(@NonNull OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public Builder inputType(int type) {
            inputType = type;
            return this;
        }

        /** A text field prefilled with prefill; callback gets its text when the positive button is pressed. */
        public Builder input(@Nullable CharSequence hint, @Nullable CharSequence prefill, @NonNull InputCallback callback) {
            inputHint = hint;
            inputPrefill = prefill;
            inputCallback = callback;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            return progress(indeterminate, max, false);
        }

        public Builder progress(boolean indeterminate, int max, boolean showMinMax) {
            this.indeterminate = indeterminate;
            this.progressMax = max;
            this.showMinMax = showMinMax;
            return this;
        }

        public Builder items(@NonNull Collection<?> collection) {
            items = new ArrayList<>();
            for (Object item : collection) items.add(String.valueOf(item));
            return this;
        }

        public Builder items(@NonNull CharSequence... items) {
            this.items = new ArrayList<>(Arrays.asList(items));
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, @NonNull ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            singleChoiceCallback = callback;
            return this;
        }

        /**
         * Content text set on the builder is shown together with this view here, while the
         * library's customView throws IllegalStateException when content is already set.
         */
        public Builder customView(@NonNull View view, boolean wrapInScrollView) {
            customView = view;
            wrapInScroll = wrapInScrollView;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
