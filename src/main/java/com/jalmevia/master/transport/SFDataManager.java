/*
 * Holds in-memory heart lists for six kinds of content, each a JSONArray of ids, plus a list of
 * registered SFDataListener objects. Most getters create an empty array on first use, while the
 * fan-cam getter can return null. Setters replace a list wholesale, each isXHearted call checks
 * membership, and each heartX call toggles one id in or out, upper-casing it on the way in.
 */
package com.jalmevia.master.transport;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SFDataManager {

    private List<SFDataListener> listeners;
    private Context mContext;

    private JSONArray mDiscoverHearts;
    private JSONArray mEventHearts;
    private JSONArray mOfferHearts;
    private JSONArray mRewardHearts;
    private JSONArray mFanPollHearts;
    private JSONArray mFanCamHearts;

    public SFDataManager(Context context) {
        // Only the application context is stored, so the manager never keeps an activity; a null
        // context throws here.
        mContext = context.getApplicationContext();
        listeners = new ArrayList<>();
    }

    /**
     * Register this listener with the data manager.
     * @param listener  {SFDataListener}    The listener.
     */
    public void registerListener(SFDataListener listener) {
        // contains uses equals, so registering the same listener twice stores it once; a null
        // listener is not rejected here.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /**
     * Unregister this listener from the data manager.
     * @param listener  {SFDataListener}    The listener.
     */
    public void unregisterListener(SFDataListener listener) {
        if (listener != null && listeners.contains(listener)) {
            // Removes by index, and since registration blocks duplicates, one removal takes the
            // listener out completely.
            listeners.remove(listeners.indexOf(listener));
        }
    }

    // HEARTS

    public JSONArray getDiscoverHearts() {
        // Creates the array on first use, so callers never get null and can append to the returned
        // live instance.
        if (mDiscoverHearts == null) {
            mDiscoverHearts = new JSONArray();
        }

        return mDiscoverHearts;
    }

    public void setDiscoverHearts(JSONArray discoverHearts) {
        // Passing null resets the list; the next getter call then creates a fresh empty array.
        this.mDiscoverHearts = discoverHearts;
    }

    public boolean isDiscoverHearted(String discoverModuleIdentifier) {
        if (mDiscoverHearts == null || discoverModuleIdentifier == null) {
            return false;
        }

        // Membership is a substring test on the serialized array, with the id upper-cased and
        // quoted: for ["E12"], the id e12 matches, but E1 does not, because no closing quote
        // follows it.
        return mDiscoverHearts.toString().contains("\"" + discoverModuleIdentifier.toUpperCase() + "\"");
    }

    public JSONArray getEventHearts() {
        if (mEventHearts == null) {
            mEventHearts = new JSONArray();
        }

        return mEventHearts;
    }

    public void setEventHearts(JSONArray eventHearts) {
        this.mEventHearts = eventHearts;
    }

    public boolean isEventHearted(String eventId) {
        if (mEventHearts == null || eventId == null) {
            return false;
        }

        return mEventHearts.toString().contains("\"" + eventId.toUpperCase() + "\"");
    }

    public void heartEvent(String eventId) {
        // Created first, so that the removal loop and the put below always have an array to work
        // on.
        if (mEventHearts == null) {
            mEventHearts = new JSONArray();
        }

        // This toggles the heart: heartEvent("e5") on ["E5"] removes the entry, and a second call
        // appends "E5" again.
        if (isEventHearted(eventId)) {
            // The loop scans from the end and compares without regard to case; because of the
            // break, only the last matching entry is removed.
            for (int i = mEventHearts.length() - 1; i >= 0; --i) {
                String currentId = mEventHearts.optString(i);
                if (eventId.equalsIgnoreCase(currentId)) {
                    mEventHearts.remove(i);
                    break;
                }
            }
        } else {
            // A null id, or the literal text null in any case, is never stored; a null id reaches
            // this branch because isEventHearted returns false for it.
            if (eventId != null && !eventId.equalsIgnoreCase("null")) {
                mEventHearts.put(eventId.toUpperCase());
            }
        }
    }

    public JSONArray getOfferHearts() {
        if (mOfferHearts == null) {
            mOfferHearts = new JSONArray();
        }

        return mOfferHearts;
    }

    public void setOfferHearts(JSONArray offerHearts) {
        this.mOfferHearts = offerHearts;
    }

    public boolean isOfferHearted(String offerId) {
        if (mOfferHearts == null || offerId == null) {
            return false;
        }

        return mOfferHearts.toString().contains("\"" + offerId.toUpperCase() + "\"");
    }

    public void heartOffer(String offerId) {
        if (mOfferHearts == null) {
            mOfferHearts = new JSONArray();
        }

        // Uses the same toggle as heartEvent: it removes a case-insensitive match if the id is
        // hearted, and otherwise appends the upper-cased id.
        if (isOfferHearted(offerId)) {
            for (int i = mOfferHearts.length() - 1; i >= 0; --i) {
                String currentId = mOfferHearts.optString(i);
                if (offerId.equalsIgnoreCase(currentId)) {
                    mOfferHearts.remove(i);
                    break;
                }
            }
        } else {
            if (offerId != null && !offerId.equalsIgnoreCase("null")) {
                mOfferHearts.put(offerId.toUpperCase());
            }
        }
    }

    public JSONArray getRewardHearts() {
        if (mRewardHearts == null) {
            mRewardHearts = new JSONArray();
        }

        return mRewardHearts;
    }

    public void setRewardHearts(JSONArray rewardHearts) {
        this.mRewardHearts = rewardHearts;
    }

    public boolean isRewardHearted(String rewardId) {
        if (mRewardHearts == null || rewardId == null) {
            return false;
        }

        return mRewardHearts.toString().contains("\"" + rewardId.toUpperCase() + "\"");
    }

    public void heartReward(String rewardId) {
        if (mRewardHearts == null) {
            mRewardHearts = new JSONArray();
        }

        // Uses the same toggle as heartEvent, applied to the reward list.
        if (isRewardHearted(rewardId)) {
            for (int i = mRewardHearts.length() - 1; i >= 0; --i) {
                String currentId = mRewardHearts.optString(i);
                if (rewardId.equalsIgnoreCase(currentId)) {
                    mRewardHearts.remove(i);
                    break;
                }
            }
        } else {
            if (rewardId != null && !rewardId.equalsIgnoreCase("null")) {
                mRewardHearts.put(rewardId.toUpperCase());
            }
        }
    }

    public JSONArray getFanPollHearts() {
        if (mFanPollHearts == null) {
            mFanPollHearts = new JSONArray();
        }

        return mFanPollHearts;
    }

    public void setFanPollHearts(JSONArray fanPollHearts) {
        this.mFanPollHearts = fanPollHearts;
    }

    public boolean isFanPollHearted(String fanPollId) {
        if (mFanPollHearts == null || fanPollId == null) {
            return false;
        }

        return mFanPollHearts.toString().contains("\"" + fanPollId.toUpperCase() + "\"");
    }

    public void heartFanPoll(String fanPollId) {
        if (mFanPollHearts == null) {
            mFanPollHearts = new JSONArray();
        }

        // Uses the same toggle as heartEvent, applied to the fan poll list.
        if (isFanPollHearted(fanPollId)) {
            for (int i = mFanPollHearts.length() - 1; i >= 0; --i) {
                String currentId = mFanPollHearts.optString(i);
                if (fanPollId.equalsIgnoreCase(currentId)) {
                    mFanPollHearts.remove(i);
                    break;
                }
            }
        } else {
            if (fanPollId != null && !fanPollId.equalsIgnoreCase("null")) {
                mFanPollHearts.put(fanPollId.toUpperCase());
            }
        }
    }

    public JSONArray getFanCamHearts() {
        // Unlike the other getters, this one does not create an array, so it returns null until
        // setFanCamHearts or heartFanCam has run.
        return mFanCamHearts;
    }

    public void setFanCamHearts(JSONArray fanCamHearts) {
        this.mFanCamHearts = fanCamHearts;
    }

    public boolean isFanCamHearted(String fanCamId) {
        if (mFanCamHearts == null || fanCamId == null) {
            return false;
        }

        return mFanCamHearts.toString().contains("\"" + fanCamId.toUpperCase() + "\"");
    }

    public void heartFanCam(String fanCamId) {
        // Here the array is created only on a toggle, so the first heartFanCam call is what makes
        // getFanCamHearts stop returning null.
        if (mFanCamHearts == null) {
            mFanCamHearts = new JSONArray();
        }

        if (isFanCamHearted(fanCamId)) {
            for (int i = mFanCamHearts.length() - 1; i >= 0; --i) {
                String currentId = mFanCamHearts.optString(i);
                if (fanCamId.equalsIgnoreCase(currentId)) {
                    mFanCamHearts.remove(i);
                    break;
                }
            }
        } else {
            if (fanCamId != null && !fanCamId.equalsIgnoreCase("null")) {
                mFanCamHearts.put(fanCamId.toUpperCase());
            }
        }
    }
}
