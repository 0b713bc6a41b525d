package com.elvatix.adunion;

/**
 * AdUnion callbacks.
 */
public final class c {

    private c() {
    }

    /**
     * Start result: a() on success, a(String) with the reason on failure.
     */
    public interface d {
        void a();

        void a(String msg);
    }

    /**
     * Reward video events: a() loaded, a(String) failed, b() shown, c() clicked, d() closed,
     * e() played to the end (reward earned).
     */
    public interface f {
        void a();

        void a(String msg);

        void b();

        void c();

        void d();

        void e();
    }
}
