/*
 * Connects the SDK to third-party ad and analytics libraries that are found at runtime through
 * reflection, and turns their impression and revenue callbacks into forwardAdImpression calls on
 * the shared BaseBelriZaSdk. Each integrate method is guarded by its own AtomicBoolean, so repeat
 * calls do nothing, and failures are logged rather than thrown; integrateFirebase also rejects the
 * future it returns. Listener interfaces that can't be referenced at compile time are implemented
 * with java.lang.reflect.Proxy through createProxy, which dispatches each Method to a ProxyHandler
 * lambda. The Unity integration swaps two library singletons instead: one for a
 * ByteBuddy-generated subclass whose triggerBannerLoadEvent goes through the static
 * BannerViewCacheAdapter, and one for a proxy around the show module. close runs the single
 * teardown that can be recorded, the AppLovin MAX unsubscribe.
 */
package io.belriza;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCompleteListener;

import io.belriza.async.ResolvedFuture;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.android.AndroidClassLoadingStrategy;
import net.bytebuddy.description.modifier.Visibility;
import net.bytebuddy.dynamic.DynamicType;
import net.bytebuddy.dynamic.scaffold.subclass.ConstructorStrategy;
import net.bytebuddy.implementation.MethodCall;
import net.bytebuddy.implementation.bind.annotation.Argument;
import net.bytebuddy.implementation.bind.annotation.This;
import net.bytebuddy.matcher.ElementMatchers;

/**
 * Holds one started flag per library. integrateAppLovin and integrateAppLovinMax share
 * appLovinStarted, so whichever of the two is called first is the only one that does anything for
 * this manager.
 */
class IntegrationManager implements AutoCloseable {
    private final BaseBelriZaSdk sdk;
    private final Logger logger;
    private final AtomicBoolean privonorStarted;
    private final AtomicBoolean firebaseStarted;
    private final AtomicBoolean ironSourceStarted;
    private final AtomicBoolean adColonyStarted;
    private final AtomicBoolean appLovinStarted;
    private final AtomicBoolean chartboostStarted;
    private final AtomicBoolean unityStarted;

    /**
     * Set only by integrateAppLovinMax, and only after its subscribe call succeeds. close runs it
     * once and then clears it.
     */
    @Nullable
    private Runnable teardownTask;

    /**
     * Wraps a live instance. The single given method goes to handler, and every other interface
     * call is invoked on targetInstance, because createProxy adds the base Object handlers only
     * when the instance is null.
     */
    private Object createHandlerProxy(Class<?> interfaceClass, Object targetInstance, Method m, ProxyHandler handler) {
        return createProxy(interfaceClass, targetInstance, Collections.singletonMap(m, handler));
    }

    /**
     * Receives the call's arguments and never gets null, because createProxy passes an empty array
     * for calls with no parameters. The value it returns becomes the proxy method's return value,
     * so it must fit the interface method's return type, or be null for void methods.
     */
    private interface ProxyHandler {
        Object handle(Object[] args) throws InterruptedException;
    }

    /**
     * Answers toString on untargeted proxies with "proxied " followed by the toString of the
     * helper Object that addBaseObjectHandlers was given.
     */
    @Nullable
    private static Object proxiedToString(Object instance, Object[] args) {
        return "proxied " + instance;
    }

    @Nullable
    private static Object hashCodeHandler(Object instance, Object[]args) {
        return instance.hashCode();
    }

    /**
     * Compares the helper Object, not the proxy, with the argument. args[0] always exists because
     * equals takes exactly one parameter.
     */
    @Nullable
    private static Object equalsHandler(Object instance, Object[] args) {
        return instance.equals(args[0]);
    }

    /**
     * The notify and wait handlers lock the helper Object first, because Object.notify and
     * Object.wait throw IllegalMonitorStateException unless the caller holds that object's
     * monitor.
     */
    @Nullable
    private static Object notifyHandler(Object instance, Object[] args) {
        synchronized (instance) {
            instance.notify();
            return null;
        }
    }

    @Nullable
    private static Object notifyAllHandler(Object instance, Object[] args) {
        synchronized (instance) {
            instance.notifyAll();
            return null;
        }
    }

    @Nullable
    private static Object waitHandler(Object instance, Object[] args) throws InterruptedException {
        synchronized (instance) {
            instance.wait();
            return null;
        }
    }

    @Nullable
    private static Object waitTimeoutHandler(Object instance, Object[] args) throws InterruptedException {
        synchronized (instance) {
            // The boxed Long and Integer casts match the parameter types of wait(long) and
            // wait(long, int), which addBaseObjectHandlers looks up below.
            instance.wait((Long) args[0]);
            return null;
        }
    }

    @Nullable
    private static Object waitTimeoutNanosHandler(Object instance, Object[] args) throws InterruptedException {
        synchronized (instance) {
            instance.wait((Long) args[0], (Integer) args[1]);
            return null;
        }
    }

    /**
     * Returns a copy of handlers with Object's methods bound to instance, and leaves the caller's
     * map untouched. A caller's entry for one of those same Methods is overwritten by the base
     * handler. If any lookup fails, the original map is returned as is, so the proxy still serves
     * the methods the caller supplied.
     */
    private Map<Method, ProxyHandler> addBaseObjectHandlers(Object instance, Map<Method, ProxyHandler> handlers) {
        try {
            HashMap<Method, ProxyHandler> newHandlers = new HashMap<>(handlers);
            Method hashCode = Object.class.getMethod("hashCode");
            Method equals = Object.class.getMethod("equals", Object.class);
            Method toString = Object.class.getMethod("toString");
            Method notify = Object.class.getMethod("notify");
            Method notifyAll = Object.class.getMethod("notifyAll");
            Method wait = Object.class.getMethod("wait");
            Method wait2 = Object.class.getMethod("wait", long.class);
            Method wait3 = Object.class.getMethod("wait", long.class, int.class);
            newHandlers.put(hashCode, (args) -> hashCodeHandler(instance, args));
            newHandlers.put(equals, (args) -> equalsHandler(instance, args));
            newHandlers.put(toString, (args) -> proxiedToString(instance, args));
            newHandlers.put(notify, (args) -> notifyHandler(instance, args));
            newHandlers.put(notifyAll, (args) -> notifyAllHandler(instance, args));
            newHandlers.put(wait, (args) -> waitHandler(instance, args));
            newHandlers.put(wait2, (args) -> waitTimeoutHandler(instance, args));
            newHandlers.put(wait3, (args) -> waitTimeoutNanosHandler(instance, args));
            return newHandlers;
        } catch (Throwable t) {
            logger.error("Failed to setup base handlers", t);
            return handlers;
        }
    }

