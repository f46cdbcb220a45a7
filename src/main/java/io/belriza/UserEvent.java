package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

/**
 * Catalogue of predefined event details, plus constructors that pass straight to UserEventBase.
 * Each EventDetails is built from a full name and the three parts it is joined from, with
 * underscores. For example, "user_card_show" is made of "user", "card" and "show". A new constant
 * must keep the name and its parts in step, and must be added to KNOWN_EVENTS.
 */
public class UserEvent extends UserEventBase {

    /**
     * The session and tracking-permission entries are package-private. Only code in io.belriza
     * can name them, yet they are still listed in KNOWN_EVENTS.
     */
    final static EventDetails SESSION_TRACKING_START = new EventDetails("session_tracking_start", "session", "tracking", "start");
    final static EventDetails SESSION_TRACKING_END = new EventDetails("session_tracking_end", "session", "tracking", "end");
    final static EventDetails SESSION_APP_OPEN = new EventDetails("session_app_open", "session", "app", "open");
    final static EventDetails SESSION_APP_INSTALL = new EventDetails("session_app_install", "session", "app", "install");
    final static EventDetails SESSION_APP_LOAD = new EventDetails("session_app_load", "session", "app", "load");
    final static EventDetails SESSION_APP_UPDATE = new EventDetails("session_app_update", "session", "app", "update");
    final static EventDetails SESSION_DEEPLINK_HANDLED = new EventDetails("session_deeplink_handled", "session", "deeplink", "handled");
    /**
     * The full name and the last part keep the camel case "notHandled". The other names use lower
     * case only.
     */
    final static EventDetails SESSION_DEEPLINK_NOT_HANDLED = new EventDetails("session_deeplink_notHandled", "session", "deeplink", "notHandled");
    final static EventDetails TRACKING_PERMISSION_REQUESTED = new EventDetails("tracking_permission_requested", "tracking", "permission", "requested");
    final static EventDetails TRACKING_PERMISSION_AUTHORIZED = new EventDetails("tracking_permission_authorized", "tracking", "permission", "authorized");
    final static EventDetails TRACKING_PERMISSION_DENIED = new EventDetails("tracking_permission_denied", "tracking", "permission", "denied");
    final static EventDetails TRACKING_PERMISSION_RESTRICTED = new EventDetails("tracking_permission_restricted", "tracking", "permission", "restricted");
    final static EventDetails TRACKING_PERMISSION_REVOKED = new EventDetails("tracking_permission_revoked", "tracking", "permission", "revoked");

    /**
     * Triggers when a screen is shown.
     * */
    @NonNull
    public final static EventDetails USER_SCREEN_SHOW = new EventDetails("user_screen_show", "user", "screen", "show");

    /**
     * Triggers when an interaction prompt is shown.
     * */
    @NonNull
    public final static EventDetails USER_NOTIFICATION_SHOW = new EventDetails("user_notification_show", "user", "notification", "show");

    /**
     * Triggers when an interaction dialog is shown.
     * @see io.belriza.UserDialogShowEvent
     * */
    @NonNull
    public final static EventDetails USER_DIALOG_SHOW = new EventDetails("user_dialog_show", "user", "dialog", "show");

    /**
     * Triggers when a game interaction button is shown.
     * */
    @NonNull
    public final static EventDetails USER_BUTTON_SHOW = new EventDetails("user_button_show", "user", "button", "show");

    /**
     * Triggers when a game card (dialog) is shown.
     * @see io.belriza.UserCardShowEvent
     * */
    @NonNull
    public final static EventDetails USER_CARD_SHOW = new EventDetails("user_card_show", "user", "card", "show");

    /**
     * Triggers when user clicks a game interaction button.
     * */
    @NonNull
    public final static EventDetails USER_BUTTON_CLICK = new EventDetails("user_button_click", "user", "button", "click");

    /**
     * Triggers when user clicks the interaction prompt.
     * */
    @NonNull
    public final static EventDetails USER_NOTIFICATION_CLICK = new EventDetails("user_notification_click", "user", "notification", "click");

