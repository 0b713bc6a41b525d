package com.fenvenex.xm.loader;

public class AdLoader {
}
