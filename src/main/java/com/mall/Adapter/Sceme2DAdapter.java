/*
 * Shows picture schemes as cards, each with a square image, a title and an optional checkbox.
 * setShowCheck turns the checkboxes on or off for all rows at once. The checked flag stored on
 * each row feeds getAllCheck and getCheckAllID. Unless the display style is one of two read-only
 * styles, each title gets an edit icon and reports taps to the registered title listener.
 */
package com.mall.Adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.model.Sceme2DEntity;
import com.mall.qbb.R;
import com.yolanda.nohttp.tools.ResCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Sceme2DAdapter extends BaseQuickAdapter<Sceme2DEntity.DataBean.RowsBean, BaseMyViewHolder> {

    private Activity context;
    private boolean ShowCheck = false;
    /**
     * Screen width less 30 pixels; each image is half of this on both sides, so a width of 1080
     * gives 525 by 525.
     */
    private int listWidth = App.ScreenWidth - 30;

    /**
     * Set only in the constructor, so every row takes the same branch in convert.
     */
    private String show_style = "";
    /**
     * A single edit icon shared by every editable title.
     */
    private Drawable drawable = ResCompat.getDrawable(R.drawable.ic_update);

    public Sceme2DAdapter(Activity context, List data, String show_style) {
        super(R.layout.item_sceme_2d_3d, data);
        this.context = context;
        this.show_style = show_style;
    }

    @Override
    protected void convert(final BaseMyViewHolder holder, final Sceme2DEntity.DataBean.RowsBean rows_bean) {

        TextView _scheme_title = holder.getView(R.id.scheme_title);

        holder.setWidth_height(R.id.image_url, listWidth / 2, listWidth / 2)
                .setImageURI(R.id.image_url, rows_bean.getPictureurl())
                .setText(R.id.scheme_title, rows_bean.getPicturename())
                .setChecked(R.id.check_item, rows_bean.isChecked())
                .setVisible(R.id.check_item, ShowCheck);

        // 素材中心和系统方案下标题不可编辑
        if (TextUtils.equals(show_style, "素材中心") || TextUtils.equals(show_style, "系统方案")) {
            return;
        } else {
            // setCompoundDrawables draws nothing without bounds, so the icon is given its minimum
            // size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            _scheme_title.setCompoundDrawables(null, null, drawable, null);
            _scheme_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {// 编辑
                    String scheme_name = rows_bean.getPicturename();
                    // A missing title reaches the listener as an empty string.
                    if (TextUtils.isEmpty(scheme_name)) {
                        scheme_name = "";
                    }

                    // Reports the position at tap time. The listener must be registered before any
                    // title is tapped.
                    listener.onTitleClickListener(holder.getAdapterPosition(), rows_bean.getPictureid() + "", scheme_name);
                }
            });
        }

    }

    /**
     * Rebinds every row so each checkbox takes the new visibility.
     */
    public void setShowCheck(boolean ShowCheck) {
        this.ShowCheck = ShowCheck;
        notifyDataSetChanged();
    }

    /**
     * Returns true for an empty list and false as soon as one unchecked row is found.
     */
    public boolean getAllCheck() {
        boolean isAllCheck = true;
        for (Sceme2DEntity.DataBean.RowsBean item : getData()) {
            if (!item.isChecked()) {
                isAllCheck = false;
                break;
            }
        }
        return isAllCheck;
    }

    /**
     * Collects one map keyed "pictureid" for each checked row, in list order; the list is empty
     * when nothing is checked.
     */
    public ArrayList<Map<String, Object>> getCheckAllID() {
        ArrayList<Map<String, Object>> pictureList = new ArrayList<>();
        for (Sceme2DEntity.DataBean.RowsBean item : getData()) {
            if (item.isChecked()) {
                Map<String, Object> map = new HashMap<>();
                // 图片ID
                map.put("pictureid", item.getPictureid());
                pictureList.add(map);
            }
        }
        return pictureList;
    }

    OnTitleClickListener listener;

    // 修改名称
    public void setOnSchemeTitleListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the row position, the picture id as text and the current title.
     */
    public interface OnTitleClickListener {
        void onTitleClickListener(int pos, String schemeID, String title);
    }

}
