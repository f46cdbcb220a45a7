(function () {
if (window.mraid) return;
var state = 'loading';
var viewable = false;
var placementType = 'interstitial';
var listeners = {};
var queue = [];
var busy = false;
var screenSize = {width: 0, height: 0};
var maxSize = {width: 0, height: 0};
var currentPosition = {x: 0, y: 0, width: 0, height: 0};
var defaultPosition = {x: 0, y: 0, width: 0, height: 0};
var supported = {sms: false, tel: false, calendar: false, storePicture: false, inlineVideo: false};
var expandProperties = {width: 0, height: 0, useCustomClose: false, isModal: true};
var orientationProperties = {allowOrientationChange: true, forceOrientation: 'none'};
var resizeProperties = {};

function fire(event) {
var args = Array.prototype.slice.call(arguments, 1);
(listeners[event] || []).slice().forEach(function (listener) { listener.apply(null, args); });
}
function next() {
if (busy || queue.length === 0) return;
busy = true;
window.location.href = queue.shift();
}
/* Each command is a navigation to mraid://<command>?<query>; the SDK answers with nativeCallComplete. */
function send(command, params) {
var query = [];
for (var key in params || {}) {
if (params[key] !== undefined && params[key] !== null) query.push(encodeURIComponent(key) + '=' + encodeURIComponent(params[key]));
}
queue.push('mraid://' + command + (query.length ? '?' + query.join('&') : ''));
next();
}
function copy(object) {
var result = {};
for (var key in object) result[key] = object[key];
return result;
}

window.mraid = {
getVersion: function () { return '2.0'; },
addEventListener: function (event, listener) { (listeners[event] = listeners[event] || []).push(listener); },
removeEventListener: function (event, listener) {
if (!listener) { delete listeners[event]; return; }
listeners[event] = (listeners[event] || []).filter(function (l) { return l !== listener; });
},
getState: function () { return state; },
isViewable: function () { return viewable; },
getPlacementType: function () { return placementType; },
supports: function (feature) { return supported[feature] === true; },
getScreenSize: function () { return copy(screenSize); },
getMaxSize: function () { return copy(maxSize); },
getCurrentPosition: function () { return copy(currentPosition); },
getDefaultPosition: function () { return copy(defaultPosition); },
getExpandProperties: function () { return copy(expandProperties); },
setExpandProperties: function (properties) { expandProperties = copy(properties); },
getOrientationProperties: function () { return copy(orientationProperties); },
setOrientationProperties: function (properties) {
orientationProperties = copy(properties);
send('setOrientationProperties', properties);
},
getResizeProperties: function () { return copy(resizeProperties); },
setResizeProperties: function (properties) { resizeProperties = copy(properties); },
open: function (url) { send('open', {url: url}); },
close: function () { send('close'); },
expand: function (url) { send('expand', {url: url}); },
resize: function () { send('resize', resizeProperties); },
useCustomClose: function (useCustomClose) {
expandProperties.useCustomClose = useCustomClose;
send('useCustomClose', {useCustomClose: useCustomClose});
},
playVideo: function (url) { send('playVideo', {url: url}); },
storePicture: function (url) { send('storePicture', {url: url}); },
createCalendarEvent: function (parameters) { send('createCalendarEvent', {event: JSON.stringify(parameters)}); }
};

/* Called by the SDK; sizes come in dips as "width, height". */
window.privonorBridge = {
setScreenSize: function (width, height) { screenSize = {width: width, height: height}; },
setMaxSize: function (width, height) { maxSize = {width: width, height: height}; },
setCurrentPosition: function (width, height) { currentPosition = {x: 0, y: 0, width: width, height: height}; },
setDefaultPosition: function (width, height) { defaultPosition = {x: 0, y: 0, width: width, height: height}; },
notifySizeChangeEvent: function (width, height) { fire('sizeChange', width, height); },
setSupports: function (sms, tel, calendar, storePicture, inlineVideo) {
supported = {sms: sms, tel: tel, calendar: calendar, storePicture: storePicture, inlineVideo: inlineVideo};
},
setIsViewable: function (isViewable) {
if (viewable === isViewable) return;
viewable = isViewable;
fire('viewableChange', viewable);
},
setState: function (newState) {
if (state === newState) return;
state = newState;
fire('stateChange', state);
},
nativeCallComplete: function (command) {
busy = false;
next();
},
notifyReadyEvent: function () { fire('ready'); }
};
})();
