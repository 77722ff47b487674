/*
 * Binds the intro text and finish button of a WelcomeFeaturesFragment from a caller-supplied
 * source view, and clears both fields on unbind.
 */
package com.obbevio.logbook.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbevio.logbook.R;

public class WelcomeFeaturesFragment_ViewBinding implements Unbinder {
  private WelcomeFeaturesFragment target;

  public WelcomeFeaturesFragment_ViewBinding(WelcomeFeaturesFragment target, View source) {
    this.target = target;

    target.mIntroView = Utils.findRequiredViewAsType(source, R.id.welcome_features_intro, "field 'mIntroView'", TextView.class);
    // If either id is absent from the source or of another class, the lookup throws and the
    // binding is not completed.
    target.mFinishButton = Utils.findRequiredViewAsType(source, R.id.welcome_finish, "field 'mFinishButton'", Button.class);
  }

  @Override
  public void unbind() {
    WelcomeFeaturesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once the target is cleared, a second unbind fails the null check and throws
    // IllegalStateException.
    this.target = null;

    target.mIntroView = null;
    target.mFinishButton = null;
  }
}
