package com.fenvenex.shadow.base;

/**
 * The host's HTTP stack, handed through to the SDK's request queue.
 */
public interface IHttpStack {
}
