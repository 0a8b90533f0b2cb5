/*
 * Base for picker dialogs. It builds a cancelable dialog docked to the bottom of the screen, using
 * the picker theme and window animation, and takes its content view from the subclass's
 * onCreateView.
 */
package com.rennotec.manager.modulepublic.widget.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mivaro.sports.modulepublic.R;

public abstract class AbsPickerDialog extends Dialog {
    protected Context context;

    public AbsPickerDialog(Context context) {
        super(context, R.style.Circle_PICKER_DIALOG_THEME);
        this.context = context;
        super.setCancelable(true);
        super.setCanceledOnTouchOutside(true);
        // onCreateView runs here, before the subclass constructor body and field initializers. Any
        // subclass field assigned inside it must have no initializer, or that initializer would
        // reset it afterwards.
        super.setContentView(onCreateView(context));
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.Circle_PICKER_DIALOG_ANIMATIONS);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;// 设置宽度
    }

    protected abstract View onCreateView(Context context);
}
