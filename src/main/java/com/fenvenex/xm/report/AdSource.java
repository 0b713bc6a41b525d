/*
 * Gives reporting code an ad's model and the slot it was requested for.
 */
package com.fenvenex.xm.report;

import com.fenvenex.xm.AdModel;

public interface AdSource {

    AdModel getAdModel();


    String getSlotId();

}
