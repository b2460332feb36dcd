/*
 * Shows a modal dialog with a title, a message and up to two text buttons. The layout is bound in
 * the constructor, and setters that each return the same dialog fill it in, so calls can be
 * chained before show(). The confirm and cancel buttons stay hidden until their text is set, and
 * their clicks go to an optional ButtonListener. No code here dismisses the dialog on a click, so
 * the listener has to.
 */
package easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.manager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.R;

public class MessageDialog extends Dialog {

    public ButtonListener listener;
    private TextView confirmView;
    private TextView cancelView;
    private TextView titleView;
    private TextView messageView;

    public MessageDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_message);
        // With the next line, neither the back key nor a tap outside closes the dialog, so it
        // closes only from code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        titleView = findViewById(R.id.txtTitle);
        messageView = findViewById(R.id.txtMessage);
        confirmView = findViewById(R.id.txtConfirm);
        cancelView = findViewById(R.id.txtCancel);

        // Each button shows only after its setter gives it text, so a dialog with no button text
        // has no buttons.
        confirmView.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);

        confirmView.setOnClickListener(this::onConfirmClick);
        cancelView.setOnClickListener(this::onCancelClick);
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onCancelClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public MessageDialog setCancelText(String text) {
        cancelView.setText(text);
        cancelView.setVisibility(View.VISIBLE);
        return this;
    }

    public MessageDialog setConfirmText(String text) {
        confirmView.setText(text);
        confirmView.setVisibility(View.VISIBLE);
        return this;
    }

    public MessageDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public MessageDialog setListener(ButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public MessageDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public interface ButtonListener {

        void onConfirm();

        void onCancel();
    }
}
