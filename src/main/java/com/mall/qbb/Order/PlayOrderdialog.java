/*
 * Bottom dialog that lists the order items of a CountPriceEntity and asks the user to confirm.
 * type "1" or "2" selects one of two title texts, and any other value leaves the layout's default
 * title. Close only dismisses. Confirm dismisses and then calls the listener set through
 * setOnPlayOrderClickListener. The window spans the full width and two-thirds of the screen
 * height.
 */
package com.mall.qbb.Order;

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
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mall.model.CountPriceEntity;
import com.mall.qbb.R;
import com.mall.utils.ScreenUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * Takes its data through the constructor, which also keeps it in the arguments: the system
 * recreates a shown dialog (on rotation, for example) through the empty constructor.
 */
@SuppressLint("ValidFragment")
public class PlayOrderdialog extends DialogFragment implements View.OnClickListener {

    /**
     * Starts as an empty entity, so onCreateDialog can use a null getData() to tell that the data
     * must be restored from the arguments.
     */
    private CountPriceEntity priceEntity = new CountPriceEntity();

    public PlayOrderdialog() {
    }

    @SuppressLint("ValidFragment")
    public PlayOrderdialog(CountPriceEntity entity, String type) {
        priceEntity = entity;
        this.type = type;
        Bundle arguments = new Bundle();
        // The entity goes into the arguments as JSON, and onCreateDialog parses it back after the
        // system recreates the dialog.
        arguments.putString("entity", new Gson().toJson(entity));
        arguments.putString("type", type);
        setArguments(arguments);
    }

    /**
     * Non-static inner adapter; each row is filled from one order item.
     */
    public class CountPriceAdadter extends CommonAdapter<CountPriceEntity.DataBean.MallItemQbbBean> {

        public CountPriceAdadter(Context context, int layoutId, List<CountPriceEntity.DataBean.MallItemQbbBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CountPriceEntity.DataBean.MallItemQbbBean entity, int position) {
            // Each row shows ordername, name, and ones with a ￥ sign in front.
            holder.setText(R.id.text_countprice_name, entity.getOrdername())
                    .setText(R.id.text_countprice_message, entity.getName())
                    .setText(R.id.text_countprice_price, "￥" + entity.getOnes());
        }
    }

    /**
     * Kept across onCreateDialog calls. The first call builds it, and later calls on the same
     * instance only refresh it and reuse it.
     */
    private CountPriceAdadter adadter = null;
    private OnPlayOrderClickListener listener;
    private String type = "";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Data is restored only when nothing is held in memory, which is the case after the empty
        // constructor.
        if (priceEntity.getData() == null && getArguments() != null) {
            priceEntity = new Gson().fromJson(getArguments().getString("entity"), CountPriceEntity.class);
            type = getArguments().getString("type");
        }
        Dialog dialog = new Dialog(getActivity(), R.style.BottomFragmentDialog);
        dialog.getWindow().setWindowAnimations(R.style.pop_bottom_animation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_countprice_list, null);
        ListView listView = inflate.findViewById(R.id.listview_countprice);

        inflate.findViewById(R.id.button_colse).setOnClickListener(this);
        inflate.findViewById(R.id.button_queren).setOnClickListener(this);
        // TextUtils.equals accepts null, so a missing type just keeps the default title.
        if (TextUtils.equals("1", type)) {
            ((TextView) inflate.findViewById(R.id.text_countprice_title)).setText("以下订单需一起付款");
        } else if (TextUtils.equals("2", type)) {
            ((TextView) inflate.findViewById(R.id.text_countprice_title)).setText("以下订单需一起取消");
        }
        if (adadter == null) {
            // priceEntity must hold data by this point, either from the constructor or from the
            // arguments.
            adadter = new CountPriceAdadter(getActivity(), R.layout.item_countprice, priceEntity.getData().getMallItemQbb());
        } else {
            adadter.notifyDataSetChanged();
        }
        listView.setAdapter(adadter);
        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The division comes before the multiplication, so for example 1000 px gives 333 × 2 =
        // 666, not 666.67 rounded.
        params.height = (ScreenUtil.getScreenHeight(getActivity()) / 3) * 2;
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_colse:
                dismiss();
                break;
            case R.id.button_queren:
                // The dialog closes before the callback runs. A dialog the system recreated has
                // lost its listener and only closes.
                dismiss();
                // The listener lives only in memory, because nothing saves it in the arguments.
                if (listener != null)
                    listener.onClickListener(v);
                break;
        }
    }

    /**
     * Receives the confirm button's view after the dialog has been dismissed.
     */
    public interface OnPlayOrderClickListener {
        void onClickListener(View view);
    }

    public void setOnPlayOrderClickListener(OnPlayOrderClickListener listener) {
        this.listener = listener;
    }
}
