/*
 * Shows the user's works in a grid whose first cell is an empty MyProject, then fills the rest
 * from HomePageManager.getMyWorks. Creating a work goes through onCreateWork, which may first ask
 * for camera, audio and storage permissions and then carries on in onRequestPermissionsResult.
 * Both paths open CreateWorkActivity for a result. When that screen returns with
 * CREATE_WORK_RESULT_CODE, the list is cut back to its leading item and fetched again. The list
 * grows only by appending after index 0.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import org.cylenor.sdk.network.WebUtil;
import cn.dorvilio.skEnglish.homepage.adapter.CreateWorksItemListAdapter;
import cn.dorvilio.skEnglish.homepage.bean.MyProject;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;
import cn.dorvilio.skEnglish.usercenter.widget.ChangeNameDialog;

import java.util.ArrayList;
import java.util.List;

public class CreateWorksListActivity extends BaseActivity implements CreateWorksItemListAdapter.ClickListener {

    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    /**
     * Backing list handed to the adapter. Index 0 always holds an empty MyProject ahead of the
     * fetched works, and onActivityResult puts that item back after clearing the list.
     */
    private List<MyProject> list = new ArrayList<>();
    private CreateWorksItemListAdapter createWorksItemListAdapter;
    private ChangeNameDialog searchDialog;
    /**
     * Request code used to open CreateWorkActivity, and the result code that activity must return
     * for this list to reload in onActivityResult.
     */
    public final static int CREATE_WORK_REQUEST_CODE = 1001;
    public final static int CREATE_WORK_RESULT_CODE = 1002;

    //获取权限
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code that onRequestPermissionsResult matches. The array above is requested in its
     * own order, so grant results 0, 1 and 2 stand for audio, camera and storage.
     */
    private static int REQUEST_PERMISSION_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_work_list);
        // Binding must come before initView, which uses gridview.
        ButterKnife.bind(this);
        initView();
        initDate();
    }

    @Override
    public void initView() {
        // The empty project goes in before any fetch, so works appended later always follow it.
        list.add(0, new MyProject());
        createWorksItemListAdapter = new CreateWorksItemListAdapter(this, list, this);
        gridview.setAdapter(createWorksItemListAdapter);
    }

    @Override
    public void initDate() {
        // Without a connection only a tip is shown, and the grid keeps just its leading item.
        if (!WebUtil.isConnected(CreateWorksListActivity.this)) {
            WebUtil.showNoNetworkTip(this);
            return;
        }
        showLoading();
        HomePageManager.getInstance().getMyWorks(new BaseSubscriber<HttpResult<List<MyProject>>>() {
            @Override
            public void onNext(HttpResult<List<MyProject>> httpResult) {
                super.onNext(httpResult);
                closeLoading();
                // A null result or null payload leaves the list unchanged. Otherwise the works are
                // appended after the existing items and the adapter is given the same list.
                if (httpResult != null && httpResult.getObject() != null) {
                    list.addAll(httpResult.getObject());
                    createWorksItemListAdapter.setData(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();
                // A failed request clears the loading view and shows the exception message as a
                // toast.
                ToastUtils.msg(e.getMessage());
            }
        });
    }

    public void goBack(View view) {
        finish();
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        initSearchDialog();
    }

    /**
     * 搜索
     */
    private void initSearchDialog() {
        // The dialog is built once and reused on later taps. Both of its buttons only dismiss it.
        if (searchDialog == null) {
            searchDialog = new ChangeNameDialog(this, "", new ChangeNameDialog.ChangeNameDialogListener() {
                @Override
                public void onCancelClick() {
                    searchDialog.dismiss();
                }

                @Override
                public void onConfirmClick(String newName) {
                    searchDialog.dismiss();
                }
            });
        }
        searchDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a creation that ended with CREATE_WORK_RESULT_CODE triggers a reload. The list is
        // cleared and its leading empty item restored before refetching, so old works are not
        // appended a second time.
        if (requestCode == CREATE_WORK_REQUEST_CODE && resultCode == CREATE_WORK_RESULT_CODE) {
            list.clear();
            list.add(0, new MyProject());
            initDate();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 创建作品
     */
    @Override
    public void onCreateWork() {
        // Runtime checks run only above LOLLIPOP (API 21); on older versions the creation screen
        // opens directly. If any of the three permissions is missing, all three are requested and
        // opening waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //检查摄像机、录音和存储权限，未全部授权时先申请
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                    || (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                    || (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                return;
            }
        }
        Intent intent = new Intent();
        intent.setClass(this, CreateWorkActivity.class);
        startActivityForResult(intent, CREATE_WORK_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Logs each requested permission together with its result code.
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
            // Opens the creation screen when at least two results came back and the first two,
            // audio and camera in request order, are granted. For example, results granted,
            // granted, denied still open it, while a denied camera shows the failure toast.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                intent.setClass(this, CreateWorkActivity.class);
                startActivityForResult(intent, CREATE_WORK_REQUEST_CODE);
            } else {
                //没有授权
                ToastUtils.msg("申请权限失败");
            }
        }
    }

    @Override
    public void onGoWorkDetail(MyProject myProject) {

    }
}
