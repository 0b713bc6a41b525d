/*
 * Keeps the payment methods in static SparseArrays shared by every instance. loadFromJson fills
 * items keyed by sdk_rank, and filter marks each item visible or hidden for an amount.
 * rebuildVisible then copies the visible items, in ascending rank order, into a second array keyed
 * 0, 1, 2 and so on. updateStates gives each visible item a state from the platform amount and
 * records the default method, while getAvailable, findById and the selected id read this shared
 * state. Both arrays start null, so a constructor or loadFromJson must run before the static
 * readers.
 */
package cn.m4399.operate;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import cn.m4399.operate.recharge.model.PayIcon;

/**
 * 所有支付方式
 */
public class PayIconList {

    /**
     * Marker meaning no selection or no default; selectedId and defaultId both start at this
     * value.
     */
    public static final int INVALID_ID = -10086;
    protected static final int MODE_ONE = 1;
    protected static final int MODE_TWO = 2;
    protected static final int MODE_THREE = 3;
    /**
     * 所有支付方式
     */
    private static SparseArray<PayIcon> items;
    /**
     * 可视的支付方式
     */
    private static SparseArray<PayIcon> visible;

    /**
     * 选中充值方式的pay_id, 默认为无
     */
    private static int selectedId = INVALID_ID;

    /**
     * 是否有默认的支付方式
     */
    private static boolean hasDefault = false;

    /**
     * 默认支付方式的pay_id
     */
    private static int defaultId = INVALID_ID;

    /**
     * Each construction replaces the shared items with an empty array, discarding what an earlier
     * instance loaded; visible keeps its old contents until it is rebuilt.
     */
    public PayIconList() {
        items = new SparseArray<>();
    }

    /**
     * 按金额刷新各支付方式是否可见，返回可视的支付方式
     */
    public static SparseArray<PayIcon> filter(String money) {
        // Before any load there is nothing to filter, and callers get null rather than an empty
        // array.
        if (items == null) {
            return null;
        }

        boolean isRegionSupported = SettingsManager.getInstance().supportsRange();
        for (int i = 0; i < items.size(); i++) {
            PayIcon payIcon = items.valueAt(i);
            if (payIcon == null) {
                continue;
            }

            // 1、单值匹配，包括无区间情况
            if (TextUtils2.matchesValueOrRange(money, payIcon.moneyRange)) {
                payIcon.setVisible(true);
                continue;
            }

            // Without range support in the settings, an item that failed the first match is
            // hidden. With range support, matchesRange accepts any amount up to the largest number
            // in the item's range.
            if (!isRegionSupported) {
                payIcon.setVisible(false);
                continue;
            }

            // 2、范围匹配
            payIcon.setVisible(matchesRange(money, payIcon.moneyRange));
        }
        // visible is rebuilt after every filter so that its keys follow the new visibility.
        rebuildVisible();
        return visible;
    }

    public static boolean hasDefault() {
        return hasDefault;
    }

    public static int getDefaultId() {
        return defaultId;
    }

    /**
     * 获得可视的支付方式
     */

    public static SparseArray<PayIcon> getVisible() {
        return visible;
    }

    public static int getSelectedId() {
        return selectedId;
    }

    /**
     * 刷新可视项
     */
    private static void rebuildVisible() {
        SparseArray<PayIcon> newItems = new SparseArray<>();
        // i walks items in ascending rank, while j counts only the visible ones, so visible is
        // keyed 0..n-1 with no gaps. For example, ranks 5, 7 and 9 with 7 hidden give keys 0 and
        // 1. updateStates and getAvailable depend on this when they call get(i) with loop indices.
        for (int i = 0, j = 0; i < items.size(); i++) {
            PayIcon payIcon = items.valueAt(i);
            if (payIcon == null || !payIcon.visible) {
                continue;
            }

            newItems.put(j, payIcon);
            j++;
        }
        visible = newItems;
    }

    public void logItems() {
        for (int i = 0; i < items.size(); i++) {
            Logger.debug(i + ": " + items.valueAt(i));
        }
    }

    /**
     * 根据平台金额更新各可视支付方式的状态
     */
    public static SparseArray<PayIcon> updateStates(int platformAmount) {
        // Requires visible to be built. Items with cards get -2. Default or ranged items get -1 if
        // the amount is unsupported; otherwise they get 3 with range support, else 2 inside their
        // range or -1. All other items get -1 or 0 by supportsAmount. hasDefault and defaultId are
        // only set, never cleared, so the last default seen wins.
        boolean isRegionSupported = SettingsManager.getInstance().supportsRange();

        for (int i = 0; i < visible.size(); i++) {
            if (visible.get(i).hasCards()) {
                visible.get(i).setState(-2);
            } else if (visible.get(i).isDefault || visible.get(i).hasRange()) {
                if (visible.get(i).isDefault) {
                    // 有默认项
                    hasDefault = true;
                    defaultId = visible.get(i).getPayId();
                }

                if (!visible.get(i).supportsAmount(platformAmount)) {
                    visible.get(i).setState(-1);
                    continue;
                }

                if (isRegionSupported) {
                    visible.get(i).setState(3);
                } else if (visible.get(i).inRange(platformAmount)) {
                    visible.get(i).setState(2);
                } else {
                    visible.get(i).setState(-1);
                }
            } else {
                // 无区间项
                if (!visible.get(i).supportsAmount(platformAmount)) {
                    visible.get(i).setState(-1);
                } else {
                    visible.get(i).setState(0);
                }
            }
        }
        return visible;
    }

