/*
 * Binds the rating_publish layout, a LinearLayout root with one required TextView,
 * rating_publish_text. bind casts the root, stores it both as rootView and as
 * ratingPublishContainer, and finds the text by id. If the text is absent, bind throws a
 * NullPointerException with the id's resource name. Both inflate overloads inflate the layout and
 * pass its root to bind.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class RatingPublishBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Not a child: bind fills this from the root cast, so in that case it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout ratingPublishContainer;

  @NonNull
  public final TextView ratingPublishText;

  public RatingPublishBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ratingPublishContainer, @NonNull TextView ratingPublishText) {
    this.rootView = rootView;
    this.ratingPublishContainer = ratingPublishContainer;
    this.ratingPublishText = ratingPublishText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; whether the view joins parent is decided by attachToParent
    // in the next step.
    View root = inflater.inflate(R.layout.rating_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingPublishBinding bind(@NonNull View rootView) {
    LinearLayout ViewsRatingpublish = (LinearLayout) rootView;

    int id;
    missingId: {
      // Only one child is required, so a missing rating_publish_text is the sole way this block is
      // left by break.
      id = R.id.rating_publish_text;
      TextView ratingPublishText = ViewBindings.findChildViewById(rootView, id);
      if (ratingPublishText == null) {
        break missingId;
      }

      return new RatingPublishBinding((LinearLayout) rootView, ViewsRatingpublish,
          ratingPublishText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