    /**
     * Triggers when a game card (dialog) is clicked by the user.
     * */
    @NonNull
    public final static EventDetails USER_CARD_CLICK = new EventDetails("user_card_click", "user", "card", "click");

    /**
     * Triggers when user provides their feedback about the game.
     * */
    @NonNull
    public final static EventDetails USER_RATING_PROVIDE = new EventDetails("user_rating_provide", "user", "rating", "provide");

    /**
     * Triggers when user provides a positive feedback about the game.
     * */
    @NonNull
    public final static EventDetails USER_RATING_POSITIVE = new EventDetails("user_rating_positive", "user", "rating", "positive");

    /**
     * Triggers when user's rating does not conclude a clear positive or negative sentiment.
     * */
    @NonNull
    public final static EventDetails USER_RATING_NEUTRAL = new EventDetails("user_rating_neutral", "user", "rating", "neutral");

    /**
     * Triggers when user's rating is negative.
     * */
    @NonNull
    public final static EventDetails USER_RATING_NEGATIVE = new EventDetails("user_rating_negative", "user", "rating", "negative");

    /**
     * Triggers at the start of registration process.
     * */
    @NonNull
    public final static EventDetails REGISTRATION_PROCESS_START = new EventDetails("registration_process_start", "registration", "process", "start");

    /**
     * Triggers after the registration is completed.
     * */
    @NonNull
    public final static EventDetails REGISTRATION_PROCESS_FINISH = new EventDetails("registration_process_finish", "registration", "process", "finish");

    /**
     * Triggers when registration process fails.
     * */
    @NonNull
    public final static EventDetails REGISTRATION_PROCESS_FAIL = new EventDetails("registration_process_fail", "registration", "process", "fail");

    /**
     * Triggers when Terms of Service notification appears.
     * */
    @NonNull
    public final static EventDetails REGISTRATION_TOS_SHOW = new EventDetails("registration_tos_show", "registration", "tos", "show");

    /**
     * Triggers when user accepts Terms of Service (e.g. by checking the "Accept Terms & Conditions" checkbox).
     * */
    @NonNull
    public final static EventDetails REGISTRATION_TOS_ACCEPT = new EventDetails("registration_tos_accept", "registration", "tos", "accept");

    /**
     * Triggers when user declines Terms of Service.
     * */
    @NonNull
    public final static EventDetails REGISTRATION_TOS_DECLINE = new EventDetails("registration_tos_decline", "registration", "tos", "decline");

    /**
     * Triggers when age of the player is requested in the registration process.
     * */
    @NonNull
    public final static EventDetails REGISTRATION_AGE_REQUEST = new EventDetails("registration_age_request", "registration", "age", "request");

    /**
     * Triggers when user provides their age.
     * */
    @NonNull
    public final static EventDetails REGISTRATION_AGE_PROVIDE = new EventDetails("registration_age_provide", "registration", "age", "provide");

    /**
     * Triggers when user specified they would not provide their age during the registration.
     * */
    @NonNull
    public final static EventDetails REGISTRATION_AGE_DECLINE = new EventDetails("registration_age_decline", "registration", "age", "decline");

    /**
     * Triggers when user is asked the gender information during the registration process.
     * */
    @NonNull
    public final static EventDetails REGISTRATION_GENDER_REQUEST = new EventDetails("registration_gender_request", "registration", "gender", "request");

    /**
     * Triggers when the user provides their gender information during the registration.
     * */
    @NonNull
    public final static EventDetails REGISTRATION_GENDER_PROVIDE = new EventDetails("registration_gender_provide", "registration", "gender", "provide");

    /**
     * Triggers when the user specified they do not provide their gender during the registration.
     * */
    @NonNull
    public final static EventDetails REGISTRATION_GENDER_DECLINE = new EventDetails("registration_gender_decline", "registration", "gender", "decline");

    /**
     * Triggers when user selects the login method.
     * */
    @NonNull
    public final static EventDetails LOGIN_LOGINMETHOD_SELECT = new EventDetails("login_loginmethod_select", "login", "loginmethod", "select");

    /**
     * Triggers when a redirection to a sign-in provider is initiated.
     * */
    @NonNull
    public final static EventDetails LOGIN_PROVIDERAUTHORIZATION_START = new EventDetails("login_providerauthorization_start", "login", "providerauthorization", "start");