    /**
     * Builds a Proxy for networkClass using that interface's own class loader. Dispatch order: an
     * exact Method match in the map wins. Otherwise the call goes to networkInstance, or, when
     * there is no instance, it is logged as an error and answered with null.
     */
    private Object createProxy(Class<?> networkClass, Object networkInstance, Map<Method, ProxyHandler> handlerMap) {
        Map<Method, ProxyHandler> newHandlerMap;
        // Without these handlers, hashCode, equals and toString on an untargeted proxy would fall
        // through to the null branch below. Returning null for hashCode's primitive int makes the
        // proxy throw NullPointerException.
        if (networkInstance == null) {
            newHandlerMap = addBaseObjectHandlers(new Object(), handlerMap);
        } else {
            newHandlerMap = handlerMap;
        }
        return Proxy.newProxyInstance(networkClass.getClassLoader(), new Class[]{networkClass}, (proxy, method, args) -> {
            ProxyHandler handler = newHandlerMap.get(method);
            if (handler != null) {
                // Proxy passes null args for methods that take no parameters. Handlers get an
                // empty array instead, so they can index without a null check.
                return handler.handle(args == null ? new Object[0] : args);
            }
            if (networkInstance != null) {
                // calls without a handler go to the wrapped instance
                if (args != null) {
                    return method.invoke(networkInstance, args);
                } else {
                    return method.invoke(networkInstance);
                }
            } else {
                logger.error("Failed to handle call to proxied method", new EventParams()
                        .with("declaringClass", method.getDeclaringClass().getName())
                        .with("methodName", method.getName())
                        .with("returnType", method.getReturnType().getName())
                );
                return null;
            }
        });
    }

    private Object createUntargetedProxy(Class<?> networkClass, Method method, ProxyHandler handler) {
        return createProxy(networkClass, null, Collections.singletonMap(method, handler));
    }

    /**
     * Handles onImpression on the Privonor listener proxy. The getters are found with
     * getDeclaredMethod on the runtime class of args[0], so they must be declared on that exact
     * class, not inherited. Always returns null, which fits a void listener method, and logs
     * instead of throwing on any failure.
     */
    @Nullable
    private Object publishPrivonorImpression(Object[] args) {
        try {
            Object privonorAdImpression = args[0];
            Class<?> adImpressionClass = privonorAdImpression.getClass();
            Method getPlacementId = adImpressionClass.getDeclaredMethod("getPlacementId");
            Method getBidderName = adImpressionClass.getDeclaredMethod("getBidderName");
            Method getAppId = adImpressionClass.getDeclaredMethod("getAppId");
            Method getType = adImpressionClass.getDeclaredMethod("getType");
            // The type is read first, so a null type stops the event before the other getters are
            // called. Privonor impressions carry no revenue, so null is passed for the money.
            String adUnit = (String) getType.invoke(privonorAdImpression);
            if (adUnit == null) {
                logger.error("AdUnit is null, Privonor event was invalid");
                return null;
            }
            String bidderName = (String) getBidderName.invoke(privonorAdImpression);
            String placementId = (String) getPlacementId.invoke(privonorAdImpression);
            String appId = (String) getAppId.invoke(privonorAdImpression);
            boolean result;
            // Only these three type strings are mapped. For example, "VIDEO_REWARDED" becomes
            // AdFormat.Rewarded; any other value is logged and dropped without being forwarded.
            switch (adUnit) {
                case "BANNER":
                    result = sdk.forwardAdImpression(AdFormat.Banner, "privonor", bidderName, placementId, null, null, null, appId, null);
                    break;
                case "VIDEO_INTERSTITIAL":
                    result = sdk.forwardAdImpression(AdFormat.Interstitial, "privonor", bidderName, placementId, null, null, null, appId, null);
                    break;
                case "VIDEO_REWARDED":
                    result = sdk.forwardAdImpression(AdFormat.Rewarded, "privonor", bidderName, placementId, null, null, null, appId, null);
                    break;
                default:
                    logger.error("Privonor event contained invalid ad unit", new EventParams().with("adUnit", (adUnit)));
                    return null;
            }
            // A false result from forwardAdImpression is only logged, and the event is not
            // retried.
            if (!result) {
                logger.error("Privonor event was invalid");
            }
        } catch (Throwable t) {
            logger.error("Failed to publish privonor impression event", t);
        }
        return null;
    }

    /**
     * Answers getCommunicatorId on the AppLovin subscriber proxy with the fixed id "belriza".
     */
    private static Object getSdkName(Object[] args) {
        return "belriza";
    }

