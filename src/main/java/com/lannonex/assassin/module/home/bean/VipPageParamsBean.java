/*
 * Carries the parameters of a VIP purchase page as getter/setter fields, nearly all held as
 * strings, plus two lists of IconBean entries for the reward and every-day items. IconBean keeps
 * its quality as text. It converts the quality with NumberUtils.toInt only when read, and for
 * qualities 1 through 7 maps it to a drawable from the shared zhuangBeiQual table. The outer class
 * never reads that table itself.
 */
package com.lannonex.assassin.module.home.bean;

import com.lannonex.assassin.R;
import com.lannonex.assassin.util.NumberUtils;

import java.io.Serializable;
import java.util.List;

public class VipPageParamsBean implements Serializable {
    // 特权 装备品质
    public static final int[] zhuangBeiQual = new int[]{
            R.drawable.img_zb_01,
            R.drawable.img_zb_02,
            R.drawable.img_zb_03,
            R.drawable.img_zb_04,
            R.drawable.img_zb_05,
            R.drawable.img_zb_06,
            R.drawable.img_zb_07,
    };

    private String vipType;
    private String vipTips;
    private String discount;//折扣
    /**
     * Both lists are serialized along with the bean, so the list objects set here must themselves
     * be serializable, and IconBean implements Serializable for the same reason.
     */
    private List<IconBean> reward;
    private List<IconBean> everyDay;
    private String commodityId;
    private String commodityNum;

    private String roleId;
    private String entranceId;
    private String originPrice;//原价
    private String presentPrice;//卖价
    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityNum() {
        return commodityNum;
    }

    public void setCommodityNum(String commodityNum) {
        this.commodityNum = commodityNum;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getEntranceId() {
        return entranceId;
    }

    public void setEntranceId(String entranceId) {
        this.entranceId = entranceId;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(String presentPrice) {
        this.presentPrice = presentPrice;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public String getVipTips() {
        return vipTips;
    }

    public void setVipTips(String vipTips) {
        this.vipTips = vipTips;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public List<IconBean> getEveryDay() {
        return everyDay;
    }

    public void setEveryDay(List<IconBean> everyDay) {
        this.everyDay = everyDay;
    }

    public List<IconBean> getReward() {
        return reward;
    }

    public void setReward(List<IconBean> reward) {
        this.reward = reward;
    }

    /**
     * One icon entry: image path, name, description and a quality string that is only turned into
     * a number when a getter asks for it.
     */
    public static class IconBean implements Serializable {
        private String path;
        private String name;
        private String des;
        private String qual;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getQual() {
            return qual;
        }

        /**
         * Returns whatever NumberUtils.toInt yields for the stored text, with no range check,
         * unlike getQualResId.
         */
        public int getQualToNum() {
            return NumberUtils.toInt(qual);
        }

        /**
         * Traced: qual "3" gives num 3, which passes 0 < 3 <= 7 and returns zhuangBeiQual[2]; "0",
         * "8" or a negative value fall through to 0, so callers must treat 0 as no drawable.
         */
        public int getQualResId() {
            int num = NumberUtils.toInt(qual);
            if (num > 0 && num <= zhuangBeiQual.length) {
                return zhuangBeiQual[num - 1];
            }
            return 0;
        }

        public void setQual(String qual) {
            this.qual = qual;
        }
    }


}
