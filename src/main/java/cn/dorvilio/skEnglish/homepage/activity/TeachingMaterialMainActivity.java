/*
 * Shows teaching-material categories in a grid. onCreate binds the views, initView attaches an
 * adapter over an empty list, and initDate fetches the categories and hands them to that adapter.
 * A local entry with id -1 is inserted into the fetched list. onItemClick uses that id to open
 * SkPlayerActivity for this entry and ReadingAreaActivity for every other item, passing the tapped
 * item as the "materialType" extra.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import cn.dorvilio.skEnglish.homepage.adapter.MaterialTypeAdapter;
import cn.dorvilio.skEnglish.homepage.bean.MaterialType;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;

import java.util.ArrayList;
import java.util.List;

public class TeachingMaterialMainActivity extends BaseActivity implements MaterialTypeAdapter.ClickListener {

    @BindView(R.id.gridview)
    GridView gridview;
    private List<MaterialType> list = new ArrayList<>();
    private MaterialTypeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaching_material_main);
        ButterKnife.bind(this);
        initView();
        // initView must run first because the response handler calls adapter.setData, and adapter
        // is created in initView.
        initDate();
    }

    @Override
    public void initView() {
        adapter = new MaterialTypeAdapter(this, list, this);
        gridview.setAdapter(adapter);
    }

    @Override
    public void initDate() {
        showLoading();
        HomePageManager.getInstance().getMaterialType(new BaseSubscriber<HttpResult<List<MaterialType>>>() {

            @Override
            public void onNext(HttpResult<List<MaterialType>> response) {
                super.onNext(response);
                closeLoading();
                // For an empty response the loading indicator is already closed and the grid keeps
                // whatever it showed before.
                if (response == null || response.getObject() == null)
                    return;
                // The field now points at the server's list instead of the empty list given to the
                // adapter, so setData below must pass the new reference.
                list = response.getObject();

                // 在第 4 位插入 SK Player 磨耳朵
                MaterialType skPlayer = new MaterialType();
                // onItemClick sends any item with id -1 to SkPlayerActivity.
                skPlayer.setId(-1L);
                skPlayer.setName("SK Player 磨耳朵");
                // Index 3 makes the entry the fourth item, or the last one when the server returns
                // fewer than 3 items, and it fails if the returned list is unmodifiable.
                list.add(Math.min(3, list.size()), skPlayer);

                adapter.setData(list);
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                e.printStackTrace();
                // An error whose message equals this fixed text gets no toast; every other message
                // is shown with ToastUtils.msg.
                if (!"未授权，请登录".equals(e.getMessage())) {
                    ToastUtils.msg(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onItemClick(MaterialType materialType) {
        Intent intent = new Intent();
        Class<?> nextActivity = materialType.getId() == -1 ? SkPlayerActivity.class : ReadingAreaActivity.class;
        intent.setClass(this, nextActivity);
        intent.putExtra("materialType", materialType);
        startActivity(intent);
    }
}
