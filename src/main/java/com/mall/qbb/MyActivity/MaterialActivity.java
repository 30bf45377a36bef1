package com.mall.qbb.MyActivity;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.mall.Adapter.MaterialYjmlAdapter;
import com.mall.Adapter.Sceme2DAdapter;
import com.mall.base.PageActivity;
import com.mall.model.Sceme2DEntity;
import com.mall.model.YJMLEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;
import com.mall.utils.PreferencesUtils;

/**
 * 素材中心: the user's materials and the pictures linked to goods (产品关联), in two tabs.
 */
public class MaterialActivity extends PageActivity implements RadioGroup.OnCheckedChangeListener {

    private Sceme2DAdapter materialAdapter = new Sceme2DAdapter(this, null, "素材中心");
    private MaterialYjmlAdapter yjmlAdapter = new MaterialYjmlAdapter(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        ShowTit("素材中心");
        setText(R.id.radio_01, "我的素材");
        setText(R.id.radio_02, "产品关联");
        RadioGroup radioGroup = findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(this);
        findViewById(R.id.radio_01).performClick();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_01) {
            list(materialAdapter, 2);
            postPage(HttpIp.query_Material_list, "id", PreferencesUtils.getString(this, "qbb_userid", "0"));
            getRequest(new CustomHttpListener<Sceme2DEntity>(this, true, Sceme2DEntity.class) {
                @Override
                public void doWork(Sceme2DEntity entity, String status) {
                    materialAdapter.setNewData(entity.getData().getRows());
                }
            }, true);
        } else {
            list(yjmlAdapter, 2);
            postPage(HttpIp.oneTouchPicture, "id", "");
            getRequest(new CustomHttpListener<YJMLEntity>(this, true, YJMLEntity.class) {
                @Override
                public void doWork(YJMLEntity entity, String status) {
                    yjmlAdapter.setNewData(entity.getData().getRows());
                }
            }, true);
        }
    }
}
