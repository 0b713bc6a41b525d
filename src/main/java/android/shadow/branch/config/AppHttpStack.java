package android.shadow.branch.config;

import com.fenvenex.shadow.base.IHttpStack;

/** The app adds nothing to the mediation layer's HTTP. */
public class AppHttpStack implements IHttpStack {
}
