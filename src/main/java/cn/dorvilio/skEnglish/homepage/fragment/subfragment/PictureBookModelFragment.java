/*
 * Hosts a paged picture book editor: a ViewPager of PictureBookContentFragment pages, each filled
 * with an image from the gallery, the camera or a drawing board, chosen by the type string from
 * the arguments or setType. switchType launches the matching activity for a result.
 * onActivityResult gives the returned Uri to the page now shown in the pager, then reports the
 * page index, that page's voice file path and the image Uri to PictureBookModelListener. A page is
 * appended each time the fragment is shown again, and the page change listener keeps currentPage,
 * the counter text and the arrows in step. setListener must be called before any result, page
 * selection or record toggle arrives, since the listener is used without a null check.
 */
package cn.dorvilio.skEnglish.homepage.fragment.subfragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;
import cn.dorvilio.skEnglish.common.utils.DeleteFileUtil;
import cn.dorvilio.skEnglish.common.utils.PathUtils;
import cn.dorvilio.skEnglish.common.utils.PublicFunction;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import cn.dorvilio.skEnglish.common.utils.fileUtil.FileUtilsFactory;
import cn.dorvilio.skEnglish.homepage.activity.DrawingBoardActivity;
import cn.dorvilio.skEnglish.homepage.bean.PictureBookBean;
import cn.dorvilio.skEnglish.homepage.widget.ImageWithTextDialog;
import cn.dorvilio.skEnglish.homepage.widget.InputTextDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 绘本模块Fragment
 */
