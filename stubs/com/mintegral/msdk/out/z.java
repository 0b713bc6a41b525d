/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.out;

import java.util.List;

/** Listener types of the native handlers. */
public class z {
    /**
     * Load and impression callbacks: a(campaigns, template) loaded, a(String) failed, a(int)
     * impression, a(Campaign) clicked.
     */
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
