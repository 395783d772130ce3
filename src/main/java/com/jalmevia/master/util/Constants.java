/*
 * Collects the shared keys and codes that the app's components pass between them. It holds string
 * keys for intent extras, preference entries and a broadcast action, integer request and result
 * codes for activity results, and string network ids. The request codes run from 1 to 17 with no
 * value repeated, and the result codes are 100 to 102, so the two sets do not overlap.
 */
package com.jalmevia.master.util;

public class Constants {
/* Notifications
    ---------------------------------------------- */
    public static final String EXTRA_NOTIFICATION = "EXTRA_NOTIFICATION";

    /* Superfan Image Directory ........................*/
    public static final String SUPERFAN_IMAGE_DIRECTORY = "superfan";

/* Network NIDs
    ---------------------------------------------- */
    /* Hawaii Community NID          ...............*/
    public static final String HAWAII_COMMUNITY_NID = "495";
    /**
     * Network ids are strings, not ints, so they must be compared with equals against ids that are
     * also strings.
     */
    public static final String PURDUE_FT_WAYNE_NID = "616";
    public static final String CSHS_NID = "99";
    public static final String WYOMING_NID = "259";
    public static final String BATS_NID = "36";
/* Onboarding Request Codes
    ---------------------------------------------- */
    /* Network Selected ...............................*/
    public static final int REQUEST_CODE_NETWORK_SELECTED = 1;
    /**
     * Request codes are numbered 1 to 17 across all sections below, so a new one needs an unused
     * value or two results would look the same in one onActivityResult.
     */
    public static final int REQUEST_CODE_USER_LOGGED_IN = 2;
    public static final int REQUEST_CODE_ACCOUNT_CREATED = 3;
    public static final int REQUEST_CODE_PASSWORD_RESET = 4;
    public static final int REQUEST_CODE_TUTORIAL_COMPLETED = 5;

/* Onboarding Response Codes
    ---------------------------------------------- */
    public static final int RESULT_CODE_FACEBOOK_REGISTERED = 102;

/* FanCam Request Codes
    ---------------------------------------------- */
    public static final int REQUEST_CODE_FAN_CAM_ART_SELECTED = 6;

/* MySuperFan Request Codes
    ---------------------------------------------- */
    public static final int REQUEST_CODE_SETTINGS_CHANGED = 7;
    /**
     * These values continue the shared numbering at 8 to 10, after the FanCam art code 6 and the
     * settings code 7.
     */
    public static final int REQUEST_CODE_BONUS_POINTS_SUBMITTED = 8;
    public static final int REQUEST_CODE_FEEDBACK_SUBMITTED = 9;
    public static final int REQUEST_CODE_ACCOUNT_UPDATED = 10;

/* MySuperFan Response Codes
    ---------------------------------------------- */
    public static final int RESULT_CODE_USER_LOGGED_OUT = 100;
    /**
     * RESULT_CODE_USER_LOGGED_OUT and RESULT_CODE_USER_EDITED sit with
     * RESULT_CODE_FACEBOOK_REGISTERED at 100 to 102, above every request code.
     */
    public static final int RESULT_CODE_USER_EDITED = 101;

/* FanCam Request Codes
    ---------------------------------------------- */
    public static final int REQUEST_CODE_GALLERY_IMAGE_CHOSEN = 11;
    /**
     * These three image codes take 11 to 13 and follow one another in the shared sequence.
     */
    public static final int REQUEST_CODE_CAMERA_IMAGE_TAKEN = 12;
    public static final int REQUEST_CODE_IMAGE_CROPPED = 13;

/* Network Settings
    ---------------------------------------------- */
    public static final int REQUEST_CODE_NETWORK_SWITCHED = 14;
    /**
     * Takes 15, right after the network switch code 14. The notifications code 16 and the QR code
     * 17 close the sequence.
     */
    public static final int REQUEST_CODE_SSO_LOGGED_IN = 15;

/* Notifications
    ---------------------------------------------- */
    public static final int REQUEST_CODE_NOTIFICATIONS_READ = 16;

/* Offers
    ---------------------------------------------- */
    public static final int REQUEST_CODE_QR_CODE_SCANNED = 17;
    /**
     * These two are extra keys, not codes, so they share the namespace of the Extras section
     * below.
     */
    public static final String EXTRA_REWARD_PRIZE = "EXTRA_REWARD_PRIZE";
    public static final String EXTRA_QR_RESULT = "EXTRA_QR_RESULT";

/* Extras
    ---------------------------------------------- */
    public static final String EXTRA_MODULE = "EXTRA_MODULE";
    /**
     * These values are the keys that a sender and a receiver must both use with the same constant
     * to put and get an Intent extra.
     */
    public static final String EXTRA_EVENT = "EXTRA_EVENT";
    public static final String EXTRA_EVENT_ID = "EXTRA_EVENT_ID";
    public static final String EXTRA_USER_META = "EXTRA_USER_META";
    public static final String EXTRA_BEACON = "EXTRA_BEACON";
    public static final String EXTRA_FAN_CAM = "EXTRA_FAN_CAM";
    public static final String EXTRA_FAN_CAM_ART = "EXTRA_FAN_CAM_ART";
    public static final String EXTRA_FAN_CAM_GALLERY = "EXTRA_FAN_CAM_ART";
    public static final String EXTRA_FAN_CAM_EDIT_PHOTO = "EXTRA_FAN_CAM_EDIT_PHOTO";
    public static final String EXTRA_REWARD_AWARD = "EXTRA_REWARD_AWARD";
    public static final String EXTRA_ROSTER = "EXTRA_ROSTER";
    public static final String EXTRA_OFFER = "EXTRA_OFFER";

/* GCM & InstanceID
    ---------------------------------------------- */
    /* GCM Registration               ...............*/
    public static final String REGISTRATION_COMPLETE = "REGISTRATION_COMPLETE";
    /**
     * GCM_TOKEN serves as both the preference key for the stored token and the log tag in
     * RegistrationIntentService.
     */
    public static final String GCM_TOKEN = "GCM_TOKEN";
    /**
     * The stored boolean is true after a token is obtained and false after a failed attempt.
     */
    public static final String SENT_TOKEN_TO_SERVER = "SENT_TOKEN_TO_SERVER";

    /* GCM Push Notification          ...............*/
    public static final String GCM_NOTIFICATION_ID = "notificationId";

/* Miscellaneous
    ---------------------------------------------- */
    public static final String EXTRA_WEB_URL = "EXTRA_WEB_URL";
    /**
     * EXTRA_WEB_URL and EXTRA_WEB_TITLE are meant to travel together, one as the page address and
     * one as its label.
     */
    public static final String EXTRA_WEB_TITLE = "EXTRA_WEB_TITLE";
    public static final String EXTRA_USER_TROPHIES = "EXTRA_USER_TROPHIES";
    public static final String EXTRA_OTHER_USER = "EXTRA_OTHER_USER";
}
