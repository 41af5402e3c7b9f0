/*
 * Shows and edits the signed-in user's profile: when the view is created it loads the profile from
 * the user-center service and fills the labels. Each row click then opens a dialog or picker whose
 * confirm callback sends one change back to the server. On success the label, the cached UserInfo
 * and the locally stored User record are updated. A new head picture goes through a gallery pick
 * or a camera capture, then the system crop activity, then an upload; the returned path and id
 * feed the same profile-update call. Province, city and area names are parsed once into three
 * parallel nested lists that drive the picker dialogs.
 */
package cn.dorvilio.skEnglish.usercenter.fragment.subfrgament;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.BitmapUtil;
import cn.dorvilio.skEnglish.common.utils.ImgUtils;
import cn.dorvilio.skEnglish.common.utils.PublicFunction;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import org.cylenor.sdk.network.WebUtil;
import cn.dorvilio.skEnglish.common.utils.fileUtil.FileUtilsFactory;
import cn.dorvilio.skEnglish.common.widget.RoundImageView;
import cn.dorvilio.skEnglish.common.widget.pickerview.GetJsonDataUtil;
import cn.dorvilio.skEnglish.common.widget.pickerview.ShengBean;
import cn.dorvilio.skEnglish.greendao.factory.DaoSessionFactory;
import cn.dorvilio.skEnglish.homepage.widget.DatePickerWindow;
import cn.dorvilio.skEnglish.user.Shopping_address;
import cn.dorvilio.skEnglish.user.User;
import cn.dorvilio.skEnglish.user.manager.UserManager;
import cn.dorvilio.skEnglish.usercenter.bean.UserHeadInfo;
import cn.dorvilio.skEnglish.usercenter.bean.UserInfo;
import cn.dorvilio.skEnglish.usercenter.manager.UserCenterManager;
import cn.dorvilio.skEnglish.usercenter.widget.AddressDialog;
import cn.dorvilio.skEnglish.usercenter.widget.ChangeNameDialog;
import cn.dorvilio.skEnglish.usercenter.widget.SysSettingDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 头像更换逻辑建议：
 * 用户点击更换头像需要上传新的头像数据到服务器，服务器返回一个头像地址，然后再调用更改用户信息的接口，将改好后的头像地址上传到服务器端。
 */

public class PersonaInfoFragment extends BaseFragment implements View.OnClickListener
{

