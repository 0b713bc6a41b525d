package android.shadow.branch.config;

import com.fenvenex.shadow.mediation.core.DefaultHostLinks;

/** The app's ad servers: the mediation layer's own links. */
public class AppHostLinks extends DefaultHostLinks {
}
