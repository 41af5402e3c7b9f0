/*
 * Wires the personal-info fragment to its layout. The constructor looks up each required view by
 * id, stores it in the fragment's field, and gives the six clickable rows a debounced listener
 * that calls the fragment's onViewClicked with the tapped row. The binding keeps its own reference
 * to every row that got a listener, so that unbind can detach those listeners and null the
 * fragment's fields. Construct it once the layout is inflated, and call unbind exactly once when
 * the fragment's view goes away; a second call throws.
 */
package cn.dorvilio.skEnglish.usercenter.fragment.subfrgament;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.widget.RoundImageView;

/**
 * Binds the profile rows to the fragment's fields and routes clicks on the six editable rows to
 * onViewClicked. The city row is bound but gets no click listener.
 */
public class PersonaInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private PersonaInfoFragment target;

  /**
   * The six clickable rows are kept apart from the fragment's fields so that unbind can remove
   * their listeners even after those fields are nulled.
   */
  private View userHeadLayoutView;
  private View userNicknameLayoutView;
  private View userSexLayoutView;
  private View userBirthdayLayoutView;
  private View userAddressLayoutView;
  private View userPwdLayoutView;

  @UiThread
  public PersonaInfoFragment_ViewBinding(final PersonaInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is absent from the layout or
    // the view has another type, so the fragment's layout must contain all fifteen ids bound here.
    target.imgUserHead = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'imgUserHead'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.user_head_layout, "field 'userHeadLayout' and method 'onViewClicked'");
    target.userHeadLayout = Utils.castView(view, R.id.user_head_layout, "field 'userHeadLayout'", RelativeLayout.class);
    userHeadLayoutView = view;
    // The anonymous listener captures target, which is why unbind must detach it. Being debounced,
    // after one tap it ignores taps on any debounced view until a message it posts to the main
    // looper has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_nickname_layout, "field 'userNicknameLayout' and method 'onViewClicked'");
    target.userNicknameLayout = Utils.castView(view, R.id.user_nickname_layout, "field 'userNicknameLayout'", RelativeLayout.class);
    userNicknameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Name and phone are display only: they get a field but no listener.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_sex_layout, "field 'userSexLayout' and method 'onViewClicked'");
    target.userSexLayout = Utils.castView(view, R.id.user_sex_layout, "field 'userSexLayout'", RelativeLayout.class);
    userSexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_birthday_layout, "field 'userBirthdayLayout' and method 'onViewClicked'");
    target.userBirthdayLayout = Utils.castView(view, R.id.user_birthday_layout, "field 'userBirthdayLayout'", RelativeLayout.class);
    userBirthdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.userCityLayout = Utils.findRequiredViewAsType(source, R.id.user_city_layout, "field 'userCityLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.user_address_layout, "field 'userAddressLayout' and method 'onViewClicked'");
    target.userAddressLayout = Utils.castView(view, R.id.user_address_layout, "field 'userAddressLayout'", RelativeLayout.class);
    userAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_pwd_layout, "field 'userPwdLayout' and method 'onViewClicked'");
    target.userPwdLayout = Utils.castView(view, R.id.user_pwd_layout, "field 'userPwdLayout'", RelativeLayout.class);
    userPwdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so the fragment's fields can still be
    // nulled below while a repeated call already sees null and throws.
    PersonaInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the fragment drop its view references once its view is destroyed;
    // touching them after unbind gives a NullPointerException.
    target.imgUserHead = null;
    target.userHeadLayout = null;
    target.tvUserNickname = null;
    target.userNicknameLayout = null;
    target.tvUserName = null;
    target.tvPhone = null;
    target.tvSex = null;
    target.userSexLayout = null;
    target.tvBirthday = null;
    target.userBirthdayLayout = null;
    target.tvCity = null;
    target.userCityLayout = null;
    target.userAddressLayout = null;
    target.userPwdLayout = null;
    target.tvAddress = null;

    // Removing the listeners breaks the link from each row back to the fragment, so a row that
    // outlives the binding no longer calls onViewClicked.
    userHeadLayoutView.setOnClickListener(null);
    userHeadLayoutView = null;
    userNicknameLayoutView.setOnClickListener(null);
    userNicknameLayoutView = null;
    userSexLayoutView.setOnClickListener(null);
    userSexLayoutView = null;
    userBirthdayLayoutView.setOnClickListener(null);
    userBirthdayLayoutView = null;
    userAddressLayoutView.setOnClickListener(null);
    userAddressLayoutView = null;
    userPwdLayoutView.setOnClickListener(null);
    userPwdLayoutView = null;
  }
}