    /**
     * Triggers when the user is redirected back to the game after a successful login through external provider.
     * */
    @NonNull
    public final static EventDetails LOGIN_PROVIDERAUTHORIZATION_FINISH = new EventDetails("login_providerauthorization_finish", "login", "providerauthorization", "finish");

    /**
     * Triggers when login through an external provider fails.
     * */
    @NonNull
    public final static EventDetails LOGIN_PROVIDERAUTHORIZATION_FAIL = new EventDetails("login_providerauthorization_fail", "login", "providerauthorization", "fail");

    /**
     * Triggers when user initiates registration or provides their login method to their existing account.
     * */
    @NonNull
    public final static EventDetails LOGIN_PROCESS_START = new EventDetails("login_process_start", "login", "process", "start");

    /**
     * Triggers after login or registration is successfully completed.
     * */
    @NonNull
    public final static EventDetails LOGIN_PROCESS_FINISH = new EventDetails("login_process_finish", "login", "process", "finish");

    /**
     * Triggers when the login or registration process fails.
     * */
    @NonNull
    public final static EventDetails LOGIN_PROCESS_FAIL = new EventDetails("login_process_fail", "login", "process", "fail");

    /**
     * Triggers when the application or a specific feature requires additional OS-level permission from the user.
     * */
    @NonNull
    public final static EventDetails USAGE_PERMISSION_REQUIRED = new EventDetails("usage_permission_required", "usage", "permission", "required");

    /**
     * Triggers when the requested OS-level permission is granted.
     * */
    @NonNull
    public final static EventDetails USAGE_PERMISSION_GRANT = new EventDetails("usage_permission_grant", "usage", "permission", "grant");

    /**
     * Triggers when a game-level feature is asked to be enabled by the user.
     * */
    @NonNull
    public final static EventDetails USAGE_REQUEST_SHOW = new EventDetails("usage_request_show", "usage", "request", "show");

    /**
     * Triggers when user turns on a game-level feature.
     * */
    @NonNull
    public final static EventDetails USAGE_REQUEST_ACCEPT = new EventDetails("usage_request_accept", "usage", "request", "accept");

    /**
     * Triggers when user declines to enable a game-level feature (in request to which "request_show" event was sent).
     * */
    @NonNull
    public final static EventDetails USAGE_REQUEST_DECLINE = new EventDetails("usage_request_decline", "usage", "request", "decline");

    /**
     * Triggers when a user starts the verification process.
     * */
    @NonNull
    public final static EventDetails VERIFICATION_PROCESS_START = new EventDetails("verification_process_start", "verification", "process", "start");

    /**
     * Triggers when the verification process is stopped by the user.
     * */
    @NonNull
    public final static EventDetails VERIFICATION_PROCESS_CANCEL = new EventDetails("verification_process_cancel", "verification", "process", "cancel");

    /**
     * Triggers when verification process is successfully finished.
     * */
    @NonNull
    public final static EventDetails VERIFICATION_PROCESS_FINISH = new EventDetails("verification_process_finish", "verification", "process", "finish");

    /**
     * Triggers when verification process fails.
     * */
    @NonNull
    public final static EventDetails VERIFICATION_PROCESS_FAIL = new EventDetails("verification_process_fail", "verification", "process", "fail");

    /**
     * Triggers when verification agent requests user's phone number during the verification
     * process.
     * */
    @NonNull
    public final static EventDetails VERIFICATION_PROCESS_NUMBERREQUESTED = new EventDetails("verification_process_numberrequested", "verification", "process", "numberrequested");

    /**
     * Triggers when user provides a valid phone number.
     * */
    @NonNull
    public final static EventDetails VERIFICATION_PROCESS_NUMBERVALID = new EventDetails("verification_process_numbervalid", "verification", "process", "numbervalid");

    /**
     * Triggers when verification agent requests SMS verification code from user.
     * */
    @NonNull
    public final static EventDetails VERIFICATION_PROCESS_CODEREQUESTED = new EventDetails("verification_process_coderequested", "verification", "process", "coderequested");

