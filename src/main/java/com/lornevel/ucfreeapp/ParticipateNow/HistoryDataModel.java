/*
 * Plain mutable holder for one history row: three strings set and read through paired getters and
 * setters with no validation, so any field stays null until its setter runs.
 */
package com.lornevel.ucfreeapp.ParticipateNow;

/**
 * One row of the participation history. Userimg holds the gender string.
 */
public class HistoryDataModel {

    private String username, useremail, userimg;

    public String getusername() {
        return username;
    }

    public void setusername(String username) {
        this.username = username;
    }

    public String getUseremail() {
        return useremail;
    }

    public void setUseremail(String useremail) {
        this.useremail = useremail;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }
}