public class PictureBookModelFragment extends BaseFragment {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.img_last_page)
    ImageView imgLastPage;
    @BindView(R.id.img_next_page)
    ImageView imgNextPage;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_current_page)
    TextView tvCurrentPage;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.tv_draw)
    TextView tvDraw;


    /**
     * Values of the type string that switchType compares against to pick the image source; any
     * other value, or null, launches nothing.
     */
    public static  final String PICTURE_TYPE = "PICTURE_TYPE";
    public static  final String PHOTOGRAPH_TYPE = "PHOTOGRAPH_TYPE";
    /**绘图板**/
    public static  final String DRAW_TYPE = "DRAW_TYPE";
    /**
     * Set from the "type" argument or from setType, and read again by switchType on every launch.
     */
    private String type;
    private FragmentAdapter mFragmentAdapter;
    private List<Fragment> fragments;
    /**
     * Index of the selected page, changed only by onPageSelected; it also names the per-page voice
     * file final<currentPage>.amr and the text image file.
     */
    private  int currentPage=0;
    private PictureBookModelListener pictureBookModelListener;



    /**
     * Camera output file under URLConfig.IMAGE_PATH; it gets a time-based name before each capture
     * and is kept in instance state, so onActivityResult can still find the photo if the fragment
     * is recreated meanwhile.
     */
    private String IMAGE_FILE_NAME = "create_work_image.jpg";
    /**
     * The request codes send onActivityResult to the gallery, camera or drawing-board branch, so
     * they must differ from each other.
     */
    private static final int CODE_GALLERY_REQUEST = 0XA0;
    private static final int CODE_CAMERA_REQUEST = 0XA1;
    public int PICTURE_BOOK_MODEL_REQUEST_CODE = 0X3F3;
    private InputTextDialog inputTextDialog;
    /**
     * Screen size, read in onCreateView and passed to ImageWithTextDialog when it is first built.
     */
    private int widthPixels;
    private int heightPixels;
    private ImageWithTextDialog imageWithTextDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_picture_book_model, container, false);
        ButterKnife.bind(this, rootView);
        // Order matters: type must be read before initView, because initView calls switchType,
        // which launches the picker for that type at once.
        initBundle();
        initView();
        // Runs after initView but before any click can open the text dialog, so the size is known
        // when that dialog is built.
        getScreenSize();
        return rootView;
    }

    /**
     * 初始化开启图片方式
     */
    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
    }

    public void setType(String type1){
        type=type1;
    }

    /**
     * 切换类型
     *
     */
    public  void  switchType(){
        if(PICTURE_TYPE.equals(type)){
            Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(openAlbumIntent, CODE_GALLERY_REQUEST);
        }else if(PHOTOGRAPH_TYPE.equals(type)){
            //打开照相机获取图片
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            IMAGE_FILE_NAME= PublicFunction.getNowTime4FileName()+ ".jpg";
            if (PublicFunction.isExistExternalStore()) {
                // The image folder is created first so the camera app has a place to write the
                // file.
                if(!FileUtilsFactory.getFileUtilsInstance().fileIsExists(URLConfig.IMAGE_PATH)) {
                    File file = new File(URLConfig.IMAGE_PATH);
                    file.mkdirs();
                }
                File photo = new File(URLConfig.IMAGE_PATH + IMAGE_FILE_NAME);
                // From Android 7 another app is handed the file through the app's FileProvider.
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(
                        getActivity(), getActivity().getPackageName() + ".fileprovider", photo) : Uri.fromFile(photo));
                startActivityForResult(openCameraIntent, CODE_CAMERA_REQUEST);
            } else {
                ToastUtils.msg("内存卡不存在");
            }
        }else if(DRAW_TYPE.equals(type)){
            Intent intent=new Intent();
            intent.setClass(getActivity(), DrawingBoardActivity.class);
            // The drawing board gets the index of the page it is drawing for.
            if(viewpager!=null){
                intent.putExtra("position",viewpager.getCurrentItem());
            }
            // false marks a new drawing; the tv_draw button sends true together with the page's
            // current Uri.
            intent.putExtra("isFromText",false);
            startActivityForResult(intent, PICTURE_BOOK_MODEL_REQUEST_CODE);
        }
    }



    /**
     * 获取屏幕尺寸
     */
    private void getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
        Log.i(TAG, "widthPixels = " + widthPixels + ",heightPixels = " + heightPixels);
    }



    /**
     * 初始化item
     */
    private void initView() {
        // switchType runs before the first page exists, so the picker opens at once; its result
        // comes back later, when the pager already has its adapter.
        switchType();
        fragments = new ArrayList<>();
        PictureBookContentFragment fragment=new PictureBookContentFragment();
        Bundle args=new Bundle();
        // The first page gets index 0, because currentPage starts at 0.
        args.putInt("currentPage",currentPage);
        fragment.setArguments(args);
        // When a page leaves or enters recording, the callback enables or disables this fragment's
        // buttons through setViewEnable.
        fragment.setPictureBookContentFragmentListener(new PictureBookContentFragment.PictureBookContentFragmentListener() {
            @Override
            public void onCancelRecord(boolean enable,boolean voiceEnable) {
                setViewEnable(enable,voiceEnable);
            }
        });
        fragments.add(fragment);
        // The adapter shares the fragments list, so adding to or removing from it changes the
        // pager once notifyDataSetChanged is called; no titles are given.
        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, null);
        viewpager.setAdapter(mFragmentAdapter);
        viewpager.addOnPageChangeListener(new MyPageChangeListener());
        // Shows "1/1" for the single first page.
        tvCurrentPage.setText((currentPage+1)+"/"+fragments.size());
    }

    /**
     * Turns all five controls on or off together; voiceEnable true keeps the voice button off even
     * when enable is true, and the listener is told the new record mode.
     */
    private void  setViewEnable(boolean enable,boolean voiceEnable){
        tvVoice.setEnabled(enable);
        tvText.setEnabled(enable);
        tvDraw.setEnabled(enable);
        imgLastPage.setEnabled(enable);
        imgNextPage.setEnabled(enable);
        if(voiceEnable){
            tvVoice.setEnabled(false);
        }
        pictureBookModelListener.onSetRecordModel(enable);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, a new blank page is appended, the pager jumps to
        // the new page, and the picker is reopened for it (the drawing board is told its index).
        if(!hidden){
            PictureBookContentFragment fragment=new PictureBookContentFragment();
            Bundle args=new Bundle();
            // The new page's index equals the list size before adding it; for example, with 3
            // pages it gets index 3.
            args.putInt("currentPage",fragments.size());
            fragment.setArguments(args);
            fragment.setPictureBookContentFragmentListener(new PictureBookContentFragment.PictureBookContentFragmentListener() {
                @Override
                public void onCancelRecord(boolean enable,boolean voiceEnable) {
                    setViewEnable(enable,voiceEnable);
                }
            });
            fragments.add(fragment);
            // Called before setCurrentItem, otherwise the pager would not yet know about the extra
            // page.
            mFragmentAdapter.notifyDataSetChanged();
            // Selecting the new last page makes the picker result apply to it.
            viewpager.setCurrentItem(fragments.size() - 1);
            switchType();

        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The drawing board answers with its own result codes: 1012 brings the finished image in
        // the "uri" extra, and 1013 means the drawing was cancelled.
        if(PICTURE_BOOK_MODEL_REQUEST_CODE==requestCode){
            if (resultCode==1012) {
                if(data!=null) {
                    Uri uri = (Uri) data.getParcelableExtra("uri");
                    PictureBookBean bean = new PictureBookBean();
                    bean.setUri(uri);
                    ((PictureBookContentFragment) mFragmentAdapter.getItem(
                            viewpager.getCurrentItem())).setBaseUri(uri);
                    ((PictureBookContentFragment) mFragmentAdapter.getItem(
                            viewpager.getCurrentItem())).setData(null);
                    ((PictureBookContentFragment) mFragmentAdapter.getItem(
                            viewpager.getCurrentItem())).setData(uri);
                    mFragmentAdapter.notifyDataSetChanged();
                    // The voice path follows final<page>.amr under DRAWING_RECORD, so page 2 gives
                    // final2.amr; onPageSelected builds the same name to see whether a recording
                    // exists.
                    File voiceFile = new File(URLConfig.APP_PATH + "DRAWING_RECORD",
                            "final" + currentPage + ".amr");
                    pictureBookModelListener.onDataDelivery(currentPage,voiceFile,uri);
                }
            } else if(resultCode==1013){
                // On cancel the listener gets the index of the last page, the one onHiddenChanged
                // just appended for this pick.
                pictureBookModelListener.onDrawingModelCancel(fragments.size()-1);
            }
        } else  if (requestCode == CODE_GALLERY_REQUEST) {
            // A result code of 0 is Activity.RESULT_CANCELED, meaning the user left the picker
            // without choosing.
            if (resultCode==0) {
                pictureBookModelListener.onDrawingModelCancel(fragments.size() - 1);
                return;
            }
            if (data != null) {
                Uri uri=data.getData();
                if (uri == null) {
                    ToastUtils.msg("\u56fe\u7247\u5730\u5740\u4e0d\u5b58\u5728");
                } else {
                    ((PictureBookContentFragment) mFragmentAdapter.getItem(
                            viewpager.getCurrentItem())).setBaseUri(uri);
                    ((PictureBookContentFragment) mFragmentAdapter.getItem(
                            viewpager.getCurrentItem())).setData(uri);
                    mFragmentAdapter.notifyDataSetChanged();
                    File voiceFile=new File(URLConfig.APP_PATH+ "DRAWING_RECORD","final"+currentPage+".amr");
                    // The gallery Uri is turned into a file path, so the listener receives a file
                    // Uri, while the page itself keeps the Uri the gallery returned.
                    String filePath = PathUtils.getRealPathFromUri(getActivity(), uri);
                    File file=new File(filePath);
                    pictureBookModelListener.onDataDelivery(currentPage,voiceFile,Uri.fromFile(file));
                }
            }
        } else if (requestCode== CODE_CAMERA_REQUEST) {
            if (resultCode==0) {
                pictureBookModelListener.onDrawingModelCancel(fragments.size() - 1);
                return;
            }
            // The photo is looked up by the name kept in IMAGE_FILE_NAME, the file given to the
            // camera as EXTRA_OUTPUT, not taken from data.
            if (FileUtilsFactory.getFileUtilsInstance().fileIsExists(URLConfig.IMAGE_PATH +
                    IMAGE_FILE_NAME)) {
                Uri uri = Uri.fromFile(new File(URLConfig.IMAGE_PATH + IMAGE_FILE_NAME));
                if (uri == null) {
                    ToastUtils.msg("\u56fe\u7247\u5730\u5740\u4e0d\u5b58\u5728");
                } else {
                    ((PictureBookContentFragment) mFragmentAdapter.getItem(
                            viewpager.getCurrentItem())).setBaseUri(uri);
                    ((PictureBookContentFragment) mFragmentAdapter.getItem(
                            viewpager.getCurrentItem())).setData(uri);
                    mFragmentAdapter.notifyDataSetChanged();
                    File voiceFile=new File(URLConfig.APP_PATH + "DRAWING_RECORD","final"+currentPage+".amr");
                    pictureBookModelListener.onDataDelivery(currentPage,voiceFile,uri);
                }
            }
        }
    }


    /**
     * 删除item
     */
    public void  deleteItem(int position){
        // position must be a valid index; after removal the pager moves back one page, so deleting
        // index 2 of 4 selects index 1 and shows "2/3".
        fragments.remove(position);
        mFragmentAdapter.notifyDataSetChanged();
        if(position!=0) {
            viewpager.setCurrentItem(position-1);
            tvCurrentPage.setText(position+"/"+fragments.size());
        }else{
            // Deleting the first page leaves the pager at index 0, which now holds the old second
            // page.
            tvCurrentPage.setText(1+"/"+fragments.size());
        }
        // With one page left there is nowhere to move, so both arrows are hidden.
        if(fragments.size()==1){
            imgLastPage.setVisibility(View.GONE);
            imgNextPage.setVisibility(View.GONE);
        }
    }

    /**
     * 选择item
     */
    public void selectItem(int position) {
        viewpager.setCurrentItem(position);
    }

    public void setListener(PictureBookModelListener pictureBookModelListener) {
        this.pictureBookModelListener = pictureBookModelListener;
    }


    @OnClick({R.id.img_last_page, R.id.img_next_page, R.id.tv_draw, R.id.tv_text, R.id.tv_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_last_page:
                // The arrows step from currentPage, the last index reported by onPageSelected, and
                // stay within 0 to size-1.
                if (currentPage >= 1) {
                    viewpager.setCurrentItem(currentPage-1);
                }
                break;
            case R.id.img_next_page:
                if (currentPage < fragments.size() - 1) {
                    viewpager.setCurrentItem(currentPage+1);
                }
                break;
            case R.id.tv_draw:
                // The drawing board edits the image the page now shows, sent along with isFromText
                // true.
                Uri uri = ((PictureBookContentFragment) mFragmentAdapter.getItem(
                        viewpager.getCurrentItem())).getUri();
                Intent intent=new Intent();
                intent.setClass(getActivity(), DrawingBoardActivity.class);
                if(viewpager!=null){
                    intent.putExtra("position",viewpager.getCurrentItem());
                }
                intent.putExtra("isFromText",true);
                intent.putExtra("uri",uri);
                startActivityForResult(intent, PICTURE_BOOK_MODEL_REQUEST_CODE);
                break;
            case R.id.tv_text:
                initTextDialog();
                break;
            case R.id.tv_voice:
                ((PictureBookContentFragment)mFragmentAdapter.getItem(viewpager.getCurrentItem())).setRecordModel(true);
                // The page goes into record mode and all controls stay off until that page's
                // onCancelRecord callback turns them back on through setViewEnable.
                setViewEnable(false,false);
                break;
        }
    }

    /**
     * 初始化输入文本对话框
     */
    private void initTextDialog() {
        // The dialog is built once and reused; its listener looks up the current page at click
        // time, so it acts on whichever page is shown then.
        if(inputTextDialog==null){
            inputTextDialog=new InputTextDialog(getActivity(), new InputTextDialog.InputTextDialogListener() {
                @Override
                public void onConfirmClick(String content,String selectColor) throws Exception {
                    // The base Uri is the picked or drawn image, which the text confirm does not
                    // replace, so each text edit starts from the image without text.
                    Uri uri=((PictureBookContentFragment)mFragmentAdapter.getItem(
                            viewpager.getCurrentItem())).getBaseUri();
                    initImageWithTextDialog(content,selectColor,uri);
                    ((PictureBookContentFragment)mFragmentAdapter.getItem(viewpager.getCurrentItem())).setData(content,selectColor);
                    mFragmentAdapter.notifyDataSetChanged();
                    inputTextDialog.dismiss();
                }

                @Override
                public void onCancelClick() {
                    inputTextDialog.dismiss();
                }
            });
        }
        // The dialog is filled with the page's existing text and colour before it is shown.
        PictureBookBean bean  = ((PictureBookContentFragment) mFragmentAdapter.getItem(
                viewpager.getCurrentItem())).getData();
        String textContent=bean.getTextContent();
        String textColor=bean.getTextColor();
        inputTextDialog.setData(textContent,textColor);
        inputTextDialog.show();

    }

    /**
     *生成在图片上添加文本框Dialog
     */
    private void initImageWithTextDialog(final String content, final String color, final Uri uri) {
        // Built once with the screen size known at that time; later calls only refresh its content
        // through setData.
        if(imageWithTextDialog==null){
            imageWithTextDialog=new ImageWithTextDialog(getActivity(),widthPixels,heightPixels, new ImageWithTextDialog.ImageWithTextDialogListener() {

                @Override
                public void onCanael() {
                    imageWithTextDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    imageWithTextDialog.dismiss();
                    // The file name uses currentPage, the same number given to the dialog's
                    // setData, so page 1 gives image_with_text1.jpg.
                    String pictureName = URLConfig.IMAGE_PATH + "image_with_text"+currentPage+".jpg";
                    File file=new File(pictureName);
                    ((PictureBookContentFragment) mFragmentAdapter.getItem(
                            viewpager.getCurrentItem())).setData(null);
                    ((PictureBookContentFragment) mFragmentAdapter.getItem(
                            viewpager.getCurrentItem())).setData(Uri.fromFile(file));
                    mFragmentAdapter.notifyDataSetChanged();
                    imageWithTextDialog.dismiss();
                    File voiceFile=new File(URLConfig.APP_PATH+ "DRAWING_RECORD","final"+currentPage+".amr");
                    pictureBookModelListener.onDataDelivery(currentPage,voiceFile,Uri.fromFile(file));

                }
            });
        }
        imageWithTextDialog.setData(content,color,uri,currentPage);
        imageWithTextDialog.show();

    }




    /**
     * Pager adapter over the shared fragments list; getItem returns the stored instances, so the
     * outer fragment can call methods on a page by its index.
     */
    class FragmentAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments;
        private List<String> mTitles;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            mFragments = fragments;
            mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so added and removed pages show up.
            return POSITION_NONE;

        }
    }


    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // This is the only place that updates currentPage, so the arrows, the voice file name
            // and the text image name all depend on it.
            currentPage=position;
            tvCurrentPage.setText((position+1)+"/"+fragments.size());
            // The first page hides the back arrow and the last page hides the forward arrow; with
            // 3 pages, index 2 shows only back.
            if(currentPage==0){
                imgLastPage.setVisibility(View.GONE);
                imgNextPage.setVisibility(View.VISIBLE);
            }else if(currentPage!=0&&currentPage==fragments.size()-1){
                imgLastPage.setVisibility(View.VISIBLE);
                imgNextPage.setVisibility(View.GONE);
            }else{
                imgLastPage.setVisibility(View.VISIBLE);
                imgNextPage.setVisibility(View.VISIBLE);
            }
            pictureBookModelListener.onSiderBarItemClick(position);
            File voiceFile = new File(URLConfig.APP_PATH + "DRAWING_RECORD",
                    "final" + currentPage + ".amr");
            // Voice stays off for a page that already has its recording file.
            if(voiceFile.exists()){
                tvVoice.setEnabled(false);
            }else{
                tvVoice.setEnabled(true);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 内部接口,通知监听者更新数据
     */
    public interface PictureBookModelListener {
        /**
         * Gets the page index, that page's voice file path and its new image Uri whenever a page
         * receives an image.
         */
        void onDataDelivery(int currentPage,File voiceFile,Uri uri);
        void onSiderBarItemClick(int position);
        /**
         * Gets the last page index when a picker or drawing is cancelled.
         */
        void onDrawingModelCancel(int position);
        void  onSetRecordModel(boolean enable);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera file name across recreation while the camera app is in front.
        outState.putString("image_file_name", IMAGE_FILE_NAME);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            IMAGE_FILE_NAME = savedInstanceState.getString("image_file_name", IMAGE_FILE_NAME);
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the recordings folder when the view goes away, so this session's voice files are
        // gone before the fragment is shown again.
        DeleteFileUtil.delete(URLConfig.APP_PATH+"DRAWING_RECORD");
        super.onDestroyView();
    }
}
