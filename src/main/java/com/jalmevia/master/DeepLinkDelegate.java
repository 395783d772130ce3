package com.jalmevia.master;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.DeepLinkHandler;
import com.airbnb.deeplinkdispatch.DeepLinkResult;
import com.airbnb.deeplinkdispatch.DeepLinkUri;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * The delegate that DeepLinkDispatch's annotation processor generates for the app's
 * @DeepLinkHandler (no processor runs in this build). It looks the incoming link up in the loader,
 * starts the entry's activity (or the intent its static method builds) with the link's parameters
 * as extras, and reports the outcome with the local broadcast DeepLinkHandler.ACTION.
 */
public final class DeepLinkDelegate {

    private final SampleModuleLoader sampleModuleLoader;

    public DeepLinkDelegate(SampleModuleLoader sampleModuleLoader) {
        this.sampleModuleLoader = sampleModuleLoader;
    }

    public DeepLinkResult dispatchFrom(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity == null");
        }
        Intent sourceIntent = activity.getIntent();
        Uri uri = sourceIntent == null ? null : sourceIntent.getData();
        if (uri == null) {
            return notify(activity, new DeepLinkResult(false, null, "No Uri in given activity's intent."));
        }
        String uriString = uri.toString();
        DeepLinkEntry entry = sampleModuleLoader.parseUri(uriString);
        if (entry == null) {
            return notify(activity, new DeepLinkResult(false, uriString,
                    "No registered entity to handle deep link: " + uriString));
        }
        Bundle parameters = sourceIntent.getExtras() != null ? new Bundle(sourceIntent.getExtras()) : new Bundle();
        for (Map.Entry<String, String> parameter : entry.getParameters(uriString).entrySet()) {
            parameters.putString(parameter.getKey(), parameter.getValue());
        }
        DeepLinkUri deepLinkUri = DeepLinkUri.parse(uriString);
        for (String name : deepLinkUri.queryParameterNames()) {
            for (String value : deepLinkUri.queryParameterValues(name)) {
                parameters.putString(name, value);
            }
        }
        parameters.putString(DeepLink.URI, uriString);
        Intent newIntent;
        try {
            Class<?> c = entry.getActivityClass();
            if (entry.getType() == DeepLinkEntry.Type.CLASS) {
                newIntent = new Intent(activity, c);
            } else {
                Method method;
                try {
                    method = c.getMethod(entry.getMethod(), Context.class);
                    newIntent = (Intent) method.invoke(c, activity);
                } catch (NoSuchMethodException e) {
                    method = c.getMethod(entry.getMethod(), Context.class, Bundle.class);
                    newIntent = (Intent) method.invoke(c, activity, parameters);
                }
            }
        } catch (ReflectiveOperationException e) {
            return notify(activity, new DeepLinkResult(false, uriString,
                    "Could not deep link to method: " + entry.getMethod()));
        }
        if (newIntent.getAction() == null) {
            newIntent.setAction(sourceIntent.getAction());
        }
        if (newIntent.getData() == null) {
            newIntent.setData(uri);
        }
        newIntent.putExtras(parameters);
        newIntent.putExtra(DeepLink.IS_DEEP_LINK, true);
        newIntent.putExtra(DeepLink.REFERRER_URI, uri);
        if (activity.getCallingActivity() != null) {
            newIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        }
        activity.startActivity(newIntent);
        return notify(activity, new DeepLinkResult(true, uriString, null));
    }

    private static DeepLinkResult notify(Context context, DeepLinkResult result) {
        Intent intent = new Intent(DeepLinkHandler.ACTION);
        intent.putExtra(DeepLinkHandler.EXTRA_URI, result.uriString() != null ? result.uriString() : "");
        intent.putExtra(DeepLinkHandler.EXTRA_SUCCESSFUL, result.isSuccessful());
        if (!result.isSuccessful()) {
            intent.putExtra(DeepLinkHandler.EXTRA_ERROR_MESSAGE, result.error());
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        return result;
    }
}
