/*
 * onCreate inflates the screen and places the content fragment, or reuses the one restored after
 * recreation. A tap on commit runs createWorks, which checks the title, the fragment's items and
 * what the current mode needs, then the network. Only after those checks does it upload through
 * HomePageManager. Success sets the result and closes the screen, while an error only hides the
 * loading dialog. Permission results go on to the fragment.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import org.cylenor.sdk.network.WebUtil;
import cn.dorvilio.skEnglish.homepage.bean.HomeWorkSideList;
import cn.dorvilio.skEnglish.homepage.fragment.DoHomeworkFragment;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;

import java.util.List;

/**
 * 创作作品: DoHomeworkFragment in CREATE_WORKS mode collects a recording, written pages or a
 * video; publishing uploads them under the typed title as work type 12 (recording), 13 (texts)
 * or 14 (video) and returns CreateWorksListActivity.CREATE_WORK_RESULT_CODE so the list reloads.
 */
public class CreateWorkActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.ed_title)
    EditText edTitle;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * material_category_id of each kind of work.
     */
    public static final int RECORD_WORK_TYPE = 12;
    public static final int WRITING_WORK_TYPE = 13;
    public static final int VIDEO_WORK_TYPE = 14;

    /**
     * This fragment holds the content; createWorks reads getData and getType from it when
     * publishing.
     */
    private DoHomeworkFragment doHomeworkFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_work);
        // Binding must follow setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);
        initView();
        initDate();
    }

    @Override
    public void initView() {
        // A recreated activity reuses the fragment the manager restored, found by its tag.
        doHomeworkFragment = (DoHomeworkFragment) getSupportFragmentManager().findFragmentByTag(DoHomeworkFragment.class.getName());
        // Returning here keeps a recreated activity from adding a second fragment over the
        // restored one.
        if (doHomeworkFragment != null) {
            return;
        }
        doHomeworkFragment = new DoHomeworkFragment();
        Bundle bundle = new Bundle();
        // CREATE_WORKS puts the fragment in work-creation mode.
        bundle.putString("type", DoHomeworkFragment.CREATE_WORKS);
        doHomeworkFragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The class-name tag is the same tag that initView searches for on recreation.
        ft.add(R.id.fragment_container, doHomeworkFragment, doHomeworkFragment.getClass().getName());
        ft.commit();
    }

    @Override
    public void initDate() {

    }

    @OnClick({R.id.img_back, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_commit:
                createWorks();
                break;
        }
    }

    /**
     * The fragment asks for storage access through this activity, so the answer is handed on to
     * it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed on only while the fragment is attached.
        if (doHomeworkFragment != null && doHomeworkFragment.isAdded()) {
            doHomeworkFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void createWorks() {
        // Trimming makes a title of spaces count as empty.
        String title = edTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.msg("作品名称不能为空");
            return;
        }
        List<HomeWorkSideList> list = doHomeworkFragment.getData();
        if (list == null || list.size() == 0) {
            ToastUtils.msg("请先添加作品内容");
            return;
        }
        int type;
        // The fragment's current mode picks the work type, and each branch checks what that mode
        // needs. For a recording or a video only the first item's file is checked.
        String model = doHomeworkFragment.getType();
        if (DoHomeworkFragment.VF_MODEL.equals(model)) {
            if (list.get(0).getRecordFile() == null || !list.get(0).getRecordFile().exists()) {
                ToastUtils.msg("请先完成录音并提交");
                return;
            }
            type = RECORD_WORK_TYPE;
        } else if (DoHomeworkFragment.WRITING_MODEL.equals(model)) {
            // Every written page needs text, and one empty page stops the upload.
            for (HomeWorkSideList item : list) {
                if (TextUtils.isEmpty(item.getWrittingContent())) {
                    ToastUtils.msg("文字描述不能为空");
                    return;
                }
            }
            type = WRITING_WORK_TYPE;
        } else if (DoHomeworkFragment.VIDEO_MODEL.equals(model)) {
            if (list.get(0).getVideoFile() == null || !list.get(0).getVideoFile().exists()) {
                ToastUtils.msg("请先选择视频");
                return;
            }
            type = VIDEO_WORK_TYPE;
        } else {
            ToastUtils.msg("请先添加作品内容");
            return;
        }
        // The network is checked after validation, so content errors are shown even when offline.
        if (!WebUtil.isConnected(this)) {
            WebUtil.showNoNetworkTip(this);
            return;
        }
        // The loading dialog is closed in both onNext and onError.
        showLoading("正在上传");
        HomePageManager.getInstance().createWorks(this, title, type, list, new BaseSubscriber<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> httpResult) {
                super.onNext(httpResult);
                closeLoading();
                // A non-empty server message is shown to the user.
                if (httpResult != null && !TextUtils.isEmpty(httpResult.getObject())) {
                    ToastUtils.msg(httpResult.getObject());
                }
                // This result code lets CreateWorksListActivity reload its list.
                setResult(CreateWorksListActivity.CREATE_WORK_RESULT_CODE);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // On error the screen stays open with the title and content kept, so the user can
                // publish again.
                super.onError(e);
                closeLoading();
            }
        });
    }
}