    /**
     * ButterKnife fills the bound views in onCreateView, and they are null until that bind runs.
     * So no method that touches a label may run before it, including the network callbacks started
     * there.
     */
    @BindView(R.id.img_user_head)
    RoundImageView imgUserHead;
    @BindView(R.id.user_head_layout)
    RelativeLayout userHeadLayout;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.user_nickname_layout)
    RelativeLayout userNicknameLayout;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.user_sex_layout)
    RelativeLayout userSexLayout;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.user_birthday_layout)
    RelativeLayout userBirthdayLayout;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.user_city_layout)
    RelativeLayout userCityLayout;
    @BindView(R.id.user_address_layout)
    RelativeLayout userAddressLayout;
    @BindView(R.id.user_pwd_layout)
    RelativeLayout userPwdLayout;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * Dialogs are built lazily on first use and reused on later opens. The exception is
     * sysSettingDialog, which initSettingDialog rebuilds on every open.
     */
    private ChangeNameDialog changeNameDialog;
    /**
     * Reuses the nickname dialog class, opened with empty initial text, to collect a new password.
     */
    private ChangeNameDialog changePwdDialog;
    private SysSettingDialog sysSettingDialog;
    /**
     * Shared with the area picker callbacks, which hide this form while the picker is up and show
     * it again after a choice or a dismiss.
     */
    private AddressDialog addressDialog;
    /**
     * Built once. init() runs before every show so the picker is reset each time it opens.
     */
    private DatePickerWindow datePickerWindow;

    /**
     * Request codes that let onActivityResult tell the gallery pick, camera capture and crop
     * results apart. Only their being distinct matters here.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;

    /**
     * Profile last loaded from the server, or null until getData succeeds, so each reader checks
     * it first. Sex and shipping-address edits write back into it, so reopened dialogs and later
     * calls see current values.
     */
    private UserInfo userInfo;

    /**
     * Bottom sheet for choosing where the head picture comes from. showImageDialog replaces it on
     * each call, and onClick dismisses it.
     */
    private Dialog dialog;
    /**
     * Camera output file name. choseHeadImageFromCameraCapture replaces it with a time-based name
     * before each capture, and onActivityResult reads it back to find the photo, so both must see
     * the same value.
     */
    private String IMAGE_FILE_NAME = "temp_head_image.jpg";

    // 性别选择！ 1 为 女  默认是2，不填写默认为2
    private int sex = 2;
    /**
     * Locally stored current user, read once in initView. The update callbacks change it and save
     * it with insertOrReplace after head, nickname and address edits.
     */
    private User user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_personal_info, container, false);
        ButterKnife.bind(this, view);
        // initView parses the city data synchronously before the profile request starts, so the
        // picker lists are ready before any row can be tapped.
        initView();
        getData();
        return view;
    }

    private void initView()
    {
        // Kept in a field so the asynchronous update callbacks can modify and persist the same
        // object.
        user = UserManager.getInstance().getCurrentUser();
        //解析城市数据
        parseCityData();
    }

    private void getData()
    {
        // Every callback closes the loading indicator. onNext closes it too, so the labels appear
        // without waiting for onCompleted.
        showLoading();
        UserCenterManager.getInstance().getUserInfo(new Subscriber<HttpResult<UserInfo>>()
                                                    {
                                                        @Override
                                                        public void onCompleted()
                                                        {
                                                            closeLoading();
                                                        }

                                                        @Override
                                                        public void onError(Throwable e)
                                                        {
                                                            closeLoading();
                                                        }

                                                        @Override
                                                        public void onNext(HttpResult<UserInfo> httpResult)
                                                        {
                                                            closeLoading();
                                                            // A null result or an empty object leaves the labels
                                                            // at their layout text and userInfo null.
                                                            if (httpResult != null && httpResult.getObject() != null)
                                                            {
                                                                userInfo = httpResult.getObject();
                                                                initData(userInfo);
                                                            }
                                                        }
                                                    }
        );
    }

    /**
     * Sends one profile change to the server. Callers pass null, or 0 for headid, for each field
     * they are not changing; for example, the birthday picker sets only birthday. Without a
     * network connection it shows the no-network tip and sends nothing.
     */
    private void modifyUserData(final String imagePath, final Bitmap photo, long headid, final String nickName, final String password, final Integer sex, final String birthday)
    {
        if (!WebUtil.isConnected(getActivity()))
        {
            PublicFunction.noNetworkTip(getActivity());
            return;
        }
        showLoading();
        // headid is forwarded as given, so every edit except the head-picture one sends 0.
        UserCenterManager.getInstance().modifyUserData(headid, nickName, password, sex, birthday, new BaseSubscriber<HttpResult<String>>()
        {
                                                           @Override
                                                           public void onNext(HttpResult<String> result)
                                                           {
                                                               super.onNext(result);
                                                               closeLoading();

                                                               // Which UI update runs depends on the first non-null
                                                               // argument, checked in this order: image path,
                                                               // nickname, password, sex, birthday. The name and
                                                               // password calls also pass the sex last saved, so their
                                                               // branches must come before the sex branch.
                                                               if (!TextUtils.isEmpty(imagePath))
                                                               {
                                                                   // Shows the cropped bitmap at once and stores the
                                                                   // server path on the local user, because initData
                                                                   // loads the head image from that stored path.
                                                                   imgUserHead.setImageBitmap(photo);
                                                                   user.setHead_image(imagePath);
                                                                   DaoSessionFactory.getInstance().getDaoSession().getUserDao().insertOrReplace(user);
                                                               } else if (nickName != null)
                                                               {
                                                                   tvUserNickname.setText(nickName);
                                                                   user.setStudent_name(nickName);
                                                                   DaoSessionFactory.getInstance().getDaoSession().getUserDao().insertOrReplace(user);
                                                                   // changeNameDialog is non-null here, because only
                                                                   // its confirm callback passes a nickname.
                                                                   changeNameDialog.dismiss();

                                                               } else if (password != null)
                                                               {
                                                                   // Only the password dialog passes a password.
                                                                   // Nothing about the password is stored locally.
                                                                   changePwdDialog.dismiss();
                                                               } else if (sex != null)
                                                               {
                                                                   // Unboxes the Integer. A value of 1 shows 女, 2 shows
                                                                   // 男, and 0 leaves the label unchanged but is still
                                                                   // stored in userInfo below.
                                                                   switch (sex)
                                                                   {
                                                                       case 0:
                                                                           break;
                                                                       case 1:{
                                                                           tvSex.setText("女");
                                                                       }
                                                                       break;
                                                                       case 2:{
                                                                           tvSex.setText("男");
                                                                       }
                                                                       break;
                                                                   }
                                                                   if (userInfo != null)
                                                                       userInfo.setSex(sex);
                                                                   // Reached only from the sex dialog's confirm
                                                                   // callback, so sysSettingDialog already exists.
                                                                   sysSettingDialog.dismiss();
                                                               } else if (birthday != null)
                                                               {
                                                                   // The birthday is only displayed. Neither userInfo
                                                                   // nor the stored user record is updated.
                                                                   tvBirthday.setText(birthday);
                                                               }

                                                               // Shown after every successful response, whichever
                                                               // branch ran.
                                                               ToastUtils.msg("修改成功!");
                                                           }

                                                           @Override
                                                           public void onError(Throwable e)
                                                           {
                                                               super.onError(e);
                                                               closeLoading();
                                                               // Failures show the error's message text and leave
                                                               // any open dialog up, so the user can retry.
                                                               ToastUtils.msg(e.getMessage());
                                                           }
                                                       }

        );
    }

    /**
     * Submits the six address fields. On success it updates the city label, the joined address
     * text, the cached userInfo and the stored user.
     */
    private void modifyShoppingAddress(String name, String phone, final String province, final String city, String area, String address)
    {
        if (!WebUtil.isConnected(getActivity()))
        {
            PublicFunction.noNetworkTip(getActivity());
            return;
        }
        showLoading();
        UserCenterManager.getInstance().modifyShoppingAddress(name, phone, province, city, area, address, new BaseSubscriber<HttpResult<String>>()
        {
                                                                  @Override
                                                                  public void onNext(HttpResult<String> result)
                                                                  {
                                                                      super.onNext(result);
                                                                      closeLoading();
                                                                      // The confirm handler already hid this dialog before
                                                                      // calling here. Dismissing it again on success
                                                                      // leaves it hidden.
                                                                      addressDialog.dismiss();
                                                                      ToastUtils.msg("提交成功");
                                                                      //修改之后更新
                                                                      tvCity.setText(city);
                                                                      // Joins the fields with '-'. For example, name A,
                                                                      // phone 1, province P, city C, area R and address X
                                                                      // give A-1-P-C-R-X, the same format initData builds.
                                                                      tvAddress.setText(name + "-" + phone + "-" + province + "-" + city + "-" + area + "-" + address);

                                                                      //修改之后更新数据库的用户地址数据
                                                                      Shopping_address shoppingAddress = new Shopping_address();

                                                                      shoppingAddress.setProvince(province);
                                                                      shoppingAddress.setCity(city);
                                                                      shoppingAddress.setArea(area);
                                                                      shoppingAddress.setAddress(address);
                                                                      shoppingAddress.setName(name);
                                                                      shoppingAddress.setPhone(phone);
                                                                      user.setShopping_address(shoppingAddress);
                                                                      if (userInfo != null)
                                                                          userInfo.setShopping_address(shoppingAddress);

                                                                      // Saved through UserManager's DAO session, whereas
                                                                      // modifyUserData saves through DaoSessionFactory.
                                                                      UserManager.getInstance().getDaoSession().getUserDao().insertOrReplace(user);
                                                                  }

                                                                  @Override
                                                                  public void onError(Throwable e)
                                                                  {
                                                                      super.onError(e);
                                                                      closeLoading();
                                                                      ToastUtils.msg(e.getMessage());
                                                                  }
                                                              }

        );
    }

    /**
     * The head image comes from the locally stored user rather than the server response and is
     * loaded at 35 by 35 through ImgUtils.glide. Every other label comes from the userInfo
     * argument.
     */
    private void initData(UserInfo userInfo)
    {
        // This local variable hides the field of the same name and is read only for the head
        // image.
        User user = UserManager.getInstance().getCurrentUser();
        if (user != null)
        {
            String headimage = user.getHead_image();
            ImgUtils.glide(getActivity(), imgUserHead, headimage, 35, 35);
        }
        tvUserNickname.setText(userInfo.getNickname());
        tvUserName.setText(userInfo.getUsername());
        tvPhone.setText(userInfo.getPhone());
        tvSex.setText(userInfo.getSex_name());
        tvBirthday.setText(userInfo.getBirthday());
        // Without a shipping address, the city and address labels keep their layout text.
        if (userInfo.getShopping_address() != null)
        {
            tvCity.setText(userInfo.getShopping_address().getCity());
            tvAddress.setText(userInfo.getShopping_address().getName() + "-" + userInfo.getShopping_address().getPhone() + "-" + userInfo.getShopping_address().getProvince() + "-" + userInfo.getShopping_address().getCity() + "-" + userInfo.getShopping_address().getArea() + "-" + userInfo.getShopping_address().getAddress());
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

    }

    /**
     * Routes clicks on the six bound rows. Only the head row needs checks first: a network
     * connection, then camera and storage permissions. If a permission is missing it asks for them
     * and stops, and onRequestPermissionsResult continues the flow.
     */
    @OnClick({R.id.user_address_layout, R.id.user_birthday_layout, R.id.user_head_layout, R.id.user_nickname_layout, R.id.user_pwd_layout, R.id.user_sex_layout})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.user_address_layout:
                initAddressDialog(userInfo);
                break;
            case R.id.user_birthday_layout:
                initCustomDateDialog();
                break;
            case R.id.user_head_layout:
                if (org.cylenor.sdk.network.WebUtil.isConnected(getActivity()))
                {
                    // The comparison is strict, so the permission check runs only when SDK_INT is
                    // 22 or higher. On 21 and below the picture dialog opens directly.
                    if (Build.VERSION.SDK_INT > 21)
                    {
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        {
                            // Returns without opening the dialog. It opens later only if the
                            // permission callback reports the needed grants.
                            requestPermissions(PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                            return;
                        }
                    }
                    showImageDialog();
                } else
                {
                    PublicFunction.noNetworkTip(getActivity());
                }
                break;
            case R.id.user_nickname_layout:
                initChangeNameDialog();
                break;
            case R.id.user_pwd_layout:
                initChangePwdDialog();
                break;
            case R.id.user_sex_layout:
                initSettingDialog();
                break;

        }
    }

    /**
     * 弹出底部框
     */
    private void showImageDialog()
    {
        // Inflated without a parent, so the layout params passed to setContentView set the width
        // to full screen and the height to its content.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Offsets the window vertically by the display height. Like the other fields set here, it
        // takes effect only once the attributes are applied just below.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // A touch outside the dialog cancels it, so the user can leave without pressing a button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The buttons are looked up in the inflated view and wired to this fragment's onClick,
        // which starts the chosen source and dismisses the dialog.
        Button btn_Gallery = contentView.findViewById(R.id.btn_Gallery);
        Button btn_Take_Picture = contentView.findViewById(R.id.btn_Take_Picture);
        Button btn_Cancel = contentView.findViewById(R.id.btn_Cancel);
        btn_Gallery.setOnClickListener(this);
        btn_Take_Picture.setOnClickListener(this);
        btn_Cancel.setOnClickListener(this);
    }

    /**
     * 选择生日弹框
     */
    private void initCustomDateDialog()
    {
        if (datePickerWindow == null)
        {
            datePickerWindow = new DatePickerWindow(getActivity(), new DatePickerWindow.DatePickerListener()
            {
                @Override
                public void onDateSelect(int year, int month, int day)
                {
                    // Year, month and day are joined as reported, without zero padding; for
                    // example, 2020, 3 and 7 give 2020-3-7.
                    String birthdayStr = year + "-" + month + "-" + day;
                    // Only birthday is set, so modifyUserData reaches its last branch.
                    modifyUserData(null, null, 0, null, null, null, birthdayStr);
                }
            });
        }
        datePickerWindow.init();
        datePickerWindow.show();
    }

    /**
     * 编辑昵称弹框
     */
    private void initChangeNameDialog()
    {
        if (changeNameDialog == null)
        {
            // The initial text is the nickname shown when the dialog is first built. Later opens
            // reuse the dialog without refreshing that text.
            changeNameDialog = new ChangeNameDialog(getActivity(), tvUserNickname.getText().toString(), new ChangeNameDialog.ChangeNameDialogListener()
            {
                @Override
                public void onCancelClick()
                {
                    changeNameDialog.dismiss();
                }

                @Override
                public void onConfirmClick(String name)
                {
                    // Reads the name from the dialog rather than the callback argument. It also
                    // passes the cached sex so the request carries it, which is why modifyUserData
                    // checks nickname before sex.
                    modifyUserData(null, null, 0, changeNameDialog.getName(), null, userInfo == null ? null : userInfo.getSex(), null);
                }
            });
        }
        changeNameDialog.show();
    }


    /**
     * 编辑密码弹框
     */
    private void initChangePwdDialog()
    {
        if (changePwdDialog == null)
        {
            changePwdDialog = new ChangeNameDialog(getActivity(), "", new ChangeNameDialog.ChangeNameDialogListener()
            {
                @Override
                public void onCancelClick()
                {
                    changePwdDialog.dismiss();
                }

                @Override
                public void onConfirmClick(String name)
                {
                    // An empty password is rejected locally with a toast and no request.
                    if (TextUtils.isEmpty(changePwdDialog.getName()))
                    {
                        ToastUtils.msg("请输入密码");
                        return;
                    }
                    // Passes the cached sex along, as the nickname edit does. The password branch
                    // in modifyUserData is checked before the sex branch, so it still wins.
                    modifyUserData(null, null, 0, null, changePwdDialog.getName(), userInfo == null ? null : userInfo.getSex(), null);
                }
            });
        }
        changePwdDialog.show();
    }


    /**
     * 性别提交弹框
     */
    private void initSettingDialog()
    {
        // Built anew on each open with 男 checked, so the choice starts at 2 again.
        sex = 2;
        // A new dialog is built on every open, and its listener writes into the sex field reset
        // just above.
        sysSettingDialog = new SysSettingDialog(getActivity(), new SysSettingDialog.SettingDialogListener()
        {
            @Override
            public void onSettingOpenClick()
            {
                // Open maps to 2 and close to 1, matching the labels that modifyUserData sets: 2
                // shows 男 and 1 shows 女.
                sex = 2;
            }

            @Override
            public void onSettingCloseClick()
            {
                sex = 1;
            }

            @Override
            public void onConfirmClick()
            {
                // Sex is passed alone, so modifyUserData takes the sex branch, which updates the
                // label and dismisses this dialog.
                modifyUserData(null, null, 0, null, null, sex, null);
            }

            @Override
            public void onCancelClick()
            {
                sysSettingDialog.dismiss();
            }
        });

        // Clears the dialog's tip text before it is shown.
        sysSettingDialog.setTips("");
        sysSettingDialog.show();
    }

    /**
     * 地址展示弹框
     *
     * @param userInfo
     */
    private void initAddressDialog(UserInfo userInfo)
    {
        if (addressDialog == null)
        {
            addressDialog = new AddressDialog(getActivity(), new AddressDialog.AddressDialogListener()
            {
                @Override
                public void onChooseAreaClick(TextView tvArea)
                {
                    // Hides the form while the area picker is up. The picker's select and dismiss
                    // handlers both show the form again.
                    addressDialog.dismiss();
                    //将TextView传进去，用于回显
                    showAddressPickerView(tvArea);
                }

                @Override
                public void onConfirmClick()
                {
                    // Incomplete input only shows a toast and keeps the form open, so nothing is
                    // sent.
                    if (addressDialog.isEmpty())
                    {
                        ToastUtils.msg("请将地址信息填写完整");
                    } else
                    {
                        addressDialog.dismiss();
                        // The dialog's current field values are read after it is hidden and sent
                        // as one address update.
                        modifyShoppingAddress(addressDialog.getName(), addressDialog.getPhone(), addressDialog.getProvince(),
                                addressDialog.getCity(), addressDialog.getArea(), addressDialog.getAddress());
                    }
                }

                @Override
                public void onCancelClick()
                {
                    addressDialog.dismiss();
                }
            });
        }
        // Fills the form from the cached address on every open, so values saved earlier in this
        // session reappear.
        if (userInfo != null)
        {
            if (userInfo.getShopping_address() != null)
                addressDialog.setData(userInfo.getShopping_address());
        }
        addressDialog.show();
    }

    /**
     * Both pickers are built lazily on first show and reused afterwards.
     */
    private OptionsPickerView pvOptionsAddress;

    private OptionsPickerView pvOptionsCity;

    /**
     * Three parallel lists with the same indexing: options2Items.get(i) holds the city names of
     * province i, and options3Items.get(i).get(c) holds the area names of city c in province i.
     */
    private List<ShengBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * 解析省市区数据
     */
    private void parseCityData()
    {
        // Reads the province.json data through GetJsonDataUtil and parses it with Gson into a list
        // of ShengBean, each with its cities and their areas.
        String json = new GetJsonDataUtil().getJson(getActivity(), "province.json");//获取json文件数据
        Type type = new TypeToken<List<ShengBean>>()
        {
        }.getType();
        List<ShengBean> objects = new Gson().fromJson(json, type);
        options1Items = objects;

        // Appends one city list and one list of area lists per province, keeping the three lists
        // index-aligned.
        for (int i = 0; i < options1Items.size(); i++)
        {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < options1Items.get(i).city.size(); c++)
            {//遍历该省份的所有城市
                String CityName = options1Items.get(i).city.get(c).name;
                CityList.add(CityName);

                ArrayList<String> City_AreaList = new ArrayList<>();

                // A city with no areas, whether null or empty, gets a single empty string, so the
                // third picker column always has an index 0. For such a city the joined address
                // ends with a trailing '-'.
                if (options1Items.get(i).city.get(c).area == null
                        || options1Items.get(i).city.get(c).area.size() == 0)
                {
                    City_AreaList.add("");
                } else
                {
                    City_AreaList.addAll(options1Items.get(i).city.get(c).area);
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * 地址三级联动
     */
    private void showAddressPickerView(final TextView tvArea)
    {
        // The listener keeps the TextView passed on the first call, because the picker and its
        // listener are built only once.
        if (pvOptionsAddress == null)
        {
            // 创建选项选择器
            pvOptionsAddress = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener()
            {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v)
                {
                    //返回的分别是三个级别的选中位置
                    String address = options1Items.get(options1).name +
                            "-" + options2Items.get(options1).get(option2) +
                            "-" + options3Items.get(options1).get(option2).get(options3);
                    tvArea.setText(address);
                    // Brings the address form back with the chosen area filled in.
                    addressDialog.show();
                }
            }).setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();

            pvOptionsAddress.setPicker(options1Items, options2Items, options3Items);//三级选择器
            pvOptionsAddress.setOnDismissListener(new OnDismissListener()
            {
                @Override
                public void onDismiss(Object o)
                {
                    // Dismissing without a choice also brings the address form back, so the form's
                    // entries stay available.
                    addressDialog.show();
                }
            });
        }
        pvOptionsAddress.show();
    }

    /**
     * 城市单个 选择
     */
    private void showCityPickerView()
    {
        // A two-column province and city picker. Its choice only sets tvCity and sends nothing to
        // the server.
        if (pvOptionsCity == null)
        {
            // 创建选项选择器
            pvOptionsCity = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener()
            {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v)
                {
                    //返回的分别是三个级别的选中位置
                    String tx = options2Items.get(options1).get(option2);
                    tvCity.setText(tx);
                }
            }).setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();

            pvOptionsCity.setPicker(options1Items, options2Items);//二级选择器

        }
        pvOptionsCity.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled pick, capture or crop ends here before reaching super.onActivityResult.
        if (resultCode == Activity.RESULT_CANCELED)
        {
            return;
        }
        switch (requestCode)
        {
            case CODE_GALLERY_REQUEST:
                // The gallery result's Uri goes straight to cropping.
                startCrop(data.getData());
                break;
            case CODE_CAMERA_REQUEST:
                // The camera wrote to the file named by IMAGE_FILE_NAME. Cropping starts only if
                // that file exists.
                if (FileUtilsFactory.getFileUtilsInstance().fileIsExists(URLConfig.IMAGE_PATH + IMAGE_FILE_NAME))
                {
                    Uri newUri;
                    if (Build.VERSION.SDK_INT >= 24)// 如果是7.0系统，使用Fileprovider解析相机照片
                    {
                        // On API 24 and higher, a content Uri from the app's .fileprovider
                        // authority is used, since file Uris cannot be handed to other apps there.
                        // Below that, a plain file Uri is used.
                        newUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", new File(URLConfig.IMAGE_PATH + IMAGE_FILE_NAME));// 通过FileProvider创建一个content://Uri
                    } else
                    {
                        newUri = Uri.fromFile(new File(URLConfig.IMAGE_PATH + IMAGE_FILE_NAME));// 使用传统file：///
                    }
                    startCrop(newUri);
                }
                break;
            case CODE_RESULT_REQUEST:
                // The cropped image arrives inside the result Intent, so a null Intent is skipped.
                if (null != data)
                {
                    setImageToHeadView(data);
                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 截取照片
     *
     * @param uri
     */
    private void startCrop(Uri uri)
    {
        // Asks the system crop activity to edit the image. The read and write grants let it open
        // the given Uri.
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        //uri 源文件
        intent.setDataAndType(uri, "image/*");
        //是否支持裁剪
        intent.putExtra("crop", "true");
        //宽高比
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //输出图片的宽高
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * 设置头像
     *
     * @param data
     */
    private void setImageToHeadView(Intent data)
    {
        Bundle extras = data.getExtras();
        if (extras != null)
        {
            // The bitmap returned by the crop activity in its "data" extra.
            Bitmap bitmap = extras.getParcelable("data");
            //将裁剪后的图片保存为文件
            File headFile = BitmapUtil.saveBitmapAsFile(bitmap, "head.jpg");
            //调用，将图片上传到服务器
            postHeadDataToService(bitmap, headFile);
        }
    }

    /**
     * 将头像信息上传到服务器,获取返回地址
     *
     * @param headFile
     */
    private void postHeadDataToService(final Bitmap photo, File headFile)
    {
        // Uploads the cropped head file, then hands the server's path and id to modifyUserData.
        // That second request is what actually changes the profile.
        if (!WebUtil.isConnected(getActivity()))
        {
            PublicFunction.noNetworkTip(getActivity());
            return;
        }
        // After a successful upload, this callback does not close the indicator. modifyUserData
        // shows it again and closes it when its own request ends.
        showLoading();
        UserCenterManager.getInstance().postHeadFile(getActivity(), headFile, new BaseSubscriber<HttpResult<UserHeadInfo>>() {
            @Override
            public void onNext(HttpResult<UserHeadInfo> result) {
                super.onNext(result);
                if (result!=null && result.getObject()!=null){
                    UserHeadInfo userHeadInfo = result.getObject();
                    String imagePath = userHeadInfo.getFile_path();
                    long headid = userHeadInfo.getId();

                    //在这里把用户信息提交到服务器
                    modifyUserData(imagePath, photo, headid,null,null,null,null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();
                ToastUtils.msg(e.getMessage());
            }
        }
        );
    }

    /**
     * 调用系统相机拍摄头像
     */
    private void choseHeadImageFromCameraCapture()
    {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//ACTION_IMAGE_CAPTURE 由系统相机提供界面，拍完照后立即返回到请求的程序中
        // 判断存储卡是否可用，存储照片文件
        //根据当前时间产生图片名称
        IMAGE_FILE_NAME = PublicFunction.getNowTime4FileName() + ".jpg";
        if (PublicFunction.isExistExternalStore())
        {
            // Creates the image folder first, so the camera has a directory to write into.
            if (!FileUtilsFactory.getFileUtilsInstance().fileIsExists(URLConfig.IMAGE_PATH))
            {
                File file = new File(URLConfig.IMAGE_PATH);
                file.mkdirs();// 创建根文件夹
            }
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24)// 如果是7.0系统，使用Fileprovider解析相机照片
            {
                uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", new File(URLConfig.IMAGE_PATH + IMAGE_FILE_NAME));// 通过FileProvider创建一个content://Uri
            } else
            {
                uri = Uri.fromFile(new File(URLConfig.IMAGE_PATH + IMAGE_FILE_NAME));// 使用传统file：///
            }
            // The camera writes the full-size photo to this Uri, and onActivityResult crops that
            // file.
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);//直接使用，没有缩小
            startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
        } else
        {
            ToastUtils.msg("内存卡不存在");
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_Gallery://从相册选取
                // Opens the picker for external images. The chosen Uri returns under
                // CODE_GALLERY_REQUEST.
                Intent intentFromGallary = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentFromGallary, CODE_GALLERY_REQUEST);// 打开相册的intent
                dialog.dismiss();
                break;
            case R.id.btn_Take_Picture://拍照
                // The capture method starts the camera or shows a no-storage toast. Either way,
                // the bottom sheet is dismissed next.
                choseHeadImageFromCameraCapture();
                dialog.dismiss();
                break;
            case R.id.btn_Cancel://取消
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The same three permissions that onViewClicked checks, requested in the order camera, write
     * storage, read storage.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Lets onRequestPermissionsResult recognise the answer to this fragment's own request.
     */
    private static int REQUEST_PERMISSION_CODE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSION_CODE)
        {
            for (int i = 0; i < permissions.length; i++)
            {
                // Logs each requested permission with its result code.
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
            // Only the first two results, camera and write storage, decide the outcome. If both
            // are 0 (PERMISSION_GRANTED) the picture dialog opens; otherwise a failure toast is
            // shown.
            if (grantResults[0] == 0 && grantResults[1] == 0)
            {
                showImageDialog();
            } else
            {
                ToastUtils.msg("申请权限失败");
            }
        }

    }

}
