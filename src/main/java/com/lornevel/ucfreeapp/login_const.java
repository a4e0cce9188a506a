/*
 * Holds app-wide static configuration: backend endpoint addresses, advertising IDs, the ads switch
 * and user session values. Fb_INTRESTITIAL and Native_Fb each pick one configured ID at random on
 * every call. Constructing an instance binds the usersession SharedPreferences to a static field
 * that isuserLoggedIn reads, so an instance must be created before that check.
 */
package com.lornevel.ucfreeapp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class login_const {
    public static String PRIVACY_POLICY= "https://policy.example/2019/09/privacy-policy.html";
    /**
     * The base address can be overridden with the ucfreeapp.backend system property. The endpoint
     * strings below are concatenated once at class load, so a later change to this field does not
     * update them.
     */
    public static String HOST_URL_New=System.getProperty("ucfreeapp.backend", "https://backend.example/referal_app/Admin/");
    public static String HOST_URL_UserLogin= HOST_URL_New+"user_login";
    public static String HOST_URL_UserLogout= HOST_URL_New+"coinupdate";

    public static String HOST_URL_ADList= HOST_URL_New+"adsid_list";
    public static String HOST_URL_UserRegister= HOST_URL_New+"user_register";
    public static String HOST_URL_ReedemRequest= HOST_URL_New+"reedeem_request";
    public static String HOST_URL_Reedemuser= HOST_URL_New+"dailyreedeemrequest";
    public static String HOST_URL_Royalpass_Request= HOST_URL_New+"royalpass_request";

    public static String HOST_URL_Participate_History= HOST_URL_New + "participate_history";
    public static String HOST_URL_CheckWinner= HOST_URL_New + "checkwinnerroyalpass";
    public static String HOST_URL_WinnerHistory= HOST_URL_New + "winner_history";

    /**
     * The ad IDs start as empty strings; the selectors below return whatever value a field holds
     * at the time of the call.
     */
    public static String START_APP_ID="";
    public static String FB_BANNER_PUB_ID_1="";
    public static String FB_BANNER_PUB_ID_2="";
    /**
     * Checked by the spin and result screens before they load their interstitials.
     */
    public static boolean is_Ads_Active=true;
    public static String AD_SCREEN_VISIBLE="";

    public static String FB_INTRESTITIAL_AD_PUB_ID1="";
    public static String FB_INTRESTITIAL_AD_PUB_ID2="";
    public static String FB_INTRESTITIAL_AD_PUB_ID3="";
    public static String FB_INTRESTITIAL_AD_PUB_ID4="";
    public static String FB_INTRESTITIAL_AD_PUB_ID5="";


    public static String FB_NATIVE_PUB_ID1="";
    public static String FB_NATIVE_PUB_ID2="";


    public static String OTHER_AD_ID1="";
    public static String OTHER_AD_ID2="";


    public static String ADMOB_APP_ID="";

    //all variable for the user and shared preferance
    public static ArrayList<UserDataModel> userDatareedemArray=new ArrayList<>();
    public static String pref="spintowin";
    public static String is_login="";
    public static String login_mail="";
    public static String login_name="";
    public static int total_coin=0;

    public static final String IS_User_login   = "isuserloggedin";
    static SharedPreferences user_details;
    SharedPreferences.Editor user_details_editor;

    public static String Fb_INTRESTITIAL(){
        List<String> fbInt_array = new ArrayList<>();
        fbInt_array.add(FB_INTRESTITIAL_AD_PUB_ID1);
        fbInt_array.add(FB_INTRESTITIAL_AD_PUB_ID2);
        fbInt_array.add(FB_INTRESTITIAL_AD_PUB_ID3);
        fbInt_array.add(FB_INTRESTITIAL_AD_PUB_ID4);
        fbInt_array.add(FB_INTRESTITIAL_AD_PUB_ID5);
        // Uniform choice among the five interstitial IDs: nextInt(5) yields 0 to 4.
        int count = new Random().nextInt(fbInt_array.size());
        return fbInt_array.get(count);
    }


    public static String Native_Fb(){
        List<String> fbInt_array = new ArrayList<>();
        fbInt_array.add(FB_NATIVE_PUB_ID1);
        fbInt_array.add(FB_NATIVE_PUB_ID2);
        // Same random pick, over the two native IDs.
        int count = new Random().nextInt(fbInt_array.size());
        return fbInt_array.get(count);
    }




    /**
     * Stores the preferences in the static user_details, so every later call to isuserLoggedIn
     * uses the preferences from the most recent construction.
     */
    public  login_const(Context context){
        //setting the shared preferences  property
        user_details   = context.getSharedPreferences("usersession", Context.MODE_PRIVATE);
        user_details_editor = user_details.edit();
        user_details_editor.apply();

    }

    //method wel check the user is login or not
    public static boolean isuserLoggedIn() {
        // Returns false until the isuserloggedin key has been stored as true.
        return user_details.getBoolean(IS_User_login, false);}
}
