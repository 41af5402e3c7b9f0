/*
 * Builds the system settings screen: it inflates the layout, binds its views with ButterKnife and
 * shows the app's version name. Clicks on three rows go to one handler, which opens one of two
 * dialogs or checks for updates. The notification dialog and the clear-cache dialog are each
 * created on first use, then kept in fields and reused. The update check runs on a new background
 * thread, with a loading indicator shown before it starts and closed in both of its callbacks.
 */
package cn.dorvilio.skEnglish.usercenter.fragment.subfrgament;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;
import cn.dorvilio.skEnglish.common.thread.UpdateThread;
import cn.dorvilio.skEnglish.common.utils.DataCleanManager;
import cn.dorvilio.skEnglish.common.utils.PublicFunction;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import cn.dorvilio.skEnglish.usercenter.widget.CustomDialog;
import cn.dorvilio.skEnglish.usercenter.widget.SysSettingDialog;

public class SystemSettingFragment extends BaseFragment {

    @BindView(R.id.msg_disturb_layout)
    RelativeLayout msgDisturbLayout;
    @BindView(R.id.clear_caching_layout)
    RelativeLayout clearCachingLayout;
    @BindView(R.id.version_layout)
    RelativeLayout versionLayout;
    @BindView(R.id.tv_version_num)
    TextView tvVersionNum;
    private CustomDialog clearCacheDialog;
    private SysSettingDialog sysSettingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_setting, container, false);
        // Binding must come before initView, because tvVersionNum is only assigned by the binding
        // and would still be null otherwise.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Concatenating with an empty string turns the version into a String whatever
        // getVersionName returns; a null result would show as the text "null".
        tvVersionNum.setText(PublicFunction.getVersionName(getActivity()) + "");
    }

    @OnClick({R.id.msg_disturb_layout, R.id.clear_caching_layout, R.id.version_layout})
    public void onViewClicked(View view) {
        // Only the three ids in the annotation reach this method, so the default branch is a
        // no-op.
        switch (view.getId()) {
            case R.id.msg_disturb_layout:
                initSettingDialog();
                break;
            case R.id.clear_caching_layout:
                initClearCacheDialog();
                break;
            case R.id.version_layout:
                checkUpdate();
                break;
            default:
                break;
        }
    }

    private void checkUpdate() {
        // The loading indicator is shown before the thread starts, and both listener callbacks
        // close it, so it is dismissed whether or not an update is needed.
        showLoading();
        //启动一个线程去检查是否需要更新
        Thread checkUpdate = new Thread(new UpdateThread(getActivity(), false, new UpdateThread.NoNeedToUpdateListener() {
            @Override
            public void onNoNeedToUpdate() {
                //如果不需要更新则弹出提示
                closeLoading();
                ToastUtils.msg("已经是最新版本");
            }

            @Override
            public void onNeedToUpdate() {
                closeLoading();
            }
        }));
        checkUpdate.start();
    }

    private void initClearCacheDialog() {
        // The dialog is built once and reused, so its listener can safely reference the
        // clearCacheDialog field, which is already assigned before any button can be pressed.
        if (clearCacheDialog == null){
            clearCacheDialog = new CustomDialog(getActivity(), new CustomDialog.CustomDialogListener() {
                @Override
                public void onConfirmClick() {
                    DataCleanManager.clearAllCache(getActivity());
                    clearCacheDialog.dismiss();
                }

                @Override
                public void onCancelClick() {
                    clearCacheDialog.dismiss();
                }
            });
        }
        // Title and tips are set again on every show, so each time the dialog opens it shows this
        // clear-cache text.
        clearCacheDialog.setTitleOrTips("清除缓存", "清除缓存后，打开课本时需重新加载课\n本内容，是否清除？");
        clearCacheDialog.show();
    }

    private void initSettingDialog() {
        // Built once and reused. The open and close callbacks only swap the tips text that
        // describes how chat messages are notified, and confirm and cancel both only dismiss, so
        // this listener stores no setting.
        if (sysSettingDialog == null){
            sysSettingDialog = new SysSettingDialog(getActivity(), new SysSettingDialog.SettingDialogListener() {
                @Override
                public void onSettingOpenClick() {
                    sysSettingDialog.setTips("聊天交流信息不发送App消息提醒，\n仅保留程序内小红点提示");
                }

                @Override
                public void onSettingCloseClick() {
                    sysSettingDialog.setTips("聊天交流信息将通过App消息发送提醒");
                }

                @Override
                public void onConfirmClick() {
                    sysSettingDialog.dismiss();
                }

                @Override
                public void onCancelClick() {
                    sysSettingDialog.dismiss();
                }
            });
        }
        sysSettingDialog.show();
    }
}
