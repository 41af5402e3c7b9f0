/*
 * Binds the views of a writing screen onto the fields of a WrittingActivity and sends clicks on
 * the back image, eight colour radio buttons and the confirm text to the activity's single
 * onViewClicked handler, which gets the clicked view. The constructor looks up each view by id
 * under the source view and casts it to the field's type. It also keeps each clickable view in a
 * private field so that unbind can later remove that view's listener. unbind clears the activity's
 * fields first and then removes the listeners. It can run only once, because a second call finds
 * the target gone and throws.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

public class WrittingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks these bindings as already released.
   */
  private WrittingActivity target;

  /**
   * Each ...ClickView field holds a view whose click listener was set in the constructor, and is
   * kept only so unbind can remove that listener.
   */
  private View imgBackClickView;

  private View btnGrayClickView;

  private View btnWhileClickView;

  private View btnRedClickView;

  private View btnYellowClickView;

  private View btnGreenClickView;

  private View btnBlueClickView;

  private View btnPurpleDeepClickView;

  private View btnPurpleClickView;

  private View tvConfirmClickView;

  @UiThread
  public WrittingActivity_ViewBinding(WrittingActivity target) {
    // The window's decor view is the root of the search, so each id must appear somewhere in the
    // activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WrittingActivity_ViewBinding(WrittingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    // DebouncingOnClickListener forwards a click to doClick only when no other debounced click is
    // being handled, so rapid repeated taps collapse into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler receives the clicked view itself, which is how one method serves all ten
        // views.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gray, "field 'btnGray' and method 'onViewClicked'");
    target.btnGray = Utils.castView(view, R.id.btn_gray, "field 'btnGray'", RadioButton.class);
    btnGrayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_while, "field 'btnWhile' and method 'onViewClicked'");
    target.btnWhile = Utils.castView(view, R.id.btn_while, "field 'btnWhile'", RadioButton.class);
    btnWhileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_red, "field 'btnRed' and method 'onViewClicked'");
    target.btnRed = Utils.castView(view, R.id.btn_red, "field 'btnRed'", RadioButton.class);
    btnRedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yellow, "field 'btnYellow' and method 'onViewClicked'");
    target.btnYellow = Utils.castView(view, R.id.btn_yellow, "field 'btnYellow'", RadioButton.class);
    btnYellowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_green, "field 'btnGreen' and method 'onViewClicked'");
    target.btnGreen = Utils.castView(view, R.id.btn_green, "field 'btnGreen'", RadioButton.class);
    btnGreenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_blue, "field 'btnBlue' and method 'onViewClicked'");
    target.btnBlue = Utils.castView(view, R.id.btn_blue, "field 'btnBlue'", RadioButton.class);
    btnBlueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_purple_deep, "field 'btnPurpleDeep' and method 'onViewClicked'");
    target.btnPurpleDeep = Utils.castView(view, R.id.btn_purple_deep, "field 'btnPurpleDeep'", RadioButton.class);
    btnPurpleDeepClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_purple, "field 'btnPurple' and method 'onViewClicked'");
    target.btnPurple = Utils.castView(view, R.id.btn_purple, "field 'btnPurple'", RadioButton.class);
    btnPurpleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The text field gets no listener, so no view is saved for it and unbind only sets its field
    // to null.
    target.edWritingContent = Utils.findRequiredViewAsType(source, R.id.ed_writing_content, "field 'edWritingContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before anything else, so a repeated call throws instead of
    // clearing fields a second time.
    WrittingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.btnGray = null;
    target.btnWhile = null;
    target.btnRed = null;
    target.btnYellow = null;
    target.btnGreen = null;
    target.btnBlue = null;
    target.btnPurpleDeep = null;
    target.btnPurple = null;
    target.tvConfirm = null;
    target.edWritingContent = null;

    // Removing the listeners drops the anonymous classes, which hold the activity, so the views no
    // longer keep it reachable.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    btnGrayClickView.setOnClickListener(null);
    btnGrayClickView = null;
    btnWhileClickView.setOnClickListener(null);
    btnWhileClickView = null;
    btnRedClickView.setOnClickListener(null);
    btnRedClickView = null;
    btnYellowClickView.setOnClickListener(null);
    btnYellowClickView = null;
    btnGreenClickView.setOnClickListener(null);
    btnGreenClickView = null;
    btnBlueClickView.setOnClickListener(null);
    btnBlueClickView = null;
    btnPurpleDeepClickView.setOnClickListener(null);
    btnPurpleDeepClickView = null;
    btnPurpleClickView.setOnClickListener(null);
    btnPurpleClickView = null;
    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;
  }
}