    /**
     * Triggers when user provides a correct SMS verification code during the verification
     * process.
     * */
    @NonNull
    public final static EventDetails VERIFICATION_PROCESS_CODEVALID = new EventDetails("verification_process_codevalid", "verification", "process", "codevalid");

    /**
     * This entry is package-private, unlike the public ad constants around it.
     */
    final static EventDetails AD_INTERNAL_SUCCESS = new EventDetails("ad_internal_success", "ad", "internal", "success");

    /**
     * Triggers when the ad offerwall is loaded into memory.
     * */
    @NonNull
    public final static EventDetails AD_OFFERWALL_LOAD = new EventDetails("ad_offerwall_load", "ad", "offerwall", "load");

    /**
     * Triggers when the ad offerwall is opened by the user either as a standalone offerwall or as a menu entry.
     * */
    @NonNull
    public final static EventDetails AD_OFFERWALL_OPEN = new EventDetails("ad_offerwall_open", "ad", "offerwall", "open");

    /**
     * Triggers when the ad offerwall is closed either by the user or by the ad network.
     * */
    @NonNull
    public final static EventDetails AD_OFFERWALL_CLOSE = new EventDetails("ad_offerwall_close", "ad", "offerwall", "close");

    /**
     * Triggers when user clicks an ad in the offerwall.
     * */
    @NonNull
    public final static EventDetails AD_OFFERWALL_CLICK = new EventDetails("ad_offerwall_click", "ad", "offerwall", "click");

    /**
     * Triggers when the ad offerwall is shown to the user.
     * */
    @NonNull
    public final static EventDetails AD_OFFERWALL_SHOW = new EventDetails("ad_offerwall_show", "ad", "offerwall", "show");

    /**
     * Triggers when the ad interstitial is loaded into memory.
     * */
    @NonNull
    public final static EventDetails AD_INTERSTITIAL_LOAD = new EventDetails("ad_interstitial_load", "ad", "interstitial", "load");

    /**
     * Triggers when the ad interstitial is opened by the user either as a standalone ad or as a menu entry.
     * */
    @NonNull
    public final static EventDetails AD_INTERSTITIAL_OPEN = new EventDetails("ad_interstitial_open", "ad", "interstitial", "open");

    /**
     * Triggers when the ad interstitial is closed either by the user or by the ad network.
     * */
    @NonNull
    public final static EventDetails AD_INTERSTITIAL_CLOSE = new EventDetails("ad_interstitial_close", "ad", "interstitial", "close");

    /**
     * Triggers when user clicks an interstitial.
     * */
    @NonNull
    public final static EventDetails AD_INTERSTITIAL_CLICK = new EventDetails("ad_interstitial_click", "ad", "interstitial", "click");

    /**
     * Triggers when the ad interstitial is shown to the user.
     * */
    @NonNull
    public final static EventDetails AD_INTERSTITIAL_SHOW = new EventDetails("ad_interstitial_show", "ad", "interstitial", "show");

    /**
     * Triggers when the rewarded video is loaded to memory.
     * */
    @NonNull
    public final static EventDetails AD_REWARDED_LOAD = new EventDetails("ad_rewarded_load", "ad", "rewarded", "load");

    /**
     * Triggers when the rewarded video is opened by the user either as a standalone ad or as a menu entry.
     * */
    @NonNull
    public final static EventDetails AD_REWARDED_OPEN = new EventDetails("ad_rewarded_open", "ad", "rewarded", "open");

    /**
     * Triggers when the rewarded video is closed either by the user or by the ad network.
     * */
    @NonNull
    public final static EventDetails AD_REWARDED_CLOSE = new EventDetails("ad_rewarded_close", "ad", "rewarded", "close");

    /**
     * Triggers when user clicks a rewarded video.
     * */
    @NonNull
    public final static EventDetails AD_REWARDED_CLICK = new EventDetails("ad_rewarded_click", "ad", "rewarded", "click");

    /**
     * Triggers when the rewarded video is shown to the user.
     * */
    @NonNull
    public final static EventDetails AD_REWARDED_SHOW = new EventDetails("ad_rewarded_show", "ad", "rewarded", "show");

