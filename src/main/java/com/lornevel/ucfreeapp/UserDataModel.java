/*
 * Mutable holder for one redeem row. Every field is a string left null until its setter runs, so
 * even the point amount arrives as text and any parsing is up to the caller. A static list slot
 * beside the fields belongs to the whole class, not to a row.
 */
package com.lornevel.ucfreeapp;

import java.util.ArrayList;

/**
 * One row of the daily redeem list: filled by SplashActivtiy, shown by Uc_Pubg_MainActivity.
 */
public class UserDataModel {

    /**
     * Class-wide, one list for the whole app rather than one per row; each setArrAdDataExit call
     * replaces the reference instead of merging entries into it.
     */
    private static ArrayList<UserDataModel> arrAdDataExit;

    private String username, mobileno, reedempoint, emailid, usericon, payment_mode;

    public static void setArrAdDataExit(ArrayList<UserDataModel> arrAdDataExit) {
        UserDataModel.arrAdDataExit = arrAdDataExit;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getReedempoint() {
        return reedempoint;
    }

    public void setReedempoint(String reedempoint) {
        this.reedempoint = reedempoint;
    }

    public String getEmailid() {
        return emailid;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    /** Holds the gender string; "Male" picks the male avatar. */
    public String getUsericon() {
        return usericon;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }
}
