package android.shadow.branch.video;

import com.fenvenex.xm.core.DefaultVideoViewSupplier;

/** The XM ads' video player: the SDK's own VideoView-based one. */
public class AppVideoViewSupplier extends DefaultVideoViewSupplier {
}