    /**
     * Triggers when the ad banner is loaded into memory.
     * */
    @NonNull
    public final static EventDetails AD_BANNER_LOAD = new EventDetails("ad_banner_load", "ad", "banner", "load");

    /**
     * Triggers when the ad banner is opened by the user either as a standalone ad or as a menu entry.
     * */
    @NonNull
    public final static EventDetails AD_BANNER_OPEN = new EventDetails("ad_banner_open", "ad", "banner", "open");

    /**
     * Triggers when the ad banner is closed either by the user or by the ad network.
     * */
    @NonNull
    public final static EventDetails AD_BANNER_CLOSE = new EventDetails("ad_banner_close", "ad", "banner", "close");

    /**
     * Triggers when user clicks a banner.
     * */
    @NonNull
    public final static EventDetails AD_BANNER_CLICK = new EventDetails("ad_banner_click", "ad", "banner", "click");

    /**
     * Triggers when the ad banner is shown to the user.
     * */
    @NonNull
    public final static EventDetails AD_BANNER_SHOW = new EventDetails("ad_banner_show", "ad", "banner", "show");

    /**
     * Triggers when exposure to interstitial starts.
     * */
    @NonNull
    public final static EventDetails AD_INTERSTITIAL_START = new EventDetails("ad_interstitial_start", "ad", "interstitial", "start");

    /**
     * Triggers when the exposure to interstitial ends.
     * */
    @NonNull
    public final static EventDetails AD_INTERSTITIAL_STOP = new EventDetails("ad_interstitial_stop", "ad", "interstitial", "stop");

    /**
     * Triggers when exposure to rewarded video starts.
     * */
    @NonNull
    public final static EventDetails AD_REWARDED_START = new EventDetails("ad_rewarded_start", "ad", "rewarded", "start");

    /**
     * Triggers when the exposure to rewarded ends.
     * */
    @NonNull
    public final static EventDetails AD_REWARDED_STOP = new EventDetails("ad_rewarded_stop", "ad", "rewarded", "stop");

    /**
     * Triggers when a level is started.
     * */
    @NonNull
    public final static EventDetails PROGRESSION_LEVEL_START = new EventDetails("progression_level_start", "progression", "level", "start");

    /**
     * Triggers when a quest is started.
     * */
    @NonNull
    public final static EventDetails PROGRESSION_QUEST_START = new EventDetails("progression_quest_start", "progression", "quest", "start");

    /**
     * Triggers when a level is successfully finished.
     * */
    @NonNull
    public final static EventDetails PROGRESSION_LEVEL_FINISH = new EventDetails("progression_level_finish", "progression", "level", "finish");

    /**
     * Triggers when a level is not successfully finished.
     * */
    @NonNull
    public final static EventDetails PROGRESSION_LEVEL_FAIL = new EventDetails("progression_level_fail", "progression", "level", "fail");

    /**
     * Triggers when a quest is successfully finished.
     * */
    @NonNull
    public final static EventDetails PROGRESSION_QUEST_FINISH = new EventDetails("progression_quest_finish", "progression", "quest", "finish");

    /**
     * Triggers when quest is not successfully completed.
     * */
    @NonNull
    public final static EventDetails PROGRESSION_QUEST_FAIL = new EventDetails("progression_quest_fail", "progression", "quest", "fail");

    /**
     * Denotes the exchange of game items or virtual currency where the player spent resources in order to acquire an item from any source.
     * */
    @NonNull
    public final static EventDetails PROGRESSION_RESOURCE_SINK = new EventDetails("progression_resource_sink", "progression", "resource", "sink");

    /**
     * Denotes the acquisition of game items or virtual currency by the player in exchange of some action and possibly some resources.
     * */
    @NonNull
    public final static EventDetails PROGRESSION_RESOURCE_SOURCE = new EventDetails("progression_resource_source", "progression", "resource", "source");

    /**
     * Denotes user provides inputs in the payment process.
     * */
    @NonNull
    public final static EventDetails PURCHASE_OPTION_CLICK = new EventDetails("purchase_option_click", "purchase", "option", "click");

