/*
 * Dresses a virtual figure and saves the outfit. ClothesImageView draws a base image chosen by the
 * sex code, plus five layers numbered 1 to 5 (shirt, trousers, hat, eyeglass, pets) taken from the
 * CharacterImage it was given. The grid shows one category, good_type_id 1 to 5, filtered by
 * status; every tab or filter change fetches the list again. Tapping an item previews it and
 * records it in chooseItemMap, and save posts the recorded ids before copying their image paths
 * into characterImage. Exchanging runs through a confirm dialog, the ExchangeItem request and a
 * success dialog. The success dialog deducts the price from the cached user, stores the user
 * locally, resets the preview and reloads the list.
 */
package cn.dorvilio.skEnglish.virtualimage.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import cn.dorvilio.skEnglish.greendao.factory.DaoSessionFactory;
import cn.dorvilio.skEnglish.user.User;
import cn.dorvilio.skEnglish.user.manager.UserManager;
import cn.dorvilio.skEnglish.virtualimage.adapter.ClothingAdapter;
import cn.dorvilio.skEnglish.virtualimage.bean.CharacterImage;
import cn.dorvilio.skEnglish.virtualimage.bean.Clothes;
import cn.dorvilio.skEnglish.virtualimage.manager.VirtualimageManager;
import cn.dorvilio.skEnglish.virtualimage.widget.ClothesImageView;
import cn.dorvilio.skEnglish.virtualimage.widget.ExChangeDialog;
import cn.dorvilio.skEnglish.virtualimage.widget.ExChangeSucceedDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 虚拟形象
 */
public class VirtualImageActivity extends BaseActivity implements ClothingAdapter.ItemClickListener {

    public static final String JACKET = "JACKET";
    public static final String BOTTLING = "BOTTLING";
    public static final String HAT = "HAT";
    public static final String EYE = "EYE";
    public static final String PETS = "PETS";
    public static final String ORIGINAL = "ORIGINAL";

