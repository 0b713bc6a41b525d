package com.xm.xmlog.bean;

/** One activity report: entry, activity, sub-activity, material and report type. */
public class XMActivityBean {
    private String actentryid;
    private String entrytype;
    private String actid;
    private String subactid;
    private String materialid;
    private String type;

    public String getActid() {
        return actid;
    }

    public String getSubactid() {
        return subactid;
    }

    public String getMaterialid() {
        return materialid;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return actentryid + "|" + entrytype + "|" + actid + "|" + subactid + "|" + materialid + "|" + type;
    }

    public static class Builder {
        private final XMActivityBean bean = new XMActivityBean();

        public Builder setActentryid(String v) {
            bean.actentryid = v;
            return this;
        }

        public Builder setEntrytype(String v) {
            bean.entrytype = v;
            return this;
        }

        public Builder setActid(String v) {
            bean.actid = v;
            return this;
        }

        public Builder setSubactid(String v) {
            bean.subactid = v;
            return this;
        }

        public Builder setMaterialid(String v) {
            bean.materialid = v;
            return this;
        }

        public Builder setType(String v) {
            bean.type = v;
            return this;
        }

        public XMActivityBean build() {
            return bean;
        }
    }
}