    /**
     * Denotes user has been shown the final price of the product they're about to purchase and has chosen to continue with the purchase.
     * */
    @NonNull
    public final static EventDetails PURCHASE_OPTION_CONFIRM = new EventDetails("purchase_option_confirm", "purchase", "option", "confirm");

    /**
     * Triggers on a successful in-game purchase of a one-time only product.
     * */
    final static EventDetails PURCHASE_PRODUCT_SUCCESS = new EventDetails("purchase_product_success", "purchase", "product", "success");

    /**
     * Triggers on a successful in-game purchase of a subscription.
     * */
    final static EventDetails PURCHASE_SUBSCRIPTION_SUCCESS = new EventDetails("purchase_subscription_success", "purchase", "subscription", "success");

    /**
     * Indicates a window to choose payment destination is shown to the user.
     * Payout is the exchange of in-game resources for real world money.
     * */
    @NonNull
    public final static EventDetails PAYOUT_OPTION_CLICK = new EventDetails("payout_option_click", "payout", "option", "click");

    /**
     * Denotes user has been shown the final price of the payout they're about to receive and has chosen to continue with the payout.
     * Payout is the exchange of in-game resources for real world money.
     * */
    @NonNull
    public final static EventDetails PAYOUT_OPTION_CONFIRM = new EventDetails("payout_option_confirm", "payout", "option", "confirm");

