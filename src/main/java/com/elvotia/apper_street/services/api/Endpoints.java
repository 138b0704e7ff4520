/*
 * Declares the Retrofit HTTP interface for the shop backend; each method's annotations alone
 * decide the HTTP method, path, headers and body encoding of its request. Two families share it.
 * Controller-script calls use paths beginning with a slash and return RxJava Observables of
 * Response-wrapped ApperApiResponse objects. Newer calls use relative paths appended to the base
 * URL and return raw Gson JsonObject or JsonArray Calls. Nothing is sent until a Call is executed
 * or enqueued or an Observable is subscribed.
 */
package com.elvotia.apper_street.services.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elvotia.apper_street.models.Customer;
import com.elvotia.apper_street.models.Order;
import com.elvotia.apper_street.services.GlobalCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface Endpoints {
    String CLIENT_ID = "YOUR_CLIENT_ID";
    /**
     * Must end with a slash so that relative paths such as auth/login are appended after its last
     * segment instead of replacing it. ApperApp.getBaseUrl falls back to this value.
     */
    String BASE_URL = "https://webservice.shopvendor.example/app/";
    String BASE_URL_TEST = "https://webservice.shopvendor.example/app/";
    /**
     * The leading slash makes Retrofit resolve these paths from the host root and drop any path
     * the base URL carries. With a base URL ending in /app/, both /app/load/LoadController.php and
     * load/configuration land under the same /app/ folder.
     */
    String CUSTOMER_CONTROLLER = "/app/customer/CustomerController.php";
    String ORDER_CONTROLLER = "/app/order/OrderController.php";
    String PUSH_CONTROLLER = "/app/notification/PushNotificationController.php";
    String LOAD_CONTROLLER = "/app/load/LoadController.php";
    String TOKEN_CONTROLLER = "/app/load/TokenController.php";
    String STRIPE_CONFIRM_ORDER_CONTROLLER = "/app/order/stripe.php";
    String REALEX_CONFIRM_ORDER_CONTROLLER = "/app/order/RealexConfirmOrderController.php";
    /**
     * Relative paths are appended to the base URL, so NEW_LOGIN becomes the base URL followed by
     * auth/login.
     */
    String NEW_SET_FAV = "account/toggle-wishlist-product";
    String NEW_GET_FAV = "account/wishlist";
    String NEW_CONFIG = "load/configuration";
    String NEW_BANNERS = "load/banners";
    String NEW_LAST_ORDERS = "account/orders";
    String NEW_CREATE_ADDRESS = "account/create-address";
    String NEW_EDIT_ADDRESS = "account/update-address/";
    String NEW_DELETE_ADDRESS = "account/delete-address/";
    String NEW_CREATE_CART = "cart/create";
    String NEW_ADD_PROMOTION = "cart/add-promotion";
    String NEW_REMOVE_PROMOTION = "cart/remove-promotion";
    String NEW_ADD_PROMOTION_CODE = "cart/apply-discount";
    String NEW_REMOVE_PROMOTION_CODE = "cart/remove-discount";
    String NEW_UPDATE_USER = "account/update";
    String NEW_LOGIN = "auth/login";
    String NEW_SIGNUP = "auth/signup";
    String NEW_RECOVERPASS = "auth/reset-password";
    String NEW_RESTOREPASS = "auth/update-password";
    String NEW_SEND_ORDER = "cart/generate-order";

    /**
     * login, recoverPassword and changePassword all hit the same controller path and differ only
     * in their query values, action among them. Retrofit omits query parameters whose value is
     * null and writes orderNow as true or false.
     */
    @GET(CUSTOMER_CONTROLLER)
    Observable<Response<ApperApiResponse<Customer>>> login(
            @Query("token") String token,
            @Query("lang") String lang,
            @Query("action") String action,
            @Query("email") String email,
            @Query("password") String password,
            @Query("orderNow") boolean order_now,
            @Query("day") String day
    );

    @GET(NEW_GET_FAV)
    Call<JsonArray> getFavorite(@HeaderMap Map<String, String> headers);

    @Multipart
    @POST(NEW_SET_FAV)
    Call<JsonObject> setFavorite(@HeaderMap Map<String, String> headers,
                                 @Part("product_id") RequestBody productId);

    /**
     * Takes no arguments, so the fixed site-key header and the es locale are the whole request.
     */
    @GET(NEW_CONFIG)
    @Headers({"site-key: " + CLIENT_ID,
    "locale: es"})
    Call<JsonObject> getConfiguration();

    /**
     * Because the declared type is Response<...>, a non-2xx status arrives as a normal item whose
     * isSuccessful() is false. Only network or conversion failures reach onError.
     */
    @POST(CUSTOMER_CONTROLLER)
    Observable<Response<ApperApiResponse<Customer>>> profileCreateOrUpdate(@Body HashMap<String, Object> params);

    @POST(CUSTOMER_CONTROLLER)
    Observable<Response<ApperApiResponse<Customer>>> connectWithSocialNetwork(@Body HashMap<String, Object> params);

    /**
     * The registered converter serializes the whole map as the body and parses the reply into
     * ApperApiResponse holding GlobalCache.Data.
     */
    @POST(LOAD_CONTROLLER)
    Observable<Response<ApperApiResponse<GlobalCache.Data>>> getData(@Body HashMap<String, Object> params);

    /**
     * The three delivery values become query parameters, and null ones are left out of the query
     * string.
     */
    @GET(NEW_BANNERS)
    Call<JsonObject> getNewData(@HeaderMap Map<String, String> headers,
                             @Query("delivery_type_id") String delivery_type_id,
                             @Query("delivery_date") String delivery_date,
                             @Query("delivery_time") String delivery_time);

    /**
     * The body is read as a plain list of strings, without the ApperApiResponse wrapper used by
     * the other controller calls.
     */
    @GET(TOKEN_CONTROLLER)
    Observable<Response<List<String>>> getAllClientsIds(@Query("utoken") String utoken);

    @GET(CUSTOMER_CONTROLLER)
    Observable<Response<ApperApiResponse>> recoverPassword(@Query("token") String token, @Query("lang") String lang, @Query("action") String action, @Query("email") String email);

    @GET(CUSTOMER_CONTROLLER)
    Observable<Response<ApperApiResponse>> changePassword(@Query("token") String token, @Query("lang") String lang,
                                                          @Query("action") String action, @Query("email") String email,
                                                          @Query("old_password") String oldPass,
                                                          @Query("password") String newPass);

    /**
     * Unlike login, the credentials travel as multipart body parts, not in the query string. The
     * reply stays a raw JsonObject for the caller to read.
     */
    @Multipart
    @Headers("site-key: " + CLIENT_ID)
    @POST(NEW_LOGIN)
    Call<JsonObject> newLogin(@Part("email") RequestBody email,
                                          @Part("password") RequestBody password,
                                          @Part("lang") RequestBody lang);

    /**
     * The confirmation parts are sent exactly as given; nothing here compares them with email or
     * password.
     */
    @Multipart
    @Headers("site-key: " + CLIENT_ID)
    @POST(NEW_SIGNUP)
    Call<JsonObject> newSignUp(@Part("email") RequestBody email,
                               @Part("email_confirmation") RequestBody email_confirmation,
                               @Part("password") RequestBody password,
                               @Part("password_confirmation") RequestBody password_confirmation,
                               @Part("firstname") RequestBody firstname,
                               @Part("lastname") RequestBody lastname,
                               @Part("telephone") RequestBody telephone,
                               @Part("birthday") RequestBody birthday,
                               @Part("lang") RequestBody lang);

    @Multipart
    @POST(NEW_CREATE_ADDRESS)
    Call<JsonObject> createAddress(@HeaderMap Map<String, String> headers,
                                   @Part("city") RequestBody city,
                                   @Part("name") RequestBody name,
                                   @Part("address") RequestBody address,
                                   @Part("number") RequestBody number,
                                   @Part("postal_code_id") RequestBody postal_code_id);

    @Multipart
    @POST
    Call<JsonObject> editAddress(@Url String url,
                                 @HeaderMap Map<String, String> headers,
                                 @Part("city") RequestBody city,
                                 @Part("name") RequestBody name,
                                 @Part("address") RequestBody address,
                                 @Part("number") RequestBody number,
                                 @Part("postal_code_id") RequestBody postal_code_id);

    @Multipart
    @POST
    Call<JsonObject> deleteAddress(@Url String url, @HeaderMap Map<String, String> headers,
                                   @Part("part") RequestBody part);

    /**
     * Not multipart: the registered converter encodes the whole map as the body, so its keys and
     * value types must match what the server reads.
     */
    @POST(NEW_CREATE_CART)
    Call<JsonObject> createCart(@HeaderMap Map<String, String> headers, @Body Map<String, Object> body);

    @Multipart
    @Headers({"site-key: " + CLIENT_ID,
            "locale: es"})
    @POST(NEW_ADD_PROMOTION)
    Call<JsonObject> applyPromo(@Part("cart_id") RequestBody cartId,
                                @Part("promotion_id") RequestBody promotionId,
                                @Part("product_id") RequestBody productId);
    /**
     * Same path as applyPromo, but it sends a converter-encoded map instead of multipart parts.
     */
    @Headers({"site-key: " + CLIENT_ID,
            "locale: es"})
    @POST(NEW_ADD_PROMOTION)
    Call<JsonObject> applyPromoProduct(@Body Map<String, Object> body);

    @Multipart
    @Headers({"site-key: " + CLIENT_ID,
            "locale: es"})
    @POST(NEW_REMOVE_PROMOTION)
    Call<JsonObject> removePromo(@Part("cart_id") RequestBody cartId,
                                 @Part("promotion_id") RequestBody promotionId);

    /**
     * Identified by cart and code only; removePromoCode below needs just the cart id.
     */
    @Multipart
    @Headers({"site-key: " + CLIENT_ID,
            "locale: es"})
    @POST(NEW_ADD_PROMOTION_CODE)
    Call<JsonObject> applyPromoCode(@Part("cart_id") RequestBody cartId,
                                    @Part("discount_code") RequestBody discountCode);

    @Multipart
    @Headers({"site-key: " + CLIENT_ID,
            "locale: es"})
    @POST(NEW_REMOVE_PROMOTION_CODE)
    Call<JsonObject> removePromoCode(@Part("cart_id") RequestBody cartId);

    /**
     * The Java parameter names differ from the part names: name is sent as firstname and phone as
     * telephone.
     */
    @Multipart
    @POST(NEW_UPDATE_USER)
    Call<JsonObject> updateUser(@HeaderMap Map<String, String> headers,
                                @Part("email") RequestBody email,
                                @Part("password") RequestBody password,
                                @Part("firstname") RequestBody name,
                                @Part("lastname") RequestBody lastname,
                                @Part("telephone") RequestBody phone,
                                @Part("birthday") RequestBody birthday,
                                @Part("lang") RequestBody lang);

    /**
     * Only the fixed site-key header is sent, with no per-call headers.
     */
    @Multipart
    @Headers("site-key: " + CLIENT_ID)
    @POST(NEW_RECOVERPASS)
    Call<JsonObject> newRecoverPasword(@Part("email") RequestBody email);

    /**
     * The old password goes in the old_password part next to the new one in password.
     */
    @Multipart
    @POST(NEW_RESTOREPASS)
    Call<JsonObject> newResetPassword(@HeaderMap Map<String, String> headers,
                                      @Part("email") RequestBody email,
                                      @Part("password") RequestBody password,
                                      @Part("old_password") RequestBody oldPassword);

    @POST(PUSH_CONTROLLER)
    Observable<Response<ApperApiResponse>> sendTokenGcmToServer(@Body HashMap<String, Object> params);

    /**
     * fetchValidPromosForCurrentOrder and sendOrder share ORDER_CONTROLLER, so only their body
     * maps tell the requests apart.
     */
    @POST(ORDER_CONTROLLER)
    Observable<Response<ApperApiResponse<Order.Promotions>>> fetchValidPromosForCurrentOrder(@Body HashMap<String, Object> params);

    @POST(ORDER_CONTROLLER)
    Observable<Response<ApperApiResponse>> sendOrder(@Body HashMap<String, Object> params);

    @GET(NEW_LAST_ORDERS)
    Call<JsonArray> lastOrders(@HeaderMap Map<String, String> headers);

    /**
     * hppResponse is forwarded unchanged as a text part, alongside token and lang.
     */
    @Multipart
    @POST(REALEX_CONFIRM_ORDER_CONTROLLER)
    Observable<Response<ApperApiResponse>> sendRealexConfirmOrderController(@Part("token") RequestBody token,
                                                                            @Part("lang") RequestBody lang,
                                                                            @Part("hppResponse") RequestBody hppResponse);

    @Multipart
    @POST(STRIPE_CONFIRM_ORDER_CONTROLLER)
    Observable<Response<ApperApiResponse>> sendStripeToken(@Part("token") RequestBody token,
                                                           @Part("lang") RequestBody lang);

    /**
     * Every order field is a separate optional part and Retrofit omits null ones, so a call with
     * stripe_token null sends ten parts instead of eleven. The Extras part name is sent
     * capitalized, exactly as written.
     */
    @Multipart
    @POST(NEW_SEND_ORDER)
    Call<JsonObject> newSendOrder(@HeaderMap Map<String, String> headers,
                                        @Part("cart_id") RequestBody cart_id,
                                        @Part("customer_address_id") RequestBody customer_address_id,
                                        @Part("payment_method") RequestBody payment_method,
                                        @Part("delivery_type_id") RequestBody delivery_type_id,
                                        @Part("delivery_date") RequestBody delivery_date,
                                        @Part("delivery_time") RequestBody delivery_time,
                                        @Part("change") RequestBody change,
                                        @Part("stripe_token") RequestBody stripe_token,
                                        @Part("customer_message") RequestBody customer_message,
                                        @Part("platform") RequestBody platform,
                                        @Part("Extras") RequestBody Extras);
}
