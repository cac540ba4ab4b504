/*
 * Binds PagingHelpVideoFragment's pager, indicator and next button, and routes clicks on the next
 * and dismiss buttons to onNext and onDismissClicked; unbind reverses all of it. The two button
 * views are kept in fields so their listeners can be removed on unbind.
 */
package uk.co.dalsanor.learn2.help.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import uk.co.dalsanor.learn2.R;

public class PagingHelpVideoFragment_ViewBinding implements Unbinder {
  public PagingHelpVideoFragment target;

  public View nextButtonView;

  public View dismissButtonView;

  @UiThread
  public PagingHelpVideoFragment_ViewBinding(PagingHelpVideoFragment target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.help_pager, "field 'pager'", ViewPager.class);
    target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'pagerIndicator'", CirclePageIndicator.class);
    View view;
    // The next button backs both a field and a click method, so it is found once as a plain view
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.button_help_next, "field 'nextButton' and method 'onNext'");
    target.nextButton = Utils.castView(view, R.id.button_help_next, "field 'nextButton'", Button.class);
    nextButtonView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself, so
    // a burst of taps triggers a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNext();
      }
    });
    // Dismiss has no field, only a listener.
    view = Utils.findRequiredView(source, R.id.button_dismiss, "method 'onDismissClicked'");
    dismissButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDismissClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PagingHelpVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.pagerIndicator = null;
    target.nextButton = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    dismissButtonView.setOnClickListener(null);
    dismissButtonView = null;
  }
}
