/*
 * Turns a layout resource id and its inflated root view into a binding object for six layouts.
 * getDataBinder looks the id up in layoutIds to get a local case number and checks that the root's
 * tag is that layout's "layout/<name>_0" string. It then reads child views from an indexed array,
 * casts each slot to its view type and passes them to the matching binding constructor. Finally it
 * sets every bit of mDirtyFlags, clears tags and calls f0 on the binding. getLayoutId maps a tag
 * back to its resource id, and collectDependencies adds one mapper from the data binding library.
 */
package pl.obsalix.poczta;

import android.support.v4.media.session.a_2;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.v_2;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import bindings.BackgroundBindingImpl;
import bindings.DialogTitleBindingImpl;
import bindings.ErrorDialogBindingImpl;
import bindings.ForgetPasswordBindingImpl;
import bindings.DialogTitleBinding;
import bindings.LoginBindingImpl;
import bindings.MainActivityBindingImpl;

import java.util.ArrayList;
import java.util.List;

import pl.obsalix.poczta.accessibility.AccessibilityView;
import pl.obsalix.poczta.view.DottedHBarView;
import pl.obsalix.poczta.view.PocztaButton;
import pl.obsalix.poczta.view.PocztaTextView;
import pl.obsalix.poczta.view.ValidableEditText;
import pl.obsalix.poczta.view.ValidablePasswordEditText;
import pl.obsalix.poczta.view.error.ErrorView;
import pl.obsalix.poczta.view.error.ForgetPasswordView;
import pl.obsalix.poczta.view.login.LoginView;
import pl.obsalix.poczta.view.login.captcha.CaptchaView;
import pl.obsalix.poczta_next.R;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * mean "not a layout of this mapper" in the checks below.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_LAYOUTSETTINGSTITLE = 2;

  private static final int LAYOUT_VIEWBACKGROUNDIMAGE = 3;

  private static final int LAYOUT_VIEWERROR = 4;

  private static final int LAYOUT_VIEWFORGETPASSWORD = 5;

  private static final int LAYOUT_VIEWLOGIN = 6;

  /**
   * Keys are R.layout resource ids and values are the local case numbers above; the initial
   * capacity of 6 matches the six put calls in the static block.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(6);

  static {
    layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(R.layout.layout_settings_title, LAYOUT_LAYOUTSETTINGSTITLE);
    layoutIds.put(R.layout.view_background_image, LAYOUT_VIEWBACKGROUNDIMAGE);
    layoutIds.put(R.layout.view_error, LAYOUT_VIEWERROR);
    layoutIds.put(R.layout.view_forget_password, LAYOUT_VIEWFORGETPASSWORD);
    layoutIds.put(R.layout.view_login, LAYOUT_VIEWLOGIN);
  }

  @Override
  public final ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.view_error gives 4 and the view_error case runs, while an id that is
    // not in the table gives 0 and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The plain tag on the root names which layout was inflated; a root with no tag cannot be
      // checked, so it throws before any cast.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // Only the "_0" tag for activity_main is accepted; any other string throws
          // IllegalArgumentException, and the message carries the received tag.
          if(!"layout/activity_main_0".equals(tag)) {
            String message = a_2.g(tag, "The tag for activity_main is invalid. Received: ");
            throw new IllegalArgumentException(message);
          }
          // The array has 16 slots, and the casts below read slots 0 to 15 by fixed index, so each
          // index must match the view kept in that slot, or the cast throws ClassCastException.
          Object[] boundViews = androidx.databinding.h_2.h0(view, 16, MainActivityBindingImpl.includedLayouts,
              MainActivityBindingImpl.viewIdMap);
          AccessibilityView accessibilityView = (AccessibilityView) boundViews[7];
          ImageView splashView = (ImageView) boundViews[2];
          ErrorView errorView = (ErrorView) boundViews[9];
          ImageView backgroundView = (ImageView) boundViews[4];
          ForgetPasswordView forgetPasswordView = (ForgetPasswordView) boundViews[10];
          View featuresView = (View) boundViews[6];
          View hiddenGetFCMToken = (View) boundViews[13];
          ProgressBar progressBar = (ProgressBar) boundViews[11];
          LoginView loginView = (LoginView) boundViews[8];
          RelativeLayout pocztaLayout = (RelativeLayout) boundViews[5];
          RelativeLayout rootLayout = (RelativeLayout) boundViews[0];
          RelativeLayout hiddenChangeEnvironment = (RelativeLayout) boundViews[14];
          FragmentContainerView fragmentContainer = (FragmentContainerView) boundViews[12];
          DialogTitleBinding includedBinding = (DialogTitleBinding) boundViews[3];
          LinearLayout hiddenButtons = (LinearLayout) boundViews[1];
          CoordinatorLayout snackbarView = (CoordinatorLayout) boundViews[15];
          // Slot 2 is read a second time here, and a v_2 is built with 18 only when it is
          // non-null; a null slot passes null to the constructor.
          Object includedView = boundViews[2];
          v_2 includedImage;
          if(includedView != null) {
            includedImage = new v_2(18, (ImageView) includedView);
          } else {
            includedImage = null;
          }
          MainActivityBindingImpl binding = new MainActivityBindingImpl(view, accessibilityView, splashView,
              errorView, backgroundView, forgetPasswordView, featuresView, hiddenGetFCMToken, progressBar, loginView,
              pocztaLayout, hiddenChangeEnvironment, includedBinding, hiddenButtons, snackbarView, includedImage);
          // -1L sets all 64 bits of mDirtyFlags before the first f0 call.
          binding.mDirtyFlags = -1L;
          // Once the tag has been checked and the binding built, the plain tags on the root layout
          // and on hiddenButtons are cleared to null.
          rootLayout.setTag(null);
          androidx.databinding.h_2 includedLayout = binding.settingsTitle;
          // The z field of settingsTitle is pointed back at this binding only when settingsTitle
          // is non-null.
          if(includedLayout != null) {
            includedLayout.z = binding;
          }
          hiddenButtons.setTag(null);
          // The binding is stored under the library's dataBinding id, which is a keyed tag
          // separate from the plain tag cleared above.
          view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
          binding.f0();
          return binding;
        }
        case  LAYOUT_LAYOUTSETTINGSTITLE: {
          if(!"layout/layout_settings_title_0".equals(tag)) {
            String message = a_2.g(tag, "The tag for layout_settings_title is invalid. Received: ");
            throw new IllegalArgumentException(message);
          }
          // layout_settings_title uses 3 slots and passes null for included layouts: slot 0 is the
          // root RelativeLayout, slot 1 the text and slot 2 the image.
          Object[] boundViews = androidx.databinding.h_2.h0(view, 3, null, DialogTitleBindingImpl.viewIdMap);
          ImageView imageView = (ImageView) boundViews[2];
          TextView textView = (TextView) boundViews[1];
          DialogTitleBindingImpl binding = new DialogTitleBindingImpl(view, imageView, textView);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) boundViews[0]).setTag(null);
          binding.j0(view);
          binding.f0();
          return binding;
        }
        case  LAYOUT_VIEWBACKGROUNDIMAGE: {
          if(!"layout/view_background_image_0".equals(tag)) {
            String message = a_2.g(tag, "The tag for view_background_image is invalid. Received: ");
            throw new IllegalArgumentException(message);
          }
          Object[] boundViews = androidx.databinding.h_2.h0(view, 2, null, BackgroundBindingImpl.viewIdMap);
          ImageView imageView = (ImageView) boundViews[1];
          BackgroundBindingImpl binding = new BackgroundBindingImpl(view, 0);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) boundViews[0]).setTag(null);
          binding.j0(view);
          binding.f0();
          return binding;
        }
        case  LAYOUT_VIEWERROR: {
          if(!"layout/view_error_0".equals(tag)) {
            String message = a_2.g(tag, "The tag for view_error is invalid. Received: ");
            throw new IllegalArgumentException(message);
          }
          // view_error is the one layout here whose slot 0 is cast to ConstraintLayout rather than
          // RelativeLayout, so that cast must follow the layout's root type.
          Object[] boundViews = androidx.databinding.h_2.h0(view, 8, null, ErrorDialogBindingImpl.viewIdMap);
          Barrier barrier = (Barrier) boundViews[4];
          Flow flow = (Flow) boundViews[7];
          PocztaTextView textView3 = (PocztaTextView) boundViews[3];
          PocztaTextView textView2 = (PocztaTextView) boundViews[2];
          PocztaButton button6 = (PocztaButton) boundViews[6];
          PocztaTextView textView1 = (PocztaTextView) boundViews[1];
          PocztaButton button5 = (PocztaButton) boundViews[5];
          ErrorDialogBindingImpl binding = new ErrorDialogBindingImpl(view, textView3, textView2, button6,
              textView1, button5);
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) boundViews[0]).setTag(null);
          binding.j0(view);
          binding.f0();
          return binding;
        }
        case  LAYOUT_VIEWFORGETPASSWORD: {
          if(!"layout/view_forget_password_0".equals(tag)) {
            String message = a_2.g(tag, "The tag for view_forget_password is invalid. Received: ");
            throw new IllegalArgumentException(message);
          }
          Object[] boundViews = androidx.databinding.h_2.h0(view, 3, null, ForgetPasswordBindingImpl.viewIdMap);
          Button button = (Button) boundViews[2];
          TextView textView = (TextView) boundViews[1];
          ForgetPasswordBindingImpl binding = new ForgetPasswordBindingImpl(view, button, textView);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) boundViews[0]).setTag(null);
          binding.j0(view);
          binding.f0();
          return binding;
        }
        case  LAYOUT_VIEWLOGIN: {
          if(!"layout/view_login_0".equals(tag)) {
            String message = a_2.g(tag, "The tag for view_login is invalid. Received: ");
            throw new IllegalArgumentException(message);
          }
          // view_login uses 17 slots, from 0 to 16, and the constructor takes its views in a
          // different order from the slot order.
          Object[] boundViews = androidx.databinding.h_2.h0(view, 17, null, LoginBindingImpl.viewIdMap);
          PocztaTextView textView15 = (PocztaTextView) boundViews[15];
          CaptchaView captchaView = (CaptchaView) boundViews[6];
          DottedHBarView dottedBar = (DottedHBarView) boundViews[9];
          ValidableEditText editText = (ValidableEditText) boundViews[4];
          PocztaTextView textView3 = (PocztaTextView) boundViews[3];
          PocztaTextView textView14 = (PocztaTextView) boundViews[14];
          ConstraintLayout constraintLayout13 = (ConstraintLayout) boundViews[13];
          PocztaButton button7 = (PocztaButton) boundViews[7];
          ImageView imageView2 = (ImageView) boundViews[2];
          ImageView imageView1 = (ImageView) boundViews[1];
          ValidablePasswordEditText passwordEditText = (ValidablePasswordEditText) boundViews[5];
          PocztaButton button11 = (PocztaButton) boundViews[11];
          PocztaTextView textView12 = (PocztaTextView) boundViews[12];
          RelativeLayout relativeLayout10 = (RelativeLayout) boundViews[10];
          PocztaTextView textView8 = (PocztaTextView) boundViews[8];
          ImageView imageView16 = (ImageView) boundViews[16];
          LoginBindingImpl binding = new LoginBindingImpl(view, textView15, captchaView, editText, textView3,
              textView14, button7, passwordEditText, button11, relativeLayout10, textView8, imageView16);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) boundViews[0]).setTag(null);
          binding.j0(view);
          binding.f0();
          return binding;
        }
        // Each value stored in layoutIds has its own case, so this branch runs only if the table
        // gains a value without a case.
        default:
          break;
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views, int layoutId) {
    // The array overload never builds a binding: it throws only when the first view of a known
    // layout has no tag, and it returns null in every other case, including an empty array.
    if(views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * The layout id of a root tag such as "layout/activity_main_0"; 0 for layouts not handled here.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 here because a switch on a null String throws NullPointerException.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/activity_main_0":
        return R.layout.activity_main;
      case "layout/layout_settings_title_0":
        return R.layout.layout_settings_title;
      case "layout/view_background_image_0":
        return R.layout.view_background_image;
      case "layout/view_error_0":
        return R.layout.view_error;
      case "layout/view_forget_password_0":
        return R.layout.view_forget_password;
      case "layout/view_login_0":
        return R.layout.view_login;
      default:
        return 0;
    }
  }

  /**
   * These layouts bind no variables, so there are no BR ids to name.
   */
  @Override
  public final String convertBrIdToString(int id) {
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Each call returns a new one-element list holding a fresh instance of the library's base
    // adapters mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
