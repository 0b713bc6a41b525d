package cn.m4399.operate;

public enum Carrier {
    Unicom("m4399_ope_unicom_logo");

    private final String logo;

    Carrier(String logo) {
        this.logo = logo;
    }

    /**
     * The carrier one-key login goes through.
     */
    public static Carrier getInstance() {
        return Unicom;
    }

    public int getDefaultLogoRes() {
        return ResUtils.drawable(logo);
    }
}
