/*
 * Declares an empty marker type that bounds the ad types accepted by AdContainer and AdLoader.
 */
package com.fenvenex.shadow.mediation.api;

public interface AdObject {

}
