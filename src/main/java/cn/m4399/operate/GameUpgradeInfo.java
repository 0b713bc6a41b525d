package cn.m4399.operate;

/**
 * What checkUpgrade hands the game; pass it back to upgrade and downloadUpgrade.
 */
public interface GameUpgradeInfo {
}
