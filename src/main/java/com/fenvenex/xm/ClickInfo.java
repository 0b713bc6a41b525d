package com.fenvenex.xm;

/**
 * The click point of a native material view; the same data as AdModel, so it can be handed on
 * wherever an AdModel is expected.
 */
public class ClickInfo extends AdModel {
}