    /**
     * This is a raw, mutable HashSet. Its entries are the EventDetails instances defined above.
     * Membership depends on how EventDetails defines equals and hashCode. Adding the same constant
     * twice leaves the set unchanged. Java runs the static block in text order, after every
     * constant above it is assigned, so no entry is null. A constant declared after this block
     * would still be null when added.
     */
    final static Set KNOWN_EVENTS = new HashSet();
    static {
        // The order of additions follows the declarations, but a HashSet keeps no iteration order,
        // so nothing may rely on it.
        KNOWN_EVENTS.add(SESSION_TRACKING_START);
        KNOWN_EVENTS.add(SESSION_TRACKING_END);
        KNOWN_EVENTS.add(SESSION_APP_OPEN);
        KNOWN_EVENTS.add(SESSION_APP_INSTALL);
        KNOWN_EVENTS.add(SESSION_APP_LOAD);
        KNOWN_EVENTS.add(SESSION_APP_UPDATE);
        KNOWN_EVENTS.add(SESSION_DEEPLINK_HANDLED);
        KNOWN_EVENTS.add(SESSION_DEEPLINK_NOT_HANDLED);
        KNOWN_EVENTS.add(TRACKING_PERMISSION_REQUESTED);
        KNOWN_EVENTS.add(TRACKING_PERMISSION_AUTHORIZED);
        KNOWN_EVENTS.add(TRACKING_PERMISSION_DENIED);
        KNOWN_EVENTS.add(TRACKING_PERMISSION_RESTRICTED);
        KNOWN_EVENTS.add(TRACKING_PERMISSION_REVOKED);
        KNOWN_EVENTS.add(USER_SCREEN_SHOW);
        KNOWN_EVENTS.add(USER_NOTIFICATION_SHOW);
        KNOWN_EVENTS.add(USER_DIALOG_SHOW);
        KNOWN_EVENTS.add(USER_BUTTON_SHOW);
        KNOWN_EVENTS.add(USER_CARD_SHOW);
        KNOWN_EVENTS.add(USER_BUTTON_CLICK);
        KNOWN_EVENTS.add(USER_NOTIFICATION_CLICK);
        KNOWN_EVENTS.add(USER_CARD_CLICK);
        KNOWN_EVENTS.add(USER_RATING_PROVIDE);
        KNOWN_EVENTS.add(USER_RATING_POSITIVE);
        KNOWN_EVENTS.add(USER_RATING_NEUTRAL);
        KNOWN_EVENTS.add(USER_RATING_NEGATIVE);
        KNOWN_EVENTS.add(REGISTRATION_PROCESS_START);
        KNOWN_EVENTS.add(REGISTRATION_PROCESS_FINISH);
        KNOWN_EVENTS.add(REGISTRATION_PROCESS_FAIL);
        KNOWN_EVENTS.add(REGISTRATION_TOS_SHOW);
        KNOWN_EVENTS.add(REGISTRATION_TOS_ACCEPT);
        KNOWN_EVENTS.add(REGISTRATION_TOS_DECLINE);
        KNOWN_EVENTS.add(REGISTRATION_AGE_REQUEST);
        KNOWN_EVENTS.add(REGISTRATION_AGE_PROVIDE);
        KNOWN_EVENTS.add(REGISTRATION_AGE_DECLINE);
        KNOWN_EVENTS.add(REGISTRATION_GENDER_REQUEST);
        KNOWN_EVENTS.add(REGISTRATION_GENDER_PROVIDE);
        KNOWN_EVENTS.add(REGISTRATION_GENDER_DECLINE);
        KNOWN_EVENTS.add(LOGIN_LOGINMETHOD_SELECT);
        KNOWN_EVENTS.add(LOGIN_PROVIDERAUTHORIZATION_START);
        KNOWN_EVENTS.add(LOGIN_PROVIDERAUTHORIZATION_FINISH);
        KNOWN_EVENTS.add(LOGIN_PROVIDERAUTHORIZATION_FAIL);
        KNOWN_EVENTS.add(LOGIN_PROCESS_START);
        KNOWN_EVENTS.add(LOGIN_PROCESS_FINISH);
        KNOWN_EVENTS.add(LOGIN_PROCESS_FAIL);
        KNOWN_EVENTS.add(USAGE_PERMISSION_REQUIRED);
        KNOWN_EVENTS.add(USAGE_PERMISSION_GRANT);
        KNOWN_EVENTS.add(USAGE_REQUEST_SHOW);
        KNOWN_EVENTS.add(USAGE_REQUEST_ACCEPT);
        KNOWN_EVENTS.add(USAGE_REQUEST_DECLINE);
        KNOWN_EVENTS.add(VERIFICATION_PROCESS_START);
        KNOWN_EVENTS.add(VERIFICATION_PROCESS_CANCEL);
        KNOWN_EVENTS.add(VERIFICATION_PROCESS_FINISH);
        KNOWN_EVENTS.add(VERIFICATION_PROCESS_FAIL);
        KNOWN_EVENTS.add(VERIFICATION_PROCESS_NUMBERREQUESTED);
        KNOWN_EVENTS.add(VERIFICATION_PROCESS_NUMBERVALID);
        KNOWN_EVENTS.add(VERIFICATION_PROCESS_CODEREQUESTED);
        KNOWN_EVENTS.add(VERIFICATION_PROCESS_CODEVALID);
        // The package-private AD_INTERNAL_SUCCESS is counted here like any public event.
        KNOWN_EVENTS.add(AD_INTERNAL_SUCCESS);
        KNOWN_EVENTS.add(AD_OFFERWALL_LOAD);
        KNOWN_EVENTS.add(AD_OFFERWALL_OPEN);
        KNOWN_EVENTS.add(AD_OFFERWALL_CLOSE);
        KNOWN_EVENTS.add(AD_OFFERWALL_CLICK);
        KNOWN_EVENTS.add(AD_OFFERWALL_SHOW);
        KNOWN_EVENTS.add(AD_INTERSTITIAL_LOAD);
        KNOWN_EVENTS.add(AD_INTERSTITIAL_OPEN);
        KNOWN_EVENTS.add(AD_INTERSTITIAL_CLOSE);
        KNOWN_EVENTS.add(AD_INTERSTITIAL_CLICK);
        KNOWN_EVENTS.add(AD_INTERSTITIAL_SHOW);
        KNOWN_EVENTS.add(AD_REWARDED_LOAD);
        KNOWN_EVENTS.add(AD_REWARDED_OPEN);
        KNOWN_EVENTS.add(AD_REWARDED_CLOSE);
        KNOWN_EVENTS.add(AD_REWARDED_CLICK);
        KNOWN_EVENTS.add(AD_REWARDED_SHOW);
        KNOWN_EVENTS.add(AD_BANNER_LOAD);
        KNOWN_EVENTS.add(AD_BANNER_OPEN);
        KNOWN_EVENTS.add(AD_BANNER_CLOSE);
        KNOWN_EVENTS.add(AD_BANNER_CLICK);
        KNOWN_EVENTS.add(AD_BANNER_SHOW);
        KNOWN_EVENTS.add(AD_INTERSTITIAL_START);
        KNOWN_EVENTS.add(AD_INTERSTITIAL_STOP);
        KNOWN_EVENTS.add(AD_REWARDED_START);
        KNOWN_EVENTS.add(AD_REWARDED_STOP);
        KNOWN_EVENTS.add(PROGRESSION_LEVEL_START);
        KNOWN_EVENTS.add(PROGRESSION_QUEST_START);
        KNOWN_EVENTS.add(PROGRESSION_LEVEL_FINISH);
        KNOWN_EVENTS.add(PROGRESSION_LEVEL_FAIL);
        KNOWN_EVENTS.add(PROGRESSION_QUEST_FINISH);
        KNOWN_EVENTS.add(PROGRESSION_QUEST_FAIL);
        KNOWN_EVENTS.add(PROGRESSION_RESOURCE_SINK);
        KNOWN_EVENTS.add(PROGRESSION_RESOURCE_SOURCE);
        KNOWN_EVENTS.add(PURCHASE_OPTION_CLICK);
        KNOWN_EVENTS.add(PURCHASE_OPTION_CONFIRM);
        // Both package-private purchase events are included, so they count as known even though
        // outside code cannot reference them.
        KNOWN_EVENTS.add(PURCHASE_PRODUCT_SUCCESS);
        KNOWN_EVENTS.add(PURCHASE_SUBSCRIPTION_SUCCESS);
        KNOWN_EVENTS.add(PAYOUT_OPTION_CLICK);
        KNOWN_EVENTS.add(PAYOUT_OPTION_CONFIRM);
    }

