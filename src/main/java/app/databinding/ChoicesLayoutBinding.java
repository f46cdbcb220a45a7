/*
 * Gives typed access to the views of the privacy choices layout: inflate creates the layout
 * unattached and looks up each view by id once, and the fields then hand the same views to the
 * caller. The private constructor makes inflate the only way to build one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import io.privonor.wave.R;

/**
 * View binding of R.layout.privonor_choices_layout, the data privacy choices sheet.
 */
public final class ChoicesLayoutBinding {
  /**
   * The inflated root, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final WebView choiceWebview;

  @NonNull
  public final LinearLayout dataPrivacyActionLayout;

  @NonNull
  public final Button declineButton;

  @NonNull
  public final Button optOutActionOk;

  @NonNull
  public final TextView optOutMessageTextView;

  private ChoicesLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button acceptButton,
      @NonNull WebView choiceWebview, @NonNull LinearLayout dataPrivacyActionLayout,
      @NonNull Button declineButton, @NonNull Button optOutActionOk,
      @NonNull TextView optOutMessageTextView) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.choiceWebview = choiceWebview;
    this.dataPrivacyActionLayout = dataPrivacyActionLayout;
    this.declineButton = declineButton;
    this.optOutActionOk = optOutActionOk;
    this.optOutMessageTextView = optOutMessageTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoicesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout's own root, which the caller must
    // add to a parent itself; that root has to be a LinearLayout or the cast below throws.
    View rootView = inflater.inflate(R.layout.privonor_choices_layout, null, false);
    return new ChoicesLayoutBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.accept_button), rootView.findViewById(R.id.choice_webview),
        rootView.findViewById(R.id.data_privacy_action_layout),
        rootView.findViewById(R.id.decline_button), rootView.findViewById(R.id.opt_out_action_ok),
        rootView.findViewById(R.id.opt_out_message_text_view));
  }
}
