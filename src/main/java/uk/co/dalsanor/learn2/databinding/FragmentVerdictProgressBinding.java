/*
 * Binds the views of the fragment_verdict_progress layout to typed final fields, so callers reach
 * the graph, its scroller, the content column, the recommendation text and the session header
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind, which finds each required child by ID and fails on the first one absent. bind can also be
 * called directly on a tree inflated elsewhere, and getRoot returns the LinearLayout at the top of
 * that tree.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.GlowingTextView;
import uk.co.dalsanor.learn2.GraphView;
import uk.co.dalsanor.learn2.R;

public final class FragmentVerdictProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GraphView graph;

  @NonNull
  public final HorizontalScrollView graphScroller;

  @NonNull
  public final LinearLayout progressContent;

  @NonNull
  public final TextView progressRecommendation;

  @NonNull
  public final GlowingTextView progressSessionHeader;

  /**
   * Same object as rootView, exposed under a second name; bind sets it from the root rather than
   * from a child lookup.
   */
  @NonNull
  public final LinearLayout rootContainer;

  public FragmentVerdictProgressBinding(@NonNull LinearLayout rootView, @NonNull GraphView graph,
      @NonNull HorizontalScrollView graphScroller, @NonNull LinearLayout progressContent,
      @NonNull TextView progressRecommendation, @NonNull GlowingTextView progressSessionHeader,
      @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.graph = graph;
    this.graphScroller = graphScroller;
    this.progressContent = progressContent;
    this.progressRecommendation = progressRecommendation;
    this.progressSessionHeader = progressSessionHeader;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerdictProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerdictProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a non-null parent still
    // supplies layout params; attaching, if asked for, happens next. A true attachToParent needs a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_verdict_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerdictProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this block leaves id
    // holding the first view not found; lookups run in field order and stop at the first failure.
    missingId: {
      id = R.id.graph;
      GraphView graph = ViewBindings.findChildViewById(rootView, id);
      if (graph == null) {
        break missingId;
      }

      id = R.id.graph_scroller;
      HorizontalScrollView graphScroller = ViewBindings.findChildViewById(rootView, id);
      if (graphScroller == null) {
        break missingId;
      }

      id = R.id.progress_content;
      LinearLayout progressContent = ViewBindings.findChildViewById(rootView, id);
      if (progressContent == null) {
        break missingId;
      }

      id = R.id.progress_recommendation;
      TextView progressRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (progressRecommendation == null) {
        break missingId;
      }

      id = R.id.progress_session_header;
      GlowingTextView progressSessionHeader = ViewBindings.findChildViewById(rootView, id);
      if (progressSessionHeader == null) {
        break missingId;
      }

      // No lookup here: the root itself is the container, and the cast throws ClassCastException
      // if the root is not a LinearLayout.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new FragmentVerdictProgressBinding((LinearLayout) rootView, graph, graphScroller,
          progressContent, progressRecommendation, progressSessionHeader, rootContainer);
    }
    // Example: if graph is present but graph_scroller is absent, id is R.id.graph_scroller at this
    // point, and getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
