/*
 * Wraps an already inflated opt-in layout: bind looks up its button, WebView and choices button by
 * id once and keeps them in final fields. Unlike ChoicesLayoutBinding it does not inflate, so the
 * caller supplies the root.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import io.privonor.wave.R;

/**
 * View binding of R.layout.privonor_optin_layout, the opt-in sheet.
 */
public final class OptInLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final WebView optinWebview;

  @NonNull
  public final Button showChoiceButton;

  private OptInLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button acceptButton,
      @NonNull WebView optinWebview, @NonNull Button showChoiceButton) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.optinWebview = optinWebview;
    this.showChoiceButton = showChoiceButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptInLayoutBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new OptInLayoutBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.accept_button), rootView.findViewById(R.id.optin_webview),
        rootView.findViewById(R.id.show_choice_button));
  }
}
