package com.mall.qbb.MyActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mall.Adapter.Sceme2DAdapter;
import com.mall.base.PageActivity;
import com.mall.model.RequestEntity;
import com.mall.model.Sceme2DEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.Camera.SchemeDialog;
import com.mall.qbb.R;
import com.yolanda.nohttp.NoHttp;

import java.util.List;
import java.util.Map;

/**
 * 我的方案: the user's 2D and 3D schemes in two tabs. 编辑 shows the boxes to choose schemes to
 * delete; a 3D scheme is renamed through its title.
 */
public class ScemeActivity extends PageActivity implements RadioGroup.OnCheckedChangeListener,
        BaseQuickAdapter.OnItemClickListener, View.OnClickListener, Sceme2DAdapter.OnTitleClickListener {

    // Only 3D names can be changed (image_3D_update), so the 2D titles take a read-only style.
    private Sceme2DAdapter adapter2D = new Sceme2DAdapter(this, null, "系统方案");
    private Sceme2DAdapter adapter3D = new Sceme2DAdapter(this, null, "我的方案");
    private Sceme2DAdapter adapter;
    private boolean editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        ShowTit("我的方案");
        setText(R.id.radio_01, "2D方案");
        setText(R.id.radio_02, "3D方案");
        adapter2D.setOnItemClickListener(this);
        adapter3D.setOnItemClickListener(this);
        adapter3D.setOnSchemeTitleListener(this);
        for (int id : new int[]{R.id.text_toolbor_right, R.id.text_check_all, R.id.button_delete})
            findViewById(id).setOnClickListener(this);
        RadioGroup radioGroup = findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(this);
        findViewById(R.id.radio_01).performClick();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        adapter = checkedId == R.id.radio_02 ? adapter3D : adapter2D;
        list(adapter, 2);
        load();
    }

    private void load() {
        final Sceme2DAdapter target = adapter;
        edit(false);
        postPage(target == adapter3D ? HttpIp.find_3d_list : HttpIp.find_2d_list);
        getRequest(new CustomHttpListener<Sceme2DEntity>(this, true, Sceme2DEntity.class) {
            @Override
            public void doWork(Sceme2DEntity entity, String status) {
                target.setNewData(entity.getData().getRows());
            }
        }, true);
    }

    private void edit(boolean on) {
        editing = on;
        if (!on)
            check(false);
        adapter.setShowCheck(on);
        setText(R.id.text_toolbor_right, on ? "完成" : "编辑");
        setVisibility(R.id.linear_edit, on);
    }

    private void check(boolean checked) {
        for (Sceme2DEntity.DataBean.RowsBean row : adapter.getData())
            row.setChecked(checked);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter a, View view, int position) {
        if (!editing)
            return;
        Sceme2DEntity.DataBean.RowsBean row = adapter.getData().get(position);
        row.setChecked(!row.isChecked());
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_toolbor_right) {
            edit(!editing);
        } else if (v.getId() == R.id.text_check_all) {
            check(!adapter.getAllCheck());
        } else {
            List<Map<String, Object>> chosen = adapter.getCheckAllID();
            if (chosen.isEmpty()) {
                showToast("请选择要删除的方案");
                return;
            }
            mRequest = NoHttp.createStringRequest(adapter == adapter3D ? HttpIp.delete_3d : HttpIp.delete_2d, HttpIp.POST);
            mRequest.setDefineRequestBodyForJson(new Gson().toJson(chosen));
            done();
        }
    }

    @Override
    public void onTitleClickListener(int pos, final String schemeID, String title) {
        SchemeDialog dialog = new SchemeDialog(this, title);
        dialog.OnSchemeClickListener(name -> {
            post(HttpIp.image_3D_update, "pictureid", schemeID, "picturename", name);
            done();
        });
        dialog.show(getFragmentManager(), "rename");
    }

    /**
     * Sends mRequest (a change of the list), shows its answer and reloads the list.
     */
    private void done() {
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity entity, String status) {
                showToast(entity.getMsg());
                load();
            }
        }, true);
    }
}
