/*
 * Binds technology options with a name, price, unit and quantity counter, and writes counter
 * changes back into each bean. Each bind sets up the counter with the bean's decimal places and
 * current number. It then installs a new change listener that caps the value at the bean's
 * maximum, stores the counter's value in the bean and calls the OnPayNumberListener set through
 * setOnChangeListener. That listener must be registered before the user edits any counter.
 */
package com.mall.Adapter;

import android.content.Context;
import android.util.Log;

import com.mall.model.CartEntity;
import com.mall.qbb.R;
import com.mall.utils.CustomCountView3;
import com.mall.utils.ToastUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class MallPopPLAdapter extends CommonAdapter<CartEntity.DataBean.TechnologyQrBean> {
    private Context context;
    private OnPayNumberListener changeListener;

    public MallPopPLAdapter(Context context, int layoutId, List<CartEntity.DataBean.TechnologyQrBean> mDatas) {
        super(context, layoutId, mDatas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, final CartEntity.DataBean.TechnologyQrBean technologyQrBean, int position) {
        /** 数量 */
        final CustomCountView3 pay_number = holder.getView(R.id.mall_number);

        /** 小数点位数*/
        int Dpoint = technologyQrBean.getTechnologyDPoint();
        /** 最大数量*/
        final double max = technologyQrBean.getMaxtechnologyNumber();
        pay_number.setBaseData(Dpoint);
        pay_number.setGoodsNumber(technologyQrBean.getTechnologyNumber());

        holder.getConvertView().setTag(holder);//给convertView设置一个标记
        if (holder.getConvertView().getTag() == holder) {//判断之前有没有设置过tag
            Log.e("设置参数=", technologyQrBean.getTechnologyName() + "===" + technologyQrBean.getTechnologyNumber());


        }

        // The price gets a ￥ prefix and the unit a / prefix; for example, price 20 with unit 米
        // shows as ￥20 and /米.
        holder.setText(R.id.text_technologyName, technologyQrBean.getTechnologyName())
                .setText(R.id.text_technologyPrice, "￥" + technologyQrBean.getTechnologyPrice())
                .setText(R.id.text_technologyUnit, "/" + technologyQrBean.getTechnologyUnit());

        /** 数量变化 */
        pay_number.setChangeListener(new CustomCountView3.MyEditListener() {
            @Override
            public void onTextChanged(double number) {
                // Above the maximum, a toast shows the limit and the counter is reset to max
                // before its value is read back.
                if (number > max) {//如果点 + 号后大于最大数量
                    ToastUtil.showToast("不得超过最大库存数量,最大数量为：" + max);
                    pay_number.setGoodsNumber(max);
                }
                // The bean takes the counter's value rather than number, so after a cap the stored
                // value comes from the reset counter.
                technologyQrBean.setTechnologyNumber(pay_number.getAllNumber());
                changeListener.onChange();
            }
        });


    }

    public interface OnPayNumberListener {
        void onChange();
    }

    public void setOnChangeListener(OnPayNumberListener listener) {
        this.changeListener = listener;
    }

}