    @BindView(R.id.img_virtual)
    ClothesImageView imgVirtual;
    @BindView(R.id.virtual_img_view)
    FrameLayout virtualImgView;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.tv_jacket)
    RadioButton tvJacket;
    @BindView(R.id.tv_bottling)
    RadioButton tvBottling;
    @BindView(R.id.tv_hat)
    RadioButton tvHat;
    @BindView(R.id.tv_eye)
    RadioButton tvEye;
    @BindView(R.id.tv_pets)
    RadioButton tvPets;
    @BindView(R.id.tv_owned)
    RadioButton tvOwned;
    @BindView(R.id.tv_not_owned)
    RadioButton tvNotOwned;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Replaced by the full list of each response, while the adapter receives a filtered copy.
     */
    private List<Clothes> list = new ArrayList<>();
    private ClothingAdapter clothingAdapter;
    private ExChangeDialog exChangeDialog;
    private ExChangeSucceedDialog exChangeSucceedDialog;
    private User user;
    /**
     * Current category; it uses the same 1 to 5 numbering as the figure layers and is kept so the
     * owned/not-owned buttons re-query the same category.
     */
    private int good_type_id = 1;
    /**
     * 1 keeps items whose status is 1 (owned tab) and 0 keeps status 0 (not-owned tab); any other
     * value shows every item.
     */
    private int status = 1;

    /**
     * Unsaved picks, at most one per category, under the keys "jacket", "bottling", "hat", "eye"
     * and "pet"; setOriginalCharacterImage empties it.
     */
    private Map<String, Clothes> chooseItemMap = new HashMap<>();
    private int sex;

    /**
     * The saved outfit; resets redraw from it, and a successful save updates it.
     */
    private CharacterImage characterImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_image);
        ButterKnife.bind(this);
        // initIntent needs the bound imgVirtual, and initDate must follow initView because the
        // list response writes into clothingAdapter.
        initIntent();
        initView();
        initDate();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            characterImage = (CharacterImage) intent.getSerializableExtra("characterImage");
            // Without the extra the code is 0, and neither base image is set.
            sex = intent.getIntExtra("sex",0);
            if(sex==1){
                imgVirtual.setBaseImage(R.mipmap.icon_girl4);
            }else if(sex==2){
                imgVirtual.setBaseImage(R.mipmap.icon_boy4);
            }
        }
    }

    public void goBack(View view) {
        finish();
    }


    @Override
    public void initView() {
        // Cached so the exchange success dialog can adjust and persist this user's balances.
        user = UserManager.getInstance().getCurrentUser();

        Drawable drawable_jacket = getResources().getDrawable(R.mipmap.icon_jacket);
        // setCompoundDrawables draws with the drawable's existing bounds, so each icon needs a
        // 20x20 bounds set first.
        drawable_jacket.setBounds(0, 0, 20, 20);
        tvJacket.setCompoundDrawables(null, drawable_jacket, null, null);

        Drawable drawable_bottling = getResources().getDrawable(R.mipmap.icon_bottling);
        drawable_bottling.setBounds(0, 0, 20, 20);
        tvBottling.setCompoundDrawables(null, drawable_bottling, null, null);

        Drawable drawable_hat = getResources().getDrawable(R.mipmap.icon_hat);
        drawable_hat.setBounds(0, 0, 20, 20);
        tvHat.setCompoundDrawables(null, drawable_hat, null, null);

        Drawable drawable_eye = getResources().getDrawable(R.mipmap.icon_eye);
        drawable_eye.setBounds(0, 0, 20, 20);
        tvEye.setCompoundDrawables(null, drawable_eye, null, null);

        Drawable drawable_pets = getResources().getDrawable(R.mipmap.icon_pets2);
        drawable_pets.setBounds(0, 0, 20, 20);
        tvPets.setCompoundDrawables(null, drawable_pets, null, null);


        // The adapter calls back into onExChangeClick and onChangeClothes through this activity.
        clothingAdapter = new ClothingAdapter(this, list, this);
        gridview.setAdapter(clothingAdapter);


    }

    @Override
    public void initDate() {
        setOriginalCharacterImage(characterImage);
        // The first load asks for category 1, which matches the initial good_type_id, under the
        // initial status 1.
        getClothesListData(1, status);
    }

    private void setOriginalCharacterImage(CharacterImage characterImage) {
        // Layer indices follow the good_type_id numbering, so onChangeClothes can pass an item's
        // category directly as the layer.
        imgVirtual.setClothesImage(1, characterImage.getShirt_file());
        imgVirtual.setClothesImage(2, characterImage.getTrousers_file());
        imgVirtual.setClothesImage(3, characterImage.getHat_file());
        imgVirtual.setClothesImage(4, characterImage.getEyeglass_file());
        imgVirtual.setClothesImage(5, characterImage.getPets_file());

        // Emptying the map makes every reset discard pending picks; a save right after a reset
        // posts 0 in all five slots.
        chooseItemMap.clear();
    }


    public void getClothesListData(int good_type_id, final int status) {
        VirtualimageManager.getInstance().getClothesList(good_type_id, new BaseSubscriber<HttpResult<List<Clothes>>>() {

            @Override
            public void onNext(HttpResult<List<Clothes>> listHttpResult) {
                super.onNext(listHttpResult);
                // A null response or a null item list leaves the grid unchanged.
                if (listHttpResult != null && listHttpResult.getObject() != null) {
                    list = listHttpResult.getObject();

                    List<Clothes> tempData = new ArrayList<>();
                    // Example: items with statuses [1, 0, 1] and status 0 yield only the middle
                    // item.
                    if (status == 0) {
                        for (int i = 0; i < list.size(); i++) {
                            Clothes clothes = list.get(i);
                            if (clothes.getStatus() == 0) {
                                tempData.add(clothes);
                            }
                        }
                    } else if (status == 1) {
                        for (int i = 0; i < list.size(); i++) {
                            Clothes clothes = list.get(i);
                            if (clothes.getStatus() == 1) {
                                tempData.add(clothes);
                            }
                        }
                    } else {
                        tempData = list;
                    }
                    clothingAdapter.setData(tempData);

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @OnClick({R.id.tv_jacket, R.id.tv_bottling, R.id.tv_hat, R.id.tv_eye, R.id.tv_pets, R.id.btn_save, R.id.tv_owned, R.id.tv_not_owned, R.id.btn_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_jacket:
                // Switching category keeps the current status filter.
                good_type_id = 1;
                getClothesListData(good_type_id, status);
                break;
            case R.id.tv_bottling:
                good_type_id = 2;
                getClothesListData(good_type_id, status);
                break;
            case R.id.tv_hat:
                good_type_id = 3;
                getClothesListData(good_type_id, status);
                break;
            case R.id.tv_eye:
                good_type_id = 4;
                getClothesListData(good_type_id, status);
                break;
            case R.id.tv_pets:
                good_type_id = 5;
                getClothesListData(good_type_id, status);
                break;
            case R.id.tv_owned:
                // Switching filter keeps the current category.
                status = 1;
                getClothesListData(good_type_id, status);
                break;
            case R.id.tv_not_owned:
                status = 0;
                getClothesListData(good_type_id, status);
                break;
            case R.id.btn_refresh:
                // Drops every preview and redraws the saved outfit.
                setOriginalCharacterImage(characterImage);
                break;
            case R.id.btn_save:
                List<Clothes> value = new ArrayList<>(chooseItemMap.values());

                for (Clothes clothes : value) {
                    // A single not-owned pick blocks the whole save.
                    if (clothes.getStatus() == 0) {
                        ToastUtils.msg("含有未兑换的商品，请先兑换再保存");
                        return;
                    }
                }

                // A category with no pick sends 0. The keys map in layer order: jacket to shirt,
                // bottling to trousers, hat, eye to eyeglass, pet to pets.
                postCharacterImage(chooseItemMap.get("jacket") == null ? 0 : chooseItemMap.get("jacket").getId(),
                        chooseItemMap.get("bottling") == null ? 0 : chooseItemMap.get("bottling").getId(),
                        chooseItemMap.get("hat") == null ? 0 : chooseItemMap.get("hat").getId(),
                        chooseItemMap.get("eye") == null ? 0 : chooseItemMap.get("eye").getId(),
                        chooseItemMap.get("pet") == null ? 0 : chooseItemMap.get("pet").getId());
                break;
        }
    }

    private void postCharacterImage(final long shirt_id, final long trousers_id, final long hat_id, final long eyeglass_id, final long pets_id) {

        // The leading 0 fills the sex slot; only SelectRoleActivity sends a real sex code.
        VirtualimageManager.getInstance().postCharacterImage(0, shirt_id, trousers_id, hat_id, eyeglass_id, pets_id, new BaseSubscriber<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> stringHttpResult) {
                super.onNext(stringHttpResult);
                closeLoading();
                // Only picks that carry an image path overwrite the saved file, so other layers
                // keep their previous value.
                if (chooseItemMap.get("jacket") != null && chooseItemMap.get("jacket").getImage_path() != null) {
                    characterImage.setShirt_file(chooseItemMap.get("jacket").getImage_path());
                }
                if (chooseItemMap.get("bottling") != null && chooseItemMap.get("bottling").getImage_path() != null) {
                    characterImage.setTrousers_file(chooseItemMap.get("bottling").getImage_path());
                }

                if (chooseItemMap.get("hat") != null && chooseItemMap.get("hat").getImage_path() != null) {
                    characterImage.setHat_file(chooseItemMap.get("hat").getImage_path());
                }

                if (chooseItemMap.get("eye") != null && chooseItemMap.get("eye").getImage_path() != null) {
                    characterImage.setEyeglass_file(chooseItemMap.get("eye").getImage_path());
                }

                if (chooseItemMap.get("pet") != null && chooseItemMap.get("pet").getImage_path() != null) {
                    characterImage.setPets_file(chooseItemMap.get("pet").getImage_path());
                }

                // Redrawing from the updated outfit also empties chooseItemMap, so the saved state
                // and the preview now match.
                setOriginalCharacterImage(characterImage);
                ToastUtils.msg("保存装扮成功");

                // Save stays disabled until onChangeClothes enables it again.
                btnSave.setEnabled(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();
                ToastUtils.msg("提交失败");
                // After a failed save the button is also disabled until another item is picked.
                btnSave.setEnabled(false);
            }
        });
    }

    private void exchangeItem(final Clothes clothes) {
        showLoading();
        // The request sends the item id and its integral, while the dialogs show the price fields.
        VirtualimageManager.getInstance().ExchangeItem(clothes.getId(), clothes.getIntegral(), new BaseSubscriber<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> stringHttpResult) {
                super.onNext(stringHttpResult);
                closeLoading();
                // The local balance is not changed here; the success dialog's confirm does that.
                initExChangeSucceedDialog(clothes);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();
                ToastUtils.msg("请求失败");

            }
        });
    }

    private void initExChangeDialog(final Clothes clothes) {

        //第一步兑换
        exChangeDialog = new ExChangeDialog(this, new ExChangeDialog.ExChangeDialogListener() {
            @Override
            public void onConfirmClick() {
                // The dialog is dismissed before exchangeItem starts, so the loading indicator
                // shows on its own.
                exChangeDialog.dismiss();

                exchangeItem(clothes);
            }

            @Override
            public void onCancelClick() {
                exChangeDialog.dismiss();
            }
        });
        exChangeDialog.setTips(clothes.getName(), clothes.getPrice(), clothes.getPrice_type(), clothes.getList_image_path());
        exChangeDialog.show();
    }

    private void initExChangeSucceedDialog(final Clothes clothes) {
        //第二步兑换成功
        exChangeSucceedDialog = new ExChangeSucceedDialog(this, new ExChangeSucceedDialog.ExChangeSucceedDialogListener() {
            @Override
            public void onConfirmClick() {
                exChangeSucceedDialog.dismiss();
                if (clothes != null) {
                    // Price type 1 deducts from currency and 2 from shield; any other type changes
                    // neither. Example: price 30, type 2, shield 100 leaves shield at 70.
                    if (clothes.getPrice_type() == 1) {
                        user.setCurrency(user.getCurrency() - clothes.getPrice());
                    } else if (clothes.getPrice_type() == 2) {
                        user.setShield(user.getShield() - clothes.getPrice());
                    }
                    //添加到本地
                    DaoSessionFactory.getInstance().getDaoSession().getUserDao().insertOrReplace(user);
                }

                // The reset discards unsaved picks, and the reload shows the server's list for the
                // current category and filter after the exchange.
                setOriginalCharacterImage(characterImage);
                getClothesListData(good_type_id, status);
            }
        });

        exChangeSucceedDialog.setTips(clothes.getList_image_path());
        exChangeSucceedDialog.show();
    }

    @Override
    public void onExChangeClick(Clothes clothes) {
        initExChangeDialog(clothes);
    }

    @Override
    public void onChangeClothes(Clothes clothes) {
        long clothes_id = clothes.getId();
        int good_type_id = clothes.getGood_type_id();
        String image_path = clothes.getImage_path();

        // This only changes the preview; nothing is posted until save.
        imgVirtual.setClothesImage(good_type_id, image_path);
        // A second pick in the same category replaces the first. A category outside 1 to 5 is
        // drawn but never stored, so save ignores it.
        switch (good_type_id) {
            case 1:
                chooseItemMap.put("jacket", clothes);
                break;
            case 2:
                chooseItemMap.put("bottling", clothes);
                break;
            case 3:
                chooseItemMap.put("hat", clothes);
                break;
            case 4:
                chooseItemMap.put("eye", clothes);
                break;
            case 5:
                chooseItemMap.put("pet", clothes);
                break;
        }
        // Any pick, owned or not, enables save; the status check happens in the save handler.
        btnSave.setEnabled(true);
    }
}
