package cn.m4399.operate;

/**
 * The logged-in player as the game sees it. An empty User has no uid.
 */
public class User {
    private String uid = "";
    private String nick = "";
    private String state = "";

    public User() {
    }

    User(String uid, String nick, String state) {
        this.uid = uid;
        this.nick = nick;
        this.state = state;
    }

    public String getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getState() {
        return state;
    }

    @Override
    public String toString() {
        return "User{uid='" + uid + "', nick='" + nick + "'}";
    }
}