    /**
     * Handles onMessageReceived for the max_revenue_events topic. The message is read reflectively
     * through getMessageData, and its Bundle supplies revenue, network, placement, format, segment
     * and ad unit id. Revenue is always treated as US dollars.
     */
    @Nullable
    private Object publishAppLovinRevenue(Object[] args) {
        try {
            Object message = args[0];
            Bundle messageData = (Bundle) message.getClass().getMethod("getMessageData").invoke(message);
            if (messageData == null) {
                logger.warn("AppLovin MAX event was null");
                return null;
            }
            // Bundle.getDouble returns 0.0 when the key is missing or holds another type, so such
            // a bundle is forwarded with zero cost rather than rejected. Only a negative value
            // stops the event here.
            double revenue = messageData.getDouble("revenue");
            if (revenue < 0) {
                logger.warn("AppLovin MAX event was invalid (negative revenue)");
                return null;
            }
            String currency = "USD";
            Money cost = new Money(revenue, currency);
            String networkName = messageData.getString("network_name");
            String placementRaw = "";
            String networkPlacementField = "network_placement";
            boolean hasNetworkPlacement = messageData.containsKey(networkPlacementField);
            // The placement comes from network_placement when that key exists, and otherwise from
            // third_party_ad_placement_id, which the loop below can still replace.
            String placement = messageData.getString(hasNetworkPlacement ? networkPlacementField : "third_party_ad_placement_id");
            String adFormatRaw = messageData.getString("ad_format");
            String segmentName = messageData.getString("user_segment");
            String adUnit = messageData.getString("max_ad_unit_id");
            LoggerFieldsBuilder fields = new EventParams();
            // Every bundle entry is copied into the debug fields as bundle_field_ followed by its
            // key. When network_placement is absent, a String under any other key that contains
            // "placement" replaces the placement, and the last such key visited wins. For example,
            // custom_placement = "home" gives placement "home".
            for (String k : messageData.keySet()) {
                Object o = messageData.get(k);
                if (o == null) {
                    fields = fields.with("bundle_field_" + k, "<null>");
                } else {
                    fields = fields.with("bundle_field_" + k, o.toString());
                    if (!hasNetworkPlacement && !k.equals("third_party_ad_placement_id") && k.contains("placement") && o instanceof String) {
                        placement = (String) o;
                    }
                }
            }
            logger.debug("Got AppLovin message bundle", fields);
            AdFormat adFormat;
            // When ad_format is missing, the switch runs on placementRaw, which is the empty
            // string. That reaches the default case and is logged as "<null>".
            switch (adFormatRaw == null ? placementRaw : adFormatRaw) {
                case "INTER":
                    adFormat = AdFormat.Interstitial;
                    break;
                case "MREC":
                    // MREC has no AdFormat value here. adFormat stays null, and the lowercase
                    // string "mrec" is passed to the String overload of forwardAdImpression
                    // instead.
                    adFormat = null;
                    adFormatRaw = "mrec";
                    break;
                case "REWARDED":
                    adFormat = AdFormat.Rewarded;
                    break;
                case "REWARDED_INTER":
                    adFormat = AdFormat.RewardedInterstitial;
                    break;
                case "NATIVE":
                    adFormat = AdFormat.Native;
                    break;
                case "BANNER":
                    adFormat = AdFormat.Banner;
                    break;
                case "APP_OPEN":
                    adFormat = AdFormat.AppOpen;
                    break;
                default:
                    logger.error(
                            "AppLovin MAX event contained invalid ad format",
                            new EventParams().with("adFormat", (adFormatRaw == null ? "<null>" : adFormatRaw))
                    );
                    return null;
            }
            boolean result;
            if (adFormat == null) {
                result = sdk.forwardAdImpression(adFormatRaw, "appLovin", networkName, placement, null, segmentName, adUnit, null, cost);
            } else {
                result = sdk.forwardAdImpression(adFormat, "appLovin", networkName, placement, null, segmentName, adUnit, null, cost);
            }
            if (!result) {
                logger.error("AppLovin MAX event was invalid");
            }
        } catch (Throwable t) {
            logger.error("Failed to publish revenue message event", t);
        }
        return null;
    }

    /**
     * Handles onImpressionSuccess from the IronSource listener proxy. All seven getters are
     * resolved before any of them is called, so one missing getter drops the whole event through
     * the catch block. A null revenue becomes 0, so the event is still forwarded as zero dollars.
     */
    @Nullable
    private Object publishIronSourceImpression(Object[] args) {
        String adUnit;
        try {
            Object impression = args[0];
            Class<?> impressionClass = impression.getClass();
            Method getAdUnit = impressionClass.getDeclaredMethod("getAdUnit");
            Method getAdNetwork = impressionClass.getDeclaredMethod("getAdNetwork");
            Method getPlacement = impressionClass.getDeclaredMethod("getPlacement");
            Method getAb = impressionClass.getDeclaredMethod("getAb");
            Method getSegmentName = impressionClass.getDeclaredMethod("getSegmentName");
            Method getInstanceName = impressionClass.getDeclaredMethod("getInstanceName");
            Method getRevenue = impressionClass.getDeclaredMethod("getRevenue");
            adUnit = (String) getAdUnit.invoke(impression);
            if (adUnit == null) {
                logger.warn("AdUnit is null. Are you testing?");
                return null;
            }
            String network = (String) getAdNetwork.invoke(impression);
            String placement = (String) getPlacement.invoke(impression);
            String ab = (String) getAb.invoke(impression);
            String segmentName = (String) getSegmentName.invoke(impression);
            String instanceName = (String) getInstanceName.invoke(impression);
            Double rev = (Double) getRevenue.invoke(impression);
            double revenue = rev != null ? rev : 0;
            // Matching is case-sensitive on lowercase names. "rewarded_video" maps to
            // AdFormat.Rewarded, and any other unit is logged and dropped.
            switch (adUnit) {
                case "banner":
                    if (!sdk.forwardAdImpression(AdFormat.Banner, "ironsource", network, placement, ab, segmentName, instanceName, null, new Money(revenue, "USD"))) {
                        logger.error("Ironsource event was invalid");
                    }
                    return null;
                case "interstitial":
                    if (!sdk.forwardAdImpression(AdFormat.Interstitial, "ironsource", network, placement, ab, segmentName, instanceName, null, new Money(revenue, "USD"))) {
                        logger.error("Ironsource event was invalid");
                    }
                    return null;
                case "rewarded_video":
                    if (!sdk.forwardAdImpression(AdFormat.Rewarded, "ironsource", network, placement, ab, segmentName, instanceName, null, new Money(revenue, "USD"))) {
                        logger.error("Ironsource event was invalid");
                    }
                    return null;
                default:
                    logger.error("Ironsource event contained invalid ad unit", new EventParams().with("adUnit", adUnit));
                    return null;
            }
        } catch (Throwable t) {
            logger.error("Failed to publish impression event", t);
            return null;
        }
    }

    /**
     * Unsubscribes the same proxy object that was subscribed, under the same topic name. Errors
     * are logged, so close never throws from here.
     */
    private void tearDownAppLovinMax(Method unsubscribeMethod, Object communicator, Object subscriber) {
        try {
            unsubscribeMethod.invoke(communicator, subscriber, "max_revenue_events");
        } catch (Throwable t) {
            logger.error("Failed to tear down AppLovin MAX integration", t);
        }
    }

