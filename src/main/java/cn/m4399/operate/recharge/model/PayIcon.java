package cn.m4399.operate.recharge.model;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.m4399.operate.TextUtils2;

/**
 * One pay method of the recharge config. Pay ids of the same rank merge into one icon.
 */
public class PayIcon {
    private final int payId;
    public final String name;
    /**
     * Amounts allowed: a comma list ("10,20") or a range ("1-5000").
     */
    public String moneyRange;
    public boolean visible = true;
    public boolean isDefault;
    private final int minAmount;
    private final int maxAmount;
    private final boolean hasCards;
    private int state;
    private String shutdown;
    private final SparseArray<String> merged = new SparseArray<>();

    public PayIcon(int payId, JSONObject json) {
        this.payId = payId;
        this.name = json.optString("name");
        this.moneyRange = json.optString("sdk_allow_money", null);
        this.isDefault = json.optInt("sdk_default") == 1;
        this.minAmount = json.optInt("sdk_min");
        this.maxAmount = json.optInt("sdk_max");
        JSONArray cards = json.optJSONArray("cards");
        this.hasCards = cards != null && cards.length() > 0;
        this.shutdown = json.optString("shutdown", null);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean hasCards() {
        return hasCards;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public boolean hasRange() {
        return moneyRange != null && moneyRange.contains("-");
    }

    public int getPayId() {
        return payId;
    }

    /**
     * Within the method's minimum and maximum (a maximum of 0 means no upper limit).
     */
    public boolean supportsAmount(int amount) {
        return amount >= minAmount && (maxAmount <= 0 || amount <= maxAmount);
    }

    public boolean inRange(int amount) {
        String value = String.valueOf(amount);
        if (TextUtils2.matchesValueOrRange(value, moneyRange)) {
            return true;
        }
        for (int i = 0; i < merged.size(); i++) {
            if (TextUtils2.matchesValueOrRange(value, merged.valueAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins another pay id of the same rank, with its allowed amounts and shutdown message.
     */
    public void merge(int id, String allowMoney, String shutdown) {
        merged.put(id, allowMoney);
        this.shutdown = shutdown;
    }

    public String getShutdown() {
        return shutdown;
    }

    @Override
    public String toString() {
        return "PayIcon{payId=" + payId + ", name='" + name + "', range='" + moneyRange + "', visible=" + visible
                + ", default=" + isDefault + ", state=" + state + '}';
    }
}
