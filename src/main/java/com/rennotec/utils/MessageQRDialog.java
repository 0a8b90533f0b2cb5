/*
 * Shows a string both as text and as a QR code image in a centered dialog sized from the screen
 * width. The close label dismisses the dialog and then runs the callback given to the constructor.
 * The dialog registers itself as its own cancel and dismiss listener, and each event is passed on
 * to the entries of its listener lists.
 */
package com.rennotec.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.rennotec.loveclassapp.R;
import com.rennotec.uint.QrCodeUtils;

import java.util.ArrayList;

public class MessageQRDialog extends Dialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    private LayoutInflater inflater;
    private ImageView qrimage;
    private TextView tvQr, tvClose;
    private int percentageH = 4;
    private int percentageW = 8;
    private Context mContext;
    private WindowManager.LayoutParams lp;
    private String qrCode;

    ArrayList<OnCancelListener> m_arrCancelListeners = new ArrayList<>();
    ArrayList<OnDismissListener> m_arrDismissListeners = new ArrayList<>();
    private OnInputMileageChanged onChanged = null;
    public interface OnInputMileageChanged {
        void onCancel();
    }

    /**
     * The context must be an Activity because onCreate casts it to read the display size, and
     * loadingCancel is called on every tap of the close label.
     */
    public MessageQRDialog(Context context,String qrCode, OnInputMileageChanged loadingCancel) {
        super(context, R.style.NewDialog);
        mContext = context;
        this.qrCode = qrCode;
        this.onChanged = loadingCancel;
    }

    private void initView(View convertView) {
        qrimage = (ImageView) convertView.findViewById(R.id.iv_qr);
        tvQr = (TextView) convertView.findViewById(R.id.tv_qr);
        tvClose = (TextView) convertView.findViewById(R.id.tv_close);
        tvQr.setText(qrCode);

        try {
            qrimage.setImageBitmap(QrCodeUtils.Create2DCode(qrCode));
        } catch (WriterException e) {
            e.printStackTrace();
        }

        tvClose.setOnClickListener(cancelListener);
    }


    /**
     * Returns {widthPixels, heightPixels} of the default display, and a context that is not an
     * Activity throws ClassCastException at the cast.
     */
    private static int[] initWithScreenWidthAndHeight(Context context) {
        int[] WidthAndHeight = new int[2];
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        WidthAndHeight[0] = displayMetrics.widthPixels;
        WidthAndHeight[1] = displayMetrics.heightPixels;
        return WidthAndHeight;
    }

    private void onDismiss() {
        if (this.isShowing()) {
            dismiss();
        }
    }


    private void ondismiss() {
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        if (m_arrCancelListeners != null) {
            for (int i = 0; i < m_arrCancelListeners.size(); i++) {
                OnCancelListener listener = m_arrCancelListeners.get(i);
                listener.onCancel(dialog);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mydialogview = inflater.inflate(R.layout.dialog_qr_message, null);
        setContentView(mydialogview);
        // The attributes are changed after setContentView and written back with setAttributes,
        // because editing the copy alone does not resize the window.
        lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.60f;
        lp.alpha = 1f;
        int[] WidthAndHeight = initWithScreenWidthAndHeight(mContext);
        // Width is the screen width less one eighth, so a 1080 px screen gives 1080 - 135 = 945
        // px, while the height wraps the content.
        lp.width = WidthAndHeight[0] - WidthAndHeight[0] / percentageW;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(lp);
        // Outside touches do nothing, but the back key still cancels because the dialog stays
        // cancelable.
        this.setCanceledOnTouchOutside(false);
        this.setOnDismissListener(this);
        this.setOnCancelListener(this);
        initView(mydialogview);
    }


    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses first, then notifies the caller, and onChanged must be non-null or this
            // throws.
            onDismiss();
            onChanged.onCancel();
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (m_arrDismissListeners != null) {
            for (int i = 0; i < m_arrDismissListeners.size(); i++) {
                OnDismissListener listener = m_arrDismissListeners.get(i);
                listener.onDismiss(dialog);
            }
        }
        // Runs after every dismiss listener in the list has been called.
        this.ondismiss();
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
