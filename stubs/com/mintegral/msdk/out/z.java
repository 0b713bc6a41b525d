/*
 * Stand-in for the Mintegral ad SDK (closed, obfuscated names kept as the adapter calls them).
 * Ad services are not rebuilt: every request of this stand-in answers "no fill" on the main thread,
 * so the adapter's failure path runs.
 */
package com.mintegral.msdk.out;

import java.util.List;

/** Listener types of the native handlers. */
public class z {
    /** Load and impression callbacks. */
    public interface b {
        void a(int i);

        void a(String message);

        void a(List<Campaign> campaigns, int template);

        void a(List<j> frames);

        void a(Campaign campaign);
    }

    /** Download callbacks. */
    public interface c {
        void c(Campaign campaign, String s);

        boolean b();

        void a(int progress);

        void c(Campaign campaign);

        void d(Campaign campaign);

        void b(Campaign campaign);

        void b(Campaign campaign, String s);

        void a(Campaign campaign, String s);

        void a(Campaign campaign);
    }
}
