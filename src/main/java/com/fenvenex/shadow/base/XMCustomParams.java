/*
 * Partial ICustomParams with fixed answers. Final methods pin softName, softType, accId, appQid,
 * cleanAppQid, muid, appSmallVer, userflag and appSmallVerInt to null and isTourist to "0". The
 * flags, the three time values, srcqid and userinfo have defaults that subclasses can override.
 * Subclasses must still supply aaid, appTypeId and oaid, the only ICustomParams members left
 * abstract here.
 */
package com.fenvenex.shadow.base;

public abstract class XMCustomParams implements ICustomParams {
    @Override
    public boolean canUseMacAddress() {
        return true;
    }

    @Override
    public final String isTourist() {
        return "0";
    }

    /**
     * Each of the three time values defaults to 10, and a subclass can override any of them.
     */
    @Override
    public long embeddedTime() {
        return 10;
    }

    @Override
    public long rewardVideoTime() {
        return 10;
    }

    @Override
    public long intersitialTime() {
        return 10;
    }

    @Override
    public boolean lowGps() {
        return false;
    }

    @Override
    public boolean clientControlQid() {
        return false;
    }

    @Override
    public boolean isIjkSoLoaded() {
        return true;
    }

    @Override
    public final String softName() {
        return null;
    }

    @Override
    public final String softType() {
        return null;
    }

    @Override
    public final String accId() {
        return null;
    }

    @Override
    public String srcqid() {
        return null;
    }
    
    @Override
    public final String appQid() {
        return null;
    }

    @Override
    public final String cleanAppQid() {
        return null;
    }

    @Override
    public final String muid() {
        return null;
    }

    @Override
    public final String appSmallVer() {
        return null;
    }

    @Override
    public final String userflag() {
        return null;
    }

    @Override
    public String userinfo() {
        return null;
    }

    @Override
    public final String appSmallVerInt() {
        return null;
    }
}
