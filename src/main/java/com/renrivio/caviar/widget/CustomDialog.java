/*
 * Builds a prompt dialog with a title, a message, up to three buttons, and a custom view or
 * progress bar. The inner Builder collects the options. create() inflates `dialog_prompt` into a
 * new CustomDialog and keeps the inflated root in that dialog's `parent` field. updateProgress
 * later rewrites the progress views in that same root, so it works only on dialogs made by
 * create(). Because Builder is a non-static inner class, it is created from an existing dialog
 * instance, e.g. `dialog.new Builder(context)`.
 */
package com.renrivio.caviar.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.util.Utils;

public class CustomDialog extends Dialog {
    /**
     * Root of the inflated prompt layout; assigned only in Builder.create, so it stays null for
     * dialogs made directly with a constructor.
     */
    private View parent;

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Shows the progress block and writes value, maximum and an integer percentage, e.g. p=30,
     * max=200 gives 30*100/200 = 15, shown as "15%". With max 0 the float division yields NaN or
     * Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
     */
    public void updateProgress(float p,float max){
        parent.findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
        ((ProgressBar)parent.findViewById(R.id.progressView)).setProgress((int)p);
        ((ProgressBar)parent.findViewById(R.id.progressView)).setMax((int)max);
        ((TextView) parent.findViewById(R.id.progressValue)).setText((int)(p*100/max)+"%");
    }

    /**
     * Helper class for creating a custom dialog
     */
    public class Builder {

        /**
         * Supplies resource text, the layout inflater and the context for the dialog that create()
         * builds.
         */
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnClickListener minButtonClickListener;
        private View contentView;
        /**
         * Defaults to false, so the minimise button is hidden unless setMinButton(true, ...) is
         * called.
         */
        private boolean isVisableMinBtn;
        /**
         * Both default to 0; if create() shows the progress block without setProgress, 0*100/0 is
         * NaN and the label reads "0%".
         */
        private float progress = 0;
        private float progressMax = 0;
        //对话框以外部分是否可以点击
        private boolean canceledOnTouchOutside = true;
        //点击返回按钮是否可以取消对话框
        private boolean canceledOnClickBack = true;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // The resource text is cast to String, so the resource must be plain text; a styled
            // string gives a non-String CharSequence and the cast throws.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            // Same cast as the resource form of setMessage, so the resource must be plain text.
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set a custom content view for the Dialog.
         * If neither a message nor a content view is set,
         * the progress is shown instead.
         */
        public Builder setContentView(View v) {
            // Used only when no message is set; a message always takes the content slot first.
            this.contentView = v;
            return this;
        }

        /**
         * Both values are truncated to int when create() applies them to the progress bar.
         */
        public Builder setProgress(float progress, float progressMax) {
            this.progress = progress;
            this.progressMax = progressMax;
            return this;
        }

        /**
         * 设置对话框以外部分是否可以点击
         */
        public Builder setCanceledOnTouchOutside(boolean b) {
            // Stored here and applied to the dialog only at the end of create().
            this.canceledOnTouchOutside = b;
            return this;
        }

        public Builder setCanceledOnClickBack(boolean b) {
            this.canceledOnClickBack = b;
            return this;
        }


        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            // The same plain-text cast applies to button labels taken from resources.
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * A visible button without a listener shows but does nothing on click.
         */
        public Builder setMinButton(boolean isVisable, DialogInterface.OnClickListener listener) {
            this.isVisableMinBtn = isVisable;
            this.minButtonClickListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public CustomDialog create() {
            // Every call builds a new dialog and a new view tree, so one Builder can create
            // several independent dialogs.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.CenterCompatDialogTheme);
            // The root is stored on the new dialog so updateProgress can find the progress views
            // later.
            View parent = dialog.parent = inflater.inflate(R.layout.dialog_prompt, null);
            // The dialog is 90 percent of the screen width, e.g. 1080 px gives 972 px; the height
            // wraps the content.
            int width = (int) (Utils.getScreenWidth(context) * 0.9);
            dialog.addContentView(parent, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            if (title != null) {
                ((TextView) parent.findViewById(R.id.title_tv)).setText(title);
            } else {
                // A null title hides the title view, so no empty header space is left.
                parent.findViewById(R.id.title_tv).setVisibility(View.GONE);
            }
            // set the confirm button
            if (positiveButtonText != null) {
                ((Button) parent.findViewById(R.id.sure_btn)).setText(positiveButtonText);
                // The click handlers only forward to the listener and never dismiss the dialog;
                // the listener must close it if needed.
                if (positiveButtonClickListener != null) {
                    parent.findViewById(R.id.sure_btn)
                            .setOnClickListener(view -> {
                                positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                parent.findViewById(R.id.sure_btn).setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                ((Button) parent.findViewById(R.id.cancel_btn)).setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    parent.findViewById(R.id.cancel_btn)
                            .setOnClickListener(view -> {
                                negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                parent.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
            }
            // set the minimize button
            if (isVisableMinBtn) {
                if (minButtonClickListener != null) {
                    parent.findViewById(R.id.min_btn)
                            .setOnClickListener(view -> {
                                // The minimise button reports BUTTON_NEGATIVE, the same value as
                                // the cancel button, so one shared listener cannot tell them apart
                                // by that value.
                                minButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            });
                }
            } else {
                parent.findViewById(R.id.min_btn).setVisibility(View.GONE);
            }
            // set the content message
            if (message != null) {
                // The content slot follows a fixed priority. A message shows text and hides
                // progress. With no message and no custom view, the progress block is shown.
                // Otherwise the custom view is inserted at child index 2 of the root, so the root
                // must be a ViewGroup with at least two children.
                TextView tv = ((TextView) parent.findViewById(R.id.content_tv));
                tv.setText(message);
                parent.findViewById(R.id.progressLayout).setVisibility(View.GONE);
            } else if (contentView == null) {
                // Example: setProgress(45, 90) with no message and no view shows the bar at 45 of
                // 90 with the label "50%".
                parent.findViewById(R.id.content_tv).setVisibility(View.GONE);
                parent.findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
                ((ProgressBar) parent.findViewById(R.id.progressView)).setProgress((int) progress);
                ((ProgressBar) parent.findViewById(R.id.progressView)).setMax((int) progressMax);
                ((TextView) parent.findViewById(R.id.progressValue)).setText((int) (progress*100/progressMax) + "%");
            } else {
                // the custom content stands where the message would
                parent.findViewById(R.id.content_tv).setVisibility(View.GONE);
                ((ViewGroup) parent).addView(contentView, 2);
            }
            // Both cancel flags default to true, so the dialog closes on an outside touch or Back
            // unless turned off in the builder.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(canceledOnClickBack);
            // The dialog is returned without being shown; the caller calls show().
            dialog.setContentView(parent);
            return dialog;
        }
    }
}
