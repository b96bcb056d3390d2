/*
 * Holds the user and login_credentials parts of the login response in the sample below; neither
 * getter ever returns null.
 */
package com.weldeto.oa.entry;

import java.io.Serializable;

/*
/*
"data": {
        "user": {
            "id": "48",
            "sex": "2",
            "level": "1",
            "face": "2015100418392519252.png",
            "dname": "测试",
            "pname": "检测",
            "birthday": ""
        },
        "login_credentials": "",
        "info": {
            "status_code": "2000",
            "status_message": "成功"
        }
    }

 */
public class LoginBean implements Serializable {

    /**
     * user : {"id":"48","sex":"2","level":"1","face":"2015100418392519252.png","dname":"测试","pname":"检测","birthday":""}
     * login_credentials :
     */

    private User user;
    private String login_credentials;

    public String getLogin_credentials() {
        return login_credentials == null ? "" : login_credentials;
    }

    public User getUser() {
        // Falls back to a fresh User, whose String getters give empty strings and whose getSex
        // gives 0; that User is not stored, so setting fields on it changes nothing here.
        return user == null ? new User() : user;
    }


    public void setLogin_credentials(String login_credentials) {
        this.login_credentials = login_credentials;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