    /**
     * 设置默认选中项
     *
     * @param cachedId 默认选中项pay_id
     */
    public static void setSelectedId(int cachedId) {
        selectedId = cachedId;
    }

    public static List<PayIcon> getAvailable() {
        List<PayIcon> availables = new ArrayList<>();
        for (int i = 0; i < visible.size(); i++) {
            PayIcon payIcon = visible.valueAt(i);
            // Ids 77 and 54 are always left out. The default item is also dropped while
            // RechargeConfig reports a first launch, because && binds tighter than ||. valueAt(i)
            // and get(i) name the same item here because the keys of visible are dense.
            if (payIcon.getPayId() == 77
                    || payIcon.getPayId() == 54
                    || visible.get(i).isDefault && RechargeConfig.isFirstLaunch()) {
                continue;
            }
            availables.add(payIcon);
        }
        return availables;
    }

    /**
     * 判断money是否能匹配上range
     *
     * @param money 充值金额
     * @param range 当前充值方式可用的充值范围
     */
    private static boolean matchesRange(String money, String range) {
        if (range == null) {
            return false;
        }

        // The range is split on both commas and hyphens and the largest number is kept. For
        // example, "10-50,100" gives 100, so money "80" matches and "120" does not. Unparsable
        // pieces count as 0, but money goes through Integer.parseInt and throws if it is not an
        // integer.
        int maxValue = -1;
        String[] strList = range.split(",|-");

        // 挑出最大的值作为判断
        for (int i = strList.length; i > 0; i--) {
            int value = TextUtils2.parseIntOrDefault(strList[i - 1], 0);
            if (maxValue <= value) {
                maxValue = value;
            }
        }
        return Integer.parseInt(money) <= maxValue;
    }

    /**
     * 通过pay_id查找PayIcon
     */
    public static PayIcon findById(int id) {
        // Linear scan over every loaded item, visible or not; no match returns null.
        for (int i = 0; i < items.size(); i++) {
            if (items.valueAt(i).getPayId() == id) {
                return items.valueAt(i);
            }
        }
        return null;
    }

    /**
     * 从JSON组装支付方式列表
     */
    public boolean loadFromJson(JSONObject list) {
        if (items == null) {
            items = new SparseArray<>();
        }

        // Any exception sets found to false, but entries added before the failure are kept and
        // visible is still rebuilt.
        boolean found = true;
        try {
            Iterator<String> iter = list.keys();
            while (iter.hasNext()) {
                String iterKey = iter.next();
                // Keys must be numeric pay ids; a non-numeric key throws and ends the whole load.
                int id = Integer.parseInt(iterKey);
                JSONObject payTypeJson = list.optJSONObject(iterKey);
                int rank = payTypeJson.optInt("sdk_rank");

                if (payTypeJson.optInt("sdk_pay_type") == 3
                        && id != PaySettings.getInstance().getSmsPayId()) {
                    // sdk_pay_type == 3 的支付方式只保留配置中指定的那一个
                    continue;
                }

                // Ids rejected by PayFilter are skipped before the rank lookup, so they never
                // claim a rank slot.
                if (!PayFilter.isAllowed("" + id)) {
                    continue;
                }

                // 相同 rank 的支付方式合并到已有项
                PayIcon payIcon = items.get(rank, null);
                // Entries that share a rank are merged into the first PayIcon loaded for it. The
                // shutdown text is the JSON field, or, when that field is missing or null, a
                // localized title formatted with the method's name.
                if (payIcon != null) {
                    String shutdown;
                    if (payTypeJson.isNull("shutdown")) {
                        String payMethodNameKey = "m4399_rec_mt_title";
                        String payMethodName = payTypeJson.optString("name");
                        String payMethodNameRes = ResUtils.formatString(
                                ResUtils.stringId(payMethodNameKey), payMethodName);
                        shutdown = payMethodNameRes;
                    } else {
                        shutdown = payTypeJson.optString("shutdown");
                    }
                    items.get(rank).merge(id, payTypeJson.optString("sdk_allow_money"), shutdown);
                } else {
                    items.put(rank, new PayIcon(id, payTypeJson));
                }
            }
        } catch (Exception e) {
            Logger.error("Stuff PayIcoVector error: " + e.getMessage());
            found = false;
        }
        rebuildVisible();
        logItems();
        return found;
    }
}
