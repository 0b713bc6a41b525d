/*
 * Keeps the logged-in user as a lazily created singleton, restoring it from UserPrefs JSON on
 * construction and writing it back through saveToStorage after login, logout, info updates and
 * per-type edits. Callers read identity fields and per-type profile entries (nickname, avatar URL,
 * sex, create time, openid, account name) from the info list of the user returned by
 * getCurrentUser, which counts as absent unless its accid is non-empty. The login flag lives
 * separately in UserPrefs and is toggled by login and logout, so it can differ from whether a
 * current user object exists. Login, logout and the two per-type info edits announce a successful
 * write through EventNotifier with numeric event codes.
 */
package com.lannonex.assassin.manager;

import com.google.gson.Gson;
import com.renveza.common.AppContext;
import com.renveza.common.event.EventNotifier;
import com.lannonex.assassin.module.login.bean.User;
import com.lannonex.assassin.util.EmptyUtil;
import com.lannonex.assassin.util.TextUtil;
import com.lannonex.assassin.util.UserPrefs;
import com.xm.xmlog.XMLogManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户状态管理器
 */
public class UserManager {
    private static UserManager instance = null;

    /**
     * The active user as last loaded or set; it may hold an object without an accid, which
     * getCurrentUser then reports as null.
     */
    private User currentUser;
    private User savedUser;// 最近一次保存的user对象
    private Gson gson;
    /**
     * Recomputed on every login: true only when the previous current user had a non-empty accid
     * equal to the incoming user's accid, otherwise false.
     */
    private boolean sameAccount;

    private UserManager() {
        gson = new Gson();
        loadUsers();
    }

