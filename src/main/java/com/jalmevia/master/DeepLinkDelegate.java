/*
 * Turns the data Uri of an activity's launch intent into a start of the matching registered
 * activity, and reports the outcome. dispatchFrom reads the Uri and asks the loader, held since
 * construction, for a matching entry. It copies the entry's parsed parameters into a new intent as
 * string extras and starts that intent. Each of its three return paths goes through notify, which
 * sends the broadcast and hands the same result back to the caller.
 */
package com.jalmevia.master;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.DeepLinkHandler;
import com.airbnb.deeplinkdispatch.DeepLinkResult;

import java.util.Map;

/**
 * The delegate that DeepLinkDispatch's annotation processor generates for the app's
 * @DeepLinkHandler (no processor runs in this build). It looks the incoming link up in the loader,
 * starts the entry's activity with the link's parameters as extras, and reports the outcome with
 * the local broadcast DeepLinkHandler.ACTION.
 */
public final class DeepLinkDelegate {

    /**
     * Maps link strings to entries; set once in the constructor and used by every dispatch.
     */
    private final SampleModuleLoader sampleModuleLoader;

    public DeepLinkDelegate(SampleModuleLoader sampleModuleLoader) {
        this.sampleModuleLoader = sampleModuleLoader;
    }

    public DeepLinkResult dispatchFrom(Activity activity) {
        Intent sourceIntent = activity.getIntent();
        // A missing intent and an intent without data both end in the failure result below rather
        // than an exception.
        Uri uri = sourceIntent == null ? null : sourceIntent.getData();
        if (uri == null) {
            return notify(activity, new DeepLinkResult(false, null, "No Uri in given activity's intent."));
        }
        String uriString = uri.toString();
        // A null entry means no registered pattern matches the full link string.
        DeepLinkEntry entry = sampleModuleLoader.parseUri(uriString);
        if (entry == null) {
            return notify(activity, new DeepLinkResult(false, uriString,
                    "No registered entity to handle deep link: " + uriString));
        }
        // The Uri is set on the new intent too, so the target can read the whole link and not only
        // the extracted parameters.
        Intent newIntent = new Intent(activity, entry.getActivityClass()).setData(uri);
        for (Map.Entry<String, String> parameter : entry.getParameters(uriString).entrySet()) {
            newIntent.putExtra(parameter.getKey(), parameter.getValue());
        }
        // Lets the started activity tell a deep link launch apart from an ordinary start.
        newIntent.putExtra(DeepLink.IS_DEEP_LINK, true);
        activity.startActivity(newIntent);
        return notify(activity, new DeepLinkResult(true, uriString, null));
    }

    /**
     * Sends exactly one local broadcast per result and returns the result unchanged, so callers
     * can write return notify(...). A null link string becomes "", so receivers always find a
     * string extra. The error extra is added only for failures.
     */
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