    /**
     * Reads the Firebase app instance id asynchronously and stores it on the sdk. The returned
     * future resolves once the task completes with an id or with null. It rejects if the task
     * reports a failure or if any reflective step throws. A second call returns a new
     * ResolvedFuture holding null and does not touch Firebase.
     */
    AsyncFuture integrateFirebase() {
        // getAndSet checks and claims the flag in one atomic step, so two threads racing here
        // start the integration only once.
        if (firebaseStarted.getAndSet(true)) {
            return new ResolvedFuture(null);
        }
        PromiseFuture promise = new PromiseFuture();
        try {
            Class<?> firebaseAnalytics = Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
            Method getInstance = firebaseAnalytics.getDeclaredMethod("getInstance", Context.class);
            Object instance = getInstance.invoke(null, sdk.context);
            Method getAppInstanceId = firebaseAnalytics.getMethod("getAppInstanceId");
            Object appInstanceIdTask = getAppInstanceId.invoke(instance);
            if (appInstanceIdTask != null) {
                Class<?> taskClass = Class.forName("com.google.android.gms.tasks.Task");
                // The task's methods are looked up on its runtime class. onComplete is looked up
                // on the compiled OnCompleteListener, with the reflectively loaded Task class as
                // its parameter type, so the Method matches the one the proxy is asked to
                // dispatch.
                Method addOnCompleteListener = appInstanceIdTask.getClass().getMethod("addOnCompleteListener", OnCompleteListener.class);
                Method isComplete = appInstanceIdTask.getClass().getMethod("isComplete");
                Method getResult = appInstanceIdTask.getClass().getMethod("getResult");
                Method getException = appInstanceIdTask.getClass().getMethod("getException");
                Method onCompleteMethod = OnCompleteListener.class.getMethod("onComplete", taskClass);

                // Inside the listener, a task that says it isn't complete is treated as a failure:
                // its exception is rethrown into the catch, which rejects the promise. A null from
                // isComplete or getException is also turned into a rejection.
                Object completionListener = createUntargetedProxy(OnCompleteListener.class, onCompleteMethod, (args) -> {
                    try {
                        Object task = args[0];
                        Boolean taskIsComplete = (Boolean) isComplete.invoke(task);
                        if (taskIsComplete == null) {
                            throw new NullPointerException("isComplete returned null");
                        }
                        if (!taskIsComplete) {
                            Throwable error = (Throwable) getException.invoke(task);
                            if (error == null) {
                                throw new NullPointerException("getException returned null");
                            }
                            throw error;
                        }
                        String appInstanceId = (String) getResult.invoke(task);
                        // A null id still resolves the promise; only the sdk's Firebase id is left
                        // unset.
                        if (appInstanceId == null) {
                            logger.debug("Integration with Firebase could not be completed as no Firebase app instance id is available");
                        } else {
                            logger.debug("Integration with Firebase completed");
                            sdk.setFirebaseAppInstanceId(appInstanceId);
                        }
                        promise.resolve(null);
                    } catch (Throwable t) {
                        logger.error("Failed to determine Firebase app instance id", t);
                        promise.reject(new RuntimeException("Failed to determine Firebase app instance id", t));
                    }
                    return null;
                });

                // The listener can run after integrateFirebase has already returned, so callers
                // see the outcome only through the returned promise.
                addOnCompleteListener.invoke(appInstanceIdTask, completionListener);
            } else {
                throw new NullPointerException("getId returned a null task");
            }
        } catch (Throwable t) {
            logger.error("Failed to perform Firebase integration", t);
            promise.reject(new RuntimeException("failed to integrate with firebase", t));
        }
        return promise;
    }

    /**
     * Sets the IronSource user id when one is given, then installs a listener proxy whose
     * onImpressionSuccess feeds publishIronSourceImpression. Both calls use a null receiver, as
     * static methods of the IronSource class.
     */
    void integrateIronSource(String userId) {
        if (ironSourceStarted.getAndSet(true)) {
            return;
        }
        try {
            Class<?> ironSource = Class.forName("com.ironsource.mediationsdk.IronSource");
            if (userId != null) {
                Method setUserId = ironSource.getDeclaredMethod("setUserId", String.class);
                setUserId.invoke(null, userId);
            }
            Class<?> impressionDataListener = Class.forName("com.ironsource.mediationsdk.impressionData.ImpressionDataListener");
            Class<?> impressionData = Class.forName("com.ironsource.mediationsdk.impressionData.ImpressionData");
            Method onImpressionSuccess = impressionDataListener.getMethod("onImpressionSuccess", impressionData);
            Object listener = createUntargetedProxy(impressionDataListener, onImpressionSuccess, this::publishIronSourceImpression);

            Method setImpressionDataListener = ironSource.getDeclaredMethod("setImpressionDataListener", impressionDataListener);

            setImpressionDataListener.invoke(null, listener);
        } catch (Throwable t) {
            logger.error("Failed to initialize IronSource integration", t);
        }
    }

