/*
 * Gives typed access to the views of the fragment_session_progress layout: three session toggle
 * buttons, a RadioGroup, a GraphView with its horizontal scroller, and text and header views.
 * inflate builds the tree and hands its root to bind. bind looks up each required child by id in a
 * fixed order and passes them all to the constructor. rootContainer is the root itself, taken by
 * cast rather than looked up, so it and rootView end up as the same LinearLayout. A missing view
 * stops binding with a NullPointerException naming its resource.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.GlowingTextView;
import uk.co.dalsanor.learn2.GraphView;
import uk.co.dalsanor.learn2.R;

public final class FragmentSessionProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatToggleButton buttonShowSessionsAll;

  @NonNull
  public final AppCompatToggleButton buttonShowSessionsExams;

  @NonNull
  public final AppCompatToggleButton buttonShowSessionsLearning;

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
   * Same object as rootView, since bind fills both from the root. Changes made through either
   * reference land on the same view.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final RadioGroup sessionButtonsContainer;

  public FragmentSessionProgressBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatToggleButton buttonShowSessionsAll,
      @NonNull AppCompatToggleButton buttonShowSessionsExams,
      @NonNull AppCompatToggleButton buttonShowSessionsLearning, @NonNull GraphView graph,
      @NonNull HorizontalScrollView graphScroller, @NonNull LinearLayout progressContent,
      @NonNull TextView progressRecommendation, @NonNull GlowingTextView progressSessionHeader,
      @NonNull LinearLayout rootContainer, @NonNull RadioGroup sessionButtonsContainer) {
    this.rootView = rootView;
    this.buttonShowSessionsAll = buttonShowSessionsAll;
    this.buttonShowSessionsExams = buttonShowSessionsExams;
    this.buttonShowSessionsLearning = buttonShowSessionsLearning;
    this.graph = graph;
    this.graphScroller = graphScroller;
    this.progressContent = progressContent;
    this.progressRecommendation = progressRecommendation;
    this.progressSessionHeader = progressSessionHeader;
    this.rootContainer = rootContainer;
    this.sessionButtonsContainer = sessionButtonsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // No container and no attaching, so the root's layout params from the layout file have no
    // parent to be built against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root. A given parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_session_progress, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_show_sessions_all;
      // findChildViewById looks among the descendants of rootView, not at rootView itself, which
      // is why the root is never reached this way.
      AppCompatToggleButton buttonShowSessionsAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowSessionsAll == null) {
        break missingId;
      }

      id = R.id.button_show_sessions_exams;
      AppCompatToggleButton buttonShowSessionsExams = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowSessionsExams == null) {
        break missingId;
      }

      id = R.id.button_show_sessions_learning;
      AppCompatToggleButton buttonShowSessionsLearning = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowSessionsLearning == null) {
        break missingId;
      }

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

      // The root is taken by cast, so it needs no null check. A root that is not a LinearLayout
      // throws ClassCastException here, before session_buttons_container is looked up.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.session_buttons_container;
      RadioGroup sessionButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (sessionButtonsContainer == null) {
        break missingId;
      }

      // This cast repeats the one above and cannot fail once that one has passed.
      return new FragmentSessionProgressBinding((LinearLayout) rootView, buttonShowSessionsAll,
          buttonShowSessionsExams, buttonShowSessionsLearning, graph, graphScroller,
          progressContent, progressRecommendation, progressSessionHeader, rootContainer,
          sessionButtonsContainer);
    }
    // Turns the id into its full resource name for the message, for example
    // "uk.co.dalsanor.learn2:id/graph".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
