/*
 * Starts the ad stack at application startup: the ad union is started with the app id, the
 * mediation manager is initialised with the app's HTTP stack, image loader, custom parameters,
 * default config and host links, and each ad source is then registered with that manager. The
 * registrations use MediationManager.getInstance, so they must follow MediationManager.init. The
 * helpers in this package call getInstance too and so depend on init having run first.
 */
package android.shadow.branch;

import android.app.Application;
import android.shadow.branch.config.AppDefaultConfigProvider;
import android.shadow.branch.config.AppHostLinks;
import android.shadow.branch.config.AppHttpStack;
import android.shadow.branch.adunion.AdUnionStarter;
import android.shadow.branch.image.AppImageLoader;
import android.shadow.branch.params.AppCustomParams;
import android.shadow.branch.video.AppVideoViewSupplier;

import com.fenvenex.shadow.branch.source.baidu.BaiduSourceRegistry;
import com.fenvenex.shadow.branch.source.cbx.SplashRegistrar;
import com.fenvenex.shadow.branch.source.gdt.GDTInjector;
import com.fenvenex.shadow.branch.source.juhe.JuheSourceRegistrar;
import com.fenvenex.shadow.branch.source.ks.KsSourceRegistrar;
import com.fenvenex.shadow.branch.source.mintegral.NativeRegistrar;
import com.fenvenex.shadow.branch.source.reward3.RewardInjector;
import com.fenvenex.shadow.branch.source.xm.XMInjector;
import com.fenvenex.shadow.mediation.MediationConfig;
import com.fenvenex.shadow.mediation.MediationManager;
import com.fenvenex.shadow.mediation.interfaces.IMediationManager;
import com.fenvenex.xm.XMConfig;

public class ShadowSdkInitializer {

    public static void init(Application application) {
        // The ad union is started before the mediation manager, with the appId constant from
        // AdPlacementKeys.
        AdUnionStarter.start(application, AdPlacementKeys.appId);

        AppCustomParams customParams = new AppCustomParams();
        AppHttpStack httpStack = new AppHttpStack();
        AppImageLoader imageLoader = new AppImageLoader();
        AppDefaultConfigProvider defaultConfigProvider = new AppDefaultConfigProvider();
        AppHostLinks hostLinks = new AppHostLinks();

        // Debug and test-server modes are both off, so the manager runs against its normal server
        // without debug behaviour.
        MediationManager.init(new MediationConfig.Builder()
                .setApplication(application)
                .setImageLoader(imageLoader)
                .setCustomParams(customParams)
                .setDefaultConfigProvider(defaultConfigProvider)
                .setDebug(false)
                .setTestServer(false)
                .setHttpStack(httpStack)
                .setHostLinks(hostLinks)
                .build());

        AppVideoViewSupplier videoViewSupplier = new AppVideoViewSupplier();
        // The instance is fetched once after init and shared by every registration below.
        IMediationManager manager = MediationManager.getInstance();
        RewardInjector.inject(manager);
        // Only the XM source gets extra configuration: a video-view supplier from the app's
        // AppVideoViewSupplier.
        XMInjector.inject(manager, new XMConfig.Builder().setXMVideoViewSupplier(videoViewSupplier).build());
        BaiduSourceRegistry.register(manager);
        SplashRegistrar.register(manager);
        GDTInjector.inject(manager);
        JuheSourceRegistrar.registerSources(manager);
        KsSourceRegistrar.registerSources(manager);
        // The Mintegral app id is not in the app's code: the setting mintegral.app.id gives it.
        NativeRegistrar.register(System.getProperty("mintegral.app.id", ""), manager);
        // Two registrars share the class name NativeSourceRegistrar in different packages, so both
        // are written with full package names instead of imports.
        com.fenvenex.shadow.branch.source.nativead.NativeSourceRegistrar.registerNativeSources(manager);
        com.fenvenex.shadow.branch.source.reward2.NativeSourceRegistrar.registerNativeSource(manager);
    }
}