    /**
     * Supports two Privonor package layouts, wave and programmatic. Wave is tried first for the
     * main class, and tried again, separately, for the listener and impression classes. If neither
     * layout has the main class, this is logged at debug level and treated as the library being
     * absent, not as an error.
     */
    void integratePrivonor() {
        if (privonorStarted.getAndSet(true)) {
            return;
        }
        Class<?> clazz;
        try {
            clazz = Class.forName("io.privonor.wave.sdk.PrivonorWave");
        } catch (ClassNotFoundException notFoundException) {
            try {
                clazz = Class.forName("io.privonor.programmatic.sdk.PrivonorProgrammatic");
            } catch (ClassNotFoundException ignored) {
                logger.debug("No PrivonorWave class found, integration disabled");
                return;
            }
        }
        try {
            Class<?> impressionDataListener;
            Class<?> adImpression;
            try {
                impressionDataListener = Class.forName("io.privonor.wave.sdk.PrivonorImpressionDataListener");
                adImpression = Class.forName("io.privonor.wave.sdk.PrivonorAdImpression");
            } catch (ClassNotFoundException ignored) {
                impressionDataListener = Class.forName("io.privonor.programmatic.sdk.PrivonorImpressionDataListener");
                adImpression = Class.forName("io.privonor.programmatic.sdk.PrivonorAdImpression");
            }
            // The proxy sends only this Method to publishPrivonorImpression. Any other listener
            // method is logged as an error and returns null.
            Method onImpressionSuccess = impressionDataListener.getMethod("onImpression", adImpression);
            Object listener = createUntargetedProxy(impressionDataListener, onImpressionSuccess, this::publishPrivonorImpression);
            Method foundMethod = null;
            // Scans public methods, inherited ones included, for the first whose name starts with
            // addAdImpressionDataListener and whose single parameter is exactly the listener
            // class. The prefix match also accepts names with a suffix.
            for (Method method : clazz.getMethods()) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                if (method.getName().startsWith("addAdImpressionDataListener") && parameterTypes.length == 1) {
                    if (impressionDataListener.equals(parameterTypes[0])) {
                        foundMethod = method;
                        break;
                    }
                }
            }
            if (foundMethod != null) {
                foundMethod.setAccessible(true);
                // Invoked with a null receiver, so the method found must be static. An instance
                // method would throw NullPointerException, which the catch below logs.
                foundMethod.invoke(null, listener);
            } else {
                logger.warn("Failed to find privonor addAdImpressionDataListener");
            }
        } catch (Throwable t) {
            logger.error("Failed to initialize privonor integration", t);
        }
    }
    /**
     * Turns on the static LOG flag in Unity's ReflectionHelper. Unlike the integrate methods, it
     * throws, wrapping lookup and access failures in a RuntimeException. It logs through a new
     * ConsoleLogger because, being static, it has no sdk logger.
     */
    public static void enableUnityJavaProxyDebugging() {
        try {
            Class<?> reflectionHelper = Class.forName("com.unity3d.player.ReflectionHelper");
            Field LOG = reflectionHelper.getDeclaredField("LOG");
            LOG.setAccessible(true);
            LOG.set(null, true);
            new ConsoleLogger().info("UnityJavaProxy debugging was successfully enabled");
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException("Could not set ReflectionHelper.LOG to true", e);
        }
    }

    /**
     * Registers a NetworkIntegration for the AdColony interstitial activity class, then reports
     * the library version. A failure to read the version is logged separately and does not undo
     * the registration.
     */
    void integrateAdColony() {
        if (adColonyStarted.getAndSet(true)) {
            return;
        }
        try {
            Class<?> adColonyAdActivity = Class.forName("com.adcolony.sdk.AdColonyInterstitialActivity");
            sdk.addNetworkIntegration(new NetworkIntegration(sdk.context, adColonyAdActivity, "adColony", sdk));
            try {
                Class<?> adColonySdk = Class.forName("com.adcolony.sdk.AdColony");
                Method getSdkVersion = adColonySdk.getDeclaredMethod("getSDKVersion");
                String version = (String) getSdkVersion.invoke(null);
                logger.info("Completed integration with AdColony", new EventParams().with("version", version == null ? "null" : version));
            } catch (Throwable t) {
                logger.error("Completed AdColony integration, but failed to determine version", t);
            }
        } catch (Throwable t) {
            logger.error("Failed to setup AdColony integration", t);
        }
    }

    /**
     * Follows the same pattern as integrateAdColony, using AppLovin's fullscreen activity. It
     * claims appLovinStarted, which integrateAppLovinMax also uses.
     */
    void integrateAppLovin() {
        if (appLovinStarted.getAndSet(true)) {
            return;
        }
        try {
            Class<?> appLovinFullscreenActivity = Class.forName("com.applovin.adview.AppLovinFullscreenActivity");
            sdk.addNetworkIntegration(new NetworkIntegration(sdk.context, appLovinFullscreenActivity, "appLovin", sdk));
            try {
                String version = getAppLovinSdkVersion();
                logger.info("Completed integration with AppLovin", new EventParams().with("version", version == null ? "null" : version));
            } catch (Throwable t) {
                logger.error("Completed AppLovin integration, but failed to determine version", t);
            }
        } catch (Throwable t) {
            logger.error("Failed to setup AppLovin integration", t);
        }
    }

    /**
     * Reads the result of the static getVersion. Accessibility is forced on for the call and the
     * previous flag is restored afterwards, so the Method object is left as it was found.
     * Reflection errors propagate to the caller, which logs them.
     */
    @Nullable
    private String getAppLovinSdkVersion() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> appLovinSdk = Class.forName("com.applovin.sdk.AppLovinSdk");
        Method getVersionMethod = appLovinSdk.getDeclaredMethod("getVersion");
        boolean accessible = getVersionMethod.isAccessible();
        getVersionMethod.setAccessible(true);
        String version = (String) getVersionMethod.invoke(null);
        getVersionMethod.setAccessible(accessible);
        return version;
    }

    /**
     * Subscribes a proxy subscriber to the max_revenue_events topic, so revenue messages reach
     * publishAppLovinRevenue, and records the matching unsubscribe for close. The user identifier
     * is set only when userId is non-null, on the AppLovinSdk instance obtained with the
     * application context.
     */
    void integrateAppLovinMax(Context context, String userId) {
        if (appLovinStarted.getAndSet(true)) {
            return;
        }
        try {
            if (userId != null) {
                Class<?> appLovinSdk = Class.forName("com.applovin.sdk.AppLovinSdk");
                Method getInstanceWithContext = appLovinSdk.getDeclaredMethod("getInstance", Context.class);
                Method setUserIdentifier = appLovinSdk.getMethod("setUserIdentifier", String.class);
                // This local sdk is the AppLovin instance and shadows the sdk field only inside
                // this if block.
                Object sdk = getInstanceWithContext.invoke(null, context.getApplicationContext());
                setUserIdentifier.invoke(sdk, userId);
            }
            Class<?> appLovinCommunicator = Class.forName("com.applovin.communicator.AppLovinCommunicator");
            Class<?> appLovinCommunicatorMessage = Class.forName("com.applovin.communicator.AppLovinCommunicatorMessage");
            Class<?> appLovinCommunicatorSubscriber = Class.forName("com.applovin.communicator.AppLovinCommunicatorSubscriber");
            Method getInstance = appLovinCommunicator.getDeclaredMethod("getInstance", Context.class);
            Object communicator = getInstance.invoke(null, context.getApplicationContext());
            Method subscribe = appLovinCommunicator.getMethod("subscribe", appLovinCommunicatorSubscriber, String.class);
            Method unsubscribe = appLovinCommunicator.getMethod("unsubscribe", appLovinCommunicatorSubscriber, String.class);
            Map<Method, ProxyHandler> handlers = new HashMap<>();

            handlers.put(appLovinCommunicatorSubscriber.getMethod("onMessageReceived", appLovinCommunicatorMessage), this::publishAppLovinRevenue);
            // getCommunicatorId is handled as well, so the subscriber reports a non-null id. An
            // unmapped method on this untargeted proxy would only be logged and return null.
            handlers.put(appLovinCommunicatorSubscriber.getMethod("getCommunicatorId"), IntegrationManager::getSdkName);

            Object subscriberProxy = createProxy(appLovinCommunicatorSubscriber, null, handlers);
            subscribe.invoke(communicator, subscriberProxy, "max_revenue_events");
            try {
                String version = getAppLovinSdkVersion();
                logger.info("Completed integration with AppLovin MAX", new EventParams().with("version", version == null ? "null" : version));
            } catch (Throwable t) {
                logger.error("Completed AppLovin MAX integration, but failed to determine version", t);
            }
            // Recorded only after subscribe and the version log, so close never tries to
            // unsubscribe a proxy that was not registered. The lambda captures the exact
            // subscriberProxy object, which the unsubscribe call needs.
            teardownTask = () -> tearDownAppLovinMax(unsubscribe, communicator, subscriberProxy);
        } catch (Throwable t) {
            logger.error("Failed to setup AppLovin MAX integration", t);
        }
    }

    /**
     * Finds the Chartboost impression activity by scanning the app's declared activities rather
     * than loading a fixed class name, then registers it like the other activity-based
     * integrations.
     */
    void integrateChartboost(Context context) {
        if (chartboostStarted.getAndSet(true)) {
            return;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            Class<?> impressionActivity = null;
            ClassNotFoundException last = null;
            for (ActivityInfo activityInfo : packageInfo.activities) {
                // For an activity alias, targetActivity names the real class, so that name is the
                // one loaded; plain activities use their own name. The first matching name that
                // loads wins. A name that fails to load does not stop the scan, but its exception
                // is kept.
                String targetActivity = activityInfo.targetActivity != null ? activityInfo.targetActivity : activityInfo.name;
                if (targetActivity.endsWith(".CBImpressionActivity")) {
                    try {
                        impressionActivity = Class.forName(targetActivity);
                        break;
                    } catch (ClassNotFoundException notFoundException) {
                        last = notFoundException;
                    }
                }
            }
            // The kept exception is attached only when a matching name was found but failed to
            // load. When no entry matched at all, the plain message is logged.
            if (impressionActivity == null) {
                if (last != null) {
                    logger.error("Failed to find Chartboost impression activity", last);
                } else {
                    logger.error("Failed to find Chartboost impression activity");
                }
                return;
            }
            sdk.addNetworkIntegration(new NetworkIntegration(sdk.context, impressionActivity, "chartboost", sdk));
            try {
                Class<?> chartboost = Class.forName("com.chartboost.sdk.Chartboost");
                Method getSDKVersion = chartboost.getDeclaredMethod("getSDKVersion");
                String version = (String) getSDKVersion.invoke(null);
                logger.info("Completed integration with Chartboost", new EventParams().with("version", (version == null ? "null" : version)));
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException notFoundException) {
                logger.error("Completed Chartboost integration, but failed to determine version", notFoundException);
            }
        } catch (Throwable t) {
            logger.error("Failed to setup Chartboost integration", t);
        }
    }

    /**
     * Runs three steps in order: fill Unity's ClientProperties application context if it is empty,
     * replace the BannerViewCache singleton with a generated wrapper, then replace the ShowModule
     * singleton with a proxy. A lookup or access failure in the first step is logged and the rest
     * still runs. A failure in a later step is caught by the outer block and skips everything
     * after it.
     */
    void integrateUnity(Context context) {
        if (unityStarted.getAndSet(true)) {
            return;
        }
        try {
            try {
                Class<?> clientProperties = Class.forName("com.unity3d.services.core.properties.ClientProperties");
                // Patch applicationContext
                {
                    Field applicationContextField = clientProperties.getDeclaredField("_applicationContext");
                    boolean accessible = applicationContextField.isAccessible();
                    applicationContextField.setAccessible(true);
                    Object value = applicationContextField.get(null);
                    // Only an empty field is filled, so a context Unity already set is kept. The
                    // field's previous accessibility is restored afterwards.
                    if (value == null) {
                        applicationContextField.set(null, context.getApplicationContext());
                    }
                    applicationContextField.setAccessible(accessible);
                }
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {
                logger.error("Failed to prepare Unity integration", e);
            }

            // Patch BannerView cache
            Class<?> bannerViewCache = Class.forName("com.unity3d.services.banners.BannerViewCache");
            // These statics must be set before the wrapper is created, because
            // BannerViewCacheAdapter.init reads targetClass when belrizaInit runs.
            BannerViewCacheAdapter.targetClass = bannerViewCache;
            BannerViewCacheAdapter.sdkRef = new WeakReference<>(sdk);

            // The current singleton is fetched before the wrapper exists, so belrizaInit can copy
            // its state.
            Method getInstance = bannerViewCache.getDeclaredMethod("getInstance");
            Object instance = getInstance.invoke(null);

            // Replace the BannerViewCache singleton with a generated subclass that copies the state of the
            // current instance and routes triggerBannerLoadEvent through BannerViewCacheAdapter.
            DynamicType.Unloaded<?> wrapperCacheType = new ByteBuddy()
                    .subclass(bannerViewCache, ConstructorStrategy.Default.NO_CONSTRUCTORS)
                    .name("BelriZaBannerViewCacheWrapper")
                    .defineConstructor(Visibility.PUBLIC)
                    .intercept(MethodCall.invoke(bannerViewCache.getDeclaredConstructor()))
                    .defineMethod("belrizaInit", Void.TYPE, Visibility.PUBLIC)
                    .withParameters(Object.class)
                    .intercept(MethodCall.invoke(BannerViewCacheAdapter.class.getMethod("init", Object.class, Object.class))
                            .withThis()
                            .withAllArguments())
                    .method(ElementMatchers.named("triggerBannerLoadEvent").and(ElementMatchers.takesArguments(String.class)))
                    .intercept(MethodCall.invoke(BannerViewCacheAdapter.class.getMethod("triggerBannerLoadEvent", String.class))
                            .withArgument(0))
                    .make();
            // The generated type is closed on both paths. On failure it is closed here, with any
            // close error added as suppressed to the original error; on success it is closed after
            // this block.
            try {
                // The Android loading strategy needs a private directory for the dex it builds, so
                // the app's code cache directory is used. Loading against BannerViewCache's own
                // class loader lets the subclass resolve its superclass.
                AndroidClassLoadingStrategy.Injecting strategy = new AndroidClassLoadingStrategy.Injecting(context.getCodeCacheDir());
                Class<?> wrapperClass = wrapperCacheType.load(bannerViewCache.getClassLoader(), strategy).getLoaded();
                // newInstance runs the generated public constructor, which calls BannerViewCache's
                // no-arg constructor. getDeclaredConstructor() already required that constructor
                // when the type was built.
                Object wrapperInstance = wrapperClass.newInstance();
                Method init = wrapperClass.getMethod("belrizaInit", Object.class);

                // belrizaInit must run before the singleton is swapped. It copies every instance
                // field of the current cache into the wrapper, so banners already cached stay
                // visible after the swap.
                init.invoke(wrapperInstance, instance);

                // The swap is made by writing the static field named instance. Accessibility is
                // switched back off after the write.
                Field instanceField = bannerViewCache.getDeclaredField("instance");
                instanceField.setAccessible(true);

                instanceField.set(null, wrapperInstance);
                instanceField.setAccessible(false);
            } catch (Throwable t) {
                try {
                    wrapperCacheType.close();
                } catch (Throwable closeError) {
                    t.addSuppressed(closeError);
                }
                throw t;
            }
            wrapperCacheType.close();

            // The show module is wrapped through the IShowModule interface, because
            // java.lang.reflect.Proxy can only implement interfaces.
            Class<?> showModuleClass = Class.forName("com.unity3d.services.ads.operation.show.ShowModule");
            Method showModuleGetInstanceMethod = showModuleClass.getDeclaredMethod("getInstance");
            Object showModuleInstance = showModuleGetInstanceMethod.invoke(null);
            Class<?> showModuleInterface = Class.forName("com.unity3d.services.ads.operation.show.IShowModule");
            Method getMethod = showModuleInterface.getMethod("get", String.class);

            Class<?> completionStateClass = Class.forName("com.unity3d.ads.UnityAds$UnityAdsShowCompletionState");
            // getEnumConstants returns null when the class is not an enum. COMPLETED is found by
            // name, so handleUnityShowEvent can then compare states by reference.
            Enum<?>[] enumConstants = (Enum<?>[]) completionStateClass.getEnumConstants();
            Enum<?> completionStateEnum = null;
            if (enumConstants == null) {
                logger.error(completionStateClass.getCanonicalName() + " is not an enum");
                return;
            }
            for (Enum<?> e : enumConstants) {
                if (e.name().equals("COMPLETED")) {
                    completionStateEnum = e;
                    break;
                }
            }
            if (completionStateEnum == null) {
                logger.error(completionStateClass.getCanonicalName() + " does not contain a COMPLETED enum");
                return;
            }

            Class<?> showOperationClass = Class.forName("com.unity3d.services.ads.operation.show.ShowOperation");
            Method getShowOperationState = showOperationClass.getMethod("getShowOperationState");
            Class<?> showOperationStateClass = Class.forName("com.unity3d.services.ads.operation.show.ShowOperationState");
            // getField finds only public fields, so placementId must be public on
            // ShowOperationState.
            Field placementIdField = showOperationStateClass.getField("placementId");

            Method onUnityAdsShowComplete = showModuleInterface.getMethod(
                    "onUnityAdsShowComplete",
                    String.class,
                    completionStateClass
            );

            // Copied into an effectively final local, because the lambda below must capture it and
            // completionStateEnum was reassigned in the loop.
            Enum<?> finalCompletionStateEnum = completionStateEnum;

            // Only onUnityAdsShowComplete is intercepted. Every other IShowModule call goes
            // straight to the original instance, because createHandlerProxy passes that instance
            // as the target.
            Object showModuleProxy = createHandlerProxy(
                    showModuleInterface,
                    showModuleInstance,
                    onUnityAdsShowComplete,
                    os -> {
                        // Reporting runs first, and its failures are caught inside
                        // handleUnityShowEvent, so the original handler below still runs even when
                        // reporting fails.
                        handleUnityShowEvent(
                                finalCompletionStateEnum,
                                getMethod,
                                showModuleInstance,
                                getShowOperationState,
                                placementIdField,
                                os
                        );
                        // the original module still tells the app's show listeners
                        try {
                            // An InvocationTargetException from the original handler is a
                            // ReflectiveOperationException, so it is logged here and null is
                            // returned.
                            return onUnityAdsShowComplete.invoke(showModuleInstance, os);
                        } catch (ReflectiveOperationException e) {
                            logger.error("Failed to forward Unity ad show event", e);
                            return null;
                        }
                    }
            );

            Field showModuleInstanceField = showModuleClass.getDeclaredField("instance");
            showModuleInstanceField.setAccessible(true);
            // Replaces the ShowModule singleton, so later getInstance callers receive the proxy.
            showModuleInstanceField.set(null, showModuleProxy);
            showModuleInstanceField.setAccessible(false);

            try {
                Class<?> unityAds = Class.forName("com.unity3d.ads.UnityAds");
                Method getVersion = unityAds.getDeclaredMethod("getVersion");
                String version = (String) getVersion.invoke(null);
                logger.info("Completed integration with Unity", new EventParams().with("version", (version == null ? "null" : version)));
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException ex) {
                logger.error("Completed Unity integration, but failed to determine version", ex);
            }
        } catch (Throwable t) {
            logger.error("Failed to setup Unity integration", t);
        }
    }

    /**
     * os holds the onUnityAdsShowComplete arguments: the placement id string and the completion
     * state. The state is compared by reference with COMPLETED, so any other state is tagged
     * "skipped" in CUSTOM_1. The placement reported is read from the show operation's state, not
     * taken from os[0] directly.
     */
    @Nullable
    private Object handleUnityShowEvent(
            Enum<?> finalCompletionStateEnum,
            Method getMethod,
            Object showModuleInstance,
            Method getShowOperationState,
            Field placementIdField,
            Object[] os
    ) {
        try {
            String placementId = (String) os[0];
            boolean completed = os[1] == finalCompletionStateEnum;
            // getMethod is IShowModule.get, invoked on the original module with the placement id.
            // If no operation comes back, the next invoke throws and the event is only logged.
            Object showOperation = getMethod.invoke(showModuleInstance, placementId);
            Object showOperationState = getShowOperationState.invoke(showOperation);
            String placement = (String) placementIdField.get(showOperationState);
            sdk.forwardAdImpressionWithDimensions(
                    "impression",
                    "unity",
                    "unity",
                    placement,
                    null,
                    null,
                    null,
                    null,
                    null,
                    Collections.singletonMap(AdParams.CUSTOM_1, completed ? "completed" : "skipped")
            );
        } catch (Throwable t) {
            logger.error("Failed to handle Unity ad show event", t);
        }
        return null;
    }

    /**
     * All state is static, so one adapter serves the whole process. The last integrateUnity call
     * sets targetClass and sdkRef, and the last init sets the target and the cache. The sdk is
     * held weakly, so banner reporting stops once the sdk has been garbage-collected.
     */
    public static class BannerViewCacheAdapter {
        /**
         * Set by integrateUnity before the wrapper is created. While it is null, init records the
         * target instance but copies no fields and finds no load method.
         */
        static Class<?> targetClass;
        @Nullable
        private static Object targetInstance;
        // Map<String, WeakReference<BannerView>>
        private static WeakReference<Map<String, WeakReference<Object>>> bannerCache;
        /**
         * Resolved from targetClass in init, so it stays null until init succeeds; until then
         * triggerBannerLoadEvent skips the call to the original.
         */
        @Nullable
        private static Method loadEventMethod;
        @Nullable
        private static WeakReference<BaseBelriZaSdk> sdkRef;

        /**
         * Called from the generated belrizaInit with the wrapper as self and the original
         * singleton as obj. Static fields are skipped because they are shared with the superclass.
         * Every instance field value is copied by reference, not cloned, so the wrapper and the
         * original share the same maps.
         */
        public static void init(@This @NonNull Object self, @Argument(0) @NonNull Object obj) {
            targetInstance = obj;
            if (targetClass != null) {
                try {
                    for (Field field : targetClass.getDeclaredFields()) {
                        // getDeclaredFields covers only fields declared on BannerViewCache itself,
                        // so fields of its superclasses are not copied.
                        if ((field.getModifiers() & Modifier.STATIC) != 0) {
                            continue;
                        }
                        boolean accessible = field.isAccessible();
                        field.setAccessible(true);
                        // Every Map-valued field replaces bannerCache, so if the class declares
                        // more than one map, the last one visited by getDeclaredFields is kept.
                        Object fieldVal = field.get(obj);
                        // keep a weak reference to the banner cache map
                        if (fieldVal instanceof Map) {
                            //noinspection unchecked
                            bannerCache = new WeakReference<>((Map<String, WeakReference<Object>>) fieldVal);
                        }
                        field.set(self, fieldVal);
                        field.setAccessible(accessible);
                    }
                    // Looked up on the real class. Invoking it later on targetInstance, the
                    // original object, runs the original implementation and not the wrapper's
                    // intercepted override, so the call does not loop back here.
                    loadEventMethod = targetClass.getMethod("triggerBannerLoadEvent", String.class);
                } catch (NoSuchMethodException | IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        /**
         * Replaces the wrapper's triggerBannerLoadEvent. It first reports a banner impression if
         * the cache still holds a live view for the placement, then passes the event to the
         * original singleton. The map, the entry or the view may each have been cleared; reporting
         * is then skipped, but the event is still passed on.
         */
        public static void triggerBannerLoadEvent(@Argument(0) @Nullable String placement) {
            if (bannerCache != null && placement != null) {
                Map<String, WeakReference<Object>> map = bannerCache.get();
                if (map != null) {
                    WeakReference<Object> bannerViewRef = map.get(placement);
                    if (bannerViewRef != null) {
                        Object bannerViewObj = bannerViewRef.get();
                        if (bannerViewObj != null) {
                            forwardBannerImpression(bannerViewObj);
                        }
                    }
                }
            }
            if (loadEventMethod != null && targetInstance != null) {
                try {
                    loadEventMethod.invoke(targetInstance, placement);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // Reflection failures, including exceptions thrown by the original method, are
                    // rethrown unchecked to whoever called the wrapper.
                    throw new RuntimeException(e);
                }
            }
        }

        /**
         * Reads the placement through the view's public getPlacementId and reports it under the
         * string format "banner". Nothing is reported when sdkRef was never set or the sdk has
         * been garbage-collected.
         */
        private static void forwardBannerImpression(Object object) {
            if (sdkRef == null) {
                return;
            }
            BaseBelriZaSdk sdk = sdkRef.get();
            if (sdk == null) {
                return;
            }
            try {
                Class<?> bannerViewClass = object.getClass();
                String placement = (String) bannerViewClass.getMethod("getPlacementId").invoke(object);

                sdk.forwardAdImpression("banner", "unity", "unity", placement, null, null, null, null, null);
            } catch (Throwable t) {
                sdk.logger.error("Failed to handle Unity banner event", t);
            }
        }
    }

    /**
     * All integration flags start false and no teardown is recorded. The logger is taken from the
     * sdk, so the manager and the sdk write to the same logger.
     */
    IntegrationManager(BaseBelriZaSdk sdk) {
        this.logger = sdk.logger;
        this.sdk = sdk;
        this.privonorStarted = new AtomicBoolean(false);
        this.firebaseStarted = new AtomicBoolean(false);
        this.ironSourceStarted = new AtomicBoolean(false);
        this.adColonyStarted = new AtomicBoolean(false);
        this.appLovinStarted = new AtomicBoolean(false);
        this.chartboostStarted = new AtomicBoolean(false);
        this.unityStarted = new AtomicBoolean(false);
        this.teardownTask = null;
    }

    /**
     * Reads teardownTask into a local first, so the task that runs is the one seen on entry.
     * Clearing the field afterwards makes a second close do nothing.
     */
    @Override
    public void close() {
        Runnable teardownTask = this.teardownTask;
        if (teardownTask != null) {
            teardownTask.run();
        }
        this.teardownTask = null;
    }
}
