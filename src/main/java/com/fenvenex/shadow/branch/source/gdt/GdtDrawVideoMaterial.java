package com.fenvenex.shadow.branch.source.gdt;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.fenvenex.shadow.mediation.source.DrawVideoMaterial;

/**
 * One GDT draw (portrait) video (type 15), played in the SDK's MediaView.
 */
public class GdtDrawVideoMaterial extends GdtNativeMaterial implements DrawVideoMaterial {

    public GdtDrawVideoMaterial(NativeUnifiedADData ad) {
        super(ad);
    }

    @Override
    public int getMaterialType() {
        return 15;
    }
}
