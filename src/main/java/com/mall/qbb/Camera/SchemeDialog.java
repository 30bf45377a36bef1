package com.mall.qbb.Camera;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.mall.base.App;
import com.mall.qbb.R;

/**
 * 保存方案: asks for the scheme's name, prefilled with the name given. 确定 with an empty name
 * only shows a hint; otherwise the dialog closes and the name goes to OnSchemeClickListener.
 * Takes its data through the constructor instead of arguments, which is why the ValidFragment
 * lint check is suppressed.
 */
@SuppressLint("ValidFragment")
public class SchemeDialog extends DialogFragment implements View.OnClickListener {

    private Context context;
    private String defaultName = "";
    private EditText ev_name;
    private OnSchemeClickListener listener;

    @SuppressLint("ValidFragment")
    public SchemeDialog(Context context, String defaultName) {
        this.context = context;
        // A missing name opens an empty field rather than the text "null".
        this.defaultName = defaultName == null ? "" : defaultName;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.adapters_scheme_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_scheme, null);
        ev_name = inflate.findViewById(R.id.edit_scheme_name);
        ev_name.setText(defaultName);
        ev_name.setSelection(ev_name.getText().length());
        inflate.findViewById(R.id.button_scheme_cancel).setOnClickListener(this);
        inflate.findViewById(R.id.button_scheme_sure).setOnClickListener(this);

        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Four fifths of the screen wide, centred.
        params.width = App.ScreenWidth > 0 ? App.ScreenWidth * 4 / 5 : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_scheme_cancel:
                dismiss();
                break;
            case R.id.button_scheme_sure:
                String name = ev_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(context, "请输入方案名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog closes before the name is handed on.
                dismiss();
                if (listener != null) {
                    listener.OnMaterialClickListener(name);
                }
                break;
        }
    }

    /**
     * Receives the name entered once 确定 is tapped with a name.
     */
    public void OnSchemeClickListener(OnSchemeClickListener listener) {
        this.listener = listener;
    }

    public interface OnSchemeClickListener {
        void OnMaterialClickListener(String name);
    }
}