    /**
     * The first call builds the instance under the class lock, and construction reads stored
     * users, so the first call needs AppContext to hold a context or nothing is restored.
     */
    public static UserManager getInstance() {
        if (null == instance) {
            synchronized (UserManager.class) {
                if (null == instance) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public boolean isSameAccount() {
        return sameAccount;
    }

    /**
     * With no context both users stay null; a current-user JSON that Gson cannot parse is printed
     * and leaves currentUser null.
     */
    private synchronized void loadUsers() {
        if (EmptyUtil.isEmpty((Object) AppContext.getContext())) {
            return;
        }
        String strInfo = UserPrefs.getUserJson(AppContext.getContext());
        if (!TextUtil.isEmpty((CharSequence) strInfo)) {
            try {
                currentUser = gson.fromJson(strInfo, User.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String saveInfo = UserPrefs.getSavedUserJson(AppContext.getContext());
        if (!TextUtil.isEmpty((CharSequence) saveInfo)) {
            savedUser = gson.fromJson(saveInfo, User.class);
        }

    }

    /**
     * Every accessor below goes through this check, so a user object without an accid behaves
     * exactly like being logged out.
     */
    public synchronized User getCurrentUser() {
        if (EmptyUtil.isEmpty(currentUser)) {
            return null;
        }
        if (!EmptyUtil.isEmpty(currentUser.getAccid())) {
            return currentUser;
        }
        return null;
    }

    /**
     * Copies only the info list onto the current user; storage is rewritten even when either user
     * is null and nothing was copied.
     */
    public void updateUserInfo(User user) {
        User current = getCurrentUser();
        if (current != null && user != null) {
            current.setInfo(user.getInfo());
        }
        saveToStorage();
    }

    public void login(User user, String platform) {
        boolean isSameAccount = false;
        // The comparison must run before currentUser is overwritten below, since afterwards the
        // previous accid is gone.
        if (user != null && currentUser != null && !EmptyUtil.isEmptyText(currentUser.getAccid())) {
            isSameAccount = TextUtil.equals((CharSequence) user.getAccid(), (CharSequence) currentUser.getAccid());
        }
        this.sameAccount = isSameAccount;
        currentUser = user;
        if (currentUser != null) {
            // Stored on the user object itself so the platform is serialized with it and survives
            // a restart.
            currentUser.setmUserPlatform(platform);
        }
        // The prefs flag is set before the write, so it reads true even when saveToStorage returns
        // false; the login log and event 5 only follow a successful write.
        setLoggedIn(true);
        if (saveToStorage()) {
            // 统计
            XMLogManager.getInstance().onLogin();
            // 广播
            EventNotifier.getInstance().post(5);
        }
    }

    /**
     * Stores a separate saved-user slot, but only when the user is non-empty and has both a muid
     * and a token; otherwise savedUser and preferences keep their old values.
     */
    public void saveUser(User user) {
        if (!EmptyUtil.isEmpty(user)
                && !EmptyUtil.isEmptyText(user.getMuid())
                && !EmptyUtil.isEmptyText(user.getToken())) {
            savedUser = user;
            String json = new Gson().toJson(savedUser);
            UserPrefs.putSavedUserJson(AppContext.getContext(), json);
        }
    }

    /**
     * Unlike getPlatform, this can return null when the user's platform field is null.
     */
    public String getUserPlatform() {
        User user = getCurrentUser();
        if (EmptyUtil.isEmpty(user)) {
            return "";
        }
        return user.getmUserPlatform();
    }

    /**
     * True when the user's platform is "0", or else when the first info entry's usertype matches
     * "0"; later entries are never examined.
     */
    public boolean isDefaultPlatform() {
        User user = getCurrentUser();
        if (EmptyUtil.isEmpty(user)) {
            return false;
        }
        if (TextUtil.equals((CharSequence) user.getmUserPlatform(), (CharSequence) "0")) {
            return true;
        }
        List<User.InfoBean> infos = user.getInfo();
        if (EmptyUtil.isEmpty(infos)) {
            return false;
        }
        if (TextUtil.matches((CharSequence) infos.get(0).getUsertype(), (CharSequence) "0")) {
            return true;
        }
        return false;
    }

    public void persistCurrentUser() {
        if (EmptyUtil.isEmpty(getCurrentUser())) {
            return;
        }
        saveToStorage();
    }

    /**
     * Serializes whatever getCurrentUser returns; with no valid user Gson writes the JSON literal
     * null, which loadUsers reads back as a null user.
     */
    public synchronized boolean saveToStorage() {
        Gson gson = new Gson();
        String json = gson.toJson(getCurrentUser());
        return UserPrefs.putUserJson(AppContext.getContext(), json);
    }

    /**
     * Clears the user and the prefs flag before writing; event 6 is posted only when the write
     * succeeds.
     */
    public synchronized void logout() {
        currentUser = null;
        setLoggedIn(false);
        if (saveToStorage()) {
            // 广播
            EventNotifier.getInstance().post(6);
        }
    }

    /**
     * Reads only the prefs flag, not whether a current user object is present.
     */
    public boolean isLoggedIn() {
        return UserPrefs.isLoggedIn();
    }

    public void setLoggedIn(boolean isLoggedIn) {
        UserPrefs.setLoggedIn(isLoggedIn);
    }

    public synchronized String getToken() {
        User user = getCurrentUser();
        if (EmptyUtil.isEmpty(user)) {
            return null;
        }
        return user.getToken();
    }

    public synchronized String getAccid() {
        User user = getCurrentUser();
        if (EmptyUtil.isEmpty(user)) {
            return null;
        }
        return user.getAccid();
    }

    /**
     * Both a missing user and an empty platform collapse to "", so callers never get null here.
     */
    public synchronized String getPlatform() {
        User user = getCurrentUser();
        String platform = EmptyUtil.isEmpty(user) ? "" : user.getmUserPlatform();
        if (EmptyUtil.isEmptyText(platform)) {
            platform = "";
        }

        return platform;
    }

    public synchronized String getMuid() {
        User user = getCurrentUser();
        if (EmptyUtil.isEmpty(user)) {
            return null;
        }
        return user.getMuid();
    }

    public synchronized String getMobile() {
        User user = getCurrentUser();
        if (EmptyUtil.isEmpty(user)) {
            return null;
        }
        return user.getMobile();
    }

    public String getNickname() {
        User user = getCurrentUser();
        if (EmptyUtil.isEmpty(user)) {
            return "";
        }
        // Concatenation turns a null platform into the text "null", which must then equal a
        // usertype literally to match.
        String name = getNicknameByType("" + user.getmUserPlatform());
        if (!EmptyUtil.isEmptyText(name)) {
            return name;
        }

        name = getNicknameByType("");
        if (!EmptyUtil.isEmptyText(name)) {
            return name;
        }

        name = getNicknameByType("");
        if (!EmptyUtil.isEmptyText(name)) {
            return name;
        }

        name = getNicknameByType("");
        if (!EmptyUtil.isEmptyText(name)) {
            return name;
        }

        name = getNicknameByType("");
        if (!EmptyUtil.isEmptyText(name)) {
            return name;
        }

        return "";
    }

    /**
     * Linear scan returning the nickname of the first entry whose usertype equals the given type;
     * a null userType becomes "null" through the concatenation.
     */
    public String getNicknameByType(String userType) {
        User user = getCurrentUser();
        if (user == null) {
            return "";
        }
        List<User.InfoBean> infos = user.getInfo();
        if (EmptyUtil.isEmpty(infos)) {
            return "";
        }
        Iterator iterator = infos.iterator();

        while (iterator.hasNext()) {
            User.InfoBean info = (User.InfoBean) iterator.next();
            if (TextUtil.equals((CharSequence) (userType + ""), (CharSequence) info.getUsertype())) {
                return info.getNickname();
            }
        }

        return "";
    }

    /**
     * Tries the user's own platform type, then "25", "2", "1", "0", returning the first non-empty
     * URL; e.g. platform "1" whose entry has an empty URL, plus a "25" entry with a URL, yields
     * the "25" URL.
     */
    public String getFigureUrl() {
        User user = getCurrentUser();
        if (EmptyUtil.isEmpty(user)) {
            return "";
        }
        String url = getFigureUrlByType("" + user.getmUserPlatform());
        if (!EmptyUtil.isEmptyText(url)) {
            return url;
        }

        url = getFigureUrlByType("25");
        if (!EmptyUtil.isEmptyText(url)) {
            return url;
        }

        url = getFigureUrlByType("2");
        if (!EmptyUtil.isEmptyText(url)) {
            return url;
        }

        url = getFigureUrlByType("1");
        if (!EmptyUtil.isEmptyText(url)) {
            return url;
        }

        url = getFigureUrlByType("0");
        if (!EmptyUtil.isEmptyText(url)) {
            return url;
        }

        return "";
    }

    public String getFigureUrlByType(String userType) {
        User user = getCurrentUser();
        if (user == null) {
            return "";
        }
        List<User.InfoBean> infos = user.getInfo();
        if (EmptyUtil.isEmpty(infos)) {
            return "";
        }
        Iterator iterator = infos.iterator();

        while (iterator.hasNext()) {
            User.InfoBean info = (User.InfoBean) iterator.next();
            if (TextUtil.equals((CharSequence) (userType + ""), (CharSequence) info.getUsertype())) {
                return info.getFigureurl();
            }
        }

        return "";
    }

    /**
     * Same first-match scan as the lookups above, but only reports whether any entry carries the
     * type.
     */
    public boolean hasUserType(String userType) {
        User user = getCurrentUser();
        if (user == null) {
            return false;
        }
        List<User.InfoBean> infos = user.getInfo();
        if (EmptyUtil.isEmpty(infos)) {
            return false;
        }
        Iterator iterator = infos.iterator();

        while (iterator.hasNext()) {
            User.InfoBean info = (User.InfoBean) iterator.next();
            if (TextUtil.equals((CharSequence) (userType + ""), (CharSequence) info.getUsertype())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the smallest positive create time across all non-null entries as text.
     */
    public String getEarliestCreateTime() {
        User user = getCurrentUser();
        if (null == user) {
            return "";
        }
        List<User.InfoBean> infos = user.getInfo();
        if (EmptyUtil.isEmpty(infos)) {
            return "";
        }
        long earliestTime = -1;
        for (User.InfoBean info : infos) {
            if (null == info) {
                continue;
            }
            // A non-positive running value is replaced by the next entry instead of winning the
            // min; e.g. times 0, 1500, 900 go -1, 0, 1500, 900 and return "900".
            if (earliestTime <= 0) {
                earliestTime = info.getCreatetime();
            } else {
                earliestTime = Math.min(earliestTime, info.getCreatetime());
            }
        }
        // When no positive time was found the result is "", never "0" or "-1".
        return earliestTime > 0 ? earliestTime + "" : "";
    }

    @Deprecated
    public String getCreateTime() {
        User user = getCurrentUser();
        if (EmptyUtil.isEmpty(user)) {
            return "";
        }

        // Follows the same type order as getFigureUrl: own platform, then "25", "2", "1", "0".
        String url = getCreateTimeByType("" + user.getmUserPlatform());
        if (!EmptyUtil.isEmptyText(url)) {
            return url;
        }

        url = getCreateTimeByType("25");
        if (!EmptyUtil.isEmptyText(url)) {
            return url;
        }

        url = getCreateTimeByType("2");
        if (!EmptyUtil.isEmptyText(url)) {
            return url;
        }

        url = getCreateTimeByType("1");
        if (!EmptyUtil.isEmptyText(url)) {
            return url;
        }

        url = getCreateTimeByType("0");
        if (!EmptyUtil.isEmptyText(url)) {
            return url;
        }

        return "";
    }

    public String getSex() {
        User user = getCurrentUser();
        if (EmptyUtil.isEmpty(user)) {
            return "";
        }
        // Follows the same type order as getFigureUrl, returning the first non-empty text.
        String url = getSexByType("" + user.getmUserPlatform());
        if (!EmptyUtil.isEmptyText(url)) {
            return url;
        }

        url = getSexByType("25");
        if (!EmptyUtil.isEmptyText(url)) {
            return url;
        }

        url = getSexByType("2");
        if (!EmptyUtil.isEmptyText(url)) {
            return url;
        }

        url = getSexByType("1");
        if (!EmptyUtil.isEmptyText(url)) {
            return url;
        }

        url = getSexByType("0");
        if (!EmptyUtil.isEmptyText(url)) {
            return url;
        }

        return "";
    }

    public String getCreateTimeByType(String userType) {
        User user = getCurrentUser();
        if (user == null) {
            return "";
        }
        List<User.InfoBean> infos = user.getInfo();
        if (EmptyUtil.isEmpty(infos)) {
            return "";
        }
        Iterator iterator = infos.iterator();

        while (iterator.hasNext()) {
            User.InfoBean info = (User.InfoBean) iterator.next();
            if (null != info && TextUtil.equals((CharSequence) (userType + ""), (CharSequence) info.getUsertype())) {
                // The time is always rendered as text, so a matching entry with time 0 yields "0",
                // which counts as non-empty and ends the fallback chain in getCreateTime.
                return info.getCreatetime() + "";
            }
        }

        return "";
    }

    public String getSexByType(String userType) {
        User user = getCurrentUser();
        if (user == null) {
            return "";
        }
        List<User.InfoBean> infos = user.getInfo();
        if (EmptyUtil.isEmpty(infos)) {
            return "";
        }
        Iterator iterator = infos.iterator();

        while (iterator.hasNext()) {
            User.InfoBean info = (User.InfoBean) iterator.next();
            if (null != info && TextUtil.equals((CharSequence) (userType + ""), (CharSequence) info.getUsertype())) {
                // The value is turned into text with + "", so a matching entry always yields a
                // string here.
                return info.getSex() + "";
            }
        }

        return "";
    }

    /**
     * Replaces the current user's entry of one type with the first entry of that type taken from
     * newUser, then saves and posts event 7 on success.
     */
    public void replaceInfoBean(User newUser, String userType) {
        User user = getCurrentUser();
        if (user == null) {
            return;
        }
        List<User.InfoBean> infoBeans = user.getInfo();
        // A current user with an empty info list is left unchanged, so this path cannot add a
        // first entry.
        if (EmptyUtil.isEmpty(infoBeans)) {
            return;
        }
        if (newUser == null) {
            return;
        }
        List<User.InfoBean> newInfoBeans = newUser.getInfo();
        if (EmptyUtil.isEmpty(newInfoBeans)) {
            return;
        }
        User.InfoBean newInfoBean = null;
        for (User.InfoBean info : newInfoBeans) {
            if (null != info && TextUtil.equals((CharSequence) userType, (CharSequence) info.getUsertype())) {
                newInfoBean = info;
                break;
            }
        }
        if (EmptyUtil.isEmpty(newInfoBean)) {
            return;
        }
        // Only the first existing entry of the type is removed, and the replacement goes to the
        // end of the list, so list order changes; it is appended even when no existing entry
        // matched.
        Iterator<User.InfoBean> iterator = infoBeans.iterator();
        while (iterator.hasNext()) {
            User.InfoBean info = iterator.next();
            if (!EmptyUtil.isEmpty(info)) {
                if (TextUtil.equals((CharSequence) userType, (CharSequence) info.getUsertype())) {
                    iterator.remove();
                    break;
                }
            }
        }
        infoBeans.add(newInfoBean);
        boolean isSaved = saveToStorage();
        if (isSaved) {
            // 通知
            EventNotifier.getInstance().post(7);
        }
    }

    /**
     * Removes the first entry whose usertype is "2"; with none present nothing is saved or posted.
     */
    public void removeThirdPartyInfo() {
        User user = getCurrentUser();
        if (user == null) {
            return;
        }
        List<User.InfoBean> infoBeans = user.getInfo();
        if (EmptyUtil.isEmpty(infoBeans)) {
            return;
        }
        Iterator<User.InfoBean> iterator = infoBeans.iterator();
        while (iterator.hasNext()) {
            User.InfoBean info = iterator.next();
            if (!EmptyUtil.isEmpty(info)) {
                if (TextUtil.equals((CharSequence) "2", (CharSequence) info.getUsertype())) {
                    iterator.remove();
                    // Saving happens inside the loop only after a removal, and the loop stops
                    // immediately, so at most one entry is removed per call.
                    boolean isSaved = saveToStorage();
                    if (isSaved) {
                        // 通知
                        EventNotifier.getInstance().post(8);
                    }
                    break;
                }
            }
        }

    }

    /**
     * Falls back to the user's top-level openid when no entry matches the type, but an empty info
     * list returns "" instead.
     */
    public String getOpenidByType(String userType) {
        User user = getCurrentUser();
        if (user == null) {
            return "";
        }
        List<User.InfoBean> infoBeans = user.getInfo();
        if (EmptyUtil.isEmpty(infoBeans)) {
            return "";
        }
        String result = user.getOpenid();
        Iterator iterator = infoBeans.iterator();

        while (iterator.hasNext()) {
            User.InfoBean info = (User.InfoBean) iterator.next();
            if (null != info && TextUtil.equals((CharSequence) info.getUsertype(), (CharSequence) userType)) {
                result = info.getmOpenid();
                break;
            }
        }

        return result;
    }

    /**
     * Returns the first matching entry's account name, or "" when there is no user, no entries or
     * no match.
     */
    public String getAccountNameByType(String userType) {
        User user = getCurrentUser();
        if (user == null) {
            return "";
        }
        List<User.InfoBean> infoBeans = user.getInfo();
        if (EmptyUtil.isEmpty(infoBeans)) {
            return "";
        }
        Iterator iterator = infoBeans.iterator();

        while (iterator.hasNext()) {
            User.InfoBean info = (User.InfoBean) iterator.next();
            if (null != info && TextUtil.equals((CharSequence) info.getUsertype(), (CharSequence) userType)) {
                return info.getAccountname();
            }
        }

        return "";
    }

    /**
     * Requires both the prefs login flag and a valid current user, and then any entry whose
     * usertype is "1", "2" or "25".
     */
    public boolean hasValidType() {
        if (!isLoggedIn()) {
            return false;
        }
        User user = getCurrentUser();
        if (EmptyUtil.isEmpty(user)) {
            return false;
        }
        if (EmptyUtil.isEmpty(user.getInfo())) {
            return false;
        }
        for (User.InfoBean info : user.getInfo()) {
            if (EmptyUtil.isEmpty(info)) {
                continue;
            }
            if (TextUtil.equals((CharSequence) "1", (CharSequence) info.getUsertype())) {
                return true;
            } else if (TextUtil.equals((CharSequence) "2", (CharSequence) info.getUsertype())) {
                return true;
            } else if (TextUtil.equals((CharSequence) "25", (CharSequence) info.getUsertype())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always returns a new HashMap; a missing context, empty prefs value or unparsable JSON each
     * yield an empty map.
     */
    public Map<String, String> getExtras() {
        if (AppContext.getContext() == null) {
            return new HashMap<>();
        }
        String extras = UserPrefs.getExtrasJson(AppContext.getContext());
        if (EmptyUtil.isEmptyText(extras)) {
            return new HashMap<>();
        }
        try {
            Map<String, String> map = new HashMap<>();
            JSONObject json = new JSONObject(extras);
            Iterator keys = json.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // optString turns any JSON value into text, so numbers or nested objects arrive as
                // their string form.
                map.put(key, json.optString(key));
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }
}
