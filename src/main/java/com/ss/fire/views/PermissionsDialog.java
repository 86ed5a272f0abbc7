/*
 * A Dialog with no window title that inflates dialog_permissions and binds its title, message,
 * image and two buttons in the constructor; the setters fill those views and return this. Each
 * button forwards its click to whatever OnClickBottomListener is set at click time, so the
 * listener can be set or replaced after construction, and clicks before one is set do nothing.
 * Neither button dismisses the dialog, so the listener has to.
 */
package com.ss.fire.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ybgreate.wdyy.skcity.mi.R;

/**
 * Title, image, message and one (setSingle(true)) or two buttons. The setters return the dialog
 * so that they can be chained.
 */
public class PermissionsDialog extends Dialog {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    public TextView titleTv, messageTv;
    public ImageView imageIv;
    public Button positiveBn, negtiveBn;
    public OnClickBottomListener onClickBottomListener;

    public PermissionsDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView, because Android throws once the
        // window already has content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permissions);
        titleTv = findViewById(R.id.tv_title);
        messageTv = findViewById(R.id.tv_message);
        imageIv = findViewById(R.id.iv_image);
        positiveBn = findViewById(R.id.btn_positive);
        negtiveBn = findViewById(R.id.btn_negative);
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    public PermissionsDialog setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    public PermissionsDialog setMessage(String message) {
        messageTv.setText(message);
        return this;
    }

    public PermissionsDialog setImageResId(int imageResId) {
        imageIv.setImageResource(imageResId);
        return this;
    }

    /**
     * Only the negative button changes. GONE, unlike INVISIBLE, gives its space back to the
     * layout, and setSingle(false) shows it again.
     */
    public PermissionsDialog setSingle(boolean isSingle) {
        negtiveBn.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        return this;
    }

    public PermissionsDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
}
