package cn.m4399.ad.component;

/**
 * A screen part that may take the back key.
 */
public interface BackPressHandler {
    /**
     * @return true when the back key was handled
     */
    boolean consumeBackPress();
}