    /**
     * An event built from the details alone, with no value, money or extra dimensions.
     */
    public UserEvent(@NonNull final EventDetails details) {
        super(details);
    }

    /**
     * Attaches a numeric value measured in the given unit.
     */
    public UserEvent(@NonNull final EventDetails details, final double value, @NonNull final Unit unit) {
        super(details, value, unit);
    }

    /**
     * Attaches a monetary amount in place of a plain value and unit.
     */
    public UserEvent(@NonNull final EventDetails details, @NonNull final Money money) {
        super(details, money);
    }

    /**
     * The positional strings fill dimension 4 onward. Dimensions 1 to 3 are left for the
     * HasCustomDimensions setters on the base. Any of these strings may be null.
     */
    public UserEvent(@NonNull final EventDetails details, @Nullable final String dimension4) {
        super(details, dimension4);
    }

    /**
     * Sets dimensions 4 and 5 in that order.
     */
    public UserEvent(@NonNull final EventDetails details, @Nullable final String dimension4, @Nullable final String dimension5) {
        super(details, dimension4, dimension5);
    }

    /**
     * Sets dimensions 4, 5 and 6 in that order.
     */
    public UserEvent(@NonNull final EventDetails details, @Nullable final String dimension4, @Nullable final String dimension5, @Nullable final String dimension6) {
        super(details, dimension4, dimension5, dimension6);
    }

    /**
     * Dimensions 4 to 6 together with a value and unit.
     */
    public UserEvent(@NonNull final EventDetails details, @Nullable final String dimension4, @Nullable final String dimension5, @Nullable final String dimension6, final double value, @NonNull final Unit unit) {
        super(details, dimension4, dimension5, dimension6, value, unit);
    }

    /**
     * Dimensions 4 to 6 together with money.
     */
    public UserEvent(@NonNull final EventDetails details, @Nullable final String dimension4, @Nullable final String dimension5, @Nullable final String dimension6, @NonNull final Money money) {
        super(details, dimension4, dimension5, dimension6, money);
    }

    /**
     * Takes a free-form event name instead of one of the catalogue constants. Such a name comes
     * with no EventDetails instance, so it is not among the entries in KNOWN_EVENTS.
     */
    public UserEvent(@NonNull final String eventName) {
        super(eventName);
    }
}
