/*
 * Plain mutable holder for one winner row, shaped like the history row plus a winning date. All
 * four strings start null and change only through the setters; nothing here parses or checks the
 * date format.
 */
package com.lornevel.ucfreeapp.ParticipateNow;

/**
 * One row of the winner list. Userimg holds the gender string; Winningdate is yyyy-MM-dd.
 */
public class WinnerDataModel {

    private String username, useremail, userimg, winningdate;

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

    public String getWinningdate() {
        return winningdate;
    }

    public void setWinningdate(String winningdate) {
        this.winningdate = winningdate;
    }
}
