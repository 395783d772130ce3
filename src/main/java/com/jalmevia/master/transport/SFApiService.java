/*
 * Declares the Retrofit endpoints of the backend API, which SFClient turns into a live
 * implementation. Every method returns a Call of an unparsed ResponseBody that the caller must
 * execute or enqueue and then decode itself. Most paths sit under the /8.0 prefix, and a few point
 * at older /6.0.0 PHP scripts. Form-encoded methods send their @Field arguments as the POST body,
 * while most feed getters pass their options in an api_params header instead of the URL.
 */
package com.jalmevia.master.transport;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SFApiService {

    /**
     * A leading slash makes Retrofit resolve the path against the host of the base URL, dropping
     * any path segment the base URL carries; every path here relies on that.
     */
    @GET("/8.0/check-login")
    Call<ResponseBody> checkLogin();

    /**
     * Credentials travel in the form body, not the URL; nid, platform and uuid go with them, as in
     * the social logins and register below.
     */
    @FormUrlEncoded
    @POST("/8.0/login")
    Call<ResponseBody> login(
            @Field("user") String user,
            @Field("pass") String pass,
            @Field("nid") String nid,
            @Field("platform") String platform,
            @Field("uuid") String uuid);

    /**
     * Takes the same ten fields as loginViaGoogle; only the path tells the server which provider
     * the profile came from.
     */
    @FormUrlEncoded
    @POST("/8.0/login/facebook")
    Call<ResponseBody> loginViaFacebook(
            @Field("nid") String nid,
            @Field("platform") String platform,
            @Field("uuid") String uuid,
            @Field("login_key") String login_key,
            @Field("id") String id,
            @Field("name") String name,
            @Field("first_name") String first_name,
            @Field("last_name") String last_name,
            @Field("email") String email,
            @Field("picture") String picture);

    @FormUrlEncoded
    @POST("/8.0/login/google")
    Call<ResponseBody> loginViaGoogle(
            @Field("nid") String nid,
            @Field("platform") String platform,
            @Field("uuid") String uuid,
            @Field("login_key") String login_key,
            @Field("id") String id,
            @Field("name") String name,
            @Field("first_name") String first_name,
            @Field("last_name") String last_name,
            @Field("email") String email,
            @Field("picture") String picture);

    /**
     * A plain GET with no parameters; the session to end is whatever the authentication
     * interceptor attaches.
     */
    @GET("/8.0/logout")
    Call<ResponseBody> logout();

    /**
     * All fields are strings, so callers must turn the battery level, memory figure and meta data
     * into text before the call.
     */
    @FormUrlEncoded
    @POST("/8.0/register")
    Call<ResponseBody> register(
            @Field("email") String email,
            @Field("user") String user,
            @Field("pass") String pass,
            @Field("nid") String nid,
            @Field("platform") String platform,
            @Field("uuid") String uuid,
            @Field("battery_level") String battery_level,
            @Field("available_memory") String available_memory,
            @Field("meta") String meta);

    @FormUrlEncoded
    @POST("/8.0/forgot-password")
    Call<ResponseBody> forgotPassword(
            @Field("email") String email);

    /**
     * Feed options ride in the api_params header rather than the query string; Retrofit leaves the
     * header out entirely when the value is null.
     */
    @GET("/8.0/events/feed")
    Call<ResponseBody> getEventsFeed(
            @Header("api_params") String api_params);

    @GET("/8.0/network/faqs")
    Call<ResponseBody> getFAQs();

    @GET("/8.0/social/feed")
    Call<ResponseBody> getSocialFeed(
            @Header("api_params") String api_params);

    @GET("/8.0/rewards/feed")
    Call<ResponseBody> getRewardsFeed(
            @Header("api_params") String api_params);

    @GET("/8.0/rewards/prize/{pID}/purchased")
    Call<ResponseBody> getPurchasedPrizeDetails(
            @Path("pID") String pID);

    /**
     * Both the poll id and the chosen answer are sent as form strings.
     */
    @FormUrlEncoded
    @POST("/8.0/fanpoll/vote")
    Call<ResponseBody> voteFanPoll(
            @Field("pid") String pid,
            @Field("vote") String vote);

    @GET("/8.0/fanpoll/{pID}")
    Call<ResponseBody> getFanPollByID(
            @Path("pID") String pID);

    @GET("/8.0/fanpolls")
    Call<ResponseBody> getFanPollsFeed(
            @Header("api_params") String api_params);

    @GET("/8.0/offers")
    Call<ResponseBody> getOffersFeed(
            @Header("api_params") String api_params);

    @GET("/8.0/networks/container/available/search")
    Call<ResponseBody> searchNetworks(
            @Query("search") String search,
            @Query("platform") String platform,
            @Query("is_test_flight") String is_test_flight);

    @POST("/6.0.0/gen/get_fancam_art.php")
    Call<ResponseBody> getFanCamArt(
            @Query("nid") String nid,
            @Query("platform") String platform);

    @GET("/8.0/fancam/feed")
    Call<ResponseBody> getFanCamsFeed(
            @Header("api_params") String api_params);

    @GET("/8.0/feed")
    Call<ResponseBody> getHomescreenFeed();

    @GET("/8.0/leaderboard")
    Call<ResponseBody> getLeadersFeed(
            @Header("api_params") String api_params);

    @GET("/8.0/lists")
    Call<ResponseBody> getListsFeed(
            @Header("api_params") String api_params);

    @GET("/8.0/pages")
    Call<ResponseBody> getPagesFeed(
            @Header("api_params") String api_params);

    @GET("/8.0/rosters/feed")
    Call<ResponseBody> getRostersFeed(
            @Header("api_params") String api_params);

    @GET("/8.0/user/profile")
    Call<ResponseBody> getUserProfile();

    @GET("/8.0/user/profile/{userID}")
    Call<ResponseBody> getUserProfileById(
            @Path("userID") String userID);

    /**
     * Despite its name this is a form POST, and the limit is sent as a string.
     */
    @FormUrlEncoded
    @POST("/8.0/user/search")
    Call<ResponseBody> getUsersFeed(
            @Field("search") String search,
            @Field("limit") String limit);

    @GET("/8.0/user/notifications/unread_number")
    Call<ResponseBody> getNotificationsUnreadNumber();

    @GET("/8.0/user/notifications")
    Call<ResponseBody> getUserNotifications();

    @GET("/8.0/user/notification/{id}")
    Call<ResponseBody> getNotificationDetails(
            @Path("id") String id);

    /**
     * Marking notifications read is done with a GET carrying no arguments.
     */
    @GET("/8.0/user/notifications/read")
    Call<ResponseBody> readNotifications();

    /**
     * Targets an older PHP script outside the /8.0 tree, with the version passed as a form field.
     */
    @FormUrlEncoded
    @POST("/6.0.0/gen/exec/install_network.php")
    Call<ResponseBody> installNetwork(
            @Field("nid") String nid,
            @Field("package_version") String package_version);

    @FormUrlEncoded
    @POST("/8.0/beacon/exit")
    Call<ResponseBody> trackBeaconExit(
            @Field("bname") String bname,
            @Field("e") String e,
            @Field("t") String t);

    @FormUrlEncoded
    @POST("/8.0/beacon/message")
    Call<ResponseBody> trackBeaconMessage(
            @Field("bname") String bname,
            @Field("bmessage") String bmessage);

    /**
     * Takes no arguments and returns the raw list for the caller to parse.
     */
    @GET("/8.0/beacons/list")
    Call<ResponseBody> getBeaconList();

    @FormUrlEncoded
    @POST("/8.0/user/follow")
    Call<ResponseBody> followUser(
            @Field("uid") String uid);

    @FormUrlEncoded
    @POST("/8.0/user/unfollow")
    Call<ResponseBody> unfollowUser(
            @Field("uid") String uid);

    @FormUrlEncoded
    @POST("/6.0.0/gen/exec/get_weather.php")
    Call<ResponseBody> getWeather(
            @Field("city") String city,
            @Field("state") String state);

    /**
     * A generic heart call: the item is named by the hkey and hvalue pair rather than by a typed
     * id.
     */
    @FormUrlEncoded
    @POST("/8.0/heart")
    Call<ResponseBody> heartItem(
            @Field("hkey") String hkey,
            @Field("hvalue") String hvalue);

    /**
     * Note the path is user/following even though the method is named getFans.
     */
    @GET("/8.0/user/following")
    Call<ResponseBody> getFans();

    @FormUrlEncoded
    @POST("/8.0/promo-code")
    Call<ResponseBody> redeemPromoCode(
            @Field("userinfo") String userinfo,
            @Field("promocode") String promocode,
            @Field("description") String description);

    @FormUrlEncoded
    @POST("/8.0/rewards/award/redeem")
    Call<ResponseBody> redeemAward(
            @Field("cid") String cid);

    @FormUrlEncoded
    @POST("/8.0/feedback")
    Call<ResponseBody> sendFeedback(
            @Field("description") String description,
            @Field("phone_model") String phone_model,
            @Field("platform_version") String platform_version,
            @Field("app_version") String app_version,
            @Field("os_name") String os_name,
            @Field("os_type") String os_type,
            @Field("jailbroken") String jailbroken,
            @Field("feedback_text") String feedback_text);

    @FormUrlEncoded
    @POST("/8.0/social/shared")
    Call<ResponseBody> socialShared(
            @Field("eid") String eid,
            @Field("sharedTo") String sharedTo,
            @Field("source") String source);

    @Multipart
    @POST("/8.0/fancam/add")
    Call<ResponseBody> addFanCamImage(
            @Part MultipartBody.Part fancam_media_image);

    /**
     * Shares its path with uploadProfileImage and with the GET in getUserProfile; the form
     * encoding versus multipart body is what tells them apart.
     */
    @FormUrlEncoded
    @POST("/8.0/user/profile")
    Call<ResponseBody> editUserProfile(
            @Field("username") String username,
            @Field("name") String name,
            @Field("email") String email,
            @Field("phone") String phone,
            @Field("address") String address,
            @Field("zip") String zip,
            @Field("meta") String meta);

    @FormUrlEncoded
    @POST("/8.0/user/push/update")
    Call<ResponseBody> registerPush(
            @Field("device_token_id") String device_token_id);

    /**
     * Same path as editUserProfile but sent as multipart, so the image and the text fields go in
     * separate requests.
     */
    @Multipart
    @POST("/8.0/user/profile")
    Call<ResponseBody> uploadProfileImage(
            @Part MultipartBody.Part profile_image);

    @FormUrlEncoded
    @POST("/8.0/qr/scan")
    Call<ResponseBody> scanModule(
            @Field("scan") String scan);

    @FormUrlEncoded
    @POST("/8.0/rewards/prize/purchase")
    Call<ResponseBody> purchasePrize(
            @Field("pid") String pid,
            @Field("poid") String poid);

    @FormUrlEncoded
    @POST("/8.0/offer/redeem")
    Call<ResponseBody> redeemOffer(
            @Field("oid") String oid);

    /**
     * Coordinates and accuracies are sent as strings, so the caller chooses the number format.
     */
    @FormUrlEncoded
    @POST("/8.0/event/check-in")
    Call<ResponseBody> checkInEvent(
            @Field("eid") String eid,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude,
            @Field("altitude") String altitude,
            @Field("horizontal_accuracy") String horizontal_accuracy,
            @Field("vertical_accuracy") String vertical_accuracy);

    @FormUrlEncoded
    @POST("/8.0/event/rsvp")
    Call<ResponseBody> rsvpEvent(
            @Field("eid") String eid,
            @Field("rsvp") String rsvp);

    @GET("/8.0/event/{eID}/details")
    Call<ResponseBody> getEventDetails(
            @Path("eID") String eID);

    @FormUrlEncoded
    @POST("/8.0/rewards/prize/pickup")
    Call<ResponseBody> pickupPrize(
            @Field("prid") String prid);

    /**
     * The raw string body goes through the Gson converter and is therefore sent as a JSON string.
     */
    @POST("/8.0/networks/container/available/search")
    Call<ResponseBody> getNearbyNetworks(@Body String parameters);

    /**
     * Identifies the flagged image by its media URL rather than by an id.
     */
    @FormUrlEncoded
    @POST("/8.0/fancam/flag")
    Call<ResponseBody> flagImage(
            @Field("media_url") String media_url);
}
