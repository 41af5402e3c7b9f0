/*
 * Manages a homework side list and one child editor fragment for the item being made. Tapping add
 * first makes sure storage write permission is granted. It then shows a mode dialog. Each mode
 * callback appends an item to the shared list, records the mode in modelType and swaps the
 * matching recording, writing, video or picture child fragment into the container. Child fragments
 * report back through listeners that write files or text into list items by position and refresh
 * the adapter. Deleting or selecting a row updates the list and forwards the position to the
 * writing or picture child, chosen by modelType.
 */
package cn.dorvilio.skEnglish.homepage.fragment;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;
import cn.dorvilio.skEnglish.common.utils.PathUtils;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import cn.dorvilio.skEnglish.homepage.adapter.CommitHomeworkItemAdapter;
import cn.dorvilio.skEnglish.homepage.bean.HomeWorkSideList;
import cn.dorvilio.skEnglish.homepage.bean.WritingWrokBean;
import cn.dorvilio.skEnglish.homepage.fragment.subfragment.PictureBookModelFragment;
import cn.dorvilio.skEnglish.homepage.fragment.subfragment.VFModelFragment;
import cn.dorvilio.skEnglish.homepage.fragment.subfragment.VideoModelFragment;
import cn.dorvilio.skEnglish.homepage.fragment.subfragment.WritingModelFragment;
import cn.dorvilio.skEnglish.homepage.widget.SelectWorksCommitModelDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DoHomeworkFragment extends BaseFragment implements CommitHomeworkItemAdapter.ClickListener {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.addLayout)
    LinearLayout addLayout;
    @BindView(R.id.cb_edit)
    CheckBox cbEdit;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.editLayout)
    LinearLayout editLayout;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.tipsLayout)
    LinearLayout tipsLayout;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Row adapter over the same list object as the list field; every change to list is followed by
     * setData, setData2 or notifyDataSetChanged so the rows match.
     */
    private CommitHomeworkItemAdapter adapter;
    /**
     * Side list items in display order; positions passed by the adapter and by child fragments
     * index straight into it, and getData hands out this same instance.
     */
    private List<HomeWorkSideList> list;
    private PictureBookModelFragment pictureBookModelFragment;
    private WritingModelFragment writingModelFragment;
    /**
     * Last fragment passed to switchFragment; onDelete calls onDestroyView on it, so it assumes a
     * child has been shown before any delete arrives.
     */
    private Fragment currentFragment;
    private VideoModelFragment videoModelFragment;
    private VFModelFragment vfModelFragment;
    /**
     * Values of the "type" argument; initSelectWorksCommitModelDialog compares dialogType against
     * these two to pick the dialog title.
     */
    public static final String CREATE_WORKS = "CREATE_WORKS";
    public static final String SUBMIT_WORKS = "SUBMIT_WORKS";
    private Bundle bundle;
    /**
     * Starts as the "type" argument, is overwritten with a model constant once a mode is chosen,
     * and is read back from the arguments when the list empties; it is also passed to the dialog's
     * setModel.
     */
    private String dialogType;
    private SelectWorksCommitModelDialog selectWorksCommitModelDialog;
    /**
     * Mode constants stored in both dialogType and modelType; only the writing and picture modes
     * change how delete and select are forwarded.
     */
    public static final String WRITING_MODEL = "WRITING_MODEL";
    public static final String PICTURE_MODEL = "PICTURE_MODEL";
    public static final String VIDEO_MODEL = "VIDEO_MODEL";
    public static final String VF_MODEL = "VF_MODEL";
    /**
     * Null until a mode is chosen, and not reset when the list empties, so the last chosen mode
     * keeps steering onDelete and onItemClick.
     */
    private String modelType;
    /**
     * Both storage permissions are requested together under request code 1, which
     * onRequestPermissionsResult matches before acting.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static int REQUEST_PERMISSION_CODE = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_do_homework, container, false);
        // Views must be bound before initView, which touches tvTips, listView and cbEdit.
        ButterKnife.bind(this, view);
        initBundle();
        initView();

        return view;
    }

    private void initBundle() {
        // getArguments can be null; in that case dialogType stays null and neither title branch in
        // initSelectWorksCommitModelDialog matches.
        bundle = getArguments();
        if (bundle != null) {
            dialogType = bundle.getString("type");
        }
    }

    private void initView() {
        // Lets the tips text scroll inside its fixed box.
        tvTips.setMovementMethod(ScrollingMovementMethod.getInstance());
        list = new ArrayList<>();
        // Passing this as the click listener routes row deletes and taps back to onDelete and
        // onItemClick.
        adapter = new CommitHomeworkItemAdapter(getActivity(), list, this);
        listView.setAdapter(adapter);
        cbEdit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means edit mode: the label reads "完成" (done) and the adapter shows its
                // edit state; unchecked restores "编辑" (edit).
                if (isChecked) {
                    tvEdit.setText("完成");
                    adapter.setEditStatus(true);
                } else {
                    tvEdit.setText("编辑");
                    adapter.setEditStatus(false);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.submitLayout, R.id.addLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submitLayout://提交
                break;
            // Add goes through the permission check inside initSelectWorksCommitModelDialog rather
            // than opening the dialog directly.
            case R.id.addLayout:
                initSelectWorksCommitModelDialog();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 1 are handled; any other code is left to the superclass
        // call above.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
            // Both results must be granted; the length check keeps index 1 in range. On success
            // the same method is entered again, and this time it passes the permission check and
            // shows the dialog. Otherwise a "申请权限失败" (permission request failed) toast is shown.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                initSelectWorksCommitModelDialog();
            } else {
                ToastUtils.msg("申请权限失败");
            }
        }
    }

    private void initSelectWorksCommitModelDialog() {
        // Only the write permission is checked, and only when SDK_INT is above 21; on 21 and lower
        // the dialog opens with no check.
        if (Build.VERSION.SDK_INT > 21 && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
        } else {
            // The dialog and its listener are built once and reused; later taps only retitle and
            // reshow it.
            if (selectWorksCommitModelDialog == null) {
                selectWorksCommitModelDialog = new SelectWorksCommitModelDialog(getActivity(), new SelectWorksCommitModelDialog.
                        SelectWorksCommitModelDialogListener() {

                    @Override
                    public void onRecording() {//录音
                        // Every mode sets dialogType and modelType to the same constant, so the
                        // dialog's next setModel call receives the current mode.
                        dialogType = VF_MODEL;
                        modelType = VF_MODEL;
                        tipsLayout.setVisibility(View.GONE);
                        // The recording callbacks below address position 0. Add is disabled after
                        // this, so the dialog cannot append a second recording item until the list
                        // empties again.
                        list.add(new HomeWorkSideList("RECORD"));
                        adapter.setData(list);
                        // A fresh recording fragment is created each time, unlike the writing and
                        // picture fragments, which are built once and reused.
                        vfModelFragment = new VFModelFragment();
                        vfModelFragment.setListener(new VFModelFragment.VFModelFragmentListener() {
                            @Override
                            public void onVfModelCancel() {
                                onDelete(0);
                            }

                            @Override
                            public void onVfModelSubmit(File file) {
                                HomeWorkSideList item = (HomeWorkSideList) adapter.getItem(0);
                                item.setRecordFile(file);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        switchFragment(vfModelFragment).commit();
                        // Grey icon plus disabled layout block further adds; onDelete restores
                        // both when the list becomes empty.
                        imgAdd.setImageResource(R.mipmap.icon_add_gray);
                        addLayout.setEnabled(false);
                    }

                    @Override
                    public void onWriting() {//手写
                        dialogType = WRITING_MODEL;
                        modelType = WRITING_MODEL;
                        tipsLayout.setVisibility(View.GONE);
                        list.add(new HomeWorkSideList("WRITTING"));
                        adapter.setData(list);
                        listView.setSelection(listView.getBottom());
                        // The writing fragment and its listener are created once; later writing
                        // items reuse it, and switchFragment shows it again if it is already
                        // added. Add stays enabled here, so several writing items can build up,
                        // each addressed by the position the child reports.
                        if (writingModelFragment == null) {
                            writingModelFragment = new WritingModelFragment();
                            writingModelFragment.setListener(new WritingModelFragment.WritingModelListener() {
                                @Override
                                public void onWritingModelCancel(int position) {
                                    onDelete(position);
                                }

                                @Override
                                public void onDataDelivery(int position, WritingWrokBean workBean) {
                                    String content = workBean.getContent();
                                    // The first character is dropped and "#" is put back, so
                                    // "#FF0000" becomes "FF0000" and then "#FF0000" again when
                                    // stored on the item.
                                    String color = workBean.getColor().substring(1);
                                    ((HomeWorkSideList) adapter.getItem(position)).setWrittingContent(content);
                                    ((HomeWorkSideList) adapter.getItem(position)).setWrittingContentColor("#" + color);
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onSiderBarItemClick(int position) {
                                    onItemClick(position);
                                }
                            });
                        }
                        switchFragment(writingModelFragment).commit();
                    }

                    @Override
                    public void onVideoShotting() {//视频拍摄
                        dialogType = VIDEO_MODEL;
                        modelType = VIDEO_MODEL;
                        tipsLayout.setVisibility(View.GONE);
                        list.add(new HomeWorkSideList());
                        adapter.setData(list);
                        // "SHOT" and, in onVideo, "LOCAL_VIDEO" are the only differences between
                        // the two video modes; both write the delivered file into item 0 and then
                        // lock add.
                        videoModelFragment = new VideoModelFragment("SHOT");
                        videoModelFragment.setListener(new VideoModelFragment.VideoModelListener() {

                            @Override
                            public void onDataDelivery(File file) {
                                ((HomeWorkSideList) adapter.getItem(0)).setVideoFile(file);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        switchFragment(videoModelFragment).commit();
                        imgAdd.setImageResource(R.mipmap.icon_add_gray);
                        addLayout.setEnabled(false);
                    }

                    @Override
                    public void onVideo() {//视频
                        dialogType = VIDEO_MODEL;
                        modelType = VIDEO_MODEL;
                        tipsLayout.setVisibility(View.GONE);
                        list.add(new HomeWorkSideList());
                        adapter.setData(list);
                        videoModelFragment = new VideoModelFragment("LOCAL_VIDEO");
                        videoModelFragment.setListener(new VideoModelFragment.VideoModelListener() {

                            @Override
                            public void onDataDelivery(File file) {
                                ((HomeWorkSideList) adapter.getItem(0)).setVideoFile(file);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        switchFragment(videoModelFragment).commit();
                        imgAdd.setImageResource(R.mipmap.icon_add_gray);
                        addLayout.setEnabled(false);
                    }

                    @Override
                    public void onOperationalMaterial() {

                    }

                    @Override
                    public void onPicture() {//图片
                        dialogType = PICTURE_MODEL;
                        modelType = PICTURE_MODEL;
                        tipsLayout.setVisibility(View.GONE);
                        list.add(new HomeWorkSideList());
                        adapter.setData(list);
                        // One picture fragment serves the picture, photograph and drawing modes;
                        // it is built once with its listener, and setType is called before each
                        // switch to pick the mode.
                        if (pictureBookModelFragment == null) {
                            pictureBookModelFragment = new PictureBookModelFragment();
                            pictureBookModelFragment.setListener(new PictureBookModelFragment.PictureBookModelListener() {
                                @Override
                                public void onDrawingModelCancel(int position) {
                                    onDelete(position);
                                }

                                @Override
                                public void onDataDelivery(int position, File recordFile, Uri imgUri) {
                                    ((HomeWorkSideList) adapter.getItem(position)).setDrawRecordFile(recordFile);
                                    if (imgUri != null) {
                                        String realPath = PathUtils.getFilePathByUri(getActivity(), imgUri);
                                        if (!TextUtils.isEmpty(realPath)) {
                                            File drawImageFile = new File(realPath);
                                            ((HomeWorkSideList) adapter.getItem(position)).setDrawImageFile(drawImageFile);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onSiderBarItemClick(int position) {
                                    onItemClick(position);
                                }

                                @Override
                                public void onSetRecordModel(boolean is) {
                                    addLayout.setEnabled(is);
                                    editLayout.setEnabled(is);
                                    cbEdit.setEnabled(is);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                        // setType runs before the transaction commits, so the fragment already
                        // carries its type whether it is being added or shown again.
                        pictureBookModelFragment.setType("PICTURE_TYPE");
                        switchFragment(pictureBookModelFragment).commit();
                    }

                    @Override
                    public void onPictureBookShotting() {//拍照
                        dialogType = PICTURE_MODEL;
                        modelType = PICTURE_MODEL;
                        tipsLayout.setVisibility(View.GONE);
                        list.add(new HomeWorkSideList());
                        adapter.setData(list);
                        if (pictureBookModelFragment == null) {
                            pictureBookModelFragment = new PictureBookModelFragment();
                            pictureBookModelFragment.setListener(new PictureBookModelFragment.PictureBookModelListener() {
                                @Override
                                public void onDrawingModelCancel(int position) {
                                    onDelete(position);
                                }

                                @Override
                                public void onDataDelivery(int position, File recordFile, Uri imgUri) {
                                    ((HomeWorkSideList) adapter.getItem(position)).setDrawRecordFile(recordFile);
                                    if (imgUri != null) {
                                        String realPath = PathUtils.getFilePathByUri(getActivity(), imgUri);
                                        if (!TextUtils.isEmpty(realPath)) {
                                            File drawImageFile = new File(realPath);
                                            ((HomeWorkSideList) adapter.getItem(position)).setDrawImageFile(drawImageFile);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onSiderBarItemClick(int position) {
                                    onItemClick(position);
                                }

                                @Override
                                public void onSetRecordModel(boolean is) {
                                    addLayout.setEnabled(is);
                                    editLayout.setEnabled(is);
                                    cbEdit.setEnabled(is);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                        pictureBookModelFragment.setType("PHOTOGRAPH_TYPE");
                        switchFragment(pictureBookModelFragment).commit();
                    }

                    @Override
                    public void onDrawingBoard() {//画板
                        dialogType = PICTURE_MODEL;
                        modelType = PICTURE_MODEL;
                        tipsLayout.setVisibility(View.GONE);
                        list.add(new HomeWorkSideList());
                        adapter.setData(list);
                        if (pictureBookModelFragment == null) {
                            pictureBookModelFragment = new PictureBookModelFragment();
                            pictureBookModelFragment.setListener(new PictureBookModelFragment.PictureBookModelListener() {
                                @Override
                                public void onDrawingModelCancel(int position) {
                                    onDelete(position);
                                }

                                @Override
                                public void onDataDelivery(int position, File recordFile, Uri imgUri) {
                                    ((HomeWorkSideList) adapter.getItem(position)).setDrawRecordFile(recordFile);
                                    if (imgUri != null) {
                                        String realPath = PathUtils.getFilePathByUri(getActivity(), imgUri);
                                        if (!TextUtils.isEmpty(realPath)) {
                                            File drawImageFile = new File(realPath);
                                            ((HomeWorkSideList) adapter.getItem(position)).setDrawImageFile(drawImageFile);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onSiderBarItemClick(int position) {
                                    onItemClick(position);
                                }

                                @Override
                                public void onSetRecordModel(boolean is) {
                                    addLayout.setEnabled(is);
                                    editLayout.setEnabled(is);
                                    cbEdit.setEnabled(is);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                        pictureBookModelFragment.setType("DRAW_TYPE");
                        switchFragment(pictureBookModelFragment).commit();
                    }
                });
            }
            // With no title match, as when dialogType already holds a model constant, the dialog
            // keeps whatever title it had before.
            if (SUBMIT_WORKS.equals(dialogType)) {
                selectWorksCommitModelDialog.setTitle("选择提交作业模式");
            } else if (CREATE_WORKS.equals(dialogType)) {
                selectWorksCommitModelDialog.setTitle("选择创作作品模式");
            }
            // Tells the dialog the current mode, or the initial type from the arguments when no
            // mode has been chosen yet.
            selectWorksCommitModelDialog.setModel(dialogType);
            selectWorksCommitModelDialog.show();
        }
    }

    /**
     * Shows the given child fragment in the fragment_container and records it as currentFragment;
     * the caller must commit the returned transaction. A fragment that is not yet added is added
     * under its class name, hiding the previous one only when there is a previous one and the side
     * list is not empty. An already added fragment is shown after hiding currentFragment, which
     * assumes currentFragment is non-null at that point; the hide is committed on its own, so a
     * fragment shown again gets onHiddenChanged(false) and makes its next page. It also enables the
     * edit checkbox, since a new item has just been put in the list.
     */
    private FragmentTransaction switchFragment(Fragment fragment) {
        cbEdit.setEnabled(true);
        cbEdit.setBackgroundResource(R.drawable.edit_selecter);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            if (currentFragment == null || list.size() == 0) {
            } else {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fragment_container, fragment, fragment.getClass().getName());
        } else {
            getChildFragmentManager().beginTransaction().hide(currentFragment).commitNow();
            transaction.show(fragment);
        }
        currentFragment = fragment;
        return transaction;
    }

    @Override
    public void onDelete(int position) {//删除
        // Removing by index shifts every later item down one place, so a list of three with index
        // 0 deleted leaves the old items 1 and 2 at 0 and 1.
        list.remove(position);
        adapter.setData(list);
        // The current child's onDestroyView is called directly here; the fragment stays in the
        // child fragment manager.
        currentFragment.onDestroyView();
        // An empty list restores the start state: tips shown, edit off, disabled and grey, add
        // enabled with the yellow icon, and dialogType reloaded from the arguments so the next
        // dialog gets a title again.
        if (list.size() == 0) {//恢复初始状态
            tipsLayout.setVisibility(View.VISIBLE);
            cbEdit.setChecked(false);
            cbEdit.setEnabled(false);
            cbEdit.setBackgroundResource(R.mipmap.icon_edit_gray);
            addLayout.setEnabled(true);
            imgAdd.setImageResource(R.mipmap.icon_add_yellow);
            // Reads from bundle without a null check, so this line depends on the fragment having
            // been given arguments.
            dialogType = bundle.getString("type");
        }
        // The same position is passed to the writing or picture child so that its own items stay
        // aligned with this list; recording and video items have no child-side list to update.
        if (WRITING_MODEL.equals(modelType)) {
            writingModelFragment.deleteItem(position);
        }
        if (PICTURE_MODEL.equals(modelType)) {
            pictureBookModelFragment.deleteItem(position);
        }

    }

    @Override
    public void onItemClick(int position) {
        // Single selection: every flag is cleared, then only the tapped one is set, so tapping
        // position 1 of three items leaves the flags false, true, false.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(false);
        }
        list.get(position).setChecked(true);
        // setData2 is used here instead of setData.
        adapter.setData2(list);
        // Selection is forwarded only in writing or picture mode, so that child can show the
        // chosen item.
        if (WRITING_MODEL.equals(modelType)) {
            writingModelFragment.selectItem(position);
        } else if (PICTURE_MODEL.equals(modelType)) {
            pictureBookModelFragment.selectItem(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView is called directly on each child that was ever created, whether or not it
        // is still attached.
        if (vfModelFragment != null) vfModelFragment.onDestroyView();
        if (writingModelFragment != null) writingModelFragment.onDestroyView();
        if (videoModelFragment != null) videoModelFragment.onDestroyView();
        if (pictureBookModelFragment != null) pictureBookModelFragment.onDestroyView();
    }

    /**
     * Returns the live list the adapter shows, so changes made by a caller also show up in the
     * rows.
     */
    public List<HomeWorkSideList> getData() {
        return list;
    }

    /**
     * Returns the last chosen mode constant, or null before any mode has been picked.
     */
    public String getType() {
        return modelType;
    }

    @OnClick(R.id.submitLayout)
    public void onViewClicked() {
    }
}
