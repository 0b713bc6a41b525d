package android.shadow.branch.config;

import com.fenvenex.shadow.mediation.api.IDefaultSlotConfigProvider;
import com.fenvenex.shadow.mediation.config.SlotConfig;

/**
 * The app ships no built-in slot configuration: until the ad server's configuration arrives, a
 * slot has none (null), and the mediation layer loads nothing for it.
 */
public class AppDefaultConfigProvider implements IDefaultSlotConfigProvider {

    @Override
    public SlotConfig provide(String slotId, int slotType) {
        return null;
    }
}
